/*
 * Maps a numeric rank level to a theme of four color ints: background, secondary, base text and
 * text-on. getRankTheme picks the constant for a level, and getRankColor returns that theme's
 * background only.
 */
package com.cyvanix.forum.sudoku.info.enums

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * All four properties are var on shared enum constants, so assigning one changes it for every
 * caller that reads that level afterwards.
 */
enum class RankThemeEnum(
    @ColorInt var colorBg: Int,
    @ColorInt var colorSub: Int,
    @ColorInt var colorTextBase: Int,
    @ColorInt var colorTextOn: Int
) {
    /**
     * LEVEL0, LEVEL1 and LEVEL2 hold identical values, so levels 0 to 2 look the same.
     */
    LEVEL0(
        Color.parseColor("#0fb7fe"),
        Color.parseColor("#6fd3ff"),
        Color.parseColor("#ffffff"),
        Color.parseColor("#0fb7fe")
    ),

    LEVEL1(
        Color.parseColor("#0fb7fe"),
        Color.parseColor("#6fd3ff"),
        Color.parseColor("#ffffff"),
        Color.parseColor("#0fb7fe")
    ),

    LEVEL2(
        Color.parseColor("#0fb7fe"),
        Color.parseColor("#6fd3ff"),
        Color.parseColor("#ffffff"),
        Color.parseColor("#0fb7fe")
    ),

    LEVEL3(
        Color.parseColor("#1a8afd"),
        Color.parseColor("#7cbcfd"),
        Color.parseColor("#ffffff"),
        Color.parseColor("#7a7a7a")
    ),

    LEVEL4(
        Color.parseColor("#fda51a"),
        Color.parseColor("#ffc569"),
        Color.parseColor("#ffffff"),
        Color.parseColor("#7a7a7a")
    ),

    LEVEL5(
        Color.parseColor("#fdd700"),
        Color.parseColor("#ffd84e"),
        Color.parseColor("#ffffff"),
        Color.parseColor("#7a7a7a")
    ),
    ;

    companion object {
        fun getRankColor(level: Int): Int {
            return getRankTheme(level).colorBg
        }

        /**
         * Levels 1 to 5 map to their own constants; 0, any negative value and anything above 5
         * fall back to LEVEL0, so 7 gives LEVEL0.
         */
        fun getRankTheme(level: Int): RankThemeEnum {
            return when (level) {
                1 -> LEVEL1
                2 -> LEVEL2
                3 -> LEVEL3
                4 -> LEVEL4
                5 -> LEVEL5
                else -> LEVEL0
            }
        }
    }
}
