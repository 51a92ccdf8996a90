/*
 * On true, when not logged in and auto-load is still set, clears auto-load, then shows the
 * username dialog.
 */
package com.cyvanix.forum.sudoku.activity.index

class AutoLoadCallback(private val activity: IndexActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value && !activity.getLoginPresenter().isLoggedIn() && activity.isAutoLoad()) {
            activity.setAutoLoad(false)
            activity.showUsernameDialog()
        }
    }
}
