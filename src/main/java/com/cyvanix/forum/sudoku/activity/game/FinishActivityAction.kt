/*
 * No-argument action that closes the game activity when invoked.
 */
package com.cyvanix.forum.sudoku.activity.game

class FinishActivityAction(private val activity: GameActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
