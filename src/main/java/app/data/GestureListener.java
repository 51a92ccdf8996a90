package app.data;

public abstract class GestureListener {
    /** Invoked when a gesture ends.
     * @param pointerState {@code 0} after a single-pointer gesture,
     * {@code 1} after a pinch.
     * */
    public abstract void onPointerStateChanged(int pointerState);
    /**
     * Default sink for scroll, drag and hold-drag callbacks.
     */
    public abstract void onScroll(float xValue, float yValue, float dx, float dy);

    /**
     * Invoked when the fling animation ends; forwards to {@link #onPointerStateChanged(int)} by default.
     * */
    public void onFlingEnd(int pointerState) { onPointerStateChanged(pointerState); }

    /**
     * This task would be executed when the first pointer scrolls
     * */
    public void onScrollDetailed(float x, float y,
                                 float dx, float dy, float totalX, float totalY) {
        onScroll(x, y, dx, dy);
    }

    public void onSingleTap(float x, float y) {}

    public void onLongPress(float x, float y) {}

    public void onCancel() {}

    /** Invoke this method when the fling movement happens. */
    public void onFling(float velocityX, float velocityY) {}

    /** Invoked on each frame of the fling animation. */
    public void onFlingUpdate(float velocityX, float velocityY, float tmpX, float tmpY) { }

    /** Invoke this method when the pinching movement happens. */
    public void onPinch(float x, float y, float dx, float dy, float factor, float span) {}

    /**
     * Forwards to onScrollDetailed with the arguments reordered: the down point comes first and
     * the current point last.
     */
    public void onDrag(float x, float y, float downX, float downY, float dx, float dy) {
        onScrollDetailed(downX, downY, dx, dy, x, y);
    }

    /** Invoke this method when the pointer holds and drags. */
    public void onHoldDrag(float x, float y, float downX, float downY, float dx, float dy) {
        onScrollDetailed(downX, downY, dx, dy, x, y);
    }
}
