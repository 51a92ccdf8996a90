/*
 * Draws an on/off switch and flips it on touch: a grey track, an on-colour track over it whose
 * alpha follows progress, and a white thumb that slides by the same progress. setChecked jumps
 * progress to 0 or 1 at once, while toggle stores the new state immediately and then animates
 * progress from the old state to the new one over 220 ms.
 */
package com.app.brain.num.match.ui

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
import com.app.brain.num.match.R
import anim.AnimationListener
import app.util2.AppUtils

class SwitchView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
  private val onTrackPaint = Paint()
  private val thumbPaint = Paint()
  private val offTrackPaint = Paint()

  @ColorInt
  var color = 0xFFFF0000.toInt()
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

  private val trackRect = RectF()

  private val animator = ValueAnimator.ofFloat(0f, 1f)

  private var checked = false

  private var progress = 0f

  private fun updateProgress(wasChecked: Boolean, anim: ValueAnimator) {
    // The fraction runs from 0 to 1, so coming from checked it is inverted and the thumb moves
    // back from 1 to 0.
    progress = if (wasChecked) 1f - anim.animatedFraction else anim.animatedFraction
    ViewCompat.postInvalidateOnAnimation(this)
  }

  fun toggle(wasChecked: Boolean) {
    setChecked(wasChecked.not())

    // The old animation is cancelled and its listeners replaced because the update listener
    // captures wasChecked and would keep driving the previous direction.
    if (animator.isRunning) animator.cancel()

    animator.removeAllUpdateListeners()
    animator.removeAllListeners()
    animator.duration = 220
    animator.interpolator = DecelerateInterpolator()
    animator.addUpdateListener { updateProgress(wasChecked, it) }
    animator.addListener(object : AnimationListener {
      override fun onAnimationEnd(animation: Animator?) {
        ViewCompat.postInvalidateOnAnimation(this@SwitchView)
      }
    })
    animator.start()
  }

  fun setChecked(newValue: Boolean) {
    checked = newValue
    progress = if (checked) 1f else 0f
    invalidate()
  }

  fun isChecked(): Boolean {
    return checked
  }

  init {
    onTrackPaint.isAntiAlias = true
    onTrackPaint.color = 0xFFFF0000.toInt()

    thumbPaint.isAntiAlias = true
    thumbPaint.color = Color.WHITE

    offTrackPaint.isAntiAlias = true
    offTrackPaint.color = colorOff

    // Applied through the setter last, so the app colour replaces the red set above.
    color = resources.getColor(R.color.nm_app_color)
  }


  override fun onDraw(canvas: Canvas) {
    val heightPx = height
    val widthPx = width
    val heightF = heightPx * .05f
    onTrackPaint.strokeWidth = heightF
    offTrackPaint.strokeWidth = heightF

    // The track is inset by the stroke width, 5% of the height, and a corner radius of half its
    // height makes it a pill.
    trackRect.set(heightF, heightF, widthPx - heightF, heightPx - heightF)
    val halfHeight = trackRect.height() / 2
    canvas.drawRoundRect(trackRect, halfHeight, halfHeight, offTrackPaint)

    // 开启背景
    onTrackPaint.alpha = (progress * 255).toInt()
    // At progress 0.5 the on track is drawn at alpha 127 over the grey one.
    canvas.drawRoundRect(trackRect, halfHeight, halfHeight, onTrackPaint)

    // 计算拇指的半径和位置
    val thumbOffset = heightF + heightPx * .1f
    val thumbRadius = (heightPx - thumbOffset * 2) / 2
    val thumbTop = thumbOffset + thumbRadius
    // For a 200x100 view: offset 15, radius 35, thumbTop 50 is the thumb centre at progress 0, and
    // travel is 100, so the centre moves from x 50 to 150.
    val halfWidth = (widthPx - thumbOffset * 2 - thumbRadius * 2) * progress
    canvas.drawCircle(thumbTop + halfWidth, heightPx / 2f, thumbRadius, thumbPaint)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      // When AppUtils.isQuickClick reports true, the down event is refused with false and the
      // state stays as it was.
      if (AppUtils.isQuickClick) return false
      toggle(checked)
    }
    return super.onTouchEvent(event)
  }
}
