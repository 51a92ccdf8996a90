/*
 * Runs the wrapped action for any non-null response, without reading that response.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

internal class NullResponseRunner(
    private val action: () -> Unit
) : Function1<NullResponse, Unit> {
    override fun invoke(nullResponse: NullResponse) {
        action()
    }
}
