/*
 * Adapts a plain action to a response callback and runs it whatever arrives, even null.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

class InvokeOnAnyResponse(
    private val action: () -> Unit
) : (NullResponse?) -> Unit {
    override fun invoke(response: NullResponse?) {
        action()
    }
}
