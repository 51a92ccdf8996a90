/*
 * Closes the game activity when run as a no-argument callback.
 */
package com.cyvanix.forum.sudoku.activity.game

internal class FinishAction(private val activity: GameActivity): Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
