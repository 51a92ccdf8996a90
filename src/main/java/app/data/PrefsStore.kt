/*
 * Stores settings, play counters, tip counts, ranking registration, ad and tutorial flags and high
 * scores as typed key-value pairs in the shared store "app". Every getter supplies its own default
 * when a key is absent. Score keys are built from one prefix plus a string from CalendarInfo, so
 * they are split by whatever period that string marks. Setters write straight through, and nothing
 * is cached here.
 */
package app.data

import app.core.AppCore
import com.app.brain.num.match.utils.CalendarInfo

object PrefsStore {

    fun setMusicSwitch( on: Boolean) {
        prefs.putBoolean("setting_music_switch", on)
    }

    fun setSoundSwitch( on: Boolean) {
        prefs.putBoolean("setting_sound_switch", on)
    }

    /**
     * Reads and then writes, so a missing counter becomes 1. The same holds for
     * incrementMainPlayNum.
     */
    fun incrementCalendarPlayNum() {
        val num = getCalendarPlayNum()
        prefs.putInt("game_calendar_play_num", num + 1)
    }

    fun incrementMainPlayNum() {
        val num = getMainPlayNum()
        prefs.putInt("game_main_play_num", num + 1)
    }

    /**
     * Starts at 3 until setToolsTipNum stores another value.
     */
    fun getToolsTipNum(): Int {
        return prefs.getInt("game_tools_tip_num", 3)
    }

    fun getMainPlayNum(): Int {
        return prefs.getInt("game_main_play_num", 0)
    }

    fun setToolsTipNum(num: Int) {
        prefs.putInt("game_tools_tip_num", num)
    }

    fun setFirstNoNumberMatch(isFirst: Boolean) {
        prefs.putBoolean("is_first_no_number_match", isFirst)
    }

    fun isFirstNoNumberMatch(): Boolean {
        return prefs.getBoolean("is_first_no_number_match", true)
    }

    fun setRegisterRanking( isRegister: Boolean) {
        prefs.putBoolean("is_register_ranking", isRegister)
    }

    fun setRankingName( name: String) {
        prefs.putString("ranking_name", name)
    }

    /**
     * Returns null until setRankingName has run once.
     */
    fun getRankingName(): String? {
        return prefs.getString("ranking_name", null)
    }

    val isRegisterRanking: Boolean
        get() = prefs.getBoolean("is_register_ranking", false)

    val isMusicSwitchOn: Boolean
        get() = prefs.getBoolean("setting_music_switch", false)

    val isSoundSwitchOn: Boolean
        get() = prefs.getBoolean("setting_sound_switch", true)

    fun getCalendarPlayNum(): Int {
        return prefs.getInt("game_calendar_play_num", 0)
    }

    fun setUserHighestScore( score: Int) {
        prefs.putInt("user_highest_score", score)
    }

    val userHighestScore: Int
        get() = prefs.getInt("user_highest_score", 0)

    /**
     * These three setters share the prefix but use different CalendarInfo strings, so each mode
     * keeps its own score.
     */
    fun setHighestScoreByModeF(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.getInfo().formatYearMonth(), score)
    }

    fun setHighestScoreByModeC(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.getInfo().formatDate(), score)
    }

    fun setHighestScoreByModeG(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.getInfo().formatYearMonthDay(), score)
    }

    // The getOrInit lookups fall back F -> G -> C, storing the found score under each empty key.
    fun getOrInitHighestScoreC(scoreC: Int): Int {
        val spKeyC: String = "user_highest_score_" + CalendarInfo.getInfo().formatDate()
        var getScore = prefs.getInt(spKeyC, 0)
        // A stored 0 is treated as unset, so a real score of 0 is replaced by scoreC and written
        // back.
        if (getScore == 0) {
            getScore = scoreC
            setHighestScoreByModeC(getScore)
        }
        return getScore
    }

    /**
     * With the F key empty, the G key empty and the C key holding 120, the C lookup returns 120. G
     * then stores 120 and returns it, and F stores 120 and returns it.
     */
    fun getOrInitHighestScoreF(scoreG: Int): Int {
        val spKeyF: String = "user_highest_score_" + CalendarInfo.getInfo().formatYearMonth()
        var getScore = prefs.getInt(spKeyF, 0)
        if (getScore == 0) {
            // The scoreG argument only reaches the C lookup, and is used only when all three keys
            // hold 0.
            getScore = getOrInitHighestScoreG(scoreG)
            setHighestScoreByModeF(getScore)
        }
        return getScore
    }

    fun getOrInitHighestScoreG(scoreC: Int): Int {
        val spKeyG = "user_highest_score_" + CalendarInfo.getInfo().formatYearMonthDay()
        var getScore = prefs.getInt(spKeyG, 0)
        if (getScore == 0) {
            getScore = getOrInitHighestScoreC(scoreC)
            setHighestScoreByModeG(getScore)
        }
        return getScore
    }


    val isNoAds: Boolean
        get() = prefs.getBoolean("is_noads", false)

    fun setNoAds(do_no_ads: Boolean) {
        prefs.putBoolean("is_noads", do_no_ads)
    }

    val canShowCalendarTip: Boolean
        get() = prefs.getBoolean("can_show_calendar_tip", true)

    fun setCanShowCalendarTip(b: Boolean) {
        prefs.putBoolean("can_show_calendar_tip", b)
    }

    var canShowTutorial: Boolean
        get() = prefs.getBoolean("can_show_tutorial", true)
        set(can_show_tutorial) {
            prefs.putBoolean("can_show_tutorial", can_show_tutorial)
        }

    /**
     * Created on first access, so AppCore must have a context before any member here is used.
     */
    val prefs: app.util.PrefsStore by lazy {
        app.util.PrefsStore.getOrCreate(AppCore.getContext(), "app")
    }

}
