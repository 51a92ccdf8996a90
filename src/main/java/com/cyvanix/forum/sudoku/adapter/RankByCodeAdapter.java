/*
 * Lists RankInfo entries of a ranking queried by code, one rank_by_code_item_layout row each,
 * showing the rank, name, result, avatar and an optional video icon. The current user's row (isMe)
 * gets a fixed highlight background, white text and no feedback icon. The first three positions
 * show medal drawables in place of the number. Theme colors are applied in the Holder constructor,
 * using the theme current when the row is created, and again on each bind. setTheme swaps the
 * theme and rebinds every row.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.info.list.RankInfo;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.ImageDownloader;
import com.cyvanix.framework.utils.Tools;

import java.util.List;

/**
 * 按编码查询的排行列表适配器
 */
public final class RankByCodeAdapter extends BaseRecyclerAdapter<RankByCodeAdapter.Holder, RankInfo> {
    /**
     * Obtained once in the constructor and shared by every avatar load.
     */
    public final ImageDownloader downloader;
    /**
     * Assigned in the constructor after super. The Holder constructor reads it, so it must be
     * non-null before the first onGetHolder call.
     */
    public AppThemeEnum theme;

    public final class Holder extends BaseRecyclerView.BaseViewHolder {
        public final AppCompatImageView feedbackIcon;
        public final com.makeramen.roundedimageview.RoundedImageView head;
        public final AppCompatImageView rankIcon;
        public final AppCompatImageView videoIcon;
        public final LinearLayoutCompat menuBg;
        public final TextView nameText;
        public final TextView rank;
        public final TextView time;

        public final View line;

        public Holder(View itemView) {
            super(itemView);
            this.rank = itemView.findViewById(R.id.tvRank);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.time = itemView.findViewById(R.id.tvTime);
            this.rankIcon = itemView.findViewById(R.id.ivRank);
            this.feedbackIcon = itemView.findViewById(R.id.ivFeedback);
            this.menuBg = itemView.findViewById(R.id.llMenuBg);
            this.line = itemView.findViewById(R.id.viewLine);
            this.videoIcon = itemView.findViewById(R.id.ivVideo);
            this.head = itemView.findViewById(R.id.ivHead);

            // The divider line and the menu background get theme colors here. Only the menu
            // background is set again in onBindViewHolder, so the line keeps the theme that was
            // current when the holder was created.
            menuBg.setBackgroundColor(theme.getBgSubColor());
            nameText.setTextColor(theme.getTextColor());
            rank.setTextColor(theme.getTextColor());
            time.setTextColor(theme.getTextColor());
            line.setBackgroundColor(theme.getBgColor());
        }

        public final AppCompatImageView getFeedbackIcon() {
            return feedbackIcon;
        }

        public final com.makeramen.roundedimageview.RoundedImageView getHead() {
            return head;
        }

        public final AppCompatImageView getRankIcon() {
            return rankIcon;
        }

        public final AppCompatImageView getVideoIcon() {
            return videoIcon;
        }

        public final LinearLayoutCompat getMenuBg() {
            return menuBg;
        }

        public final TextView getNameText() {
            return nameText;
        }

        public final TextView getRank() {
            return rank;
        }

        public final TextView getTime() {
            return time;
        }

        @Override
        public void onInitView(View itemView) {

        }
    }

    public RankByCodeAdapter(List<RankInfo> list) {
        super(list, R.layout.rank_by_code_item_layout);
        downloader = ImageDownloader.getInstance();
        theme = AppThemeEnum.Companion.getDefTheme();
    }

    @Override
    public void onBindViewHolder(Holder holder, RankInfo info, int i) {
        // The rank number comes from the adapter position, not from RankInfo, so the list must
        // already be in rank order; position 0 shows as 1.
        holder.getRank().setText(String.valueOf(i + 1));
        holder.getNameText().setText(String.valueOf(info.name));
        holder.getTime().setText(String.valueOf(info.result));
        // Both branches set the background, the name and time colors, and the feedback icon's
        // visibility, so a recycled row never keeps the previous entry's highlight.
        if(info.isMe) {
            holder.getMenuBg().setBackgroundColor(Color.parseColor("#55009cff"));
            holder.getNameText().setTextColor(Tools.getResColor(R.color.fw_white));
            holder.getTime().setTextColor(Tools.getResColor(R.color.fw_white));
            holder.getFeedbackIcon().setVisibility(View.INVISIBLE);
        } else {
            holder.getMenuBg().setBackgroundColor(theme.getBgSubColor());
            holder.getNameText().setTextColor(theme.getTextColor());
            holder.getTime().setTextColor(theme.getTextColor());
            holder.getFeedbackIcon().setVisibility(View.VISIBLE);
        }
        // The rank color is set outside the branch, so it follows the theme even on the user's own
        // row.
        holder.getRank().setTextColor(theme.getTextColor());

        // Positions 0 to 2 replace the number with a medal drawable and hide the number without
        // collapsing it. From position 3 on, the number shows and the icon is hidden. Every case
        // sets both visibilities, so recycled rows stay consistent.
        switch (i) {
            case 0:
                holder.getRankIcon().setVisibility(View.VISIBLE);
                holder.getRank().setVisibility(View.INVISIBLE);
                holder.getRankIcon().setImageResource(R.drawable.img_lpk_first_s);
                break;
            case 1:
                holder.getRankIcon().setVisibility(View.VISIBLE);
                holder.getRank().setVisibility(View.INVISIBLE);
                holder.getRankIcon().setImageResource(R.drawable.img_lpk_second_s);
                break;
            case 2:
                holder.getRankIcon().setVisibility(View.VISIBLE);
                holder.getRank().setVisibility(View.INVISIBLE);
                holder.getRankIcon().setImageResource(R.drawable.img_lpk_third_s);
                break;
            default:
                holder.getRankIcon().setVisibility(View.INVISIBLE);
                holder.getRank().setVisibility(View.VISIBLE);
                break;
        }

        // Only a positive commentId shows the video icon. A zero or negative value hides it with
        // GONE, which also removes its space.
        if(info.commentId > 0) {
            holder.getVideoIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getVideoIcon().setVisibility(View.GONE);
        }

        // An empty or null head URL gets the signin_no drawable; any other value is passed to the
        // shared downloader with the head view.
        boolean isUrlNull = TextUtils.isEmpty(info.head);
        if(isUrlNull) {
            holder.getHead().setImageResource(R.drawable.signin_no);
        } else {
            downloader.load(info.head, holder.getHead());
        }


    }

    /**
     * notifyDataSetChanged rebinds every row, which reapplies the per-bind colors but not the
     * colors set only in the Holder constructor.
     */
    public final void setTheme(AppThemeEnum theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    @Override
    public Holder onGetHolder(View view, int i) {
        return new Holder(view);
    }

}
