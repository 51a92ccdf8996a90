/*
 * After a successful login with no user name set, opens the name dialog once, clearing the
 * activity's need-name flag first so it is not asked again.
 */
package com.cyvanix.forum.sudoku.activity.index

class LoginStateCallback(private val activity: IndexActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success && !IndexActivity.getUserPresenter(activity).isUserNameSet() && IndexActivity.getNeedUserName(activity)) {
            IndexActivity.setNeedUserName(activity, false)
            IndexActivity.showUserNameDialog(activity)
        }
    }
}
