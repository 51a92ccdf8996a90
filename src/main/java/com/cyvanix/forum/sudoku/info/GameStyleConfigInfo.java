/*
 * Holds ten independent boolean preferences for the game screen, each with a default value and a
 * plain getter and setter; nothing checks combinations of flags or reacts when one changes.
 */
package com.cyvanix.forum.sudoku.info;

public final class GameStyleConfigInfo {
    /**
     * Seven flags start true: the three hasChoose flags, isKeepScreenOn, showTouchAnim,
     * isShowSignAlways and isAutoGrayNum.
     */
    private boolean hasChooseNumBg = true;
    private boolean hasChooseCellBg = true;
    private boolean hasChooseRCBg = true;
    /**
     * Has no initializer, so it starts false by Java's default, as do isDialogKeyBoard and
     * isShowSignLine.
     */
    private boolean isEasyKeyboard;
    private boolean isKeepScreenOn = true;
    private boolean isDialogKeyBoard;
    private boolean showTouchAnim = true;
    private boolean isShowSignLine;
    private boolean isShowSignAlways = true;
    private boolean isAutoGrayNum = true;

    /**
     * Flags without an is prefix are read through get-prefixed accessors, so hasChooseCellBg is
     * read by getHasChooseCellBg.
     */
    public final boolean getHasChooseCellBg() {
        return this.hasChooseCellBg;
    }

    public final boolean getHasChooseNumBg() {
        return this.hasChooseNumBg;
    }

    public final boolean getHasChooseRCBg() {
        return this.hasChooseRCBg;
    }

    public final boolean getShowTouchAnim() {
        return this.showTouchAnim;
    }

    /**
     * Fields already named with an is prefix keep that name for the getter, as in isAutoGrayNum(),
     * while the setter drops it, as in setAutoGrayNum.
     */
    public final boolean isAutoGrayNum() {
        return this.isAutoGrayNum;
    }

    public final boolean isDialogKeyBoard() {
        return this.isDialogKeyBoard;
    }

    public final boolean isEasyKeyboard() {
        return this.isEasyKeyboard;
    }

    public final boolean isKeepScreenOn() {
        return this.isKeepScreenOn;
    }

    public final boolean isShowSignAlways() {
        return this.isShowSignAlways;
    }

    public final boolean isShowSignLine() {
        return this.isShowSignLine;
    }

    /**
     * Setters only assign the value; no listener or persistence runs here, so callers that need
     * the change stored or applied must do that themselves.
     */
    public final void setAutoGrayNum(boolean isAutoGrayNum) {
        this.isAutoGrayNum = isAutoGrayNum;
    }

    public final void setDialogKeyBoard(boolean isDialogKeyBoard) {
        this.isDialogKeyBoard = isDialogKeyBoard;
    }

    public final void setEasyKeyboard(boolean isEasyKeyboard) {
        this.isEasyKeyboard = isEasyKeyboard;
    }

    public final void setHasChooseCellBg(boolean hasChooseCellBg) {
        this.hasChooseCellBg = hasChooseCellBg;
    }

    public final void setHasChooseNumBg(boolean hasChooseNumBg) {
        this.hasChooseNumBg = hasChooseNumBg;
    }

    public final void setHasChooseRCBg(boolean hasChooseRCBg) {
        this.hasChooseRCBg = hasChooseRCBg;
    }

    public final void setKeepScreenOn(boolean isKeepScreenOn) {
        this.isKeepScreenOn = isKeepScreenOn;
    }

    public final void setShowSignAlways(boolean isShowSignAlways) {
        this.isShowSignAlways = isShowSignAlways;
    }

    public final void setShowSignLine(boolean isShowSignLine) {
        this.isShowSignLine = isShowSignLine;
    }

    public final void setShowTouchAnim(boolean showTouchAnim) {
        this.showTouchAnim = showTouchAnim;
    }
}
