/*
 * Runs the wrapped action for each non-null response and ignores the response's content.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

class InvokeOnResponse(
    private val action: () -> Unit
) : (NullResponse) -> Unit {
    override fun invoke(response: NullResponse) {
        action()
    }
}
