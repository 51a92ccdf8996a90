/*
 * Mutable holder for one item: an id, an alpha value and a rectangle given as left, top, right and
 * bottom floats. It has plain getters and setters, and its public fields can also be written
 * directly. Every value starts at zero, the Java default, until it is set.
 */
package app.model.frame;

public final class KeyFrameItem {
    public float alpha;
    public int id;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public final float getAlpha() {
        return this.alpha;
    }

    public final int getId() {
        return this.id;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public final void setTop(float top) {
        this.top = top;
    }

    public final void setRight(float right) {
        this.right = right;
    }

    public final void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
