/*
 * Renders each PkHistoryResponse.Info entry of the PK history list into
 * pk_history_activity_item_layout. Each row shows the local completion time, the opponent's
 * avatar, name and time, and a win or loss tint on the state icon. Avatars load through the shared
 * ImageDownloader, with a fixed drawable used when the URL is empty. Colors come from the theme
 * field, which is read at bind time, so a newly assigned theme shows only on rows bound after the
 * assignment. formatDuration turns millisecond durations into the short strings that both time
 * views show.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.msg.response.PkHistoryResponse;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.ImageDownloader;

import app.network.LottieColorUtil;

import java.util.List;

/**
 * PK历史记录适配器
 */
public final class PkHistoryAdapter extends BaseRecyclerAdapter<PkHistoryAdapter.Holder, PkHistoryResponse.Info> {
    /**
     * Obtained once from ImageDownloader.getInstance() in the constructor and reused for every
     * avatar load.
     */
    public final ImageDownloader downloader;
    /**
     * Public and starts as the default theme. It is read on every bind, and assigning it triggers
     * no notify call here, so existing rows are redrawn only when they are bound again.
     */
    public AppThemeEnum theme;

    public final class Holder extends BaseRecyclerView.BaseViewHolder {
        public final TextView completeTime1;
        public final TextView completeTime1Sub;
        public final TextView completeTime2;
        public final TextView completeTime2Sub;
        public final androidx.constraintlayout.widget.ConstraintLayout container;
        public final com.makeramen.roundedimageview.RoundedImageView head;
        public final TextView nameText;
        public final androidx.appcompat.widget.AppCompatImageView state;
        public Holder(View itemView) {
            super(itemView);
            this.completeTime1 = itemView.findViewById(R.id.tvCompleteTime1);
            this.completeTime1Sub = itemView.findViewById(R.id.tvCompleteTime1Sub);
            this.completeTime2 = itemView.findViewById(R.id.tvCompleteTime2);
            this.completeTime2Sub = itemView.findViewById(R.id.tvCompleteTime2Sub);
            this.head = itemView.findViewById(R.id.ivHead);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.state = itemView.findViewById(R.id.ivState);
            this.container = itemView.findViewById(R.id.llIndex);
        }

        public final com.makeramen.roundedimageview.RoundedImageView getHead() {
            return head;
        }

        public final androidx.appcompat.widget.AppCompatImageView getState() {
            return state;
        }

        public final androidx.constraintlayout.widget.ConstraintLayout getContainer() {
            return container;
        }


        public final TextView getCompleteTime1() {
            return completeTime1;
        }

        public final TextView getCompleteTime1Sub() {
            return completeTime1Sub;
        }

        public final TextView getCompleteTime2() {
            return completeTime2;
        }

        public final TextView getCompleteTime2Sub() {
            return completeTime2Sub;
        }

        public final TextView getName() {
            return nameText;
        }

        @Override
        public void onInitView(View itemView) {

        }
    }

    public PkHistoryAdapter(List<PkHistoryResponse.Info> data) {
        super(data, R.layout.pk_history_activity_item_layout);
        downloader = ImageDownloader.getInstance();
        theme = AppThemeEnum.Companion.getDefTheme();
    }

    @Override
    public void onBindViewHolder(Holder holder, PkHistoryResponse.Info info, int i) {
        holder.getCompleteTime1().setText(formatDuration(info.getCompleteTime()));
        // An empty or null URL shows the signin_no drawable instead of passing the URL to the
        // downloader.
        boolean isUrlNull = TextUtils.isEmpty(info.getPlayerHead());
        if(isUrlNull) {
            holder.getHead().setImageResource(R.drawable.signin_no);
        } else {
            downloader.load(info.getPlayerHead(), holder.getHead());
        }
        AppCompatImageView ivState = holder.getState();
        // The tint follows isWin even for rows with no opponent, where the icon is hidden just
        // below.
        LottieColorUtil.setImageColor(ivState, Color.parseColor(info.isWin() ? "#fcb825" : "#6c6c6c"));
        // With no opponent, the name and the second time get dash placeholders, and the state icon
        // is hidden but keeps its space in the layout.
        if(info.isNoPlayer()) {
            holder.getName().setText("- -");
            holder.getCompleteTime2().setText("--:--");
            holder.getState().setVisibility(View.INVISIBLE);
        } else {
            holder.getName().setText(info.getPlayerName());
            holder.getCompleteTime2().setText(formatDuration(info.getPlayerCompleteTime()));
            holder.getState().setVisibility(View.VISIBLE);
        }
        // Theme colors are reapplied on every bind, so recycled rows pick up whatever theme is
        // current.
        holder.getCompleteTime1().setTextColor(theme.getTextColor());
        holder.getCompleteTime2().setTextColor(theme.getTextColor());
        holder.getCompleteTime1Sub().setTextColor(theme.getTextSubColor());
        holder.getCompleteTime2Sub().setTextColor(theme.getTextSubColor());
        holder.getContainer().setBackgroundColor(theme.getBgSubColor());
        holder.getName().setTextColor(theme.getTextColor());

    }


    @Override
    public Holder onGetHolder(View view, int i) {
        return new Holder(view);
    }

    /**
     * Takes milliseconds and divides down to whole seconds. It then takes seconds and minutes off
     * with % 60 and keeps the remainder as hours. For example, 3,725,000 ms is 3725 s, which gives
     * 5 s and 62 min; 62 min gives 2 min and 1 h, so the result is "01时02分". 95,000 ms gives 1 min
     * 35 s and the result "01:35".
     */
    public final String formatDuration(long duration) {
        duration = duration / 1000; // seconds
        int second = (int) (duration % 60);
        duration = duration / 60; //minute
        int minute = (int) (duration % 60);
        duration = duration / 60; //hour
        int hour = (int) (duration);
        final int maxHour = 24;
        final String formatMax = ">一天";
        // The test is strictly greater than 24. A duration of exactly 24 hours and some minutes
        // still formats as "24时xx分", while 90,000,000 ms is 25 h and returns the fixed text.
        if(hour > maxHour) {
            return formatMax;
        } else {
            String formatHour = "%02d时%02d分";
            String formatSecond = "%02d:%02d";
            String format = formatSecond;
            // From one hour upward the seconds are dropped, so both formats show two two-digit
            // fields.
            if (hour > 0) {
                format = formatHour;
                return String.format(java.util.Locale.getDefault(),format,hour,minute);
            } else {
                return String.format(java.util.Locale.getDefault(),format,minute,second);}
        }

    }
}
