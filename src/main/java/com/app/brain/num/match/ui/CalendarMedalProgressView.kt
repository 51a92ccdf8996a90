/*
 * Draws a circular badge in which a wave rises and scrolls sideways, plus a polygon outline that
 * the same wave fills in a second colour. The wave and outline paths, the gradient and the
 * animators are built once, lazily on the first onDraw, from the view size at that moment; later
 * size or progress changes do not rebuild them. A repeating animator shifts the wave left by one
 * view width to loop it and drives the redraws. A one-shot animator lowers offsetY from the height
 * to 0 so the wave rises into place. Attach, detach and visibility callbacks act only on the
 * repeating animator.
 */
package com.app.brain.num.match.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.FloatRange
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat

/**
 * 日历奖牌进度
 */
class CalendarMedalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr){
    /**
     * Holds only the infinite horizontal animator; the rising animator is local to startAnimations
     * and is never paused or cancelled.
     */
    private var animator: ValueAnimator? = null
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Set on the first onDraw so paths and animators are created once.
     */
    private var initialized: Boolean = false
    private val fillPaint = Paint()
    private val waveBackPaint = Paint()
    private val wavePath = Path()
    private val backPath = Path()
    private val circlePaint = Paint()
    /**
     * SRC_IN keeps the source only where the destination already has pixels, which clips each wave
     * pass to whatever was drawn just before it.
     */
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private var shader: LinearGradient? = null
    /**
     * Read only when the wave is first built; 0.5 puts the wave's baseline at half the height.
     */
    private var progress = 0.5f
    private val bounds = RectF()

