/*
 * Throttles recurring work by storing, per Key, the time in milliseconds when it last ran, in a
 * Paper book named loop_util. checkInterval answers whether a given number of milliseconds has
 * passed since then, and checkNewDay answers whether the calendar day has changed. Each check
 * returns true when nothing usable is stored, and saves the current time when it returns true,
 * always in the two-argument form and only with isSave in the others. resetUpdateTimes writes 0
 * for fifteen keys, which makes their next checks pass; RewardUpdateState and OnLineParameter are
 * not among them.
 */
package com.cyvanix.forum.sudoku.utils;

import java.util.Calendar;
import java.util.Date;

public final class LoopUtil {
    public static final PaperUtil paper;
    public static final LoopUtil instance = new LoopUtil();

    /**
     * The string values are the storage keys, so renaming one loses the time saved under the old
     * name.
     */
    public enum Key {
        UserUpdateState("user_update_state"),
        RewardUpdateState("reward_update_state"),
        GameSettingSave("game_setting_save"),
        IndexUpdateConfig("index_update_config_v2"),
        LevelUpdateConfig0("level_update_config_0"),
        LevelUpdateConfig1("level_update_config_1"),
        LevelUpdateConfig2("level_update_config_2"),
        LevelUpdateConfig3("level_update_config_3"),
        LevelUpdateConfig4("level_update_config_4"),
        LevelUpdateConfig5("level_update_config_5"),
        LevelUpdate0("level_update_0"),
        LevelUpdate1("level_update_1"),
        LevelUpdate2("level_update_2"),
        LevelUpdate3("level_update_3"),
        LevelUpdate4("level_update_4"),
        LevelUpdate5("level_update_5"),
        OnLineParameter("onLineParameter");

        public final String value;

        Key(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }

        /**
         * Returns a new array each call, listing every constant in declaration order.
         */
        public static final Key[] all() {
            return new Key[]{UserUpdateState, RewardUpdateState, GameSettingSave, IndexUpdateConfig, LevelUpdateConfig0, LevelUpdateConfig1, LevelUpdateConfig2, LevelUpdateConfig3, LevelUpdateConfig4, LevelUpdateConfig5, LevelUpdate0, LevelUpdate1, LevelUpdate2, LevelUpdate3, LevelUpdate4, LevelUpdate5, OnLineParameter};
        }
    }

    static {
        PaperUtil paperUtil = new PaperUtil("loop_util");
        paper = paperUtil;
    }

    /**
     * Example: stored 1000, now 61000 and interval 60000 give 60000 >= 60000, so it returns true
     * and stores 61000. readValue also returns null after deleting an entry it cannot read, which
     * counts as due.
     */
    public static final boolean checkInterval(Key key, long interval) {
        boolean z;
        PaperUtil paperUtil = paper;
        if (paperUtil.containsKey(key.getValue())) {
            Long read = (Long) paperUtil.readValue(key.getValue());
            if (read == null) {
                z = true;
            } else if (System.currentTimeMillis() - read.longValue() >= interval) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = true;
        }
        if (z) {
            paperUtil.writeValue(key.getValue(), Long.valueOf(System.currentTimeMillis()));
        }
        return z;
    }

    /**
     * With isSave false a caller can test whether the interval has passed without starting a new
     * one.
     */
    public static final boolean checkInterval(Key key, long interval, boolean isSave) {
        boolean z;
        PaperUtil paperUtil = paper;
        if (paperUtil.containsKey(key.getValue())) {
            Long read = (Long) paperUtil.readValue(key.getValue());
            if (read == null) {
                z = true;
            } else {
                z = System.currentTimeMillis() - read.longValue() >= interval;
            }
        } else {
            z = true;
        }
        if (z && isSave) {
            paperUtil.writeValue(key.getValue(), Long.valueOf(System.currentTimeMillis()));
        }
        return z;
    }

    /**
     * Compares YEAR and DAY_OF_YEAR in the default time zone, so a save at 23:59 and a check at
     * 00:01 the next day gives true after two minutes.
     */
    public final boolean checkNewDay(Key key, boolean isSave) {
        boolean z;
        PaperUtil paperUtil = paper;
        if (paperUtil.containsKey(key.getValue())) {
            Long read = (Long) paperUtil.readValue(key.getValue());
            if (read == null) {
                z = true;
            } else {
                Date saveDate = new Date(read.longValue());
                Calendar saveCalendar = Calendar.getInstance();
                saveCalendar.setTime(saveDate);
                int saveDay = saveCalendar.get(6);
                Calendar nowCalendar = Calendar.getInstance();
                int nowDay = nowCalendar.get(6);
                boolean sameDay = nowCalendar.get(1) == saveCalendar.get(1) && nowDay == saveDay;
                // A saved time that is not before now, as after the clock is set back, counts as
                // the same day.
                if (nowCalendar.getTime().getTime() <= saveDate.getTime() || sameDay) {
                    z = false;
                } else {
                    z = true;
                }
            }
        } else {
            z = true;
        }
        if (z && isSave) {
            paperUtil.writeValue(key.getValue(), Long.valueOf(System.currentTimeMillis()));
        }
        return z;
    }

    /**
     * A stored 0 makes now - 0 exceed any interval shorter than the current time, and its year
     * differs from now, so checkNewDay is true as well.
     */
    public final void resetUpdateTimes() {
        PaperUtil paperUtil = paper;
        paperUtil.writeValue(Key.UserUpdateState.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.GameSettingSave.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.IndexUpdateConfig.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdateConfig0.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdateConfig1.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdateConfig2.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdateConfig3.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdateConfig4.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdateConfig5.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdate0.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdate1.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdate2.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdate3.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdate4.getValue(), (Object) 0L);
        paperUtil.writeValue(Key.LevelUpdate5.getValue(), (Object) 0L);
    }
}
