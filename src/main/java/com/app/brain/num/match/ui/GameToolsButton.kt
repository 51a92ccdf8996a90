/*
 * Draws an image with an optional filled circular badge in its top-right corner, showing a short
 * white label. The label comes from the android:text attribute at inflation or from setText later.
 * A null or empty label hides the badge entirely.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import com.app.brain.num.match.R

class GameToolsButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val circlePaint = Paint()
    private val textPaint = Paint()

    private var text: String? = null

    init {
        circlePaint.isAntiAlias = true
        circlePaint.color = context.resources.getColor(R.color.nm_app_color)
        textPaint.isAntiAlias = true
        textPaint.color = 0xFFFFFFFF.toInt()
        textPaint.textAlign = Paint.Align.CENTER
        // Reads android:text through the view's styleable and recycles the array straight away.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameToolsButton)
        text = typedArray.getString(R.styleable.GameToolsButton_android_text)
        typedArray.recycle()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The badge diameter is a third of the width. For a width of 90, the radius is 15 and the
        // centre is at (75, 15).
        val circleRadius = width / 3f / 2
        val centerX = width - circleRadius
        val centerY = circleRadius

        // A local copy lets the null and empty check smart-cast to String.
        val text = text
        if (!text.isNullOrEmpty()) {
            canvas.drawCircle(centerX, centerY, circleRadius, circlePaint)
            // Longer labels split 80% of the diameter between their characters. At radius 15, two
            // characters get a size of 12 each, while a single character gets 18.
            val fontSize = if (text.length >= 2) {
                (circleRadius * 2) * 0.8f / text.length
            } else {
                (circleRadius * 2) * 0.6f
            }
            textPaint.textSize = fontSize
            val fontMetrics = textPaint.fontMetrics
            val y = centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2
            canvas.drawText(text, centerX, y, textPaint)
        }
    }

    /**
     * Requests a redraw so that the badge appears, changes or disappears.
     */
    fun setText(text: String?) {
        this.text = text
        ViewCompat.postInvalidateOnAnimation(this)
    }
}
