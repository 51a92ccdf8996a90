/*
 * Handles the user name dialog for IndexActivity. The continue button hands a non-blank typed name
 * to the user presenter. The other dialog callbacks keep the OnTJDialogListener defaults.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.content.DialogInterface
import android.view.View

import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.listener.OnTJDialogListener

import toast.ToastUtil

class ContinueDialogListener(private val activity: IndexActivity) : OnTJDialogListener {
    override fun onDismiss(dialog: DialogInterface?, which: Int) {
        super.onDismiss(dialog, which)
    }

    override fun onTJClick(view: View?): Int {
        return super.onTJClick(view)
    }

    override fun onShow(dialog: DialogInterface?, which: Int) {
        super.onShow(dialog, which)
    }

    override fun onBtCloseClick(view: View?) {
        super.onBtCloseClick(view)
    }

    override fun onBtContinueClick(view: View) {
        // trim removes surrounding whitespace, so input made only of spaces counts as empty and
        // goes to the else branch instead of being sent as a name.
        val s = IndexActivity.getUserNameDialog(activity).getInputText().trim().toString()
        if (s.isNotEmpty()) {
            IndexActivity.getUserPresenter(activity).changeUserName(s)
        } else {
            // Empty name: tell the user and ask again
            val s = activity.getString(R.string.login_username_unempty)
            ToastUtil.showToast(s)
            IndexActivity.showUserNameDialog(activity)
        }
    }

    override fun onBtCancelClick(view: View?) {
        super.onBtCancelClick(view)
    }
}
