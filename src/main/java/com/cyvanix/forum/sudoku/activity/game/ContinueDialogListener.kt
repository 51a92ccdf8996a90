/*
 * Binds a dialog's Continue button to the game activity's completion request. The callback given
 * at construction is carried through, so the caller decides what happens with the result.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.view.View
import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse
import com.cyvanix.framework.listener.OnTJDialogListener

class ContinueDialogListener(
    private val activity: GameActivity,
    private val callback: (CompleteResultResponse.Info?) -> Unit
) : OnTJDialogListener {
    /**
     * The Continue button passes the completion callback on to completeRequest.
     */
    override fun onBtContinueClick(view: View) {
        activity.completeRequest(callback)
    }
}
