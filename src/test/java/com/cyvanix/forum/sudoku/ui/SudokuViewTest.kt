/*
 * Robolectric tests of SudokuView's play on a fixed puzzle and its known solution. setUp builds a
 * SudokuConfigInfo from the puzzle and starts a game on a view whose listener counts completions.
 * input() selects a cell through the config's chosen row and column, then enters a digit. The
 * tests cover a clashing digit, a given, completing the board once, undo after the same digit
 * toggles a cell, and the time recorded for the first move after a reload.
 */
package com.cyvanix.forum.sudoku.ui

import android.app.Activity
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The board rules play rests on: a clashing digit is marked wrong, givens stay, the solved board completes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SudokuViewTest {
    @get:Rule
    val fixture = ServerFixture(0)
    private lateinit var view: SudokuView
    private lateinit var config: SudokuConfigInfo
    /**
     * onComplete increments this; solvedBoardCompletesOnce expects exactly 1.
     */
    private var completed = 0

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = SudokuView(activity)
        config = SudokuConfigInfo(grid(PUZZLE), 1)
        config.init()
        view.setOnSudokuListener(object : SudokuView.SudokuListener {
            override fun onGameStart() {}
            override fun onComplete() { completed++ }
        })
        view.loadConfig(config, "")
        view.startGame()
    }

    @After
    fun tearDown() {
        view.release()
    }

    /**
     * The view enters the digit at config.chooseRow and config.chooseCol, so both must be set
     * before inputNum.
     */
    private fun input(row: Int, col: Int, num: Int) {
        config.chooseRow = row
        config.chooseCol = col
        view.inputNum(num)
    }

    private fun cell(row: Int, col: Int) = config.getItem(row, col)!!

    @Test
    fun wrongDigitIsMarkedAndGivensStay() {
        // Row 0 already has the given 5 at column 0.
        input(0, 2, 5) // a second 5 in row 0
        assertTrue(cell(0, 2).isError)
        input(0, 0, 9) // a given
        assertEquals(5, cell(0, 0).num)
        input(0, 2, 4) // the right digit clears the mark
        assertFalse(cell(0, 2).isError)
        assertFalse(config.isComplete)
        assertEquals(0, completed)
    }

    @Test
    fun solvedBoardCompletesOnce() {
        val solution = grid(SOLUTION)
        val puzzle = grid(PUZZLE)
        // Only empty cells get a digit; the givens are left alone.
        for (r in 0..8) for (c in 0..8) if (puzzle[r][c] == 0) input(r, c, solution[r][c])
        assertTrue(config.isComplete)
        input(0, 2, 1) // input after completion is ignored
        // 4 is the solution digit at row 0, column 2, so the later 1 did not land.
        assertEquals(4, cell(0, 2).num)
        assertEquals(1, completed)
    }

    @Test
    fun undoAfterFillEraseFillEmptiesTheCell() {
        input(0, 2, 4)
        input(0, 2, 4) // the same digit again erases it
        input(0, 2, 4)
        view.undo()
        // Undo takes back only the last fill, which returns the cell to its erased state of 0.
        assertEquals(0, cell(0, 2).num)
    }

    @Test
    fun aReloadedGameRecordsTheNextMoveGapFromTheReload() {
        // Moving the start back by 1500 ms gives the stored move a time 1.5 s into the game.
        config.beginTimeLocal = System.currentTimeMillis() - 1500
        config.addStepDefInfoTint(4, 0, 2) // a stored game whose one move came 1.5 s in
        config.init() // as the game is loaded again
        input(0, 3, 6)
        // Entry 1 is the new move. A gap under 60 s shows it was timed from the reload.
        assertTrue(config.stepDefInfoList[1].time < 60_000)
    }

    companion object {
        val PUZZLE = listOf("53..7....", "6..195...", ".98....6.", "8...6...3", "4..8.3..1",
            "7...2...6", ".6....28.", "...419..5", "....8..79")
        val SOLUTION = listOf("534678912", "672195348", "198342567", "859761423", "426853791",
            "713924856", "961537284", "287419635", "345286179")

        /**
         * '.' becomes 0 and a digit character becomes its value, for example '5' - '0' = 5.
         */
        fun grid(rows: List<String>) = Array(9) { r -> IntArray(9) { c -> rows[r][c].let { if (it == '.') 0 else it - '0' } } }
    }
}
