/*
 * Draws an image with an optional solid dot in its top-right corner, inside the padding. The dot
 * radius is radioWeight times the smaller side of the view. The colour, visibility and weight
 * setters each store the new value and request a redraw. The dot paint takes its starting colour
 * from the colour field during construction.
 */
package com.app.brain.num.match.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ImageRedDotView extends androidx.appcompat.widget.AppCompatImageView {

    public final android.graphics.Paint dotPaint = new Paint();

    @androidx.annotation.ColorInt
    public int color = android.graphics.Color.parseColor("#FF0000");
    /**
     * This is the fraction of the smaller side used as the dot radius; 0.05 on a 200 x 100 view
     * gives min(5, 10) = 5.
     */
    public float radioWeight = 0.05f;
    /**
     * It is false by default, so no dot is drawn until setShowDot(true).
     */
    public boolean showDot;

    public ImageRedDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The paint takes `color` here; a later `setColor` updates both the field and the dot paint
     * and requests a redraw.
     */
    public final void initPaint(Context context) {
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(color);
    }

    public ImageRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(@androidx.annotation.ColorInt int color) {
        this.color = color;
        dotPaint.setColor(color);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public final void setShowDot(boolean showDot) {
        this.showDot = showDot;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public final float getRadioWeight() {
        return this.radioWeight;
    }

    public final void setRadioWeight(float radioWeight) {
        this.radioWeight = radioWeight;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float radio = 0.0F;
        // The radius is computed on every frame from the current size, so the dot scales when the
        // view is resized.
        radio = radio + Math.min(this.getHeight() * this.radioWeight, this.getWidth() * this.radioWeight);
        if (this.showDot) {
            // The centre lies `radio` inside the right edge minus padding, so the whole dot shows.
            float cx = (float) this.getWidth() - radio - (float) this.getPaddingRight();
            // Placing the centre one radius below the top padding makes the dot's top edge sit on
            // the padding line.
            float cy = 0.0F + (float) this.getPaddingTop() + radio;
            ((Canvas) canvas).drawCircle(cx, cy, radio, this.dotPaint);
        }
    }
}
