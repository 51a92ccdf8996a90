/*
 * On a response, it refreshes the Sudoku view first and then the activity's game state; the
 * response itself is not read.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.SudokuView

internal class RefreshOnSuccess(private val activity: GameActivity) : Function1<NullResponse, Unit> {
    override fun invoke(it: NullResponse) {
        activity.findViewById<SudokuView>(R.id.sudokuView).refresh()
        activity.refreshGame()
    }
}
