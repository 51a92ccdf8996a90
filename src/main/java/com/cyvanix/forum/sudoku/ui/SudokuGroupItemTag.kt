/*
 * A FrameLayout tag chip that inflates its own layout into itself; setTagText sets the label and
 * returns this, so calls can be chained.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvanix.forum.sudoku.R

class SudokuGroupItemTag @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context,R.layout.sudoku_group_item_tag_layout, this)
    }
    fun setTagText(text:String):SudokuGroupItemTag{
        findViewById<TextView>(R.id.tvTag).text = text
        return this
    }
}
