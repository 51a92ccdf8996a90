/*
 * A completion callback that does nothing, for callers that need no reaction.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse

object InfoIgnoreCallback:(CompleteResultResponse.Info) -> Unit {
    override fun invoke(info: CompleteResultResponse.Info) { }
}
