/*
 * Draws floating "+value" score labels that rise and fade out over the point where a score was
 * earned. addScore adds an AnimInfo entry to animList, draws it at once, and starts a
 * ValueAnimator. After an 80 ms delay the animator runs the alpha from 255 down to 0 over 2 s, and
 * updateAnimInfo lifts the label by up to floatDistance on each frame and asks for a redraw.
 * onDraw paints every entry still in animList. The animator's end listener removes the entry, so
 * animList holds only labels that are still animating.
 */
package com.app.brain.num.match.canvas

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import app.ui.AppUiUtil
import com.app.brain.num.match.R

class ScoreAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 ) : View(context,attrs,defStyleAttr){
    val paint=Paint()
    private val animList = arrayListOf<AnimInfo>()
    /**
     * Total upward travel of a label, reached when the animated fraction hits 1.
     */
    private val floatDistance:Float = AppUiUtil.dpToPx(40f)
    init {
        paint.color= context.resources.getColor(R.color.nm_app_color)
        paint.isAntiAlias=true
        paint.textAlign= Paint.Align.CENTER
        val typeface = Typeface.createFromAsset(context.assets, "font/ALS_Hauss_Bold.otf")
        paint.typeface=typeface
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The y value is always worked out from the starting y, not the current one, so the rise does
     * not add up across frames. With floatDistance 120 px and a decelerated fraction of 0.5, y
     * becomes yOriginal - 60.
     */
    private fun updateAnimInfo(animInfo: AnimInfo, yOriginal:Float, animator: ValueAnimator) {
        val delta = floatDistance * animator.animatedFraction
        animInfo.setY(yOriginal - delta)
        // The animated value is the Int alpha taken from the 255-to-0 range set in addScore.
        animInfo.setAlpha(animator.animatedValue as Int)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun addScore(value: Int,x:Float,y:Float){
        val animInfo = AnimInfo()
        animInfo.setValue(value)
        animInfo.setX(x)
        animInfo.setY(y)
        // The label starts fully opaque, so it shows at its start position during the 80 ms start
        // delay.
        animInfo.setAlpha(255)

        animList.add(animInfo)
        ViewCompat.postInvalidateOnAnimation(this)


        val animator = ValueAnimator.ofInt(255, 0)
        animator.duration=2000
        animator.setInterpolator(DecelerateInterpolator(2f))
        animator.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                // onAnimationEnd also fires after a cancel, so a cancelled label is dropped as
                // well.
                animList.remove(animInfo)
            }
        })
        animator.addUpdateListener {it->updateAnimInfo(animInfo, y, it) }
        animator.setStartDelay(80)
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        // The text size scales with the view width: a width of 900 px gives 900 / 9 * 0.65 = 65
        // px.
        paint.textSize = width / 9f * 0.65f
        val fontMetrics = paint.getFontMetrics()
        val top = fontMetrics.top //为基线到字体上边框的距离
        val bottom = fontMetrics.bottom
        for(animInfo in animList){
            paint.setAlpha(animInfo.getAlpha())
            // Subtracting (top + bottom) / 2 centres the text on y, because top is negative. With
            // top -60 and bottom 15, the baseline lands at y + 22.5.
            canvas.drawText("+"+ animInfo.getValue(), animInfo.getX(), animInfo.getY() - top / 2 - bottom / 2, paint);
        }
    }

    /**
     * Mutable state for one label. The update listener writes it, and onDraw reads it.
     */
    class AnimInfo {
        private var value = 0
        private var alpha = 0
        private var x = 0f
        private var y = 0f

        fun getValue(): Int {
            return value
        }

        fun setValue(value: Int) {
            this.value = value
        }

        fun getX(): Float {
            return x
        }

        fun setX(x: Float) {
            this.x = x
        }

        fun getY(): Float {
            return y
        }

        fun setY(y: Float) {
            this.y = y
        }

        fun getAlpha(): Int {
            return alpha
        }

        fun setAlpha(alpha: Int) {
            this.alpha = alpha
        }
    }
}
