/*
 * Shows a tag's red dot until markRedDotRead stores the tag in the PaperUtil book. Any stored
 * entry hides the dot.
 */
package com.cyvanix.forum.sudoku.utils

object RedDotUtil {
    private val paperUtil = PaperUtil(PaperUtil.getBookRedDotName())

    fun isRedDotVisible(tag:String):Boolean{
        return !paperUtil.contains(tag)
    }
    fun markRedDotRead(tag:String){
        paperUtil.write(tag, true)
    }

    const val KEY_SETTING_ICON = "game_setting_icon_v4"

    const val KEY_THEME_BG = "index_theme_bg_2"

    const val KEY_BANNER_NOADS = "game_banner_noads"
}
