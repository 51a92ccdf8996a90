/*
 * Handles one gesture at a time through onTouchEvent. Each event goes into a VelocityTracker that
 * is obtained on the first event and recycled when the gesture ends. Down records the start point.
 * Moves set moved once the slop is crossed, and after that report scrolls from the down point and
 * drags since the last event. Up hands off to finish, which sorts the gesture into a tap, a scroll
 * or a swipe. Cancel only recycles the tracker and goes back to idle, with no gesture reported.
 */
package app.util2

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns a view's touch events into taps, drags, flings and horizontal swipes for a
 * SwipeGestureListener. A move counts once it passes the touch slop; a swipe is a mostly
 * horizontal move of at least four times the slop, or a horizontal fling.
 */
class GestureHelper(context: Context) {
    private val configuration = ViewConfiguration.get(context)
    private val touchSlop = configuration.scaledTouchSlop
    private val minFlingVelocity = configuration.scaledMinimumFlingVelocity
    /**
     * Null between gestures; recycle() clears it so the next down starts with an empty tracker.
     */
    private var velocityTracker: VelocityTracker? = null
    private var listener: SwipeGestureListener? = null
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false

    fun setSwipeListener(listener: SwipeGestureListener) {
        this.listener = listener
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a listener the event is not consumed, and no tracker is obtained.
        val swipeListener = listener ?: return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                moved = false
                swipeListener.onStateChanged(SwipeGestureListener.STATE_TOUCHING)
                swipeListener.onDown(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> {
                // Slop is measured from the down point on either axis. With a slop of 8, a 5 px
                // move is ignored and a 9 px move sets moved until the next down.
                if (!moved && (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop)) {
                    moved = true
                }
                if (moved) {
                    // 1000 makes the velocities pixels per second.
                    tracker.computeCurrentVelocity(1000)
                    swipeListener.onScroll(downX, downY, event.x, event.y)
                    // lastX is updated on every move, even before moved is set, so the first drag
                    // delta is from the previous event, not from the down point.
                    swipeListener.onDrag(tracker.xVelocity, tracker.yVelocity, event.x - lastX, event.y - lastY)
                }
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_UP -> {
                tracker.computeCurrentVelocity(1000)
                finish(swipeListener, event, tracker.xVelocity, tracker.yVelocity)
            }

            // Cancel reports no tap and no gesture, only the return to idle.
            MotionEvent.ACTION_CANCEL -> {
                recycle()
                swipeListener.onStateChanged(SwipeGestureListener.STATE_IDLE)
            }
        }
        return true
    }

    private fun finish(swipeListener: SwipeGestureListener, event: MotionEvent, vX: Float, vY: Float) {
        if (!moved) {
            swipeListener.onTap(event.x, event.y)
            swipeListener.onGesture(SwipeGestureListener.GESTURE_TAP)
        } else {
            val diffX = event.x - downX
            val diffY = event.y - downY
            swipeListener.onDragEnd(vX, vY)
            swipeListener.onScrollEnd(event.x.toInt())
            // Either axis reaching the platform minimum counts as a fling.
            val fling = abs(vX) >= minFlingVelocity || abs(vY) >= minFlingVelocity
            if (fling) {
                swipeListener.onFling(vX, vY)
                swipeListener.onFling(downX, downY, event.x, event.y)
            }
            val horizontal = abs(diffX) > abs(diffY)
            // With a slop of 8 the swipe distance is 32. diffX 40 and diffY 10 is a swipe. diffX
            // 20 is a swipe only if a fling is faster in x than in y. A mostly vertical move is
            // always a scroll.
            if (horizontal && (abs(diffX) >= touchSlop * 4 || (fling && abs(vX) > abs(vY)))) {
                swipeListener.onSwipe(diffX, diffY)
                swipeListener.onGesture(SwipeGestureListener.GESTURE_SWIPE)
            } else {
                swipeListener.onGesture(SwipeGestureListener.GESTURE_SCROLL)
            }
        }
        // The velocities were read before this, so recycling here is safe for them.
        recycle()
        swipeListener.onStateChanged(SwipeGestureListener.STATE_IDLE)
    }

    private fun recycle() {
        velocityTracker?.recycle()
        velocityTracker = null
    }
}
