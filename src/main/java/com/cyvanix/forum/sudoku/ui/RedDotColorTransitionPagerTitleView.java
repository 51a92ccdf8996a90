/*
 * Sets its text colour from ArgbEvaluatorHolder.eval in its overrides of b and d, and paints a
 * small red dot when hasRedDot is true. In b the dot depends on index 2 and the "other_game_tag"
 * entry of RedDotUtil; setHasRedDot sets the flag directly.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.network.RedDotUtil;

import i.b.a.a.e.ArgbEvaluatorHolder;
import i.b.a.a.e.c.e.b_2;

public final class RedDotColorTransitionPagerTitleView extends b_2 {
    public boolean hasRedDot;
    public final Paint redDotPaint = new Paint();

    static {
        new Companion();
    }

    public RedDotColorTransitionPagerTitleView(Context context) {
        super(context);
        redDotPaint.setAntiAlias(true);
        redDotPaint.setColor(Color.RED);
        redDotPaint.setStyle(Paint.Style.FILL);
        // 确保 View 会调用 onDraw()
        setWillNotDraw(false);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, b, a));
        // For index 2 the tag is marked read before isUnread is asked, so hasRedDot reflects
        // RedDotUtil's state after that call; any other index clears the dot.
        if (index == 2) {
            RedDotUtil.INSTANCE.markRead("other_game_tag");
        }
        hasRedDot = index == 2 && RedDotUtil.INSTANCE.isUnread("other_game_tag");
        // 触发重绘
        invalidate();
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Passes the two inherited colour fields in the reverse order from b.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, a, b));
    }

    public final boolean getHasRedDot() {
        return hasRedDot;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasRedDot) {
            // Radius is 7% of the height; the centre sits 70% across and halfway down, shifted by
            // the scroll offsets so it stays in the visible area.
            float radius = getHeight() * 0.07f;
            float centerX = getScrollX() + getWidth() * 0.7f;
            float centerY = getScrollY() + getHeight() / 2f;
            // 绘制红点
            canvas.drawCircle(centerX, centerY, radius, redDotPaint);
        }
    }

    /**
     * Does not invalidate; the change shows at the next redraw.
     */
    public final void setHasRedDot(boolean hasRedDot) {
        this.hasRedDot = hasRedDot;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
