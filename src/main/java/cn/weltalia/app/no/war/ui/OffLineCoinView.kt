/*
 * Draws a rounded panel with an offline coin counter and a countdown ring, and drives the coin
 * ticks itself. A repeating linear animator, whose period comes from
 * OfflineReward.getOfflineBaseTime(), moves arcProgress from 0 to 1. On each repeat it calls
 * addOfflineCoin and updates tvOffLineCoin, and once that returns false it stops, fills the ring
 * and shows tvTipFinish1. tryStartCoinAnimation claims coins, plays a one-shot expanding ripple
 * and starts the loop. dispatchDraw paints ripple, background, border and the partly erased
 * progress layer before the children, while attach, detach and window focus pause, resume or end
 * the loop.
 */
package cn.weltalia.app.no.war.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.zip.OfflineReward
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.listener.TJAnimatorListener
import com.cyvanix.framework.utils.Tools
import kotlin.math.pow
import kotlin.math.sqrt

class OffLineCoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    // 视图缓存池，用于缓存findViewById结果
    private val viewCache = mutableMapOf<Int, View?>()
    // 清除视图缓存
    fun clearViewCache() {
        viewCache.clear()
    }
    // 带缓存的视图查找
    fun findCachedView(id: Int): View? {
        // Only hits are stored, so an id that finds nothing is looked up again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }




    /**
     * Shared by ripple, background, border and progress; each step sets the colour and style it
     * needs before drawing.
     */
    private val paint = Paint().apply { isAntiAlias = true }
    private val cornerRadius = Tools.dpToPx(8f)
    private val strokeWidth = Tools.dpToPx(3f)
    private val backgroundColor = Color.parseColor("#aa318de2")
    private val borderColor = Color.parseColor("#44ffffff")
    private val progressColor = Color.parseColor("#ffd405")

    // 离线金币相关
    private var animating:Boolean=false
    /**
     * Written on each frame of startRipple; drawRipple reads it only while animating is true.
     */
    var rippleProgress:Float = 0f
    /**
     * While true, dispatchDraw forces arcProgress to 1, so the ring shows as full.
     */
    private var tipVisible = false // 控制tvTipFinish1的显示/隐藏

    // 用于擦除进度扇形的Paint和Xfermode
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * DST_OUT removes already drawn pixels wherever this paint draws; used inside the separate
     * layer, it cuts only the yellow progress and not the background.
     */
    private val maskPaint = Paint().apply {
        xfermode = clearMode
    }

    /**
     * The `as TextView` cast throws if tvTipFinish1 is missing or is not a TextView.
     */
    private fun refreshTip(){
        (findCachedView(R.id.tvTipFinish1) as TextView).visibility = if(tipVisible) {
            View.VISIBLE
        }else{
            View.GONE
        }
    }
    /**
     * repeatCount −1 makes it repeat forever in RESTART mode, so each full 0→1 pass is one coin
     * tick.
     */
    private val loopAnimator: ValueAnimator = object :ValueAnimator(){
        init {
            setFloatValues(0f, 1f)
            duration = OfflineReward.getOfflineBaseTime()
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = -1
            addListener(object : TJAnimatorListener(){
                override fun onAnimationRepeat(animation: Animator?) {
                    val canAdd = OfflineReward.addOfflineCoin()
                    (findCachedView(R.id.tvOffLineCoin) as TextView).text=OfflineReward.getOfflineCoin().toString()
                    // When no more coin can be added, the loop is cancelled and the ring is pinned
                    // full with the finish tip shown.
                    if (!canAdd){
                        this@OffLineCoinView.loopAnimator.cancel()
                        arcProgress=1f
                        tipVisible = true
                        refreshTip()
                        ViewCompat.postInvalidateOnAnimation(this@OffLineCoinView)
                    }
                }
            })
            // Halfway through a period arcProgress is 0.5, so half the ring is erased.
            addUpdateListener {
                arcProgress = animatedValue as Float
                ViewCompat.postInvalidateOnAnimation(this@OffLineCoinView)
            }
        }
    }

    /**
     * animating turns on with the first frame, not at start(), and onAnimationEnd turns it off, so
     * drawRipple only draws during the 580 ms run.
     */
    private fun startRipple(){

        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 580
            interpolator = LinearInterpolator()
            addUpdateListener {
                animating = true
                rippleProgress = it.animatedValue as Float
                ViewCompat.postInvalidateOnAnimation(this@OffLineCoinView)
            }
            addListener(object : TJAnimatorListener(){
                override fun onAnimationEnd(animation: Animator) {
                    animating=false
                }
            })
            start()
        }



    }

    /**
     * Returns claimOfflineCoin's result; on false, nothing in the view changes.
     */
    fun tryStartCoinAnimation():Boolean{
        val canAdd = OfflineReward.claimOfflineCoin()
        if (canAdd) {
            (findCachedView(R.id.tvOffLineCoin) as TextView).text = OfflineReward.getOfflineCoin().toString()
            startRipple()
            loopAnimator.start()
            tipVisible = false
            ViewCompat.postInvalidateOnAnimation(this)
            refreshTip()
        }
        return canAdd
    }

    private val bounds = RectF()
    /**
     * Strokes two scaled copies of the panel outline about its centre, the outer one growing from
     * 1× to 2.5× and the inner from 1× to 1.5×, with alpha dropping from 150 to 0. At progress 0.4
     * the scales are 1.6 and 1.2 and alpha is 90; the canvas scale also thickens the stroke.
     */
    private fun drawRipple(canvas: Canvas) {
        if (animating) {
            val progress = rippleProgress // 0到1
            canvas.save()

            // 计算缩放比例（1.0到2.5）
            val scale = 1f + progress * 1.5f
            canvas.scale(scale, scale, bounds.centerX(), bounds.centerY())

            // 计算透明度（150到0）
            paint.color = borderColor
            paint.alpha=((1 - progress) * 150).toInt()
            paint.style=Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            canvas.drawRoundRect(bounds,cornerRadius,cornerRadius,paint)
            canvas.restore()

            canvas.save()
            val scale2 = 1f + progress * 0.5f
            canvas.scale(scale2, scale2, bounds.centerX(), bounds.centerY())
            canvas.drawRoundRect(bounds,cornerRadius,cornerRadius,paint)
            canvas.restore()
        }
    }

    /**
     * Starts at 0.3 until an animator or setProgress changes it.
     */
    private var arcProgress: Float = 0.3f

    /**
     * Overrides dispatchDraw rather than onDraw because a ViewGroup skips onDraw by default; super
     * runs last so the children sit on top. Order matters: bounds must hold the view rect before
     * the ripple, background and border are drawn, and it is replaced by the square around the arc
     * further down, then reset on the next frame.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // 设置绘制区域
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())


        // 绘制水波纹
        drawRipple(canvas)


        if(tipVisible){
            arcProgress=1f
        }


        // 绘制背景
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(bounds,cornerRadius, cornerRadius, paint)

        // 绘制边框
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawRoundRect(bounds,cornerRadius, cornerRadius, paint)

        // 绘制进度条

        // 创建新的图层

        val saveLayer = canvas.saveLayer(
            -cornerRadius,
            -cornerRadius,
                width + cornerRadius,
                height + cornerRadius,
            null,
            Canvas.ALL_SAVE_FLAG
        )

        // 绘制进度底色
        paint.color = progressColor
        // paint is still in STROKE style from the border, so the progress is drawn as a yellow
        // outline of the panel.
        canvas.drawRoundRect(bounds,cornerRadius, cornerRadius, paint)

        // 使用DST_OUT混合模式擦除未完成部分的扇形
        maskPaint.style = Paint.Style.FILL

        // The circle radius is half the diagonal so the wedge reaches the corners. A 200x100 view
        // gives radius ≈ 111.8.
        val radius = sqrt((width/2.0).pow(2)+(height/2.0).pow(2)).toFloat()
        val arcLeft = width / 2f - radius
        val arcTop = height / 2f - radius
        bounds.set(arcLeft,arcTop, arcLeft +radius*2, arcTop+radius*2)
        // Starts at 12 o'clock and sweeps counter-clockwise, erasing (1 − arcProgress) of the
        // turn. At arcProgress 0.25 the sweep is −270°, leaving only the quarter from 12 to 3
        // o'clock; at 1 nothing is erased, and at 0 everything is.
        canvas.drawArc(bounds, -90f, -(1-arcProgress) * 360f, true, maskPaint)

        // Merges the layer back, so the wedge erased here only affects the yellow outline.
        canvas.restoreToCount(saveLayer)

        super.dispatchDraw(canvas)
    }


    /**
     * Records whether the loop was running at detach, so attach resumes it only in that case.
     */
    private var resumeLoopOnAttach = false

    /**
     * The coin text is refreshed on every attach; a resumed loop begins again from 0.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (findCachedView(R.id.tvOffLineCoin) as TextView).text=OfflineReward.getOfflineCoin().toString()
        if (resumeLoopOnAttach) {
            resumeLoopOnAttach = false
            if (!loopAnimator.isRunning) {
                loopAnimator.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Must be read before cancel(), which stops the animator and so makes isRunning false.
        resumeLoopOnAttach = loopAnimator.isRunning
        loopAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Only gaining focus acts: if coins remain, the loop is made to run and the tip is hidden;
     * otherwise the tip is shown, which makes dispatchDraw show a full ring.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus){
            tipVisible = if(OfflineReward.hasOfflineCoin()){
                if (!loopAnimator.isRunning){
                    loopAnimator.start()
                }
                false
            }else{
                true
            }
            refreshTip()
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }


    /**
     * The value lasts only until the next loop frame overwrites it, and has no effect while the
     * tip is shown.
     */
    fun setProgress(progress: Float) {
        arcProgress = progress
        ViewCompat.postInvalidateOnAnimation(this)
    }

}
