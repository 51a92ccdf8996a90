/*
 * Passes true to LoopUtil.checkDayChanged for its key, but only after a successful request.
 */
package com.cyvanix.forum.sudoku.activity.index

import com.cyvanix.forum.sudoku.utils.LoopUtil

class LoopUpdateCallback(private val type: LoopUtil.Key) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            LoopUtil.checkDayChanged(type, true)
        }
    }
}
