/*
 * Draws a loading spinner as a rotating arc, then turns it into a check or a cross once the
 * outcome is known. startRotationAnimation loops rotationAnimator forever and feeds
 * rotationFraction into onDraw. showCheckMark or showCrossMark then sets a flag and gives the loop
 * a finite repeat count, so the loop can end. Its end listener starts the pulse animator, whose
 * secondaryFraction turns the arc a further 180 degrees and closes it while the mark is drawn.
 * startRotationAnimation must therefore run before either show method, and calling it again resets
 * both phases.
 */
package com.cyvanix.forum.sudoku.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.listener.TJAnimatorListener

/**
 * 显示等待动画，加载完成后会显示√或者×表示是否加载成功
 */
class ProgressStateView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) :
    View(context, attr, defAttr) {
    /**
     * Fraction of the current rotation cycle, from 0 to 1, which onDraw maps to 0 to 360 degrees
     * of start angle; it is pinned to 1 once rotation ends.
     */
    private var rotationFraction = 0f
    private var secondaryFraction = 0f
    /**
     * If both flags are set, onDraw draws both marks but colors the arc as for the check.
     */
    private var showCheck = false
    private var showCross = false
    private val state1Paint: Paint = Paint()
    private val state2Paint: Paint = Paint()

    private var mActiveColor = resources.getColor(R.color.app_color)
    private var mInActiveColor = resources.getColor(R.color.fw_red_off)
    private val mArcBounds: RectF = RectF()

    /**
     * Both animators are reused across runs, so every start strips the old listeners first to keep
     * them from piling up.
     */
    private val rotationAnimator = ValueAnimator.ofFloat(0f, 1f)
    private val mPulseAnimator = ValueAnimator.ofFloat(0f, 1f)

    init{
        state1Paint.apply {
            isAntiAlias = true
            color = mActiveColor
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
        }
        state2Paint.apply{
            isAntiAlias = true
            color = mActiveColor
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
        }

    }

    fun showCheckMark(){
        showCheck = true
        // Replacing the infinite repeat lets the running loop finish, which fires its end listener
        // and so begins the closing phase.
        rotationAnimator.repeatCount = 1
    }

    fun showCrossMark(){
        showCross = true
        rotationAnimator.repeatCount = 1
    }

    fun startRotationAnimation(){
        showCheck = false
        showCross = false
        // Listeners are removed before cancel() because cancel() delivers onAnimationEnd; with the
        // rotation listener still attached, that would start the closing phase at once.
        mPulseAnimator.removeAllUpdateListeners()
        mPulseAnimator.removeAllListeners()
        mPulseAnimator.cancel()
        secondaryFraction = 0f
        rotationAnimator.removeAllUpdateListeners()
        rotationAnimator.removeAllListeners()
        rotationAnimator.cancel()
        rotationAnimator.duration = 580
        rotationAnimator.interpolator = LinearInterpolator()
        // -1 is ValueAnimator.INFINITE, so the end listener cannot fire until a show method lowers
        // this.
        rotationAnimator.repeatCount = -1
        rotationAnimator.repeatMode = ValueAnimator.RESTART
        rotationAnimator.addUpdateListener { animation ->
            rotationFraction = animation.animatedFraction
            ViewCompat.postInvalidateOnAnimation(this@ProgressStateView)
        }
        rotationAnimator.addListener(object: TJAnimatorListener(){
            override fun onAnimationEnd(animation: Animator?) {
                rotationFraction = 1.0f
                startFadeAnimation()
            }
        })
        rotationAnimator.start()
    }

    private fun startFadeAnimation(){
        mPulseAnimator.removeAllUpdateListeners()
        mPulseAnimator.removeAllListeners()
        mPulseAnimator.cancel()
        mPulseAnimator.duration = 580
        mPulseAnimator.interpolator = LinearInterpolator()
        mPulseAnimator.addUpdateListener { animation ->
            secondaryFraction = animation.animatedFraction
            ViewCompat.postInvalidateOnAnimation(this@ProgressStateView)
        }
        mPulseAnimator.addListener(object: TJAnimatorListener(){
            override fun onAnimationEnd(animation: Animator?) {
                secondaryFraction = 1.0f
                ViewCompat.postInvalidateOnAnimation(this@ProgressStateView)
            }
        })
        mPulseAnimator.start()
    }

    // A rotation paused at detach goes on, with its listeners, once the view is attached again.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rotationAnimator.resume()
    }

    override fun onDetachedFromWindow() {
        rotationAnimator.pause()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas){
        // Stroke and padding scale with width: for width 200 the stroke is 10 and the arc box
        // spans 20 to 180 horizontally and 20 to height minus 20 vertically.
        val strokeSize = width * 0.05f
        state1Paint.strokeWidth = strokeSize
        state2Paint.strokeWidth = strokeSize
        val paddingSize = width * 0.1f
        mArcBounds.set(paddingSize, paddingSize, width - paddingSize, height - paddingSize)
        // 判断状态1 还是2 来展示动画
        state1Paint.color = if(!showCheck && showCross) mInActiveColor else mActiveColor
        val startAngle = 360*rotationFraction + 0f + 180*secondaryFraction
        // While spinning with no mark, the arc spans 300 degrees. Once rotation has ended with a
        // mark set, rotationFraction is 1: secondaryFraction 0 gives 360 - 120 = 240 degrees, and
        // 1 gives 540 - 180 = 360, a closed circle.
        val sweepAngle = if(showCheck || showCross) startAngle - (secondaryFraction * 60 + 120) else 300f

        canvas.drawArc(mArcBounds, startAngle, sweepAngle, false, state1Paint)
        if(showCheck){
            state2Paint.color = mActiveColor
            // The check is a polyline from 30%/50% through 45%/65% to 70%/35% of width/height.
            canvas.drawLine(0.3f*width, height*0.5f, width*0.45f, height*0.65f, state2Paint)
            canvas.drawLine(width*0.45f, height*0.65f, width*0.7f, height*0.35f, state2Paint)
        }
        if(showCross){
            state2Paint.color = mInActiveColor
            canvas.drawLine(0.35f*width, 0.35f*width, height*0.65f, height*0.65f, state2Paint)
            canvas.drawLine(height*0.65f, 0.35f*width, 0.35f*width, height*0.65f, state2Paint)
        }
    }

}
