/*
 * Adapts a no-argument action into a NullResponse callback that ignores the response.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

class RunOnNullResponse(
    private val action:()->Unit
): (NullResponse)->Unit {
    override fun invoke(inResponse: NullResponse) {
        action()
    }
}
