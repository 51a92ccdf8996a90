/*
 * A callback that accepts a NullResponse and does nothing with it.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

object NullResponseCheckCallback :(NullResponse) -> Unit {
    override fun invoke(response: NullResponse) {
    }
}
