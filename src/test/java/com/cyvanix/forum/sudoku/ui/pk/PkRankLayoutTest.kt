/*
 * Robolectric tests of PkRankLayout's live ranking. layout() sets up the local player and n
 * opponents on an empty board. It then reads the private rankList by reflection, so the tests see
 * list order and ranks directly. applyStepToPlayer then gives one step to one player. The tests
 * check that one filled cell moves a player to the top, and that clearing the board sends that
 * player back.
 */
package com.cyvanix.forum.sudoku.ui.pk

import android.app.Activity
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.info.PkPlayerInfo
import com.cyvanix.forum.sudoku.info.list.PkRankInfo
import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live PK ranking: players ordered by filled cells, each rank once, list order equal to rank. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PkRankLayoutTest {
    @get:Rule
    val fixture = ServerFixture(0)

    /** The local user (id 0) and the given number of opponents (ids 1..n), all on an empty board. */
    private fun layout(opponents: Int): Pair<PkRankLayout, MutableList<PkRankInfo>> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = PkRankLayout(activity)
        // The opponents are named p0, p1 and so on; the board is a 9×9 array of zeros.
        layout.populateRanks(List(opponents) { PkPlayerInfo().apply { userName = "p$it" } }, Array(9) { IntArray(9) })
        @Suppress("UNCHECKED_CAST")
        val list = PkRankLayout::class.java.getDeclaredField("rankList").apply { isAccessible = true }.get(layout) as MutableList<PkRankInfo>
        return layout to list
    }

    /**
     * A step at row 0, column 0 with digit 5; its type decides whether it fills or clears.
     */
    private fun step(type: Int) = GameStepDefInfo().apply { this.type = type; row = 0; col = 0; num = 5 }

    @Test
    fun overtakingTheLeaderPushesEveryoneBehindDownOne() {
        val (layout, list) = layout(3)
        // Player 3, the last opponent, fills one cell and is the only player with any.
        layout.applyStepToPlayer(3, step(GameStepDefInfo.TYPE_TINT))
        assertEquals(listOf(3, 0, 1, 2), list.map { it.id })
        // Ranks start at 0 and follow list order.
        assertEquals(listOf(0, 1, 2, 3), list.map { it.rank })
    }

    @Test
    fun leaderWhoClearsTheBoardGoesLast() {
        val (layout, list) = layout(1)
        layout.applyStepToPlayer(1, step(GameStepDefInfo.TYPE_TINT))
        layout.applyStepToPlayer(1, step(GameStepDefInfo.TYPE_CLEAN_ALL))
        assertEquals(listOf(0, 1), list.map { it.id })
        // After a fill and then a clear-all, player 1 is back to 0 cells and falls behind player
        // 0.
        assertEquals(listOf(0, 1), list.map { it.rank })
    }
}
