/*
 * Only result code "no_money" makes it refresh the game and then show the no-money dialog; other
 * codes and null do nothing.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

internal class NoMoneyHandler(private val activity: GameActivity) : Function1<NullResponse?, Unit> {
    override fun invoke(response: NullResponse?) {
        if (response?.resultCode == "no_money") {
            activity.refreshGame()
            activity.noMoneyDialog.show()
        }
    }
}
