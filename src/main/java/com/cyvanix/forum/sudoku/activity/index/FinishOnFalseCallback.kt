/*
 * Wraps a Boolean callback so that it always forwards the value first, then finishes the activity
 * when the value is false.
 */
package com.cyvanix.forum.sudoku.activity.index

class FinishOnFalseCallback(
    private val callback: (Boolean) -> Unit,
    private val activity: IndexActivity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
        if (!value) {
            activity.finish()
        }
    }
}
