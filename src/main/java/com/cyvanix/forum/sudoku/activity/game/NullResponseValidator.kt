/*
 * Accepts any non-null response and does nothing with it.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

object NullResponseValidator : (NullResponse) -> Unit {
    override fun invoke(response: NullResponse) {
    }
}
