package com.cyvanix.forum.sudoku.activity.index

/**
 * Callback that ignores its result.
 */
internal object NoOpBooleanCallback : Function1<Boolean, Unit> {
    /**
     * Accepts true or false and does nothing with it.
     */
    override fun invoke(p1: Boolean) = Unit
}
