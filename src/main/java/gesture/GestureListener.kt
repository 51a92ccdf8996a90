package gesture

/**
 * Callbacks of GestureCanvasUtil. Coordinates are in the view's own pixels.
 */
abstract class GestureListener {
    /** A tap (down and up without moving) at view coordinates x, y. */
    open fun onTap(homogeneousX: Float, homogeneousY: Float) {}

    /** The content moved: offsetX/offsetY is its whole translation, scale its zoom. */
    open fun onScroll(offsetX: Float, offsetY: Float, scale: Float) {}
}
