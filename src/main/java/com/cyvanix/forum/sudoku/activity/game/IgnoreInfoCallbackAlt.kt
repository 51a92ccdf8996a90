/*
 * Same shape as IgnoreInfoCallback: it takes a nullable completion info and has no effect.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse

internal object IgnoreInfoCallbackAlt : Function1<CompleteResultResponse.Info?, Unit> {
    override fun invoke(info: CompleteResultResponse.Info?) {
        // Ignore callback
    }
}
