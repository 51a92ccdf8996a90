/*
 * Records seen red-dot tags as booleans in the "red_dot" LocalStore; a tag counts as unseen until
 * markSeen.
 */
package app.util2

import app.config2.AppCore
import app.ui.LocalStore

object RedDotManager {
    const val indexThemeBgTag = "index_theme_bg_2"
    const val settingIconTag = "game_setting_icon_v4"

    /**
     * .value is read at once, so the store opens when RedDotManager is first used.
     */
    private val store: LocalStore =
        lazy { LocalStore.getInstance(AppCore.getContext(), "red_dot") }.value

    fun hasUnseenDot(tag: String): Boolean {
        return !store.getBoolean(tag, false)
    }

    fun markSeen(tag: String) {
        store.putBoolean(tag, true)
    }
}
