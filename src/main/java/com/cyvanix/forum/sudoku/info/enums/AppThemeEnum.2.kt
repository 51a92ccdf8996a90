package com.cyvanix.forum.sudoku.info.enums

import android.graphics.Color
import com.cyvanix.forum.sudoku.utils.AppConfigUtil

private var ALPHA = AppConfigUtil.APP_THEME_ALPHA.get<String>()

/**
 * Config alpha is a hex string, scaled by 1.5 and capped at 0xff, e.g. "80" → 192.
 */
private val alphaDeep = minOf(
    0xff,
    (AppConfigUtil.APP_THEME_ALPHA.get<String>().toInt(16) * 1.5f).toInt()
)

private val tempAlphaDeep = alphaDeep.toString(16)

private var ALPHA_DEEP = if (tempAlphaDeep.length == 1) "0$tempAlphaDeep" else tempAlphaDeep

private fun pColor(color: String): Int {
    return Color.parseColor(color)
}
