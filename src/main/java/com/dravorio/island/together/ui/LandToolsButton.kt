/*
 * Image view that, when its text is non-empty, draws a filled circle with white centred text in
 * its top-right corner over the image. The text comes from the android:text layout attribute or
 * from setText.
 */
package com.dravorio.island.together.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import com.dravorio.island.together.R

open class LandToolsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val circlePaint = Paint()
    private val textPaint = Paint()
    private var text: String? = null

    fun setText(text: String?) {
        this.text = text
        ViewCompat.postInvalidateOnAnimation(this)
    }

    init {
        circlePaint.isAntiAlias = true
        circlePaint.color = Color.parseColor("#3D76AC")

        textPaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LandToolsButton)
        // Reading the text from the styled attributes lets the badge be set in layout XML; the
        // array is then recycled.
        text = typedArray.getString(R.styleable.LandToolsButton_android_text)

        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // third is one sixth of the width and serves as both offset and radius, so the circle
        // touches the top and right edges. A width of 120 gives centre (100, 20) and radius 20.
        val third = width / 3f / 2f
        val centerX = width - third
        val centerY = third
        val currentText = text
        if (currentText.isNullOrEmpty()) {
            return
        }
        val circleRadius = third
        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint)

        // Texts of two or more characters share 80% of the diameter, so "12" at width 120 gets
        // size 16. A single character gets 60%, which is 24.
        val textSize = if (currentText.length >= 2) third * 2 * 0.8f / currentText.length else third * 2 * 0.6f
        textPaint.textSize = textSize

        val fontMetrics = textPaint.fontMetrics
        val textY = centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2

        canvas.drawText(currentText, centerX, textY, textPaint)
    }
}
