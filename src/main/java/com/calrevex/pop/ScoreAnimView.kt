/*
 * Floats "+N" score labels over other content, each fading from opaque to transparent while rising
 * 40 dp along an eased curve. showScore and showScoreRising each add a ScoreItem to scoreItems and
 * start a ValueAnimator. The animator's update callback moves and fades that item and requests a
 * frame, and onDraw paints every listed item at its current position and alpha. When an animator
 * ends, its item is removed from the list. The two entry points differ in start delay and in
 * whether the label shows before its animation begins.
 */
package com.calrevex.pop

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import app.ui.AppUiUtil

class ScoreAnimView : View {

    private val paint = Paint()
    private val bounds = Rect()
    private val rect = RectF()
    /**
     * 40 dp converted to pixels by AppUiUtil.dpToPx the first time it is read.
     */
    private val distance: Float by lazy{ AppUiUtil.dpToPx(40f) }

    private val scoreItems = ArrayList<ScoreItem>()


    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){


        paint.color = Color.parseColor("#6A3219")
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.createFromAsset(context.assets, "font/ALS_Hauss_Bold.otf")
    }

    override fun onDraw(canvas: Canvas) {
        // Text size follows the view width: a view 900 px wide gives 900 / 9 * 0.65 = 65 px.
        paint.textSize = width/9f*0.65f

        val fontMetrics = paint.fontMetrics
        val top = fontMetrics.top
        val bottom = fontMetrics.bottom


        scoreItems.forEach{ scoreItem ->

            val targetX = scoreItem.posX
            // Font metrics top is negative and bottom positive, so subtracting their average moves
            // the baseline down and centres the glyphs vertically on posY instead of resting them
            // on it.
            val targetY = scoreItem.posY - top/2f - bottom/2f

            paint.alpha = scoreItem.alpha
            if(scoreItem.visible == true) {
                canvas.drawText("+${scoreItem.value}", targetX, targetY, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun updateItemRise(view: ScoreAnimView, item: ScoreItem, posY: Float, updateListener: ValueAnimator) {
        // animatedFraction already includes the DecelerateInterpolator, as does the 255-to-0
        // animatedValue, so the rise and the fade share one easing curve. Each frame's offset is
        // measured from the posY passed in, not from the item's current position, so the motion
        // does not add up across frames.
        val fraction = updateListener.animatedFraction

        item.posY = posY - distance * fraction
        item.alpha = updateListener.animatedValue as Int

        ViewCompat.postInvalidateOnAnimation(view)
    }
    private fun updateItemFall(view: ScoreAnimView, item: ScoreItem, posY: Float, updateListener: ValueAnimator) {
        // Same computation as updateItemRise: this label also moves upward by distance times
        // fraction and fades with animatedValue.
        val fraction = updateListener.animatedFraction

        item.posY = posY - distance * fraction
        item.alpha = updateListener.animatedValue as Int

        ViewCompat.postInvalidateOnAnimation(view)
    }

    fun showScoreRising(amount: Int, posX: Float, posY: Float){

        val scoreItem = ScoreItem()
        scoreItem.value = amount
        scoreItem.posX = posX
        // During the 580 ms start delay the label sits 30 dp below posY with alpha 0, so it is not
        // seen. onAnimationStart makes it opaque, and the first update moves it to posY.
        scoreItem.posY = posY + AppUiUtil.dpToPxInt(30)
        scoreItem.alpha = 0
        scoreItem.visible = true

        scoreItems.add(scoreItem)

        ViewCompat.postInvalidateOnAnimation(this)

        val valueAnimator = ValueAnimator.ofInt(255, 0)
        valueAnimator.duration = 2000
        valueAnimator.interpolator = DecelerateInterpolator(2f)
        valueAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Items leave scoreItems only here, when their animator ends.
                scoreItems.remove(scoreItem)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                scoreItem.alpha = 255
            }

        })
        valueAnimator.addUpdateListener{
            updateItemRise(this, scoreItem, posY, it)
        }
        valueAnimator.setStartDelay(580)
        valueAnimator.start()
    }

    fun showScore(amount: Int, posX: Float, posY: Float){

        val scoreItem = ScoreItem()
        scoreItem.value = amount
        scoreItem.posX = posX
        scoreItem.posY = posY
        // Unlike showScoreRising, the label is opaque at posY at once and holds still through the
        // 80 ms delay before it rises and fades.
        scoreItem.alpha = 255
        scoreItem.visible = true

        scoreItems.add(scoreItem)

        ViewCompat.postInvalidateOnAnimation(this)

        val valueAnimator = ValueAnimator.ofInt(255, 0)
        valueAnimator.duration = 2000
        valueAnimator.interpolator = DecelerateInterpolator(2f)
        valueAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                scoreItems.remove(scoreItem)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        valueAnimator.addUpdateListener{
            updateItemFall(this, scoreItem, posY, it)
        }
        valueAnimator.setStartDelay(80)
        valueAnimator.start()
    }

    /**
     * Holds one label's state: the animator callbacks write it and onDraw reads it. visible is set
     * true on creation and checked before the label is drawn.
     */
    inner class ScoreItem{

        var posX = 0f
        var posY = 0f
        var value = 0
        var alpha = 0
        var visible = false
    }
}
