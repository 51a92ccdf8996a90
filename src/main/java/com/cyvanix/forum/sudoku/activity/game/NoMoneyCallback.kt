/*
 * Updates user state and shows the day reward dialog only when resultCode is "no_money". Any other
 * response, including null, is ignored.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.msg.response.NullResponse

class NoMoneyCallback(
    private val activity: GameActivity
) : (NullResponse?)->Unit {
    override fun invoke(response: NullResponse?) {
        if(response?.resultCode == "no_money"){
            activity.updateUserState()
            activity.dayRewardDialog.show()
        }
    }
}
