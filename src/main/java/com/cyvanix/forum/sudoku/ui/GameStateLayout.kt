/*
 * Shows a game's level, state and time in three text views inflated from game_state_layout.
 * applyTheme recolours all three from the theme, and updateStatus replaces their text and sizes
 * the time to its length.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum

class GameStateLayout : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr){
        inflate(context,R.layout.game_state_layout,this)
    }


    fun applyTheme(theme: AppThemeEnum){
        findViewById<TextView>(R.id.tvState).setTextColor(theme.gameTextBaseColor)
        findViewById<TextView>(R.id.tvLevel).setTextColor(theme.gameTextBaseColor)
        findViewById<TextView>(R.id.tvTime).setTextColor(theme.gameTextBaseColor)
    }

    fun updateStatus(level:String,state:String,time:String){
        findViewById<TextView>(R.id.tvState).text=state
        findViewById<TextView>(R.id.tvLevel).text=level
        findViewById<TextView>(R.id.tvTime).text=time

        // 优化数字长度
        val size=time.length
        // Longer time strings get a smaller sp size so they fit: "12:34" (5 characters) stays at
        // 38, while "1:02:03" (7 characters) drops to 32.
        val textSize=if(size>5) 32F else 38F
        findViewById<TextView>(R.id.tvTime).setTextSize(textSize)
    }

}
