/*
 * On a "no_money" result code, hides the loading indicator and shows the activity's no-money
 * dialog. Null and any other response do nothing.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

class NoMoneyDialogHandler(private val activity: GameActivity) : (NullResponse?) -> Unit {
    override fun invoke(response: NullResponse?) {
        if (response?.resultCode == "no_money") {
            activity.dismissLoading()
            activity.noMoneyDialog.show()
        }
    }
}
