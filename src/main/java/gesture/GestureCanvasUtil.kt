package gesture

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Pans content drawn on a canvas. The content (contentRect) moves under the visible part
 * (topRect, which initBounds takes from the view rect): vertically between bottomRect.top and
 * topRect.top, horizontally only as far as the content is wider than the visible part. Taps and
 * moves go to the GestureListener. The zoom stays between minScale and maxScale (1 and 1 keeps it
 * off).
 */
class GestureCanvasUtil(context: Context) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val contentRect = RectF()
    private val topRect = RectF()
    private val bottomRect = RectF()
    private var minScale = 1f
    private var maxScale = 1f
    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private var listener: GestureListener? = null

    fun initBounds(content: RectF, view: RectF) {
        contentRect.set(content)
        topRect.set(view)
        bottomRect.set(view)
    }

    fun setContentRect(rect: RectF) {
        contentRect.set(rect)
    }

    /** The visible part; same as setTopRect. */
    fun setViewRect(rect: RectF) {
        topRect.set(rect)
    }

    fun setTopRect(rect: RectF) {
        topRect.set(rect)
    }

    fun setBottomRect(rect: RectF) {
        bottomRect.set(rect)
    }

    fun setMinScale(minScale: Float) {
        this.minScale = minScale
        scale = max(scale, minScale)
    }

    fun setMaxScale(maxScale: Float) {
        this.maxScale = maxScale
        scale = min(scale, maxScale)
    }

    fun setGestureListener(listener: GestureListener) {
        this.listener = listener
    }

    /** Back to no translation and the smallest zoom. */
    fun resetTransform() {
        offsetX = 0f
        offsetY = 0f
        scale = minScale
        listener?.onScroll(offsetX, offsetY, scale)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!dragging && (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    moveBy(event.x - lastX, event.y - lastY)
                }
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    listener?.onTap(event.x, event.y)
                }
                dragging = false
            }

            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    private fun moveBy(dx: Float, dy: Float) {
        // Content narrower or shorter than the view does not move on that axis.
        val minX = min(0f, topRect.width() - contentRect.width() * scale)
        offsetX = (offsetX + dx).coerceIn(minX, 0f)
        val minY = min(topRect.top, bottomRect.top)
        offsetY = (offsetY + dy).coerceIn(minY, topRect.top)
        listener?.onScroll(offsetX, offsetY, scale)
    }
}
