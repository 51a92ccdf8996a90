/*
 * Inflates the view_exp2_tip layout into itself, so this LinearLayout can be placed in XML or
 * built in code.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cyvanix.forum.sudoku.R

class ExpTipLayout @JvmOverloads constructor(context: Context,attrs: AttributeSet?=null,defStyleAttr:Int=0):LinearLayout(context,attrs,defStyleAttr) {

    init {
        inflate(context, R.layout.view_exp2_tip,this)
    }
}
