/*
 * A singleton supplier that builds a new PkRankInfo on every invocation.
 */
package app.calendar.rank

import com.cyvanix.forum.sudoku.info.list.PkRankInfo

/**
 * 供应类
 *
 */
object PkRankInfoSupplier : () -> PkRankInfo {

    override fun invoke() = PkRankInfo()
}
