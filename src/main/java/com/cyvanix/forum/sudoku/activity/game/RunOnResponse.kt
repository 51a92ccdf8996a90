/*
 * Runs the action for any response, including null, without reading it.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

class RunOnResponse(
    private val action:()->Unit
) : (NullResponse?)->Unit {
    override fun invoke(inResponse: NullResponse?) {
        action()
    }
}
