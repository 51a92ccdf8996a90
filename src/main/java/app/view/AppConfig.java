/*
 * Stores game settings and progress (tip count, sound switch, first-start flag, level and
 * remaining next-tools) under fixed keys in one shared LocalStore named "app_config". Each getter
 * supplies a default for a missing key: 2 tips, 5 next-tools, sound on, first start true and level
 * 0. Every accessor is static, so callers need no instance.
 */
package app.view;

import app.config2.AppCore;
import app.ui.LocalStore;

/**
 * 应用程序配置
 */
public final class AppConfig {

    public static final String
            TIP_NUM_KEY = "tip_num",
            SOUND_SWITCH_KEY = "sound_switch",
            FIRST_START_KEY = "is_first_start",
            LEVELS_KEY = "levels",
            NEXT_TOOLS_NUM_KEY = "next_tools_num";

    private static final LocalStore prefs = LocalStore.getInstance(AppCore.getContext(), "app_config");

    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static void setSoundOn(boolean on) {
        prefs.putBoolean(SOUND_SWITCH_KEY, on);
    }

    public static int getTipNum() {
        return prefs.getInt(TIP_NUM_KEY, 2);
    }

    public static int getNextToolsNum() {
        return prefs.getInt(NEXT_TOOLS_NUM_KEY, 5);
    }

    public static boolean isSoundOn() {
        return prefs.getBoolean(SOUND_SWITCH_KEY, true);
    }

    public static void setTipNum(int num) {
        prefs.putInt(TIP_NUM_KEY, num);
    }

    public static void resetNextToolsNum() {
        prefs.putInt(NEXT_TOOLS_NUM_KEY, 5);
    }

    public static boolean isFirstStart() {
        return prefs.getBoolean(FIRST_START_KEY, true);
    }

    public static void setFirstStart(boolean firstStart) {
        prefs.putBoolean(FIRST_START_KEY, firstStart);
    }

    /**
     * Reads the current level (0 when unset) and stores one more, so the first call stores 1.
     */
    public static void advanceLevel() {
        prefs.putInt(LEVELS_KEY, getLevel() + 1);
    }

    /**
     * Returns the count left after spending one, or -1 when none remain. For example, a stored 1
     * becomes 0 and 0 is returned, while a stored 0 writes nothing and returns -1.
     */
    public static int consumeNextTools() {
        int num = getNextToolsNum();
        if (num > 0) {
            prefs.putInt(NEXT_TOOLS_NUM_KEY, --num);
        } else {
            num = -1;
        }
        return num;
    }

    public static int getLevel() {
        return prefs.getInt(LEVELS_KEY, 0);
    }
}
