/*
 * Draws a circular loading indicator that spins a 300° arc until a result is set, then plays a
 * closing sweep and shows a check or a cross. startSpinner resets the flags and starts
 * spinAnimator on infinite repeat. showCheck or showCross limits its repeat count, and when the
 * spin ends its listener calls startFadeAnimator. Both animators write 0..1 fractions
 * (sweepFraction, offsetFraction) that onDraw turns into arc angles. Detaching mid-spin cancels
 * the spin, and reattaching restarts it.
 */
package com.cyvanix.forum.sudoku.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.framework.listener.TJAnimatorListener;

/**
 * 圆圈加载动画 View
 */
public final class ProgressStateView extends View {
    /**
     * Both paints share the same stroke settings; onDraw sets their width to 5% of the view width
     * every frame, so a size change needs no extra call.
     */
    public final Paint arcPaint = new Paint();
    public final Paint symbolPaint = new Paint();
    public final RectF arcBounds;

    /**
     * Read from resources during field initialisation; onDraw applies them to the paints each
     * frame, so later changes to these fields show at the next redraw.
     */
    public int colorPrimary = getResources().getColor(R.color.app_color);
    public int colorOff = getResources().getColor(R.color.fw_red_off);

    // 进度条旋转动画
    public final ValueAnimator spinAnimator;

    // 旋转结束后的收尾动画
    public final ValueAnimator fadeAnimator;

    // 动画参数
    public float sweepFraction;
    /**
     * Progress of the closing animation; together with sweepFraction it sets the arc's start
     * angle, and it stays at 1 after the fade until startSpinner resets it.
     */
    public float offsetFraction;
    /**
     * Both flags may be true at once; then the arc stays colorPrimary and both symbols are drawn.
     */
    public boolean showCheck;
    public boolean showCross;

    // 从窗口移除时旋转未完成，重新附加后继续旋转
    private boolean resumeSpin;

    public ProgressStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化画笔
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(colorPrimary);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setColor(colorPrimary);
        symbolPaint.setStrokeCap(Paint.Cap.ROUND);
        symbolPaint.setStrokeJoin(Paint.Join.ROUND);
        symbolPaint.setStyle(Paint.Style.STROKE);
        arcBounds = new RectF();

        // 初始化动画
        spinAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    }

    /**
     * Does not stop the spin directly: a repeat count of 1 lets spinAnimator end, and the end
     * listener added by startSpinner then starts the fade. If startSpinner has not run, no
     * listener is attached and only the flag changes.
     */
    public final void showCheck() {
        showCheck = true;
        spinAnimator.setRepeatCount(1);
    }

    public final void showCross() {
        showCross = true;
        spinAnimator.setRepeatCount(1);
    }

    /**
     * 重置状态，开始动画
     */
    public final void startSpinner() {
        showCheck = false;
        showCross = false;
        // Listeners are removed before each cancel because cancel also reports an end; otherwise
        // the old spin listener would start a fade in the middle of a restart.
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.removeAllListeners();
        fadeAnimator.cancel();
        offsetFraction = 0f;
        spinAnimator.removeAllUpdateListeners();
        spinAnimator.removeAllListeners();
        spinAnimator.cancel();
        spinAnimator.setDuration(580);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Each cycle is 580 ms with a linear interpolator, so the start angle turns through
        // 0..360° at a constant speed.
        spinAnimator.addUpdateListener(this::onSpinUpdate);
        spinAnimator.addListener(new TJAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forces the end pose: offset is still 0 here, so the start angle is 360° before
                // the fade moves it further.
                sweepFraction = 1f;
                startFadeAnimator();
            }
        });
        spinAnimator.start();
    }

    /**
     * 开始收尾动画
     */
    public final void startFadeAnimator() {
        // Cleared first so repeated calls never stack update listeners or keep a stale end
        // callback.
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.removeAllListeners();
        fadeAnimator.cancel();
        fadeAnimator.setDuration(580);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.addUpdateListener(this::onFadeUpdate);
        fadeAnimator.addListener(new TJAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final value and posts one more frame; with a result flag set, the arc
                // rests at start 540° and sweep 360°, a full ring.
                offsetFraction = 1f;
                ViewCompat.postInvalidateOnAnimation(ProgressStateView.this);
            }
        });
        fadeAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeSpin) {
            resumeSpin = false;
            startSpinner();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only an unfinished spin without a result is remembered; once a check or cross is set,
        // the animators are left to finish.
        resumeSpin = spinAnimator.isStarted() && !showCheck && !showCross;
        if (resumeSpin) {
            // Listeners go first so the cancel below does not trigger the fade.
            spinAnimator.removeAllUpdateListeners();
            spinAnimator.removeAllListeners();
            spinAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void onSpinUpdate(ValueAnimator animation) {
        sweepFraction = animation.getAnimatedFraction();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void onFadeUpdate(ValueAnimator animation) {
        offsetFraction = animation.getAnimatedFraction();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 动态调整线宽
        arcPaint.setStrokeWidth(getWidth() * 0.05f);
        symbolPaint.setStrokeWidth(getWidth() * 0.05f);
        // 计算圆弧区域
        float inset = getWidth() * 0.1f;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        arcPaint.setColor(!showCheck && showCross ? colorOff : colorPrimary);
        // 绘制动态圆弧
        float startAngle = 0f + (360 * sweepFraction) +
                180 * offsetFraction;
        float sweepAngle;
        if (showCheck || showCross) {
            sweepAngle = startAngle - (60 * offsetFraction + 120f);
        } else {
            sweepAngle = 300f;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        // 绘制符号
        if (showCheck) {
            symbolPaint.setColor(colorPrimary);
            // 绘制 √
            float checkX = getWidth() * 0.3f;
            float checkY = getHeight() * 0.5f;
            canvas.drawLine(
                    checkX, checkY, checkX + getWidth() * 0.15f,
                    checkY + getHeight() * 0.15f, symbolPaint
            );
            canvas.drawLine(
                    checkX + getWidth() * 0.15f, checkY + getHeight() * 0.15f,
                    checkX + getWidth() * 0.4f, checkY - getHeight() * 0.15f, symbolPaint
            );
        }

        if (showCross) {
            symbolPaint.setColor(colorOff);
            float cx = getWidth() * 0.35f;
            float cy = getHeight() * 0.65f;
            // 绘制 ✕
            canvas.drawLine(cx, cx, cy, cy, symbolPaint);
            canvas.drawLine(cy, cx, cx, cy, symbolPaint);
        }
    }
}
