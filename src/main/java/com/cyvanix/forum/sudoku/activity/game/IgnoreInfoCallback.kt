/*
 * A callback that takes a completion info, possibly null, and does nothing with it.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse

internal object IgnoreInfoCallback : Function1<CompleteResultResponse.Info?, Unit> {
    override fun invoke(info: CompleteResultResponse.Info?) {
        // Ignore callback
    }
}
