/*
 * Draws a pill-shaped level bar: a light track, a green fill trimmed to the progress fraction, and
 * thin ticks splitting it into segmentCount equal parts. setProgress stores the fraction and
 * schedules a redraw; onDraw reuses one RectF for all three stages.
 */
package cn.weltalia.app.no.war.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class LevelProgressView extends View {
    public final Paint clipPaint;
    public final PorterDuffXfermode dstOutXfermode;
    public final int progressColor;
    public final Paint paint;
    public final RectF rect;
    public int segmentCount;
    public final int tickColor;
    public final int trackColor;
    public float progress;

    public LevelProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LevelProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        trackColor = Color.parseColor("#A0D4DA");
        progressColor = Color.parseColor("#61D33B");
        tickColor = Color.parseColor("#E2FCFF");
        paint = new Paint();
        progress = 0.5f;
        segmentCount = 10;

        clipPaint = new Paint();
        dstOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setAntiAlias(true);
        clipPaint.setXfermode(dstOutXfermode);
        rect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        rect.set(0.0f, 0.0f, getWidth(), getHeight());
        paint.setColor(trackColor);

        float h = this.getHeight() / 2.0f;
        canvas.drawRoundRect(this.rect, h, h, paint);
        // The fill goes into an offscreen layer so the DST_OUT rect below erases only the fill,
        // not the track already drawn; restoreToCount then composites the trimmed fill back.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(),null,Canvas.ALL_SAVE_FLAG);

        paint.setColor(progressColor);
        canvas.drawRoundRect(this.rect, h, h, paint);
        // progress is not clamped: 0.5 on a 200px view erases x 100 to 200, a value of 1 or more
        // erases nothing, and a negative value erases the whole fill.
        float progressX = progress * getWidth();
        this.rect.set(progressX, 0.0f, getWidth(), getHeight());

        // Cut away the part of the progress bar beyond the current progress.
        canvas.drawRect(this.rect, clipPaint);
        canvas.restoreToCount(saveCount);
        paint.setColor(tickColor);
        // Draws segmentCount − 1 interior ticks, each 4px wide and centred on its boundary; with
        // width 200 and 10 segments they sit at 20, 40 … 180.
        for (int i = 1; i < segmentCount; i++) {
            float tickX = i * ((float) getWidth() / segmentCount);
            this.rect.set(tickX - 2, 0.0f, tickX + 2, getHeight());
            canvas.drawRect(this.rect, paint);
        }

    }

    public final void setProgress(float progress) {
        this.progress = progress;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
