/*
 * An activity whose view setup and data loading hooks do nothing.
 */
package com.cyvanix.forum.sudoku.activity

class ShareSudokuActivity :AppActivity(){

    override fun onInitView() {
    }

    override fun onLoadData() {
    }
}
