/*
 * Carries reward state for three kinds, free, video and interstitial, each with a current count, a
 * cap, a coin amount, an availability flag and a long time value. It also holds a shared
 * time-error flag and a tip string. Every member is a plain field behind a getter and setter. No
 * method compares a count with its cap or sets a flag, so any such rule is applied by callers.
 */
package com.cyvanix.forum.sudoku.info;

public final class RewardResult {
    private int freeNum;
    /**
     * intNum starts at 10 while intNumAll starts at 0, and videoNum starts at 0 while videoNumAll
     * starts at 10; freeNum starts at 0 against a freeNumAll of 1.
     */
    private int intNum = 10;
    private int videoNum;
    private int freeNumAll = 1; // 免费次数最大次数 1
    private int intNumAll; // 插屏广告显示最大周期
    private int videoNumAll = 10; // 视频广告显示最大周期 10
    /**
     * Default coin amounts are 300 for video and 100 each for free and interstitial; the setters
     * accept any int, including zero or negatives.
     */
    private int freeCoin = 100;
    private int videoCoin = 300;
    private int interstitialCoin = 100;

    /**
     * All three availability flags start false, so a new instance reports nothing available until
     * a caller sets them.
     */
    private boolean canFree;
    private boolean canVideo;
    private boolean canInt;
    /**
     * Time values default to 0 and have no unit or clock check here; isTimeError is a separate
     * flag set by a caller, not computed from them.
     */
    private long freeTime;
    private long intTime;
    private long videoTime;
    private boolean isTimeError;
    /**
     * Initialized to an empty string, so getTip returns non-null unless setTip(null) is called.
     */
    private String tip = "";

    public final boolean getCanFree() {
        return this.canFree;
    }

    public final boolean getCanInt() {
        return this.canInt;
    }

    public final boolean getCanVideo() {
        return this.canVideo;
    }

    public final int getFreeCoin() {
        return this.freeCoin;
    }

    public final int getFreeNum() {
        return this.freeNum;
    }

    public final int getFreeNumAll() {
        return this.freeNumAll;
    }

    public final long getFreeTime() {
        return this.freeTime;
    }

    public final int getIntNum() {
        return this.intNum;
    }

    public final int getIntNumAll() {
        return this.intNumAll;
    }

    public final long getIntTime() {
        return this.intTime;
    }

    public final int getInterstitialCoin() {
        return this.interstitialCoin;
    }

    public final String getTip() {
        return this.tip;
    }

    public final int getVideoCoin() {
        return this.videoCoin;
    }

    public final int getVideoNum() {
        return this.videoNum;
    }

    public final int getVideoNumAll() {
        return this.videoNumAll;
    }

    public final long getVideoTime() {
        return this.videoTime;
    }

    /**
     * The field keeps its is prefix, so the getter is isTimeError() and the setter is
     * setTimeError.
     */
    public final boolean isTimeError() {
        return this.isTimeError;
    }

    public final void setCanFree(boolean canFree) {
        this.canFree = canFree;
    }

    public final void setCanInt(boolean canInt) {
        this.canInt = canInt;
    }

    public final void setCanVideo(boolean canVideo) {
        this.canVideo = canVideo;
    }

    public final void setFreeCoin(int freeCoin) {
        this.freeCoin = freeCoin;
    }

    public final void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public final void setFreeNumAll(int freeNumAll) {
        this.freeNumAll = freeNumAll;
    }

    public final void setFreeTime(long freeTime) {
        this.freeTime = freeTime;
    }

    public final void setIntNum(int intNum) {
        this.intNum = intNum;
    }

    public final void setIntNumAll(int intNumAll) {
        this.intNumAll = intNumAll;
    }

    public final void setIntTime(long intTime) {
        this.intTime = intTime;
    }

    public final void setInterstitialCoin(int interstitialCoin) {
        this.interstitialCoin = interstitialCoin;
    }

    public final void setTimeError(boolean isTimeError) {
        this.isTimeError = isTimeError;
    }

    public final void setTip(String tip) {
        this.tip = tip;
    }

    public final void setVideoCoin(int videoCoin) {
        this.videoCoin = videoCoin;
    }

    public final void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public final void setVideoNumAll(int videoNumAll) {
        this.videoNumAll = videoNumAll;
    }

    public final void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
