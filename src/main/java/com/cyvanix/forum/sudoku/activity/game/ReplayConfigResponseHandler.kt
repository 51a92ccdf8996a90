/*
 * Handles responses the same way as ApplyUserConfigResponse: a response with info triggers a
 * success toast and replays the board from that info's begin time.
 */
package com.cyvanix.forum.sudoku.activity.game

import app.ui.AppUiUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.ui.SudokuView

class ReplayConfigResponseHandler(private val activity: GameActivity) : (UserConfigResponse) -> Unit {
    override fun invoke(response: UserConfigResponse) {
        val info = response.infoFirst
        // A response without info produces no toast and no replay.
        if (info != null) {
            AppUiUtil.showToast("操作成功")
            val sudokuView = activity.findViewById<SudokuView>(R.id.sudokuView)
            sudokuView.replayFrom(info.beginTime)
        }
    }
}
