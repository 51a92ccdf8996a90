/*
 * Shows five numbered text options as a single-choice rating bar that starts on 3. Tapping an
 * option goes through ProgressClickListener, which restyles all five, stores the rating in
 * progress and notifies the registered listener. selectProgress sets the choice from code without
 * notifying anyone. The chosen option is marked by setSelected plus white text; the others get
 * black text.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvanix.forum.sudoku.R;

public final class RatingTextBar extends LinearLayoutCompat {
    /**
     * Holds 1..5 after a click; selectProgress stores any int, and values outside 1..5 leave no
     * option marked.
     */
    public int progress = 3;
    public OnProgressSelectedListener listener;

    public interface OnProgressSelectedListener {
        void onProgressSelected(int progress);
    }

    public RatingTextBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingTextBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain tvProgress1..tvProgress5; every lookup in this class casts the
        // result to TextView.
        View.inflate(context, R.layout.ui_ration_text_bar_layout, this);
        ((TextView) findViewById(R.id.tvProgress3)).setSelected(true);
        ((TextView) findViewById(R.id.tvProgress3)).setTextColor(Color.WHITE);

        ((TextView) findViewById(R.id.tvProgress1)).setOnClickListener(new ProgressClickListener(1));
        ((TextView) findViewById(R.id.tvProgress2)).setOnClickListener(new ProgressClickListener(2));
        ((TextView) findViewById(R.id.tvProgress3)).setOnClickListener(new ProgressClickListener(3));
        ((TextView) findViewById(R.id.tvProgress4)).setOnClickListener(new ProgressClickListener(4));
        ((TextView) findViewById(R.id.tvProgress5)).setOnClickListener(new ProgressClickListener(5));
    }

    public final void selectProgress(int progress) {
        // Unlike a click, this does not call the listener.
        this.progress = progress;
        ((TextView) findViewById(R.id.tvProgress1)).setSelected(false);
        ((TextView) findViewById(R.id.tvProgress2)).setSelected(false);
        ((TextView) findViewById(R.id.tvProgress3)).setSelected(false);
        ((TextView) findViewById(R.id.tvProgress4)).setSelected(false);
        ((TextView) findViewById(R.id.tvProgress5)).setSelected(false);
        ((TextView) findViewById(R.id.tvProgress1)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tvProgress2)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tvProgress3)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tvProgress4)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tvProgress5)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tvProgress1)).setEnabled(false);
        ((TextView) findViewById(R.id.tvProgress2)).setEnabled(false);
        ((TextView) findViewById(R.id.tvProgress3)).setEnabled(false);
        ((TextView) findViewById(R.id.tvProgress4)).setEnabled(false);
        ((TextView) findViewById(R.id.tvProgress5)).setEnabled(false);
        // Example: selectProgress(4) marks only tvProgress4 as selected and white;
        // selectProgress(0) falls to default and leaves all five black.
        switch (progress) {
            case 5:
                ((TextView) findViewById(R.id.tvProgress5)).setSelected(true);
                ((TextView) findViewById(R.id.tvProgress5)).setTextColor(Color.WHITE);
                break;

            case 4:
                ((TextView) findViewById(R.id.tvProgress4)).setSelected(true);
                ((TextView) findViewById(R.id.tvProgress4)).setTextColor(Color.WHITE);
                break;

            case 3:
                ((TextView) findViewById(R.id.tvProgress3)).setSelected(true);
                ((TextView) findViewById(R.id.tvProgress3)).setTextColor(Color.WHITE);
                break;

            case 2:
                ((TextView) findViewById(R.id.tvProgress2)).setSelected(true);
                ((TextView) findViewById(R.id.tvProgress2)).setTextColor(Color.WHITE);
                break;

            case 1:
                ((TextView) findViewById(R.id.tvProgress1)).setSelected(true);
                ((TextView) findViewById(R.id.tvProgress1)).setTextColor(Color.WHITE);
                break;

            default:
                break;
        }
    }

    public final int getProgress() {
        return progress;
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public final void setListener(RatingTextBar.OnProgressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so it can call the outer view's findViewById and write its progress field.
     */
    public final class ProgressClickListener implements View.OnClickListener {
        public final int rating;

        public ProgressClickListener(int rating) {
            this.rating = rating;
        }

        @Override
        public void onClick(View v) {
            ((TextView) findViewById(R.id.tvProgress1)).setSelected(false);
            ((TextView) findViewById(R.id.tvProgress2)).setSelected(false);
            ((TextView) findViewById(R.id.tvProgress3)).setSelected(false);
            ((TextView) findViewById(R.id.tvProgress4)).setSelected(false);
            ((TextView) findViewById(R.id.tvProgress5)).setSelected(false);
            ((TextView) findViewById(R.id.tvProgress1)).setTextColor(Color.BLACK);
            ((TextView) findViewById(R.id.tvProgress2)).setTextColor(Color.BLACK);
            ((TextView) findViewById(R.id.tvProgress3)).setTextColor(Color.BLACK);
            ((TextView) findViewById(R.id.tvProgress4)).setTextColor(Color.BLACK);
            ((TextView) findViewById(R.id.tvProgress5)).setTextColor(Color.BLACK);
            // v is the tapped option itself, so it is styled after the reset above and cast to
            // TextView for the colour.
            v.setSelected(true);
            ((TextView) v).setTextColor(Color.WHITE);
            progress = rating;
            // Read once into a local so the null check and the call use the same reference.
            OnProgressSelectedListener l = listener;
            if (l != null) {
                l.onProgressSelected(rating);
            }
        }
    }
}
