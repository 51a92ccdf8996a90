/*
 * Draws an image with an optional solid dot in its top-right corner, kept inside the top and right
 * padding. The dot's radius is a fraction of the view's smaller side. Each property setter
 * requests a redraw, and the color setter also updates the paint.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import kotlin.math.min

class ImageRedDotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val dotPaint: Paint

    var showDot: Boolean = false
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    /**
     * Multiplies by the smaller of height and width, so a 100x60 view gives a radius of 3 at the
     * default 0.05.
     */
    var radioWeight: Float = 0.05f
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    var color: Int = Color.parseColor("#FF0000")
        set(value) {
            field = value
            dotPaint.color = value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    /**
     * Runs after the property initializers above, so initPaint copies the default color into the
     * paint.
     */
    init {
        dotPaint = Paint()
        initPaint(context)
    }

    private fun initPaint(context: Context) {
        dotPaint.isAntiAlias = true
        dotPaint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius =
            min((height * radioWeight), (width * radioWeight))
        if (showDot) {
            // The centre sits one radius in from the right padding edge and down from the top
            // padding edge, so the whole dot stays inside the padding.
            val centerX: Float = width - radius - paddingRight
            val centerY: Float = paddingTop + radius
            canvas.drawCircle(centerX, centerY, radius, dotPaint)
        }
    }
}
