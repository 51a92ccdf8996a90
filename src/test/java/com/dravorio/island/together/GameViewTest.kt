/*
 * Plays GameView's touch handling on boards loaded from LevelRepository. A drag is a down on one
 * island's center, followed by a move and an up on another island's center. Each drag adds,
 * doubles or removes the bridge between the two islands. open() lays the view out at 600x900,
 * draws it once, and refreshes a separate CanvasInfo with the same board and size, so the centers
 * the test computes fall on the islands the view sees.
 */
package com.dravorio.island.together

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.config2.AppCore
import app.view.LevelRepository
import com.dravorio.island.together.info.game.CanvasInfo
import com.dravorio.island.together.info.game.UserGameConfig
import com.dravorio.island.together.ui.GameView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Together's board as its GameView applies drags between islands: links placed, doubled, removed; the solved board wins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameViewTest {
    private lateinit var view: GameView
    private lateinit var board: UserGameConfig
    private val canvasInfo = CanvasInfo()
    /**
     * Incremented by each onComplete, so a test can tell a single win from repeated ones.
     */
    private var completed = 0

    /** Levels 0 and 3 both play the first 6x9 board: islands 8, 10, 19, 26, 31, 34, 43 (index = row * 6 + col); level 2 the third. */
    private fun open(level: Int) {
        AppCore.init(RuntimeEnvironment.getApplication())
        // The test keeps the same object it passes to setData and reads bridges from it, so the
        // view's moves show up there.
        board = LevelRepository.loadGameConfig("6x9", level)
        view = GameView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 900)
        view.setData(board)
        view.onWindowFocusChanged(true)
        view.draw(Canvas(Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888)))
        // Uses the same board and 600x900 size as the view, so the computed centers match the
        // view's geometry.
        canvasInfo.refresh(board, 600, 900)
        view.setOnGameListener(object : GameView.CompletionListener {
            override fun onComplete() { completed++ }
        })
    }

    private fun event(action: Int, id: Int): MotionEvent {
        // For an empty cell such as 9, getIsland gives null, so a GameIsland built from the index
        // supplies the cell's center instead.
        val c = canvasInfo.centerIsLand(board.getIsland(id) ?: board.GameIsland(id))
        val t = SystemClock.uptimeMillis()
        return MotionEvent.obtain(t, t, action, c.x, c.y, 0)
    }

    private fun drag(from: Int, to: Int) {
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, from))
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, to))
        view.onTouchEvent(event(MotionEvent.ACTION_UP, to))
    }

    /**
     * Adds 1 for a single bridge and 2 for a double, so the one double bridge left after 8→10 then
     * 10→8 counts as 2.
     */
    private fun links(a: Int, b: Int) = board.findBridge(a, b).sumOf { if (it.isDouble) 2 else 1 }

    @Test
    fun dragsPlaceADoubleLinkAndAFullIslandsDragRemovesIt() {
        open(0)
        drag(8, 10)
        assertEquals(1, links(8, 10))
        drag(10, 8)
        // A drag in the opposite direction doubles the existing bridge rather than adding a second
        // one.
        assertEquals(2, links(8, 10))
        // both islands now hold their number (2): the next drag takes the link away
        drag(8, 10)
        assertEquals(0, links(8, 10))
        assertEquals(0, completed)
    }

    @Test
    fun theSolvedBoardWinsOnceAndTakesNoMoreMoves() {
        open(3)
        // Seven drags; 19→31 appears twice to make that link double, and the last drag solves the
        // board.
        listOf(8 to 10, 8 to 26, 10 to 34, 19 to 31, 19 to 31, 31 to 34, 31 to 43).forEach { drag(it.first, it.second) }
        assertEquals(1, completed)
        // After the win, a new down returns false: the view no longer takes moves.
        assertFalse(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 8)))
    }

    @Test
    fun aDragFromAnEmptyCellTouchesNoBridge() {
        open(0)
        drag(8, 10)
        // cell 9 lies empty between islands 8 and 10
        drag(9, 10)
        // The drag from empty cell 9 changes nothing, leaving the single link made by the first
        // drag.
        assertEquals(1, links(8, 10))
    }

    @Test
    fun aBridgeMarkedWrongKeepsABalancedBoardUnsolved() {
        open(2)
        drag(12, 14)
        // Returns true after marking a bridge, here the only one placed so far, 12-14.
        assertTrue(view.markRandomError())
        // every island then holds its number, but 12-14 is not in the answer
        listOf(14 to 17, 30 to 32, 30 to 42, 30 to 42, 32 to 44).forEach { drag(it.first, it.second) }
        assertEquals(0, completed)
    }
}
