/*
 * Describes one cell of the number grid: the digit, its alpha values, its position index, drawing
 * offsets and a state code from the four STATE_ constants. GamePreviewView draws cells in list
 * order, uses the state to pick the text paint and uses numAlpha for the text opacity. The state
 * is a plain int, so setState accepts values outside the constants without complaint.
 */
package com.app.brain.num.match.info;

public final class GameInfo {
    /**
     * 普通状态
     */
    public static final int STATE_BASE = 0;
    /**
     * 选中状态
     */
    public static final int STATE_SELECT = 1;
    /**
     * 完成状态
     */
    public static final int STATE_COMPLETE = 2;
    /**
     * 删除状态
     */
    public static final int STATE_DELETE = 3;
    /**
     * 数字
     */
    private int num;
    /**
     * 数字透明度
     */
    private float numAlpha;
    /**
     * 填充透明度
     */
    private float fillAlpha;
    /**
     * 位置
     */
    private int index;
    /**
     * 偏移量X
     */
    private float offsetX;
    /**
     * 偏移量Y
     */
    private float offsetY;
    /**
     * 状态
     */
    private int state;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * GamePreviewView multiplies this by 255 for the paint alpha, so 0 to 1 is the meaningful
     * range; the default 0 hides the number in the base or selected state.
     */
    public float getNumAlpha() {
        return numAlpha;
    }

    public void setNumAlpha(float numAlpha) {
        this.numAlpha = numAlpha;
    }

    public float getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
