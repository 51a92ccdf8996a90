package app.util2

import app.config2.AppCore
import app.ui.LocalStore
import com.app.brain.num.match.utils.CalendarInfo

object GameStore {
    private val prefsLazy: Lazy<LocalStore> = lazy { LocalStore.getInstance(AppCore.getContext(), "app") }
    val prefs: LocalStore
        get() = this.prefsLazy.value

    var isMusicSwitchOn: Boolean
        get() = prefs.getBoolean("setting_music_switch", false)
        set(on) = prefs.putBoolean("setting_music_switch", on)

    var isSoundSwitchOn: Boolean
        get() = prefs.getBoolean("setting_sound_switch", true)
        set(on) = prefs.putBoolean("setting_sound_switch", on)

    var isNoAds: Boolean
        get() = prefs.getBoolean("is_noads", false)
        set(on) = prefs.putBoolean("is_noads", on)

    var isFirstNoNumberMatch: Boolean
        get() = prefs.getBoolean("is_first_no_number_match", true)
        set(on) = prefs.putBoolean("is_first_no_number_match", on)

    var canShowCalendarTip: Boolean
        get() = prefs.getBoolean("can_show_calendar_tip", true)
        set(on) = prefs.putBoolean("can_show_calendar_tip", on)

    var canShowTutorial: Boolean
        get() = prefs.getBoolean("can_show_tutorial", true)
        set(on) = prefs.putBoolean("can_show_tutorial", on)

    var isRegisterRanking: Boolean
        get() = prefs.getBoolean("is_register_ranking", false)
        set(value) = prefs.putBoolean("is_register_ranking", value)

    val rankingName: String?
        get() = prefs.getString("ranking_name", null as String?)

    fun setRankingName(name: String) {
        prefs.putString("ranking_name", name)
    }

    var mainPlayNum: Int
        get() = prefs.getInt("game_main_play_num", 0)
        private set(num) {
            prefs.putInt("game_main_play_num", num)
        }

    var calendarPlayNum: Int
        get() = prefs.getInt("game_calendar_play_num", 0)
        private set(num) {
            prefs.putInt("game_calendar_play_num", num)
        }

    var toolsTipNum: Int
        get() = prefs.getInt("game_tools_tip_num", 3)
        set(num) {
            prefs.putInt("game_tools_tip_num", num)
        }

    var highestScore: Int
        get() = prefs.getInt("user_highest_score", 0)
        set(score) {
            prefs.putInt("user_highest_score", score)
        }

    fun incrementMainPlayNum() {
        mainPlayNum = mainPlayNum + 1
    }

    fun incrementCalendarPlayNum() {
        calendarPlayNum = calendarPlayNum + 1
    }

    fun getOrInitYearMonthHighestScore(initValue: Int): Int {
        val key = "user_highest_score_" + CalendarInfo.info.yearMonthString
        val highestScore = GameStore.prefs.getInt(key, 0)
        return if (highestScore == 0) {
            val score = getOrInitFullDateHighestScore(initValue)
            this@GameStore.setYearMonthHighestScore(score)
            score
        } else {
            highestScore
        }
    }

    fun getOrInitDateHighestScore(initValue: Int): Int {
        val key = "user_highest_score_" + CalendarInfo.info.dateString
        val highestScore = GameStore.prefs.getInt(key, 0)
        if (highestScore != 0) return highestScore
        this@GameStore.setDateHighestScore(initValue)
        return initValue
    }

    fun getOrInitFullDateHighestScore(initValue: Int): Int {
        val key = "user_highest_score_" + CalendarInfo.info.fullDateString
        val highestScore = GameStore.prefs.getInt(key, 0)
        return if (highestScore == 0) {
            val itt = getOrInitDateHighestScore(initValue)
            this@GameStore.setFullDateHighestScore(itt)
            itt
        } else {
            highestScore
        }
    }

    fun setYearMonthHighestScore(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.info.yearMonthString, score)
    }

    fun setDateHighestScore(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.info.dateString, score)
    }

    fun setFullDateHighestScore(score: Int) {
        prefs.putInt("user_highest_score_" + CalendarInfo.info.fullDateString, score)
    }
}
