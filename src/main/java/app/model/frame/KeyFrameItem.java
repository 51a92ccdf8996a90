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

    public final void setAlpha(float f) {
        this.alpha = f;
    }

    public final void setId(int n) {
        this.id = n;
    }

    public final void setLeft(float f) {
        this.left = f;
    }

    public final void setTop(float f) {
        this.top = f;
    }

    public final void setRight(float f) {
        this.right = f;
    }

    public final void setBottom(float f) {
        this.bottom = f;
    }
}
