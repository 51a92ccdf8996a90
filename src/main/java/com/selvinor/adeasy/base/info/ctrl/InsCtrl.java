/*
 * Holds mutable settings through plain getters and setters with no range checks; fresh instances
 * start with autoShow false, the switch on, intStep and offset 0, intTime 60000, maxFill 2 and
 * afVideoTime 30000.
 */
package com.selvinor.adeasy.base.info.ctrl;

public final class InsCtrl {

    private boolean autoShow;
    /**
     * Starts true, so getSwitch reports enabled until setSwitch(false) is called.
     */
    private boolean switchEnabled = true;
    private int intStep;
    /**
     * 60 * 1000 evaluates to 60000; setIntTime stores any int unchanged, including zero or
     * negatives.
     */
    private int intTime = 60 * 1000;
    private int maxFill = 2;
    /**
     * 30 * 1000 evaluates to 30000.
     */
    private int afVideoTime = 30 * 1000;
    private int offset;

    public final boolean getAutoShow() {
        return autoShow;
    }

    public final void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public final boolean getSwitch() {
        return this.switchEnabled;
    }

    public final void setSwitch(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }


    public final int getIntTime() {
        return this.intTime;
    }

    public final void setIntTime(int intTime) {
        this.intTime = intTime;
    }

    public final int getMaxFill() {
        return this.maxFill;
    }

    public final void setMaxFill(int maxFill) {
        this.maxFill = maxFill;
    }

    public final int getAfVideoTime() {
        return this.afVideoTime;
    }

    public final void setAfVideoTime(int afVideoTime) {
        this.afVideoTime = afVideoTime;
    }

    public final void setIntStep(int intStep) {
        this.intStep = intStep;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getIntStep() {
        return this.intStep;
    }
}
