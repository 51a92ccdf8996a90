/*
 * Darkens the whole view and cuts a rounded or oval hole for each highlight rect, then decides for
 * each touch whether to swallow it or let it reach the views beneath. Rects enter through addRect
 * and addCantClickRect. Changes made through these methods, and to hasBg, schedule a redraw, but
 * direct edits to the public lists do not.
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
import android.view.MotionEvent
import android.view.View

import androidx.core.view.ViewCompat

import kotlin.math.min

/**
 * 引导专用背景
 * */
class CourseLayerBgView: View {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        maskPaint.color = Color.parseColor("#002038")
        // A software layer lets the SRC_OUT paint composite against the mask this view has just
        // drawn, which is what opens the holes.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }
    private val maskColor = Color.parseColor("#c0000000")
    private val maskPaint = Paint()
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    var rectFRadius = 0f
    val rectFList = mutableListOf<RectF>()
    val cantClickRectFList = mutableListOf<RectF>()
    var oval = false
    var canTouch = true
    var hasBg: Boolean = true
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    var onTouchListener: OnTouchListener? = null
    fun addRect(rectF: RectF): CourseLayerBgView {
        rectFList.add(rectF)
        ViewCompat.postInvalidateOnAnimation(this)
        return this
    }

    fun clearRects(): CourseLayerBgView {
        rectFList.clear()
        cantClickRectFList.clear()
        ViewCompat.postInvalidateOnAnimation(this)
        return this
    }

    fun removeRect(index: Int) {
        if (index >= 0 && index < rectFList.size) {
            rectFList.removeAt(index)
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (hasBg) {
            maskPaint.color = maskColor
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            // SRC_OUT keeps source pixels only where the destination is transparent, so each round
            // rect drawn next replaces the mask inside its bounds.
            maskPaint.xfermode = clearXfermode
            // In oval mode the radius is half the view's smaller side, e.g. 540 for a 1080x1920
            // view, rather than being derived from each rect.
            val rectFRadius = if (oval) {
                min(width, height) / 2f
            } else {
                this.rectFRadius
            }
            maskPaint.color = Color.parseColor("#002038")
            for (rectF in rectFList) {
                canvas.drawRoundRect(rectF, rectFRadius, rectFRadius, maskPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            onTouchListener?.apply {
                onTouch()
            }
        }
        // With canTouch false every touch is swallowed, though the listener above has already
        // fired for ACTION_DOWN.
        if (!canTouch) {
            return true
        }
        val x = event.x
        val y = event.y
        // Returning false lets the touch reach views beneath. Inside the first rect holding the
        // point, the touch passes unless a blocked rect also holds it. Outside all rects it is
        // swallowed, and with no rects everything passes.
        if (rectFList.isNotEmpty()) {
            // Touches inside a highlighted rect pass through, unless they hit a blocked rect
            for (rectF in rectFList) {
                if (rectF.contains(x, y)) {
                    for (cantClickRectF in cantClickRectFList) {
                        if (cantClickRectF.contains(x, y)) {
                            return true
                        }
                    }
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }

    fun addCantClickRect(rectF: RectF) {
        cantClickRectFList.add(rectF)
    }

    interface OnTouchListener {
        fun onTouch()
    }
}
