/*
 * Toggle switch drawn entirely from progress, where 0 is off and 1 is on. The off track is drawn
 * first, then the on track over it with alpha scaled by progress, then the thumb at a position
 * interpolated by progress. Setting isChecked jumps progress to an end value, animateChecked
 * drives it through one reused ValueAnimator, and a touch-down flips the state with animation.
 */
package com.dravorio.island.together.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import app.ui.AppUiUtil
import com.dravorio.island.together.R

class SwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var isChecked: Boolean = false
        set(value) {
            field = value
            progress = if (value) 1.0f else 0.0f
            invalidate()
        }
    /**
     * Assigning progress directly does not invalidate. Only the isChecked setter and the animator
     * listeners request a redraw.
     */
    var progress = 0f
    @ColorInt
    var color = Color.RED
        set(value) {
            field = value
            onTrackPaint.color = value
            offTrackPaint.color = colorOff
            invalidate()
        }
    var colorOff = Color.parseColor("#dfdfdf")
        set(value) {
            field = value
            offTrackPaint.color = value
            invalidate()
        }

    private val onTrackPaint = Paint().apply {
        isAntiAlias = true
        color = Color.RED
    }
    private val thumbPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }
    private val offTrackPaint = Paint().apply {
        isAntiAlias = true
        color = colorOff
    }

    private val trackRect = RectF()
    /**
     * With height 40 and width 80, thumbMargin is 6 and thumbRadius is 14. thumbX then runs from
     * 20 at progress 0 to 60 at progress 1, leaving the thumb 6 from each track end.
     */
    private val thumbRadius get() = (height - thumbMargin * 2) / 2f
    private val thumbMargin get() = height * 0.1f + height * 0.05f
    private val thumbX get() = thumbMargin + thumbRadius + (width - thumbRadius * 2 - thumbMargin * 2) * progress

    /**
     * This block must stay below the paint declarations, because the color setter writes to
     * onTrackPaint and offTrackPaint, which would not be initialised yet.
     */
    init {
        color = resources.getColor(R.color.app_color_start)
    }

    private val animator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * checked is the state before the toggle. isChecked is set to its opposite at once, which
     * snaps progress to the target, and then the update listener moves progress from the old end
     * to the new one over 220 ms. For example, checked true runs progress from 1 down to 0.
     */
    fun animateChecked(checked: Boolean) {
        isChecked = !checked
        if (animator.isRunning) {
            animator.cancel()
        }

        // The animator is shared across calls, so listeners are cleared first; otherwise each call
        // would stack another update listener.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.duration = 220
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            progress = if (checked) 1f - it.animatedFraction else it.animatedFraction
            ViewCompat.postInvalidateOnAnimation(this@SwitchView)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                ViewCompat.postInvalidateOnAnimation(this@SwitchView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        val padding = height * 0.05f
        onTrackPaint.strokeWidth = padding
        offTrackPaint.strokeWidth = padding

        // 绘制背景轨道
        trackRect.set(
            padding,
            padding,
            width - padding,
            height - padding
        )
        val cornerRadius = trackRect.height() / 2
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, offTrackPaint)

        // 绘制选中的轨道（混合颜色）
        onTrackPaint.alpha = (progress * 255).toInt()
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, onTrackPaint)

        // 绘制滑块
        val thumbRadius = thumbRadius

        val thumbX = thumbX
        val thumbY = height / 2f
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN ->{
                // When isFastClick returns true, the down event is refused, so the rest of that
                // gesture does not reach this view. Otherwise the state flips on the down event
                // rather than on release.
                if (AppUiUtil.isFastClick()){
                    return false
                }
                animateChecked(isChecked)
            }
        }
        return super.onTouchEvent(event)
    }
}
