/*
 * When the user config response carries a first info entry, it shows a success toast and sets the
 * Sudoku view's begin time from that entry; otherwise nothing happens.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.ui.SudokuView

import app.util.DeviceUtils

internal class OperationSuccessHandler(
    private val activity: GameActivity
) : Function1<UserConfigResponse, Unit>{
    override fun invoke(it: UserConfigResponse) {
        val info = it.infoFirst
        if (info != null) {
            DeviceUtils.showToast("操作成功")
            activity.findViewById<SudokuView>(R.id.sudokuView).setBeginTime(info.beginTime)
        }
    }
}
