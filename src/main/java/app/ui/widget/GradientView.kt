/*
 * Fills the whole view with a five-color gradient running diagonally from the top-left to the
 * bottom-right corner. The shader is built on the first draw from the width and height at that
 * moment and then reused, so later size changes or edits to mColors do not alter it.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * 渐变背景视图;
 */
class GradientView : View {
    /**
     * Paired by index with the five stop positions in onDraw, so both arrays must keep the same
     * length.
     */
    var mColors = arrayOf(
        "#7681D0", "#77C5F5", "#D6E0D4", "#DFC1DB", "#FEB992"
    ).map { parseColor(it) }.toIntArray()

    private val paint = Paint() //Used to draw gradient

    private var gradient:LinearGradient?=null//Linear Gradient used to fill background

    init {
        paint.isAntiAlias = true
    }

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    fun parseColor(color: String): Int {
        return Color.parseColor(color)
    }

    override fun onDraw(canvas: Canvas) {
        /*
            * 初始化渐变色;
         */
        if (gradient == null) //Calculate gradient if not yet
        {
            //Offset values for each color in the array
            val position = floatArrayOf(
                0f, 0.3f, 0.65f, 0.7f, 1.0f
            )
            gradient = LinearGradient(
                0f, 0f,
                width.toFloat(), height.toFloat(),
                mColors, position,
                Shader.TileMode.MIRROR
            )
            paint.shader = gradient
        }
        // Each draw covers the full bounds using the cached shader.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
