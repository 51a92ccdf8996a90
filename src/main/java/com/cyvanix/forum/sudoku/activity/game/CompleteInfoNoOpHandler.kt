/*
 * Completion callback that ignores its info argument, null included, and does nothing.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse

object CompleteInfoNoOpHandler : (CompleteResultResponse.Info?) -> Unit {
    override fun invoke(info: CompleteResultResponse.Info?) {
    }
}
