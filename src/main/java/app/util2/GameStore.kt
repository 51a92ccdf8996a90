/*
 * Typed getters and setters over the LocalStore named "app", which opens lazily on first use of
 * prefs. Each getter supplies the default for a missing key. Best scores are also kept per
 * CalendarInfo period, under keys built from yearMonthString, fullDateString and dateString.
 * getOrInitHighestScoreOfF falls back to G, and G falls back to C. Each level stores the value it
 * returns, so one call fills every missing level.
 */
package app.util2

import app.config2.AppCore
import app.ui.LocalStore
import com.app.brain.num.match.utils.CalendarInfo

object GameStore {
    /**
     * lazy defers reading AppCore.getContext() until a setting is first accessed.
     */
    private val prefsLazy: Lazy<LocalStore> = lazy { LocalStore.getInstance(AppCore.getContext(), "app") }
    val prefs: LocalStore
        get() = this.prefsLazy.value

    /**
     * Music defaults to off and sound to on until the user changes them.
     */
    fun isMusicSwitchOn(): Boolean = prefs.getBoolean("setting_music_switch", false)
    fun setMusicSwitchOn(on: Boolean) = prefs.putBoolean("setting_music_switch", on)

    fun isSoundSwitchOn(): Boolean = prefs.getBoolean("setting_sound_switch", true)
    fun setSoundSwitchOn(on: Boolean) = prefs.putBoolean("setting_sound_switch", on)

    fun isNoAds(): Boolean = prefs.getBoolean("is_noads", false)
    fun setNoAds(on: Boolean) = prefs.putBoolean("is_noads", on)

    fun isFirstNoNumberMatch(): Boolean = prefs.getBoolean("is_first_no_number_match", true)
    fun setFirstNoNumberMatch(on: Boolean) = prefs.putBoolean("is_first_no_number_match", on)

    fun canShowCalendarTip(): Boolean = prefs.getBoolean("can_show_calendar_tip", true)
    fun setCanShowCalendarTip(on: Boolean) = prefs.putBoolean("can_show_calendar_tip", on)

    fun canShowTutorial(): Boolean = prefs.getBoolean("can_show_tutorial", true)
    fun setCanShowTutorial(on: Boolean) = prefs.putBoolean("can_show_tutorial", on)

    var isRegisterRanking: Boolean
        get() = prefs.getBoolean("is_register_ranking", false)
        set(value) = prefs.putBoolean("is_register_ranking", value)

    fun getRankingName(): String? = prefs.getString("ranking_name", null)

    fun setRankingName(name: String) {
        prefs.putString("ranking_name", name)
    }

    fun getMainPlayNum(): Int = prefs.getInt("game_main_play_num", 0)

    fun getCalendarPlayNum(): Int = prefs.getInt("game_calendar_play_num", 0)

    /**
     * Starts at 3 when no value is stored.
     */
    fun getToolsTipNum(): Int = prefs.getInt("game_tools_tip_num", 3)

    fun setToolsTipNum(num: Int) {
        prefs.putInt("game_tools_tip_num", num)
    }

    fun getHighestScore(): Int = prefs.getInt("user_highest_score", 0)

    fun setHighestScore(score: Int) {
        prefs.putInt("user_highest_score", score)
    }

    fun incrementMainPlayNum() {
        prefs.putInt("game_main_play_num", getMainPlayNum() + 1)
    }

    fun incrementCalendarPlayNum() {
        prefs.putInt("game_calendar_play_num", getCalendarPlayNum() + 1)
    }

    fun getOrInitHighestScoreOfF(initValue: Int): Int {
        val key = "user_highest_score_" + CalendarInfo.getInfo().yearMonthString
        val highestScore = GameStore.prefs.getInt(key, 0)
        // A stored 0 counts as unset, so a real score of 0 is looked up again and replaced. With
        // nothing stored, getOrInitHighestScoreOfF(120) goes F, G, C: C stores 120, then G and F
        // each store 120, and 120 is returned.
        return if (highestScore == 0) {
            val score = getOrInitHighestScoreOfG(initValue)
            this@GameStore.setHighestScoreOfF(score)
            score
        } else {
            highestScore
        }
    }

    fun getOrInitHighestScoreOfC(initValue: Int): Int {
        val key = "user_highest_score_" + CalendarInfo.getInfo().dateString
        val highestScore = GameStore.prefs.getInt(key, 0)
        // End of the chain: with no stored value, initValue is stored under the dateString key and
        // returned.
        if (highestScore != 0) return highestScore
        this@GameStore.setHighestScoreOfC(initValue)
        return initValue
    }

    fun getOrInitHighestScoreOfG(initValue: Int): Int {
        val key = "user_highest_score_" + CalendarInfo.getInfo().fullDateString
        val highestScore = GameStore.prefs.getInt(key, 0)
        return if (highestScore == 0) {
            // Fills the fullDateString key from the dateString level, so both keys hold the same
            // value after one call.
            val itt = getOrInitHighestScoreOfC(initValue)
            this@GameStore.setHighestScoreOfG(itt)
            itt
        } else {
            highestScore
        }
    }

    fun setHighestScoreOfF(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.getInfo().yearMonthString, score)
    }

    fun setHighestScoreOfC(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.getInfo().dateString, score)
    }

    fun setHighestScoreOfG(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.getInfo().fullDateString, score)
    }
}
