/*
 * Draws a ring of copies of one bitmap fanned around a pivot and spins it slowly. A ValueAnimator
 * feeds angle and requests a redraw each frame, and onDraw rotates the canvas by angle and then
 * stamps the bitmap once per step. The animator starts in init and on attach, is cancelled on
 * detach, and is paused or resumed with visibility; the setters only store values that the next
 * frame reads.
 */
package com.app.brain.num.match.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import com.app.brain.num.match.R

class RightBgAnimView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
  private var angle: Float = 0f
  private val animator = ValueAnimator.ofFloat(0f, 360f)
  private val bitmap = BitmapFactory.decodeResource(resources, R.drawable.nm_bg_light_item)
  private val srcRect = Rect()
  private val destRect = RectF()

  /**
   * Weights are fractions of the view size, so by default the pivot sits at half the width and 0.4
   * of the height.
   */
  private var centerXWeight = 0.5f
  private var centerYWeight = 0.4f
  private var itemHeightWeight = 0.5f
  private var itemWidthWeight = 0.15f

  private var rightNum = 24

  private fun updateAngle(anim: ValueAnimator) {
    angle = anim.animatedValue as Float
    ViewCompat.postInvalidateOnAnimation(this)
  }

  fun startAnimation() {
    // Clearing listeners first keeps the calls from init and onAttachedToWindow from stacking two
    // update listeners.
    animator.removeAllUpdateListeners()
    animator.addUpdateListener { updateAngle(it) }
    animator.interpolator = LinearInterpolator()
    // A repeat count of -1 repeats forever, so each full turn takes 30 seconds.
    animator.repeatCount = -1
    animator.duration = 30000
    animator.start()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    startAnimation()
  }

  init {
    startAnimation()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    animator.cancel()
  }

  override fun onDraw(canvas: Canvas) {
    val bitmapWidth = bitmap.width
    val bitmapHeight = bitmap.height
    srcRect.set(0, 0, bitmapWidth, bitmapHeight)

    val centerX = width * centerXWeight
    val centerY = height * centerYWeight

    canvas.rotate(angle, centerX, centerY)

    val itemHeight = height * itemHeightWeight
    val itemWidth = width * itemWidthWeight
    val itemHalfWidth = itemWidth / 2f
    val left = centerX - itemHalfWidth
    val right = centerX + itemHalfWidth
    // The item spans from itemHeight above the pivot down to the pivot, so each copy points
    // outward; a 400x800 view gives pivot (200, 320) and rect (170, -80, 230, 320).
    destRect.set(left, centerY - itemHeight, right, centerY)

    // Each pass adds 360/rightNum degrees, 15 for 24, so the copies split the circle evenly; a
    // count of zero draws nothing.
    repeat(rightNum) {
      canvas.rotate(360f / rightNum, centerX, centerY)
      canvas.drawBitmap(bitmap, srcRect, destRect, null)
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (visibility == View.VISIBLE) {
      animator.resume()
    } else {
      animator.pause()
    }
  }

  fun setCenterXWeight(weight: Float) {
    centerXWeight = weight
  }

  fun setCenterYWeight(weight: Float) {
    centerYWeight = weight
  }

  fun setItemHeightWeight(weight: Float) {
    itemHeightWeight = weight
  }

  fun setItemWidthWeight(weight: Float) {
    itemWidthWeight = weight
  }

  fun setRightNum(num: Int) {
    rightNum = num
  }

}
