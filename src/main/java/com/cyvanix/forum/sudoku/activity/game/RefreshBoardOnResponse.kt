/*
 * Once a response arrives, redraws the board through SudokuView.refresh and then hides the loading
 * indicator, whatever the response contains.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.SudokuView

class RefreshBoardOnResponse(private val activity: GameActivity) : (NullResponse) -> Unit {
    override fun invoke(response: NullResponse) {
        val sudokuView = activity.findViewById<SudokuView>(R.id.sudokuView)
        sudokuView.refresh()
        activity.dismissLoading()
    }
}
