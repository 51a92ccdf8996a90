/*
 * Reacts to a user-config response by showing a success toast and replaying the game board from
 * the begin time that the response reports.
 */
package com.cyvanix.forum.sudoku.activity.game

import app.ui.AppUiUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.ui.SudokuView

class ApplyUserConfigResponse(private val activity: GameActivity) : (UserConfigResponse) -> Unit {
    override fun invoke(response: UserConfigResponse) {
        val info = response.infoFirst
        // An empty response is ignored silently, with no toast.
        if (info != null) {
            AppUiUtil.showToast("操作成功")
            val sudokuView = activity.findViewById<SudokuView>(R.id.sudokuView)
            sudokuView.replayFrom(info.beginTime)
        }
    }
}
