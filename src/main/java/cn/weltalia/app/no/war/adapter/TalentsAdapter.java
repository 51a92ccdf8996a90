/*
 * Binds TalentsInfo rows to talents_item_layout cards. Holder looks up the row views once and
 * remembers the layout's own text sizes. onBindViewHolder fills the views from the info and from
 * the current coin balance in CoinManager. Every bind sets text sizes, visibility and backgrounds
 * explicitly, because a recycled holder keeps whatever the previous row set. A row at its maximum
 * level shows the max label instead of a cost, and a row whose maximum level is 1 shows the learn
 * label with no progress bar.
 */
package cn.weltalia.app.no.war.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.coin.CoinManager;

import cn.weltalia.app.no.war.R;
import cn.weltalia.app.no.war.info.TalentsInfo;
import cn.weltalia.app.no.war.ui.LevelProgressView;

import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.Tools;

import f.p.c.Intrinsics;

import java.util.List;

public final class TalentsAdapter extends BaseRecyclerAdapter<TalentsAdapter.Holder, TalentsInfo> {
    public TalentsAdapter(List<TalentsInfo> infoList) {
        super(infoList, R.layout.talents_item_layout);
        Intrinsics.e(infoList, "infoList");

    }

    public final class Holder extends BaseRecyclerView.BaseViewHolder {
        public final ConstraintLayout container;
        public final AppCompatImageView icon;
        public final LinearLayoutCompat coinLayout;
        public final RelativeLayout updateLayout;
        public final LevelProgressView progressBar;
        public final TextView coinText;
        public final TextView maxText;
        public final TextView progressText;
        public final TextView subTitleText;
        public final TextView titleText;
        public final TextView updateText;
        /**
         * These sizes are read from the inflated layout in pixels and are used to undo a shrink
         * applied by an earlier bind.
         */
        private final float defaultTitleSize;
        private final float defaultSubTitleSize;

        public Holder(View itemView) {
            super(itemView);
            Intrinsics.e(TalentsAdapter.this, "this$0");
            Intrinsics.e(itemView, "itemView");

            icon = itemView.findViewById(R.id.ivIcon);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressText = itemView.findViewById(R.id.tvProgress);
            coinText = itemView.findViewById(R.id.tvCoin);
            updateText = itemView.findViewById(R.id.tvUpdate);
            subTitleText = itemView.findViewById(R.id.tvSubTitle);
            titleText = itemView.findViewById(R.id.tvTitle);
            container = itemView.findViewById(R.id.conLayout);
            updateLayout = itemView.findViewById(R.id.llUpdate);
            maxText = itemView.findViewById(R.id.tvMax);
            coinLayout = itemView.findViewById(R.id.llCoin);
            defaultTitleSize = titleText.getTextSize();
            defaultSubTitleSize = subTitleText.getTextSize();

            Tools.setOnclickBackground(updateLayout, false);
        }

        @Override
        public void onInitView(View itemView) {

        }

        public final AppCompatImageView getIcon() {
            return icon;
        }

        public final LinearLayoutCompat getCoinLayout() {
            return coinLayout;
        }

        public final RelativeLayout getUpdateLayout() {
            return updateLayout;
        }

        public final LevelProgressView getProgressBar() {
            return progressBar;
        }

        public final TextView getCoinText() {
            return coinText;
        }

        public final TextView getMaxText() {
            return maxText;
        }

        public final TextView getProgressText() {
            return progressText;
        }

        public final TextView getSubTitleText() {
            return subTitleText;
        }

        public final TextView getTitleText() {
            return titleText;
        }

        public final TextView getUpdateText() {
            return updateText;
        }

        public final ConstraintLayout getContainer() {
            return container;
        }
    }

    @Override
    public Holder onGetHolder(View view, int viewType) {
        Intrinsics.e(view, "view");
        // Holder is an inner class, so it must be created through this adapter instance.
        return this.new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, TalentsInfo info, int position) {
        Intrinsics.e(holder, "holder");
        Intrinsics.e(info, "info");
        holder.getIcon().setImageResource(info.getIconId());
        holder.getSubTitleText().setText(info.getSubTitleId());
        holder.getTitleText().setText(info.getTitleId());
        // Titles longer than seven characters are shrunk to 16sp; rows with shorter titles use
        // the layout's original size.
        if (holder.getTitleText().getText().length() > 7) {
            holder.getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            // The stored size is in pixels, so it is restored with COMPLEX_UNIT_PX; passing it as
            // SP would scale it a second time.
            holder.getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTitleSize);
        }
        // The subtitle is reset before the check below, so a shrink left over from a previous row
        // does not stick.
        holder.getSubTitleText().setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSubTitleSize);
        // getLineCount depends on layout, so the check is posted to run after this bind instead of
        // immediately. A subtitle that still wraps past two lines at its default size drops to
        // 11sp.
        holder.getSubTitleText().post(() -> {
            Intrinsics.e(holder, "$holder");
            if (holder.getSubTitleText().getLineCount() > 2) {
                holder.getSubTitleText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
        });
        // Because the test is >=, a level above the maximum also shows LvMAX.
        if (info.getLevel() >= info.getMaxLevel()) {
            holder.getProgressText().setText("LvMAX");
        } else {
            holder.getProgressText().setText("Lv" + info.getLevel());
        }
        // Rows at level 0 get a disabled container.
        holder.getContainer().setEnabled(info.getLevel() > 0);
        // When the maximum level is 1, the progress bar is made INVISIBLE and keeps its space,
        // while the level text is made GONE.
        if (info.getMaxLevel() == 1) {
            holder.getProgressBar().setVisibility(View.INVISIBLE);
            holder.getUpdateText().setText(R.string.talents_item_learning);
            holder.getProgressText().setVisibility(View.GONE);
        } else {
            holder.getProgressBar().setVisibility(View.VISIBLE);
            holder.getUpdateText().setText(R.string.talents_item_update);
            holder.getProgressText().setVisibility(View.VISIBLE);
        }
        // Only an exact maximum hides the cost and shows the max label in its place. INVISIBLE
        // keeps the cost's space in the row.
        if (info.getMaxLevel() == info.getLevel()) {
            holder.getCoinLayout().setVisibility(View.INVISIBLE);
            holder.getMaxText().setVisibility(View.VISIBLE);
        } else {
            holder.getCoinLayout().setVisibility(View.VISIBLE);
            holder.getMaxText().setVisibility(View.INVISIBLE);
        }
        // The float cast avoids integer division: level 3 of 10 gives 0.3, where int division
        // would give 0.
        holder.getProgressBar().setProgress((float) info.getLevel() / info.getMaxLevel());
        CoinManager instance = CoinManager.INSTANCE;
        holder.getCoinText().setText(instance.formatCoin(info.getCoin()));
        // The balance is checked first. For example, with a balance of 500, a cost of 300 and
        // level 2 of 5, the button is pop_btn_ad; with a balance of 200 it is pop_btn_gray. A
        // maxed row fails level < maxLevel, so it goes transparent.
        if (instance.getCoin() >= info.getCoin() && info.getLevel() < info.getMaxLevel()) {
            holder.getUpdateLayout().setBackgroundResource(R.drawable.pop_btn_ad);
        } else if (info.getMaxLevel() == info.getLevel()) {
            holder.getUpdateLayout().setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.getUpdateLayout().setBackgroundResource(R.drawable.pop_btn_gray);
        }
    }
}
