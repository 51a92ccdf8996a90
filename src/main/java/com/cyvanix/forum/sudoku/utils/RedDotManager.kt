/*
 * Decides whether a red dot shows for a tag by looking the tag up in a PaperUtil store. The dot
 * shows until markRedDotRead writes the tag as a key.
 */
package com.cyvanix.forum.sudoku.utils

object RedDotManager
{
    
    const val SETTING_ICON_TAG = "game_setting_icon_v4";
    const val INDEX_THEME_BG_TAG = "index_theme_bg_2";
    const val BANNER_NOADS_TAG="game_banner_noads"
    
    private val paperUtil = PaperUtil(PaperUtil.bookRedDotName)
    
    
    /**
     * 判断该标记是否应该显示小红点
     * @param tag 该小红点的标记
     */
    fun shouldShowRedDot(tag: String): Boolean
    {
        return !paperUtil.hasKey(tag)
    }
    
    /**
     * 标记该小红点已读
     */
    fun markRedDotRead(tag: String)
    {
        paperUtil.writeValue(tag, true)
    }
    
}
