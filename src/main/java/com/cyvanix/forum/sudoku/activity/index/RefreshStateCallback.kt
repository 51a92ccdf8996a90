/*
 * Completes the level screen's load-more footer, passing on whether the new-puzzle request
 * succeeded.
 */
package com.cyvanix.forum.sudoku.activity.index

import com.cyvanix.forum.sudoku.R
import me.dkzwm.widget.srl.SmoothRefreshLayout

class RefreshStateCallback(private val activity: LevelActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.findViewById<SmoothRefreshLayout>(R.id.refreshLayout).refreshComplete(success)
    }
}
