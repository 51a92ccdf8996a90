/*
 * Accepts a non-null response and does nothing with it.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

internal object NullResponseChecker : Function1<NullResponse, Unit> {
    override fun invoke(response: NullResponse) {
    }
}
