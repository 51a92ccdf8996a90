/*
 * Draws a toggle switch entirely on the canvas. A rounded track is painted in colorOff, then the
 * same track in color with alpha scaled by progress, then a white thumb that slides from left to
 * right as progress goes from 0 to 1. A touch down calls animateToggle, which flips checked at
 * once and then animates progress over 220 ms from the old end to the new one. setChecked snaps
 * progress with no animation. The colour setters update their paints and invalidate.
 */
package com.app.brain.num.match.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.data.ToastUtils;
import app.tint.listener.AnimatorCallbacks;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchView extends View {

    @ColorInt
    public int color;
    public int colorOff;
    public boolean checked;
    /**
     * A value of 0 means off and 1 means on. It drives both the alpha of the active track and the
     * position of the thumb.
     */
    public float progress;
    public final Paint activePaint;
    public final Paint thumbPaint;
    public final Paint inactivePaint;
    public final RectF bounds;
    /**
     * One animator is reused for every toggle, and its listeners are replaced before each run.
     */
    public final ValueAnimator animator;

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = android.graphics.Color.RED;
        colorOff = android.graphics.Color.parseColor("#dfdfdf");
        activePaint = new Paint();
        thumbPaint = new Paint();
        inactivePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setColor(android.graphics.Color.RED);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(android.graphics.Color.WHITE);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(colorOff);
        bounds = new RectF();
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // This replaces the red starting colour with the app colour. inactivePaint is set again to
        // colorOff, which was already assigned above.
        setColor(getResources().getColor(com.app.brain.num.match.R.color.nm_app_color));
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void animateToggle(boolean wasChecked) {
        // checked flips immediately, so isChecked reports the new state while the thumb is still
        // moving.
        this.setChecked(!wasChecked);
        if (this.animator.isRunning()) {
            this.animator.cancel();
        }

        // Removing the previous listeners stops an earlier toggle's update callback from still
        // driving progress in the old direction.
        this.animator.removeAllUpdateListeners();
        this.animator.removeAllListeners();
        this.animator.setDuration(220L);
        this.animator.setInterpolator(new DecelerateInterpolator());
        // wasChecked is passed as reversed, so switching off from on runs progress from 1 down to
        // 0.
        this.animator.addUpdateListener((animation) -> updateProgress(this, wasChecked, animation));
        animator.addListener(new AnimatorCallbacks() {

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
                AnimatorCallbacks.DefaultImpls.onAnimationCancel2(this, animator);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Forces one last redraw once the animation finishes.
                ViewCompat.postInvalidateOnAnimation(SwitchView.this);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
                AnimatorCallbacks.DefaultImpls.onAnimationRepeat2(this, animator);
            }

            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                AnimatorCallbacks.DefaultImpls.onAnimationStart2(this, animator);
            }
        });
        this.animator.start();
    }

    @ColorInt
    public final int getColor() {
        return this.color;
    }

    public static final void updateProgress(SwitchView this$0, boolean reversed, ValueAnimator animation) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // For example, with reversed set and a fraction of 0.25, progress is 0.75.
        this$0.progress = reversed ? 1.0F - animation.getAnimatedFraction() : animation.getAnimatedFraction();
        ViewCompat.postInvalidateOnAnimation(this$0);
    }



    public final int getColorOff() {
        return this.colorOff;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The paints keep their default fill style, so this width acts only as the track's inset
        // from each edge, 5% of the height.
        float strokeWidth = 0.05F * (float)this.getHeight();
        this.activePaint.setStrokeWidth(strokeWidth);
        this.inactivePaint.setStrokeWidth(strokeWidth);
        // For a 100 x 40 view the inset is 2, the bounds are (2, 2, 98, 38), and the corner radius
        // is 18, which makes the ends fully round.
        this.bounds.set(strokeWidth, strokeWidth, (float)this.getWidth() - strokeWidth, (float)this.getHeight() - strokeWidth);
        float roundness = this.bounds.height() / 2.0F;
        ((Canvas)canvas).drawRoundRect(this.bounds, roundness, roundness, this.inactivePaint);
        // At a progress of 0.5 the active colour is drawn at alpha 127 over the grey track,
        // blending the two.
        this.activePaint.setAlpha((int)(this.progress * 255));
        ((Canvas)canvas).drawRoundRect(this.bounds, roundness, roundness, this.activePaint);
        float tSize = 0.1F * (float)this.getHeight();
        float t = strokeWidth + tSize;
        // For a 100 x 40 view: the inset is 2 and the extra gap is 4, so t = 6 and the thumb
        // radius is (40 - 12) / 2 = 14. x1 is 20, and x2 travels (100 - 12 - 28) * progress,
        // reaching 80 at progress 1.
        float thumbSize = ((float)this.getHeight() - t * (float)2) / 2.0F;
        float x1 = t + thumbSize;
        float x2 = x1 + ((float)this.getWidth() - t * 2.0F - 2.0F * thumbSize) * this.progress;
        float y = (float)this.getHeight() / 2.0F;
        ((Canvas)canvas).drawCircle(x2, y, thumbSize, this.thumbPaint);
    }

    @Override
    public @SuppressLint("ClickableViewAccessibility") boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Action 0 is ACTION_DOWN, so the switch toggles on press rather than on release.
        if (event.getAction() == 0) {
            // A rapid repeat press is rejected and returns false, so the rest of that gesture is
            // not delivered here.
            if (ToastUtils.INSTANCE.isRapidClick()) {
                return false;
            }
            this.animateToggle(this.checked);
        }

        // The superclass result decides whether later events of the gesture come to this view.
        boolean super_result = super.onTouchEvent(event);
        return super_result;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        this.progress = checked ? 1.0F : 0.0F;
        this.invalidate();
    }

    public final void setColor(@ColorInt int color) {
        this.color = color;
        this.activePaint.setColor(color);
        // The inactive paint keeps the current `colorOff` value.
        this.inactivePaint.setColor(this.colorOff);
        this.invalidate();
    }

    public final void setColorOff(int colorOff) {
        this.colorOff = colorOff;
        // Only the inactive track changes; the active paint keeps color.
        this.inactivePaint.setColor(colorOff);
        this.invalidate();
    }
}
