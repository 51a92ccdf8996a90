/*
 * Shows a success toast and replays the SudokuView from the first info's beginTime, the same steps
 * as UserConfigCallback.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.ui.SudokuView
import app.util.DisplayUtil

class UserConfigReplayCallback (
    private val activity: GameActivity
) : (UserConfigResponse)->Unit {
    override fun invoke(response: UserConfigResponse) {
        // A response without infoFirst leaves the board and the screen unchanged.
        response.infoFirst?.let { info ->
            DisplayUtil.showToast("操作成功")
            activity.findViewById<SudokuView>(R.id.sudokuView).replayFrom(info.beginTime)
        }
    }
}
