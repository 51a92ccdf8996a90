/*
 * Discards any completion info, null or not, and can be used wherever such a callback is required.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse

object CompleteInfoNoOpListener : (CompleteResultResponse.Info?) -> Unit {
    override fun invoke(info: CompleteResultResponse.Info?) {
    }
}
