/*
 * Draws a horizontal progress bar. First comes a rounded track, then a rounded fill in an
 * offscreen layer, where the part right of progress × width is erased with DST_OUT so the left end
 * stays rounded. Evenly spaced tick marks are drawn on top. setProgress stores the fraction and
 * asks for a redraw on the next frame.
 */
package cn.weltalia.app.no.war.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat

class LevelProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    /**
     * Fraction of the width that is filled, with no clamping. Above 1 nothing is erased and the
     * bar shows full; below 0 the whole fill is erased.
     */
    private var progress = 0.5f
    /**
     * 10 segments give 9 ticks: on a 200 px wide view they sit at 20, 40 … 180 px, each 4 px wide.
     */
    private var segmentCount = 10

    // 自定义颜色值
    private val trackColor = Color.parseColor("#A0D4DA")
    private val progressColor = Color.parseColor("#61D33B")
    private val tickColor = Color.parseColor("#E2FCFF")

    private val maskPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val rect = RectF()

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())

        // 绘制背景轨道
        paint.color = trackColor
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint)

        // 开启离屏缓冲区
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

        // 绘制进度条
        paint.color = progressColor
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint)

        // 绘制透明矩形擦除未完成部分
        val progressX = progress * width
        rect.set(progressX, 0f, width.toFloat(), height.toFloat())
        canvas.drawRect(rect, maskPaint)

        // 恢复画布
        canvas.restoreToCount(saveCount)

        // 绘制刻度线
        paint.color = tickColor
        for (i in 1 until segmentCount) {
            val x = (width.toFloat() / segmentCount) * i
            rect.set(x - 2f, 0f, x + 2f, height.toFloat())
            canvas.drawRect(rect, paint)
        }
    }

    fun setProgress(value: Float) {
        progress = value
        // Schedules the redraw for the next animation frame rather than drawing immediately.
        ViewCompat.postInvalidateOnAnimation(this)
    }
}
