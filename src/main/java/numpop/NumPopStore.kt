package numpop

import app.config2.AppCore
import app.ui.LocalStore

/**
 * What the app-level ad controller reads of NumPop's own store ("pop_num_level_config", written by
 * NumPopGameActivity): the no-ads purchase and how many levels have been cleared.
 */
object NumPopStore {
    /** NumPopGameActivity builds levels 1..70 (6..9 columns x rows up to 10 x 5 difficulties). */
    private const val LEVEL_COUNT = 70

    private val prefs: LocalStore
        get() = LocalStore.getInstance(AppCore.getContext(), "pop_num_level_config")

    @JvmStatic
    fun isNoAds(): Boolean = prefs.getBoolean("is_noads", false)

    /** Levels cleared, i.e. with at least one star saved. */
    @JvmStatic
    fun getLevelNum(): Int {
        val store = prefs
        return (1..LEVEL_COUNT).count { store.getInt("star_$it", 0) > 0 }
    }
}
