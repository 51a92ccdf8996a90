package com.cyvanix.forum.sudoku.activity.index

/**
 * Callback that ignores its result.
 */
internal object NoOpBooleanCallback : Function1<Boolean, Unit> {
    /**
     * Accepts true or false and does nothing with it.
     */
    override fun invoke(result: Boolean) = Unit
}
