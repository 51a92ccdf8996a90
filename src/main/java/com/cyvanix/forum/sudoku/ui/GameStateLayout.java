/*
 * A compound view that inflates game_state_layout into itself and shows three text fields for
 * level, state and time. setGameInfo sets the texts and applyTheme sets their color; the two can
 * be called separately.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;

public final class GameStateLayout extends ConstraintLayout {
    public GameStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // calls below can find them.
        View.inflate(
                getContext(),
                R.layout.game_state_layout,
                this
        );
    }

    public void applyTheme(final AppThemeEnum theme) {
        ((TextView) findViewById(R.id.tvState)).setTextColor(theme.getGameTextBaseColor());
        ((TextView) findViewById(R.id.tvLevel)).setTextColor(theme.getGameTextBaseColor());
        ((TextView) findViewById(R.id.tvTime)).setTextColor(theme.getGameTextBaseColor());
    }

    public void setGameInfo(String level, String state, String time) {
        ((TextView) findViewById(R.id.tvState)).setText(state);
        ((TextView) findViewById(R.id.tvLevel)).setText(level);
        ((TextView) findViewById(R.id.tvTime)).setText(time);
        // The string's length picks the size. "12:34" has 5 characters and gets 38; "1:02:03" has
        // 7 and gets 32. setTextSize(float) takes scaled pixels.
        int length = time.length();
        TextView tvTime = (TextView) findViewById(R.id.tvTime);
        float textSize;
        // smaller text for longer time strings
        if (length > 5) {
            textSize = 32.0F;
        } else {
            textSize = 38.0F;
        }
        tvTime.setTextSize(textSize);
    }
}
