package com.cyvanix.forum.sudoku.activity.index

import android.view.View

import app.ui.AppUiUtil

import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.listener.OnTJDialogListener

/**
 * Logs in with the name typed into the fast-login dialog, or asks again when it is blank.
 */
internal class UsernameDialogListener(
    private val activity: IndexActivity,
) : OnTJDialogListener {

    override fun onBtContinueClick(view: View) {
        // Leading and trailing whitespace is dropped first, so a name of only spaces counts as
        // empty.
        val username = activity.fastLoginDialog.getInputText().trim()
        if (username.isNotEmpty()) {
            activity.userHelper.loginFast(username)
        } else {
            val msg = activity.getString(R.string.login_username_unempty)
            AppUiUtil.showToast(msg)
            // Shows the login prompt again so a name can be entered.
            activity.promptLogin()
        }
    }

}
