/*
 * Shows each IndexGameLevelEnum value as a row: its title, a level icon chosen per constant, and a
 * theme-coloured background, title and lock icon. All theme styling happens in onBindViewHolder,
 * so setTheme only needs to store the theme and rebind every row.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum;
import app.network.LottieColorUtil;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class IndexGameLevelAdapter extends BaseRecyclerAdapter<IndexGameLevelAdapter.Holder,IndexGameLevelEnum> {

    public AppThemeEnum theme = AppThemeEnum.Companion.getDefTheme();
    /**
     * Every row uses the one index_game_item_level_item_layout.
     */
    public IndexGameLevelAdapter(@NotNull List<IndexGameLevelEnum> infoList) {
        super(infoList,R.layout.index_game_item_level_item_layout);
    }
    /**
     * notifyDataSetChanged rebinds all rows, so existing holders pick up the new colours and
     * background.
     */
    public final void setTheme(@NotNull AppThemeEnum theme){
        this.theme = theme;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public Holder onGetHolder(@NotNull View v, int viewType) {
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NotNull Holder holder, @NotNull IndexGameLevelEnum info, int position) {
        holder.getTitleView().setText(info.titleId);
        int resId;
        // Each of the six constants maps to ic_level_1 through ic_level_6 in order. The default
        // throws NoWhenBranchMatchedException, so a constant with no case here fails at bind time.
        switch (info){
            case NEW:
                resId = R.drawable.ic_level_1;
                break;
            case NOVICE:
                resId = R.drawable.ic_level_2;
                break;
            case INTERMEDIATE:
                resId = R.drawable.ic_level_3;
                break;
            case ADVANCED:
                resId = R.drawable.ic_level_4;
                break;
            case MASTER:
                resId = R.drawable.ic_level_5;
                break;
            case EXPERT:
                resId = R.drawable.ic_level_6;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        holder.getLevelIcon().setImageResource(resId);

        // 切换主题
        if(theme.isBlack()){
            // The dark theme uses the black ripple and the other themes use the gray one.
            holder.getRootLayout().setBackgroundResource(R.drawable.app_ripple_black);
        }else{
            holder.getRootLayout().setBackgroundResource(R.drawable.app_ripple_gray);
        }
        holder.getTitleView().setTextColor(theme.getTextColor());
        // Only the lock icon's tint follows the theme; its visibility is not set here.
        LottieColorUtil.setTintColor(holder.getLockIcon(),theme.getTextColor());
    }


    final public class Holder extends BaseRecyclerView.BaseViewHolder{

        public final TextView titleView;
        public final AppCompatImageView levelIcon;
        public final AppCompatImageView lockIcon;
        public final ConstraintLayout rootLayout;

        public Holder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tvItemLevel);
            levelIcon = v.findViewById(R.id.ivLevel);
            lockIcon = v.findViewById(R.id.ivLock);
            rootLayout = v.findViewById(R.id.rlHome);
        }

        public final AppCompatImageView getLevelIcon() {
            return levelIcon;
        }

        public final AppCompatImageView getLockIcon() {
            return lockIcon;
        }

        public final ConstraintLayout getRootLayout() {
            return rootLayout;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        @Override
        public void onInitView(@NotNull View itemView) {
        }
    }
}
