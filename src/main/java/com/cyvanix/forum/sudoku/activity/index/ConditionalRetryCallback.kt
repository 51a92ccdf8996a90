package com.cyvanix.forum.sudoku.activity.index

/**
 * Shows the login prompt again once, if it is still pending and the user is not logged in.
 */
internal class ConditionalRetryCallback(private val activity: IndexActivity) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (p1 && !activity.userHelperOf().findIsLogin() && activity.isLoginPendingOf()) {
            // The pending flag is cleared first, so this path shows the prompt once.
            activity.setLoginPendingOf(false)
            activity.promptLoginOf()
        }
    }

}
