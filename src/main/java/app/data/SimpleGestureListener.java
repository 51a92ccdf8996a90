/*
 * Gesture listener base with no-op scroll and pointer-state callbacks, leaving only onHold
 * abstract.
 */
package app.data;

public abstract class SimpleGestureListener extends GestureListener {

    @Override
    public void onPointerStateChanged(int pointerState) {}

    public abstract void onHold(final float x, final float y, final float duration);

    @Override
    public void onScroll(float xValue, float yValue, float dx, float dy) {}
}
