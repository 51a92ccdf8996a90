/*
 * Names the parameters read by the app, each constant carrying the string key used to look it up.
 */
package com.cyvanix.forum.sudoku.utils;

public enum ParameterKey {
    DayRewardCoin("day_reward_coin_new"),
    IsShowCommentIcon("is_show_comment_icon"),
    MiIsShowCommentIcon("mi_is_show_comment_icon"),
    RootAnswer("root_answer"),
    VideoRatio("video_ratio"),
    IsShowMoney("is_show_money"),
    UNITY_WEIGHT("unity_weight"),
    YOMOB_WEIGHT("yomob_weight"),
    ADMOB_WEIGHT("admob_weight"),
    ADPLUST_WEIGHT("adplust_weight"),
    TTAD_WEIGHT("ttad_weight"),
    RATE_LEVEL("rate_level"),
    MI_WEIGHT("mi_weight"),
    GDT_WEIGHT("gdt_weight"),
    LEVEL_LOCK_NUM("level_lock_num");

    /**
     * The string key; constants are looked up by this value, not by their Java names.
     */
    public String value;

    private ParameterKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Returns a new array each call, holding every constant in declaration order.
     */
    public static final ParameterKey[] all() {
        return new ParameterKey[]{DayRewardCoin, IsShowCommentIcon, MiIsShowCommentIcon, RootAnswer, VideoRatio, IsShowMoney, UNITY_WEIGHT, YOMOB_WEIGHT, ADMOB_WEIGHT, ADPLUST_WEIGHT, TTAD_WEIGHT, RATE_LEVEL, MI_WEIGHT, GDT_WEIGHT, LEVEL_LOCK_NUM};
    }
}
