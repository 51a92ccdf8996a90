/*
 * Creates a new PaperUtil for bookGameConfigName on every invocation.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.utils.PaperUtil

object PaperUtilFactory : () -> PaperUtil {
    override fun invoke(): PaperUtil {
        return PaperUtil(PaperUtil.bookGameConfigName)
    }
}
