/*
 * Throttles recurring work by remembering, per Key, when it last passed, kept in a PaperUtil store
 * named "loop_util". checkIntervalPassed measures elapsed milliseconds, and checkDayChanged
 * compares calendar dates. Both treat a missing or null stamp as passed. When asked to overwrite,
 * they record the current time only on a passing check. resetAllUpdateTimes writes zero stamps so
 * the next checks for those keys pass.
 */
package com.cyvanix.forum.sudoku.utils

import java.util.Calendar
import java.util.Date

object LoopUtil{

    private const val WEEK_MS = 604800000L
    private const val MONTH_MS = 2592000000L
    private const val DAY_MS = 86400000L
    private const val HALF_DAY_MS = 43200000L
    private const val SIX_HOURS_MS = 21600000L
    private const val HOUR_MS = 3600000L
    private const val MINUTE_MS = 60000L
    private const val HALF_HOUR_MS = 1800000L
    private const val TEN_MINUTES_MS = 600000L
    private const val FIVE_MINUTES_MS = 300000L

    private val store = PaperUtil("loop_util")

    /**
     * The store key is this string, not the enum name. Changing a string orphans the old stamp, so
     * the first check under the new string passes.
     */
    enum class Key(private val value:String){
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
        OnLineParameter("onLineParameter")
        ;

        fun getKey(): String {
            return value
        }
    }

    /**
     * 是否过指定时间
     */
    @JvmStatic
    fun isIntervalPassed(key: Key, intervalMs:Long):Boolean{
        // Always overwrites, so a passing check also starts the next interval.
        return checkIntervalPassed(key, intervalMs, true)
    }

    /**
     * 是否过指定时间
     */
    @JvmStatic
    fun checkIntervalPassed(key: Key, intervalMs: Long, isOverwrite:Boolean):Boolean{
        // Example with HOUR_MS and a stamp at 10:00: a call at 10:30 sees 1800000 < 3600000 and
        // returns false without writing. A call at 11:00 returns true and writes a new stamp, so
        // the window counts from the last pass, not from the last call.
        val isIntervalPassed=
            if(store.hasKey((key.getKey()))){
                val oldMs = (store.readValue(key.getKey()) as Long?)
                if(oldMs!=null){
                    System.currentTimeMillis() - oldMs >= intervalMs
                }else{
                    true
                }
            }else{
                true
            }
        if(isIntervalPassed && isOverwrite){
            store.writeValue(key.getKey(), System.currentTimeMillis())
        }
        return isIntervalPassed
    }

    /**
     * 是否已跨天
     */
    fun checkDayChanged(key: Key, isOverwrite:Boolean):Boolean{
        val isChanged=
            if(store.hasKey((key.getKey()))){
                val oldMs = (store.readValue(key.getKey()) as Long?)
                if(oldMs!=null){
                    val oldDate = Date(oldMs)
                    val calendarOld = Calendar.getInstance()
                    calendarOld.time = oldDate
                    val day = calendarOld.get(Calendar.DAY_OF_YEAR)
                    val year = calendarOld.get(Calendar.YEAR)
                    val calendarNow = Calendar.getInstance()
                    val dayNow = calendarNow.get(Calendar.DAY_OF_YEAR)
                    val yearNow = calendarNow.get(Calendar.YEAR)
                    // Days come from Calendar.getInstance in the default time zone. The check
                    // passes only if now is strictly after the stamp and the year or the day of
                    // year is greater. Day 365 of one year to day 1 of the next passes through the
                    // year test, while a stamp later than now never passes.
                    calendarNow.time.time > oldDate.time && (yearNow > year || dayNow>day)
                }else{
                    true
                }
            }else{
                true
            }
        if(isChanged && isOverwrite){
            store.writeValue(key.getKey(), System.currentTimeMillis())
        }
        return isChanged
    }

    /**
     * A zero stamp means now minus 0 exceeds any interval up to the current epoch time. Its year,
     * 1970, is earlier than now, so checkDayChanged passes too. RewardUpdateState and
     * OnLineParameter keep their stamps.
     */
    fun resetAllUpdateTimes(){
        store.writeValue(Key.UserUpdateState.getKey(), 0L)
        store.writeValue(Key.GameSettingSave.getKey(), 0L)
        store.writeValue(Key.IndexUpdateConfig.getKey(), 0L)
        store.writeValue(Key.LevelUpdateConfig0.getKey(), 0L)
        store.writeValue(Key.LevelUpdateConfig1.getKey(), 0L)
        store.writeValue(Key.LevelUpdateConfig2.getKey(), 0L)
        store.writeValue(Key.LevelUpdateConfig3.getKey(), 0L)
        store.writeValue(Key.LevelUpdateConfig4.getKey(), 0L)
        store.writeValue(Key.LevelUpdateConfig5.getKey(), 0L)
        store.writeValue(Key.LevelUpdate0.getKey(), 0L)
        store.writeValue(Key.LevelUpdate1.getKey(), 0L)
        store.writeValue(Key.LevelUpdate2.getKey(), 0L)
        store.writeValue(Key.LevelUpdate3.getKey(), 0L)
        store.writeValue(Key.LevelUpdate4.getKey(), 0L)
        store.writeValue(Key.LevelUpdate5.getKey(), 0L)
    }
}
