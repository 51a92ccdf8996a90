/*
 * Shows each QBInfo question-bank entry as a card from qb_item_layout, with a level icon and a
 * problem count. The icon resource comes from IndexGameLevelEnum.getIconId for the entry's
 * levelType. The card background and count color come from the theme field. setTheme replaces the
 * theme and calls notifyDataSetChanged, so every visible card is rebound with the new colors.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum;
import com.cyvanix.forum.sudoku.info.list.QBInfo;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;

import java.util.List;

/**
 * 题库列表适配器
 */
public final class QBAdapter extends BaseRecyclerAdapter<QBAdapter.Holder, QBInfo> {
    /**
     * Set to the default theme at declaration, so binds that happen before any setTheme call use
     * it.
     */
    public AppThemeEnum theme = AppThemeEnum.Companion.getDefTheme();

    public final class Holder extends BaseRecyclerView.BaseViewHolder {
        public final ImageView levelIcon;
        public final TextView count;
        public final CardView cardView;

        public Holder(View itemView) {
            super(itemView);
            this.levelIcon = itemView.findViewById(R.id.ivLevel);
            this.count = itemView.findViewById(R.id.tvCount);
            cardView = itemView.findViewById(R.id.llCardView);
        }

        public final ImageView getLevelIcon() {
            return levelIcon;
        }

        public final CardView getCardView() {
            return cardView;
        }

        public final TextView getCount() {
            return count;
        }

        @Override
        public void onInitView(View itemView) {

        }
    }

    public QBAdapter(List<QBInfo> data) {
        super(data, R.layout.qb_item_layout);
    }

    /**
     * The whole list has to be rebound because each card's colors are set only in
     * onBindViewHolder.
     */
    public final void setTheme(AppThemeEnum theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, QBInfo info, int i) {
        holder.getLevelIcon().setImageResource(IndexGameLevelEnum.getIconId(info.levelType));
        // problemCount is shown as a plain decimal string with no grouping or unit.
        holder.getCount().setText(String.valueOf(info.problemCount));
        holder.getCardView().setCardBackgroundColor(theme.getBgSubColor());
        holder.getCount().setTextColor(theme.getTextColor());
    }

    @Override
    public Holder onGetHolder(View view, int i) {
        return new Holder(view);
    }



}
