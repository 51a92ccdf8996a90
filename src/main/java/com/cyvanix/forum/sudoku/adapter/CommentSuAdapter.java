/*
 * Turns CommentSuInfo items into comment rows, picking a row layout from the view type.
 * onBindViewHolder fills the avatar, name, text, relative time, level, like count and icon, and a
 * sudoku preview, and adds a coin tag for type 1. Type 3 rows are left unbound. Each Holder reads
 * the adapter's theme once, when it is constructed, so the theme must be set before rows are
 * created. formatTime produces the time label.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo;
import com.cyvanix.forum.sudoku.ui.SudokuPreView;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.DateTimeUtil;
import com.cyvanix.framework.utils.ImageDownloader;
import com.cyvanix.framework.utils.Tools;

import org.jetbrains.annotations.NotNull;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * @Description 数独评论适配器
 */
public final class CommentSuAdapter extends BaseRecyclerAdapter<CommentSuAdapter.Holder, CommentSuInfo> {

    /**
     * Obtained from ImageDownloader.getInstance(); the constructor sets its default image size to
     * 15 dp square.
     */
    @NotNull
    public final ImageDownloader imageDownloader;
    /**
     * Each Holder constructor reads this field. A later change only reaches holders created after
     * it.
     */
    public AppThemeEnum theme = AppThemeEnum.Companion.getDefTheme();

    /**
     * Read on every bind: true caps the comment text at 3 lines, false lifts the cap.
     */
    public boolean limitLines = true;//是否限制行数

    public CommentSuAdapter(@NotNull Activity activity,@NotNull List<CommentSuInfo> dataList) {
        super(dataList);
        imageDownloader = ImageDownloader.getInstance();
        imageDownloader.setDefaultImgSize(Tools.dpToPx(15),Tools.dpToPx(15));
    }

    @NotNull
    @Override
    public Holder onGetHolder(@NotNull View view, int viewType) {
        return new Holder(view);
    }

