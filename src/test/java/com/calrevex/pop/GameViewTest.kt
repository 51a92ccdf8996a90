/*
 * Builds a GameView at a fixed 600 by 1000 size with a 6x6 level and feeds it synthetic
 * MotionEvents aimed at cell centres taken from canvasConfig. A tap makes the view report the
 * block under it through onChoose. block() uses that to overwrite the block's number and type, so
 * each test lays out known values before acting. drag sends DOWN, then one MOVE per further cell,
 * then UP. Pops and hammer hits are collected from the listener, and each test clears popped after
 * arranging the board so that only its own drag counts.
 */
package com.calrevex.pop

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** NumPop's board rules as GameView applies them to touches: which paths pop, what falls, tools. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameViewTest {
    private lateinit var view: GameView
    private val popped = mutableListOf<List<GameView.BlockInfo>>()
    private val hammered = mutableListOf<GameView.BlockInfo>()
    /**
     * Set by onChoose. It is the only way these helpers reach the block under a cell.
     */
    private var chosen: GameView.BlockInfo? = null

    @Before
    fun setUp() {
        view = GameView(RuntimeEnvironment.getApplication())
        // The view gets a concrete size and layout, so the canvasConfig coordinates used by touch
        // fall on the board.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 1000)
        view.loadLevel(LevelInfo().apply { colCount = 6; rowCount = 6; difficulty = 1 })
        view.setGameListener(object : GameView.GameListener {
            override fun onPop(blocks: List<GameView.BlockInfo>) { popped.add(blocks.toList()) }
            override fun onHammer(block: GameView.BlockInfo) { hammered.add(block) }
            override fun onChoose(block: GameView.BlockInfo) { chosen = block }
        })
    }

    private fun touch(action: Int, col: Int, row: Int) {
        val c = view.canvasConfig
        val t = SystemClock.uptimeMillis()
        // Aims at a cell's centre. For a cell whose left edge is 180 with cellSize 90, x is 180 +
        // 45 = 225.
        view.onTouchEvent(MotionEvent.obtain(t, t, action, c.columnX(col) + c.cellSize / 2, c.rowY(row) + c.cellSize / 2, 0))
    }

    /** The block at a cell, read by tapping it, set to a plain block with the given number. */
    private fun block(col: Int, row: Int, number: Int): GameView.BlockInfo {
        touch(MotionEvent.ACTION_DOWN, col, row)
        touch(MotionEvent.ACTION_UP, col, row)
        // Fails if the tap reported no block. apply edits the view's own block object and returns
        // it, so tests can later see that block move.
        return chosen!!.apply { this.number = number; blockType = GameView.BlockInfo.TOOL_BASE }
    }

    private fun drag(vararg cells: Pair<Int, Int>) {
        touch(MotionEvent.ACTION_DOWN, cells[0].first, cells[0].second)
        cells.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it.first, it.second) }
        touch(MotionEvent.ACTION_UP, cells.last().first, cells.last().second)
    }

    @Test
    fun pathOfEqualOrTenSumNeighboursPopsAndTheColumnFalls() {
        val above = block(0, 3, 5)
        val a = block(0, 4, 3)
        val b = block(1, 4, 7)
        val c = block(1, 5, 7)
        popped.clear()

        // 3 and 7 sum to ten, and 7 and 7 are equal, so every step of this path is valid and all
        // three blocks pop in one group.
        drag(0 to 4, 1 to 4, 1 to 5)

        assertEquals(1, popped.size)
        assertEquals(setOf(a, b, c), popped[0].toSet())
        // the survivor above the cleared cell lands in it
        assertEquals(view.canvasConfig.indexOf(0, 4), above.index)
        assertEquals(5, above.number)
    }

    @Test
    fun unrelatedNeighbourOrSingleBlockDoesNotPop() {
        val a = block(2, 2, 3)
        val b = block(3, 2, 5)
        popped.clear()

        // 3 and 5 are neither equal nor a sum of ten. The second drag touches only one cell, so
        // neither drag may pop.
        drag(2 to 2, 3 to 2)
        drag(2 to 2)

        assertTrue(popped.isEmpty())
        assertEquals(3, a.number)
        assertEquals(5, b.number)
    }

    @Test
    fun lastCellOfARowIsNotNextToTheFirstCellOfTheNextRow() {
        val end = block(5, 1, 4)
        val start = block(0, 2, 4)
        popped.clear()

        // (5,1) is the end of one row and (0,2) is the start of the next. With six columns,
        // numbering cells row by row would make them consecutive, yet they are not neighbours, so
        // equal numbers still do not pop.
        drag(5 to 1, 0 to 2)

        assertTrue(popped.isEmpty())
        assertEquals(4, end.number)
        assertEquals(4, start.number)
    }

    @Test
    fun toolBlockClearsItsNeighboursAndHammerBreaksOneBlock() {
        val left = block(2, 2, 4)
        val tool = block(3, 2, 4).apply { blockType = GameView.BlockInfo.TOOL_1 }
        val right = block(4, 2, 1)
        val up = block(3, 1, 2)
        popped.clear()

        drag(2 to 2, 3 to 2)

        // Dragging onto the tool block pops the two equal 4s and also clears the tool's other
        // neighbours, even though 1 and 2 match nothing.
        assertTrue(popped[0].containsAll(listOf(left, tool, right, up)))

        val target = block(5, 5, 9)
        // In select mode a tap reports onHammer for the block under it instead of choosing it. The
        // target is therefore arranged before the toggle.
        view.toggleSelectMode()
        touch(MotionEvent.ACTION_DOWN, 5, 5)
        touch(MotionEvent.ACTION_UP, 5, 5)
        assertEquals(listOf(target), hammered)
    }
}
