/*
 * Draws the image, then, unless the badge is off, a filled circle in the top right corner with the
 * count centred in it; each setter changes one paint or value and calls invalidate so onDraw
 * repaints.
 */
package com.cyvanix.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon with a round count badge in its top right corner (shown until setShowTip(false)).
 * Counts above 99 read "99+".
 */
public class ImageTipView extends AppCompatImageView {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showTip = true;
    private int tipNum = 0;

    public ImageTipView(Context context) {
        this(context, null);
    }

    public ImageTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Colours the icon. */
    public void tint(int color) {
        setColorFilter(color);
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
        invalidate();
    }

    public void setTipBg(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setTipNum(int num) {
        tipNum = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showTip) return;
        // The badge scales with the view: at 100 x 100 the radius is 22, so the circle centres at
        // (78, 22) and touches the top and right edges.
        float radius = Math.min(getWidth(), getHeight()) * 0.22f;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, bgPaint);
        String text = tipNum > 99 ? "99+" : String.valueOf(tipNum);
        // "99+" has three characters and gets a smaller font: with radius 22 it is 17.6 px against
        // 24.2 px for one or two characters.
        textPaint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so moving the baseline by half of ascent plus descent centres the
        // glyphs on cy.
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