    @Override
    public int onGetLayout(int viewType) {
        // Type 1 and type 3 have their own layouts. Type 2 and any unknown type share the base
        // layout.
        switch (viewType){
            case 1:
                return R.layout.comment_su_item_help_layout;
            case 2:
                return R.layout.comment_su_item_base_layout;
            case 3:
                return R.layout.native_ad_comment_layout;
            default:
                return R.layout.comment_su_item_base_layout;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull Holder holder, @NotNull CommentSuInfo info, int position) {
        // Type 3 rows use the ad layout, and none of the comment views are filled for them here.
        if(info.getType() == 3){
            // 原生广告
        }else{
            imageDownloader.load(info.userHead,holder.getHeadView());
            holder.getNameView().setText(info.userName);
            holder.getContentView().setText(info.data);
            holder.getTimeView().setText(formatTime(info.createTime));
            // The user level is formatted into the app_level_ string resource using the default
            // locale.
            holder.getLevelView().setText(String.format(Locale.getDefault(),Tools.getResString(R.string.app_level_),info.userLevel));
            holder.getLikeView().setText(String.valueOf(info.likeNum));
            SudokuPreView preView = holder.getPreviewView();
            // findViewById returns null when a layout has no sudokuPreView id, so the preview can
            // be missing for some view types.
            if(preView != null){
                preView.setDrawRect(true);
            }
            SudokuPreView holderPreView = holder.getPreviewView();
            if(holderPreView != null){
                holderPreView.setData(info.sudokuData,null);
            }
            // The filled or empty like icon is chosen from isLike. Bounds must be set because
            // setCompoundDrawables draws with the drawable's own bounds, and without them the icon
            // would not show.
            Drawable icon = ContextCompat.getDrawable(holder.itemView.getContext(),info.isLike ? R.drawable.ic_like_on : R.drawable.ic_like);
            if(icon != null){
                icon.setBounds(0,0,icon.getMinimumWidth(),icon.getMinimumHeight());
            }
            holder.getLikeView().setCompoundDrawables(null,null,icon,null);
            // Both branches are needed because holders are recycled: no line cap clears a 3-line
            // limit left from an earlier bind.
            if(limitLines){
                holder.getContentView().setMaxLines(3);
            }else{
                holder.getContentView().setMaxLines(Integer.MAX_VALUE);
            }
            // Only type 1 rows show the tag, which shows the coin amount through the
            // comment_su_help_tag format.
            if(info.getType() == 1){
                TextView tagView = holder.getTagView();
                if(tagView != null){
                    tagView.setText(String.format(Locale.getDefault(),Tools.getResString(R.string.comment_su_help_tag),info.coin));
                }
            }
        }
    }


    /**
     * Looks up every row view by id. Any view the inflated layout lacks stays null, which is why
     * each access is checked. Theme text colours, the preview theme and the background ripple are
     * applied here once, not on each bind.
     */
    final public class Holder extends BaseRecyclerView.BaseViewHolder{
        public final ImageView headView;
        public final TextView nameView;
        public final TextView contentView;
        public final TextView timeView;
        public final TextView levelView;
        public final TextView likeView;
        public final SudokuPreView previewView;
        public final TextView tagView;
        public final View layoutView;

        public Holder(View v) {
            super(v);
            headView = v.findViewById(R.id.ivHead);
            nameView = v.findViewById(R.id.tvName);
            contentView = v.findViewById(R.id.tvData);
            timeView = v.findViewById(R.id.tvTime);
            levelView = v.findViewById(R.id.tvLevel);
            likeView = v.findViewById(R.id.tvLike);
            previewView = v.findViewById(R.id.sudokuPreView);
            tagView = v.findViewById(R.id.tvTag);
            layoutView = v.findViewById(R.id.llLayout);
            FrameLayout nativeLayout = v.findViewById(R.id.nativeLayout);
            if(tagView != null){
                tagView.setSelected(true);
            }
            if(nameView != null){
                nameView.setTextColor(theme.getTextColor());
            }
            if(contentView != null){
                contentView.setTextColor(theme.getTextColor());
            }
            if(timeView != null){
                timeView.setTextColor(theme.getTextSubColor());
            }
            if(levelView != null){
                levelView.setTextColor(theme.getTextSubColor());
            }
            if(likeView != null){
                likeView.setTextColor(theme.getTextColor());
            }
            if(previewView != null){
                previewView.applyTheme(theme);
            }
            // The dark theme gets the black ripple background and all others get the light one.
            if(theme.isBlack()){
                if(layoutView != null){
                    layoutView.setBackgroundResource(R.drawable.user_activity_ripple_black);
                }
            }else{
                if(layoutView != null){
                    layoutView.setBackgroundResource(R.drawable.user_activity_ripple_while);
                }
            }
        }

        public final ImageView getHeadView() {
            return headView;
        }

        public final SudokuPreView getPreviewView() {
            return previewView;
        }

        public final TextView getContentView() {
            return contentView;
        }

        public final TextView getLevelView() {
            return levelView;
        }

        public final TextView getLikeView() {
            return likeView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getTagView() {
            return tagView;
        }

        public final TextView getTimeView() {
            return timeView;
        }

        @Override
        public void onInitView(View view) {
        }
    }

    /**
     * Gives a relative label for a millisecond timestamp. Under 60 s it gives a seconds label,
     * under 60 minutes a minutes label, and at exactly 30 minutes a half-hour label. Under 24
     * hours it gives an hours label. For example, 90 s ago gives deltaS = 90 and deltaM = 1, so
     * the result is the minutes label with 1.
     */
    @NotNull
    public final String formatTime(long time) {
        try {
            String s;
            long now = System.currentTimeMillis();
            long deltaTime = now - time;
            Date date = new Date(time);

            // Math.abs makes a future timestamp get the same label as a past one at the same
            // distance.
            long deltaS = Math.abs(deltaTime) / 1000;
            long deltaM = deltaS / 60;
            long deltaH = deltaM / 60;
            long deltaD = deltaH / 24;

            // These year strings decide the last branch: a date outside the current calendar year
            // also shows its year.
            String sNow = DateTimeUtil.getNowDateStrByPattern("yyyy");
            String sDate = DateTimeUtil.getDateStrByPattern(date, "yyyy");
            if (deltaS < 60) {
                //1分钟以内
                s = deltaS + "\u79d2\u524d";
            } else if (deltaM < 60 && deltaM != 30L) {
                //1小时以内
                s = deltaM + "\u5206\u949f\u524d";
            } else if (deltaM == 30L) {
                //半小时前
                return "\u534a\u5c0f\u65f6\u524d";
            } else if (deltaH < 24) {
                //1天以内
                s = deltaH + "\u5c0f\u65f6\u524d";
            } else {
                // deltaD is 1 for anything from 24 to 47 hours old, and all of that range gets the
                // yesterday pattern with hours and minutes.
                if (deltaD == 1L) {
                    //昨天
                    return DateTimeUtil.getDateStrByPattern(date, "\u6628\u5929 HH:mm");
                }
                // Items 2 to 6 days old show the weekday name and time. Older items show the date,
                // with the year only if it differs from the current year.
                if (deltaD < 7L) {
                    //1周内

                    return DateTimeUtil.getDateStrByPattern(date, "EEEE HH:mm");
                } else if (!Objects.equals(sNow, sDate)) {
                    //跨年了
                    return DateTimeUtil.getDateStrByPattern(date, "yyyy-MM-dd HH:mm");
                } else {
                    //同一年
                    return DateTimeUtil.getDateStrByPattern(date, "MM-dd HH:mm");
                }
            }
            return s;
        }catch (Exception exception){
            // Any exception while formatting leaves the time view empty.
            return "";
        }
    }
}
