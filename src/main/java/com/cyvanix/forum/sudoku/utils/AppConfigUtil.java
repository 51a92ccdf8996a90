package com.cyvanix.forum.sudoku.utils;

import android.util.Base64;

import com.cyvanix.framework.utils.SharedPreferencesHelper;

import java.nio.charset.StandardCharsets;

/**
 * The app's settings: each key is stored under its own name in the "app" preferences
 * (SharedPreferencesHelper), with the default given here; the default's type picks the stored type.
 */
public enum AppConfigUtil {
    USER_CODE(null),
    USER_ID(0),
    USER_TOKEN(null),
    USER_TOKEN_BASE(null),
    USER_OPENID(null),
    USER_OPENID_BASE(null),
    USER_RANDOM(0),
    USER_TYPE(0),
    USER_NAME(null),
    USERNAME(null),
    USER_HEAD_URL(null),
    USER_INFO(null),
    USER_SEX(0),
    USER_ARG(null),
    USER_LEVEL(0),
    USER_RANK(0),
    USER_COIN(0),
    USER_EXPIRES(null),
    USER_PK_TICKET(0),
    APP_THEME_NAME(null),
    APP_THEME_ALPHA("78"),
    APP_THEME_GS(0),
    IS_THEME_BLACK_AUTO(false),
    THEME_BG_SAVE(false),
    SETTING_MUSIC_SWITCH(true),
    GAME_CONFIG_IS_SIGN(false),
    GAME_CONFIG_IS_NUM_TINT(true),
    GAME_CONFIG_KEY_BOARD_ALPHA(1f),
    GAME_CONFIG_KEY_BOARD_SWITCH(false),
    GAME_TIP_COUNT(2),
    GAME_CREATE_CONFIG_LAST_CODE(null),
    SUDOKU_CONFIG_LAST_TIME(-1L),
    SUDOKU_UPDATE_LAST_TIME(-1L),
    CAN_DAY_REWARD(false),
    CAN_DAY_REWARD_VIDEO(false),
    CAN_SHOW_LEVEL_TIP_DIALOG(true),
    CAN_SHOW_LIKE_TIP_DIALOG(true),
    CAN_SHOW_OTHER_GUIDE(true),
    COMPLETE_LEVEL(0),
    IS_FIRST_START(true),
    IS_FIRST_RATE(true),
    IS_FIRST_TUTORIAL(true),
    IS_FIRST_VERSION("0.0.0"),
    IS_FIRST_OLD_USER_LOAD_CONFIG(true),
    IS_SHOW_PRIVACY(true),
    NOADS_TIME(0L),
    NOADS_TIME_SCE(600),
    OTHER_GAME_NOADS_NO_WAR(false),
    OTHER_GAME_NOADS_NUMBER_MATCH(false),
    OTHER_GAME_NOADS_NUM_POP(false),
    OTHER_GAME_NOADS_TOGETHER(false),
    AD233_FIRST(true);

    private final Object def;

    AppConfigUtil(Object def) {
        this.def = def;
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) SharedPreferencesHelper.getAny(name(), def);
    }

    public void set(Object value) {
        SharedPreferencesHelper.setAny(name(), value);
    }

    /** Stores the value Base64-encoded (the form LauncherActivity migrates old values to). */
    public void setEncryption(String value) {
        set(value == null ? null : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    /** The value stored by setEncryption, decoded; null when none is stored. */
    public String getDecrypt() {
        String value = get();
        if (value == null) {
            return null;
        }
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
