/*
 * Each accessor leads to the one Theme in current and its one Colors, so every way of asking
 * returns the same colour values; only accentColor and shadowColor return values not held in
 * fields.
 */
package com.dravorio.island.together.theme

import android.graphics.Color

/**
 * The colours of Together's screens: one light palette (nothing in the game switches themes),
 * reached in each of the ways its views ask for it.
 */
object AppTheme {
    class Colors {
        val background = Color.parseColor("#EAF3FA")
        val gridLine = Color.parseColor("#D3E3F0")
        val islandFill = Color.WHITE
        val islandStroke = Color.parseColor("#3D76AC")
        val islandText = Color.parseColor("#2B4A66")
        val islandFillComplete = Color.parseColor("#C4E8CF")
        val islandTextComplete = Color.parseColor("#2E7D4F")
        val islandFillSelected = Color.parseColor("#3D76AC")
        val islandStrokeSelected = Color.parseColor("#1F4E79")
        val islandTextSelected = Color.WHITE
        /**
         * With eight hex digits parseColor reads the first two as alpha, so this is the stroke
         * colour made partly transparent.
         */
        val touchLine = Color.parseColor("#663D76AC")
        val bridge = Color.parseColor("#3D76AC")
        val bridgeError = Color.parseColor("#E8453C")

        fun backgroundColor() = background
        fun shadowColor() = Color.BLACK
        fun islandFillColor() = islandFill
        fun islandStrokeColor() = islandStroke
        fun doneIslandFillColor() = islandFillComplete
        fun doneIslandStrokeColor() = islandTextComplete
        fun textColor() = islandText
        fun accentColor() = Color.parseColor("#F2A93B")
        fun bridgeColor() = bridge
    }

    class TextTheme(val primaryColor: Int, val textColor: Int)

    class Theme {
        /**
         * Each Theme makes its own Colors; only one Theme exists, in current.
         */
        val colors = Colors()
        fun colors() = colors
        fun getPrimaryColor() = colors.islandStroke
        /**
         * Builds a new TextTheme on each call from the stroke and text colours.
         */
        fun getTextTheme() = TextTheme(colors.islandStroke, colors.islandText)
    }

    val current = Theme()
    /**
     * instance and getResolver both return the object itself.
     */
    val instance: AppTheme get() = this
    fun current() = current
    fun getTheme() = current
    fun getResolver() = this
    fun isDarkMode() = false
}
