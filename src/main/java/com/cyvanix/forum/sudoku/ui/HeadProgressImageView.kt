/*
 * Draws a rounded image inside a ring: first a full background circle, then the image, then a
 * progress arc on top that starts at twelve o'clock. setProgress stores the fraction and schedules
 * a redraw for the next animation frame.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.core.view.ViewCompat

import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.utils.Tools

/**
 * 带有进度的圆形ImageView
 */
class HeadProgressImageView : RoundedImageView {
    private val leftBgColor = Tools.getResColor(R.color.app_left_bg)
    private val progressColor = Tools.getResColor(R.color.app_progress)
    private val paint = Paint()
    private val rectF = RectF()

    fun getProgress() = progress

    /**
     * Expects a fraction, because onDraw multiplies it by 360; 0.25 sweeps 90 degrees clockwise.
     */
    fun setProgress(value: Float) {
        progress = value
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private var progress = 0F

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        // bgRuneSize is width/40, and the stroke is twice that, centred on width/2 + bgRuneSize,
        // so the ring spans outward from the image edge; width 200 gives radius 105 and a 10-pixel
        // ring from 100 to 110.
        val bgRuneSize = (width / 2f * 0.1f) / 2f
        val circleRadius = width / 2f + bgRuneSize
        // 绘制背景
        val centreX = width / 2f
        // The width is used for the vertical centre as well, so the ring lines up with the arc
        // only when the view is square.
        val centreY = width / 2f
        paint.color = leftBgColor
        paint.strokeWidth = bgRuneSize * 2
        canvas.drawCircle(centreX, centreY, circleRadius, paint)

        // 绘制图片
        super.onDraw(canvas)

        // 绘制圆弧
        paint.color = progressColor
        rectF.set(
                -bgRuneSize, -bgRuneSize, width + bgRuneSize, height + bgRuneSize
        )
        canvas.drawArc(rectF, -90F, getProgress() * 360f, false, paint)
    }
}