    init {
        this.fillPaint.isAntiAlias = true
        this.fillPaint.style = Paint.Style.FILL
        this.fillPaint.color = "#FCB801".toColorInt()

        this.circlePaint.isAntiAlias = true
        this.circlePaint.style = Paint.Style.FILL
        this.circlePaint.color = "#AEE5FF".toColorInt()

        this.waveBackPaint.isAntiAlias = true
        this.waveBackPaint.style = Paint.Style.FILL
        this.waveBackPaint.color = "#7db7d3".toColorInt()

        // A software layer gives the view its own bitmap, so the SRC_IN passes in onDraw clip
        // against this view's pixels.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun onOffsetXUpdate(animation: ValueAnimator) {
        this.offsetX = animation.getAnimatedValue() as Float
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private fun onOffsetYUpdate(animation: ValueAnimator) {
        // No invalidate here; redraws come from the horizontal animator, which runs the whole
        // time.
        this.offsetY = animation.getAnimatedValue() as Float
    }

    private fun buildWave() {
        if (!this.initialized) {
            this.initialized = true
            // 计算线性渐变
            this.shader = LinearGradient(
                this.width / 2f,
                0f,
                this.width / 2f,
                this.height.toFloat(),
                intArrayOf(
                    0xFFFFFF00.toInt(),
                    "#FCB801".toColorInt()
                ),
                null,
                Shader.TileMode.MIRROR
            )

            // 计算波浪
            offsetY = this.height.toFloat()

            // On a 200px-wide view, waveLength is 50 and each rQuadTo advances 100px. One loop
            // pass covers 200px and the whole wave spans 400px, so it repeats every width.
            val waveHeight = this.height * 0.05f
            val waveLength = this.width * 0.25f
            val startX = 0f
            val startY = this.height * (1f - this.progress)
            wavePath.moveTo(startX, startY)
            for (i in 0..1) {
                // Each pass draws an upward arch and then a downward arch of equal height.
                wavePath.rQuadTo(
                    waveLength,
                    -waveHeight,
                    2f * waveLength,
                    0f
                )
                wavePath.rQuadTo(
                    waveLength,
                    waveHeight,
                    2f * waveLength,
                    0f
                )
            }
            // Drops to the bottom edge and back so the area under the wave is filled.
            wavePath.lineTo(this.width * 2f, this.height.toFloat())
            wavePath.lineTo(0f, this.height.toFloat())
            wavePath.lineTo(startX, startY)
            // The outline fills the middle 60% of the view, offset 20% on each axis.
            this.appendCurve(this.width * 0.6f, this.height * 0.6f, this.width * 0.2f, this.height * 0.2f)
            this.startAnimations()
        }
    }

    private fun startAnimations() {
        // Scrolls from 0 to minus one width every 1500ms; because the wave repeats every width,
        // the restart is seamless, and -1 repeats forever.
        this.animator = ValueAnimator.ofFloat(0f, -this.width.toFloat())
        this.animator!!.addUpdateListener { this.onOffsetXUpdate(it) }
        this.animator!!.duration = 1500
        this.animator!!.interpolator = LinearInterpolator()
        this.animator!!.repeatCount = -1
        this.animator!!.start()

        // Starts with the wave shifted down by the full height, matching offsetY set in buildWave,
        // so the wave rises from below.
        val animator = ValueAnimator.ofFloat(this.height.toFloat(), 0f)
        animator.setDuration(1200)
        animator.setStartDelay(180)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { this.onOffsetYUpdate(it) }
        animator.start()
    }

    /**
     * Restarts the horizontal animator when reattached; before the first draw it is still null.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.animator != null) {
            this.animator!!.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (this.animator != null) {
            this.animator!!.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Paths are built here on the first draw, so width and height must already be laid out.
        this.buildWave()

        // 绘制背景
        canvas.drawCircle(this.width / 2f, this.height / 2f, this.width / 2f, this.circlePaint)

        canvas.save()
        // The colour is reset each frame because the second pass switches fillPaint to another
        // colour and drops the shader.
        this.fillPaint.color = "#FCB801".toColorInt()
        // First pass: the gradient wave is drawn with SRC_IN straight onto the view's bitmap, so
        // it appears only inside the circle above.
        canvas.translate(this.offsetX, this.offsetY)
        this.fillPaint.xfermode = this.xfermode
        this.fillPaint.shader = this.shader
        canvas.drawPath(this.wavePath, this.fillPaint)
        canvas.restore()

        this.bounds.set(0f, 0f, this.width.toFloat(), this.height.toFloat())
        // Second pass in an offscreen layer: the outline is drawn, then the flat wave with SRC_IN,
        // so the wave shows only inside the outline. restoreToCount composites the layer back.
        val saveLayer = canvas.saveLayer(
            this.bounds,
            null,
            Canvas.ALL_SAVE_FLAG
        )
        canvas.drawPath(this.backPath, waveBackPaint)
        this.fillPaint.color = "#eb8d10".toColorInt()
        canvas.translate(this.offsetX, this.offsetY)
        this.fillPaint.xfermode = this.xfermode
        this.fillPaint.shader = null
        canvas.drawPath(this.wavePath, this.fillPaint)
        canvas.restoreToCount(saveLayer)
    }

    /**
     * Pausing keeps the scroll position, so resume continues from where it stopped.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            if (this.animator != null) {
                this.animator!!.resume()
            }
        } else {
            if (this.animator != null) {
                this.animator!!.pause()
            }
        }
    }

    /**
     * Vertices are fractions of the outline's box and follow a start vertex at (0.5, 0); the fill
     * closes the path back to that start.
     */
    private val curvePoints = arrayOf(
        PointF(0.354f, 0.343f),
        PointF(0.0f, 0.379f),
        PointF(0.267f, 0.633f),
        PointF(0.192f, 1.000f),
        PointF(0.500f, 0.812f),
        PointF(0.808f, 1.000f),
        PointF(0.733f, 0.633f),
        PointF(1.000f, 0.379f),
        PointF(0.646f, 0.343f)
    )

    private fun appendCurve(
        width: Float,
        height: Float,
        offsetX: Float,
        offsetY: Float
    ) {
        // Each vertex maps to fraction times size plus offset; with width 600 and offset 200, x
        // 0.354 becomes 412.4.
        this.backPath.moveTo(offsetX + width * 0.5f, offsetY)
        for (point in curvePoints) {
            this.backPath.lineTo(
                point.x * width + offsetX,
                point.y * height + offsetY
            )
        }
    }

    /**
     * Takes effect only before the first draw, since buildWave reads progress once.
     */
    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        this.progress = progress
    }
}
