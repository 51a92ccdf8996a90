/*
 * Binds SudokuGroupInfo rows into a list item showing the poster's avatar, name and level, play
 * count, tag chips, title, description, rate and a completion mark. The constructor stores one
 * AppThemeEnum and sets a 28 dp default image size on the downloader. Each Holder, created through
 * onGetHolder, looks up its views once and colors them from that stored theme. onBindViewHolder
 * then fills the views from one info object, rebuilding the tag chips and setting the rate text
 * and completion visibility in both branches so a reused holder shows the new row's values.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.info.list.SudokuGroupInfo;
import com.cyvanix.forum.sudoku.ui.FlowLayout;
import com.cyvanix.forum.sudoku.ui.SudokuGroupItemTag;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.ImageDownloader;
import com.cyvanix.framework.utils.Tools;

import java.util.List;
import java.util.Objects;

/**
 * 带用户数据适配器
 */
public final class SudokuUserAdapter extends BaseRecyclerAdapter<SudokuUserAdapter.Holder, SudokuGroupInfo> {
    /**
     * Obtained once through getInstance in the constructor and used for every avatar load.
     */
    public final ImageDownloader imageDownloader;
    /**
     * Read once at construction. Holders take their colors from it when they are created and
     * binding never touches colors, so a later change of default theme does not restyle this
     * adapter's rows.
     */
    public final AppThemeEnum theme;

    public SudokuUserAdapter(List<SudokuGroupInfo> list) {
        super(list, R.layout.sudoku_group_activity_item_layout);
        imageDownloader = ImageDownloader.getInstance();
        theme = AppThemeEnum.Companion.getDefTheme();
        // Sets the downloader's default size to 28 dp square, converted to pixels. The setting is
        // made on the downloader object, not per load.
        imageDownloader.setDefaultImgSize(Tools.dpToPx(28), Tools.dpToPx(28));
    }

    @Override
    public void onBindViewHolder(Holder holder, SudokuGroupInfo info, int position) {
        // requireNonNull throws NullPointerException when userHead is null, so every row must
        // carry an avatar address before it is bound.
        imageDownloader.load(Objects.requireNonNull(info.userHead), holder.getAvatar());
        holder.getUserNameText().setText(info.userName);
        // Prefixes the user level, e.g. userLevel 7 shows "Lv 7".
        holder.getLevelText().setText("Lv " + info.userLevel);
        // Maps level 0 to 5 onto icons ic_level_1_s to ic_level_6_s, e.g. level 2 shows
        // ic_level_3_s. Any other value sets no image, so the icon keeps whatever it held from a
        // previous bind.
        switch (info.level) {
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
        }
        // Appends the 人 suffix, e.g. playNum 30 shows "30人".
        holder.getPlayNumText().setText(info.playNum + "人");
        // Clears the chips from a previous bind first; without this, a reused holder would stack
        // the old row's tags before the new ones. An empty tagList leaves the layout empty, while
        // a null one makes the loop throw.
        holder.getTagLayout().removeAllViews();
        for (String tag : info.tagList) {
            SudokuGroupItemTag tagView = new SudokuGroupItemTag(holder.itemView.getContext());
            tagView.setTagText(tag);
            holder.getTagLayout().addView(tagView);
        }
        holder.getTitleText().setText(info.title);
        // A null or zero-length description is replaced by a fixed placeholder message.
        holder.getDetailsText().setText(info.details == null || info.details.length() == 0 ? "题主很懒，没有写描述啦" : info.details);
        // Only a positive rate is shown, with a trailing apostrophe, e.g. 45 gives "45'"; zero or
        // below shows "--'".
        if (info.rate > 0) {
            holder.getRateText().setText(info.rate + "'");
        } else {
            holder.getRateText().setText("--'");
        }
        boolean isComplete = info.isComplete;
        ImageView completeIcon = holder.getCompleteIcon();
        // GONE rather than INVISIBLE, so an incomplete row gives up the icon's space in the
        // layout.
        if (isComplete) {
            completeIcon.setVisibility(View.VISIBLE);
        } else {
            completeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public Holder onGetHolder(View view, int viewType) {
        return new Holder(view);
    }

    /**
     * Inner rather than static so its constructor can read the adapter's theme. Views are found
     * and colored once per holder, not on each bind.
     */
    public final class Holder extends BaseRecyclerView.BaseViewHolder {
        public final RoundedImageView avatar;
        public final TextView userNameText, levelText, detailsText;
        public final FlowLayout tagLayout;
        public final ImageView levelIcon;
        public final TextView playNumText;
        public final TextView rateText;
        public final TextView titleText;
        public final RelativeLayout itemBg;
        public final ImageView completeIcon;

        public Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivUserHead);
            userNameText = itemView.findViewById(R.id.tvUserName);
            levelText = itemView.findViewById(R.id.tvUserLevel);
            detailsText = itemView.findViewById(R.id.tvDetails);
            tagLayout = itemView.findViewById(R.id.llTag);
            titleText = itemView.findViewById(R.id.tvTitle);
            levelIcon = itemView.findViewById(R.id.ivLevel);
            playNumText = itemView.findViewById(R.id.tvPlayNum);
            rateText = itemView.findViewById(R.id.tvRate);
            itemBg = itemView.findViewById(R.id.rlItemBg);
            completeIcon = itemView.findViewById(R.id.ivComplete);
            // The background drawable is picked by isBlack, while text colors come straight from
            // the theme; levelText and rateText keep their layout colors.
            itemBg.setBackgroundResource(theme.isBlack() ? R.drawable.sudoku_group_item_bg_black : R.drawable.sudoku_group_item_bg);
            titleText.setTextColor(theme.getTextColor());
            detailsText.setTextColor(theme.getTextSubColor());
            userNameText.setTextColor(theme.getTextColor());
            playNumText.setTextColor(theme.getTextSubColor());
        }

        @Override
        public void onInitView(View itemView) {

        }

        public ImageView getCompleteIcon() {
            return completeIcon;
        }

        public ImageView getLevelIcon() {
            return levelIcon;
        }

        public RoundedImageView getAvatar() {
            return avatar;
        }

        public FlowLayout getTagLayout() {
            return tagLayout;
        }

        public TextView getDetailsText() {
            return detailsText;
        }

        public TextView getPlayNumText() {
            return playNumText;
        }

        public TextView getRateText() {
            return rateText;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getLevelText() {
            return levelText;
        }

        public TextView getUserNameText() {
            return userNameText;
        }
    }
}
