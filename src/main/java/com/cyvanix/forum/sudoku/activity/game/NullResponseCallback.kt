/*
 * Wraps a plain action as a response callback; the response, even null, is never read.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

internal class NullResponseCallback(private val action:()->Unit) : Function1<NullResponse?, Unit> {
    override fun invoke(response: NullResponse?) {
        action()
    }
}
