/*
 * Holds the mutable drawing state of one rectangle: position, scale, alpha, an index and a list of
 * State entries, each with a number and a tint flag.
 */
package cn.weltalia.app.no.war.info;

import java.util.ArrayList;
import java.util.List;

public final class GameRectInfo {
    private float x;
    private float y;
    private float alpha;
    private float scale;
    private int index;
    /**
     * Starts as an empty list. The getter hands out this same list and the setter replaces the
     * reference, so changes a caller makes to the list are shared.
     */
    private List<State> stateArray=new ArrayList<>();

    /**
     * Truncates alpha*255, so 0.2 gives 51; nothing clamps values outside 0 to 1.
     */
    public final int alphaInt(){
        return (int) (alpha*255);
    }

    public final float getAlpha() {
        return alpha;
    }

    public final int getIndex() {
        return index;
    }

    public final float getScale() {
        return scale;
    }

    public final List<State> getStateArray() {
        return stateArray;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setStateArray(List<State> list) {
        this.stateArray = list;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    /**
     * State is a non-static inner class, so it needs an enclosing GameRectInfo; every new State
     * starts with isTinting true.
     */
    public final class State{
        private int num;
        private boolean isTinting;

        public State() {
            isTinting=true;
        }

        public final int getNum() {
            return num;
        }

        public final boolean isTinting() {
            return isTinting;
        }

        public final void setNum(int num) {
            this.num = num;
        }

        public final void setTinting(boolean tinting) {
            isTinting = tinting;
        }
    }
}
