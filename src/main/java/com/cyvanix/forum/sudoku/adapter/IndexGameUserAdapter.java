/*
 * Binds SudokuGroupInfo items to user puzzle rows. Each row gets an avatar loaded through
 * ImageDownloader, a name, a "lv" label, a difficulty icon picked from info.level, a flow of tag
 * chips and a rate text. The holder keeps only the views that onBindViewHolder writes to.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.list.SudokuGroupInfo;
import com.cyvanix.forum.sudoku.ui.FlowLayout;
import com.cyvanix.forum.sudoku.ui.SudokuPreView;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.ImageDownloader;
import com.cyvanix.framework.utils.Tools;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * @Description 首页用户数独适配器
 */
final public class IndexGameUserAdapter extends BaseRecyclerAdapter<IndexGameUserAdapter.Holder, SudokuGroupInfo> {

    /**
     * Obtained from ImageDownloader.getInstance(); the constructor sets its default image size to
     * 15 dp square.
     */
    public final ImageDownloader imageDownloader;

    public IndexGameUserAdapter(@NotNull List<SudokuGroupInfo> infoList) {
        super(infoList,R.layout.index_game_user_item_layout);
        imageDownloader = ImageDownloader.getInstance();
        imageDownloader.setDefaultImgSize(Tools.dpToPx(15),Tools.dpToPx(15));
    }

    @NotNull
    @Override
    public Holder onGetHolder(@NotNull View v, int viewType) {
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NotNull Holder holder, @NotNull SudokuGroupInfo info, int position) {
        imageDownloader.load(info.userHead,holder.getAvatarView());
        holder.getNameView().setText(info.userName);
        // The label is built in code as "lv " plus the number, not from a string resource.
        holder.getLevelView().setText("lv "+info.userLevel);
        // Levels 0 to 5 map to the six small level icons. Any other value leaves the icon
        // untouched, so a recycled row keeps the icon from its previous item.
        switch (info.level){
            case 0:
                holder.getLevelIcon().setImageResource(R.drawable.ic_level_1_s);
                break;
            case 1:
                holder.getLevelIcon().setImageResource(R.drawable.ic_level_2_s);
                break;
            case 2:
                holder.getLevelIcon().setImageResource(R.drawable.ic_level_3_s);
                break;
            case 3:
                holder.getLevelIcon().setImageResource(R.drawable.ic_level_4_s);
                break;
            case 4:
                holder.getLevelIcon().setImageResource(R.drawable.ic_level_5_s);
                break;
            case 5:
                holder.getLevelIcon().setImageResource(R.drawable.ic_level_6_s);
                break;
            default:
                break;
        }

        // tags
        holder.getTagLayout().removeAllViews();
        // The layout is emptied first, so each bind rebuilds the chips and a recycled row never
        // keeps earlier tags. Each tag becomes one padded white TextView on the tag background.
        for (String item : info.tagList) {
            TextView tv = new TextView(holder.itemView.getContext());
            tv.setText(item);
            tv.setBackgroundResource(R.drawable.sudoku_user_tag_1);
            tv.setTextColor(Tools.getResColor(R.color.fw_white));
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.getResources().getDimension(R.dimen.app_text_size_sss));
            // Both values are WRAP_CONTENT, so each chip is sized to its text and FlowLayout
            // arranges it.
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(-2, -2);
            tv.setPadding(Tools.dpToPx(8), Tools.dpToPx(3), Tools.dpToPx(8), Tools.dpToPx(3));
            // 添加
            holder.getTagLayout().addView(tv, params);
        }
        // A positive rate gets an apostrophe appended: 12 shows as "12'". Zero or a negative rate
        // shows as "--'".
        holder.getRateView().setText(info.rate > 0 ? info.rate + "'" : "--'");
        boolean isComplete = info.isComplete;
    }



    final public class Holder extends BaseRecyclerView.BaseViewHolder{

        public final RoundedImageView avatarView;
        public final TextView nameView;
        public final TextView levelView;
        public final FlowLayout tagLayout;
        public final AppCompatImageView levelIcon;
        public final TextView rateView;

        public Holder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.ivHead);
            nameView = v.findViewById(R.id.tvName);
            levelView = v.findViewById(R.id.tvUserLevel);
            tagLayout = v.findViewById(R.id.llTag);
            TextView coinView = v.findViewById(R.id.tvCoin);
            levelIcon = v.findViewById(R.id.ivLevel);
            rateView = v.findViewById(R.id.tvRate);
            TextView timeView = v.findViewById(R.id.tvTime);
            SudokuPreView preView = v.findViewById(R.id.sudokuPreView);
        }

        public final RoundedImageView getAvatarView() {
            return avatarView;
        }

        public final AppCompatImageView getLevelIcon() {
            return levelIcon;
        }

        public final FlowLayout getTagLayout() {
            return tagLayout;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getRateView() {
            return rateView;
        }

        public final TextView getLevelView() {
            return levelView;
        }

        @Override
        public void onInitView(View view) {
        }
    }
}
