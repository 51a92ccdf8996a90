/*
 * Handles a user config result: if its first info is present, it shows a success toast and resets
 * the Sudoku view's begin time to that info's value; otherwise nothing changes.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.ui.SudokuView

import app.util.DeviceUtils

internal class ReplayBuyResultHandler(private val activity: GameActivity): Function1<UserConfigResponse, Unit>{
    override fun invoke(it: UserConfigResponse) {
        val info = it.infoFirst
        if (info != null) {
            DeviceUtils.showToast("操作成功")
            activity.findViewById<SudokuView>(R.id.sudokuView).setBeginTime(info.beginTime)
        }
    }
}
