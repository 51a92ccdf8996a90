/*
 * Resets the activity's SudokuView and then refreshes the user state, without reading the
 * response's content.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.SudokuView

class RefreshSudokuCallback(
    private val activity: GameActivity
) : (NullResponse)->Unit {
    override fun invoke(response: NullResponse) {
        activity.findViewById<SudokuView>(R.id.sudokuView).reset()
        activity.refreshUserState()
    }
}
