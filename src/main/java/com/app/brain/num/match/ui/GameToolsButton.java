/*
 * Draws an image with an optional badge in its top-right corner: a filled circle in the app colour
 * with white text centred inside it. The badge text comes from the android:text attribute at
 * construction, or from setText, which stores it and requests a redraw. The badge is drawn over
 * the image only when the text is non-empty, and its text size shrinks as the string gets longer.
 */
package com.app.brain.num.match.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

public final class GameToolsButton extends androidx.appcompat.widget.AppCompatImageView {
    public String text;
    public final Paint circlePaint = new Paint();
    public final Paint textPaint = new Paint();

    public GameToolsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameToolsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(context.getResources().getColor(com.app.brain.num.match.R.color.nm_app_color));

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The styled attributes must be recycled once read, so the text is copied out before
        // recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.app.brain.num.match.R.styleable.GameToolsButton);
        text = typedArray.getString(com.app.brain.num.match.R.styleable.GameToolsButton_android_text);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge diameter is a third of the width, so the radius is width / 6; for a width of
        // 90 the radius is 15 and the centre is (75, 15), touching the top and right edges.
        float radio = getWidth() / 3f / 2;
        float cx = getWidth() - radio;
        float cy = radio;
        // With null or empty text only the image is drawn.
        if (!TextUtils.isEmpty(text)) {
            canvas.drawCircle(cx, cy, radio, circlePaint);

            // With two or more characters the size is 80% of the diameter split across the
            // characters; for radius 15 and "12" it is 30 * 0.8 / 2 = 12, while a single character
            // gets 30 * 0.6 = 18.
            if (text.length() >= 2) {
                textPaint.setTextSize(radio * 2 * 0.8f / text.length());
            } else {
                textPaint.setTextSize(radio * 2 * 0.6f);
            }

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // The top metric is negative and the bottom metric is positive, so subtracting their
            // average shifts the baseline so that the glyph box is centred on cy.
            cy = cy - top / 2 - bottom / 2;//基线中间点的y轴计算公式
            canvas.drawText(text, cx, cy, textPaint);
        }
    }

    public final void setText(String text) {
        this.text = text;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
