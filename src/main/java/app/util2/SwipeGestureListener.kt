package app.util2

/**
 * Callbacks of GestureHelper, all doing nothing by default. Coordinates are in the touched view's
 * pixels, velocities in pixels per second.
 */
abstract class SwipeGestureListener {
    /** A finger went down; the gesture starts. */
    open fun onDown(x: Float, y: Float) {}

    /** STATE_TOUCHING while a finger is down, STATE_IDLE when the gesture is over. */
    open fun onStateChanged(state: Int) {}

    /** Down and up without moving. */
    open fun onTap(x: Float, y: Float) {}

    /** The finger moved from the down point (x1, y1) to (x2, y2). */
    open fun onScroll(x1: Float, y1: Float, x2: Float, y2: Float) {}

    /** While moving: the current velocity and the move since the last event. */
    open fun onDrag(vX: Float, vY: Float, dX: Float, dY: Float) {}

    /** The finger left after moving, at this velocity. */
    open fun onDragEnd(vX: Float, vY: Float) {}

    /** The finger left after moving, at this x. */
    open fun onScrollEnd(endX: Int) {}

    /** The finger left fast enough to fling, at this velocity. */
    open fun onFling(vX: Float, vY: Float) {}

    /** The same fling given by its down and up points. */
    open fun onFling(startX: Float, startY: Float, endX: Float, endY: Float) {}

    /** A mostly horizontal move longer than the swipe distance, diffX > 0 to the right. */
    open fun onSwipe(diffX: Float, diffY: Float) {}

    /** The gesture that just ended: GESTURE_TAP, GESTURE_SCROLL or GESTURE_SWIPE. */
    open fun onGesture(gestureType: Int) {}

    companion object {
        const val STATE_IDLE = 0
        const val STATE_TOUCHING = 1
        const val GESTURE_TAP = 0
        const val GESTURE_SCROLL = 1
        const val GESTURE_SWIPE = 2
    }
}
