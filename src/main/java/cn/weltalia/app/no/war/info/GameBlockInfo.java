/*
 * Holds the mutable drawing state of one block: position, scale, foreground and background alpha
 * as floats, and two flags. isRight starts true; every other field starts at 0 or false.
 */
package cn.weltalia.app.no.war.info;

public final class GameBlockInfo {
    private float x;
    private float y;
    private float alpha;
    private float scale;
    private float alphaBg;
    private boolean isFilling;
    private boolean isRight=true;

    /**
     * Truncates alphaBg*255 to an int, so 0.5 gives 127. Nothing clamps the value, so an alpha
     * above 1 yields more than 255.
     */
    public final int alphaBgInt(){
        return (int) (alphaBg*255);
    }

    public final int alphaInt(){
        return (int) (alpha*255);
    }

    public final float getAlpha() {
        return alpha;
    }

    public final float getAlphaBg() {
        return alphaBg;
    }

    public final float getScale() {
        return scale;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final boolean isFilling() {
        return isFilling;
    }

    public final boolean isRight() {
        return isRight;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setAlphaBg(float alphaBg) {
        this.alphaBg = alphaBg;
    }

    public final void setFilling(boolean filling) {
        isFilling = filling;
    }

    public final void setRight(boolean right) {
        isRight = right;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }
}
