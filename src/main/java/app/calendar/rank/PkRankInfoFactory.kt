/*
 * A singleton no-argument function that returns a fresh PkRankInfo per call.
 */
package app.calendar.rank

import com.cyvanix.forum.sudoku.info.list.PkRankInfo

object PkRankInfoFactory : () -> PkRankInfo {
    override fun invoke() = PkRankInfo()
}
