/*
 * Declares an activity whose view setup and data loading are both empty.
 */
package com.cyvanix.forum.sudoku.activity.group

import com.cyvanix.forum.sudoku.activity.AppActivity

class ShareSudokuActivity : AppActivity() {
    override fun onInitView() {
    }

    override fun onLoadData() {
    }
}
