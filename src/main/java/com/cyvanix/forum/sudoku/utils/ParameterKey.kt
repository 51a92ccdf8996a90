/*
 * Pairs each constant with the lowercase string key it stands for. Because value is a var,
 * assigning it changes the key for every user of that constant.
 */
package com.cyvanix.forum.sudoku.utils

enum class ParameterKey(var value: String) {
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
}
