package com.app.brain.num.match.canvas

import android.os.SystemClock
import android.view.MotionEvent
import android.app.Activity
import app.config2.AppCore
import com.app.brain.num.match.info.GameArchiveInfo
import com.app.brain.num.match.info.GameInfo
import com.weltalia.app.lib.core.CoreApplication
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** NumberMatch's rules as GameView applies them to taps: which pairs match, rows, levels, the end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class GameViewTest {
    private lateinit var view: GameView
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        AppCore.init(RuntimeEnvironment.getApplication())
        // attached to a window, as in the game screen (the next level is posted on the view)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = GameView(activity)
        activity.setContentView(view)
        idle()
        view.setOnGameViewListener(object : GameView.GameViewListener {
            override fun onFail() { events.add("fail") }
            override fun onLevelChanged(level: Int) { events.add("level $level") }
            override fun onSelectionChanged() {}
            override fun onScoreGained(score: Int, anchorX: Float, anchorY: Float) {}
            override fun onCombo() { events.add("combo") }
            override fun onNoCombo() {}
            override fun onNoMoves() { events.add("no moves") }
            override fun onPathBlocked() { events.add("blocked") }
        })
        view.startNewGame("main_thread")
        idle(2000)
    }

    private fun idle(ms: Long = 100) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun board(vararg nums: Int) {
        val list = view.config.gameInfoList
        list.clear()
        nums.forEachIndexed { i, n -> list.add(GameInfo().apply { index = i; num = n; state = 0 }) }
    }

    private fun tap(index: Int) {
        val t = SystemClock.uptimeMillis()
        val x = view.getCellCenterX(index)
        val y = view.getCellCenterY(index)
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    private fun states() = view.config.gameInfoList.map { it.state }

    /** Taps the first two tiles, which leave no move, and waits until the game reports its end. */
    private fun tapUntilFail() {
        tap(0); tap(1)
        val end = System.currentTimeMillis() + 5000
        while (!events.contains("fail") && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        assertTrue(events.contains("fail"))
    }

    @Test
    fun pairsMatchWhenEqualOrSummingToTenWithNothingLiveBetween() {
        board(5, 5, 2, 6, 4, 4, 6, 1, 9)
        tap(0); tap(1)          // equal neighbours
        tap(2); tap(3)          // 2 and 6: no pair, the selection moves to the 6
        assertEquals(listOf(2, 2, 0, 1), states().take(4))
        tap(3)                  // tapping it again lets it go
        tap(3); tap(6)          // 6 and 6 with two live 4s between: blocked
        idle(1000)
        assertTrue(events.contains("blocked"))
        assertEquals(listOf(0, 0, 0, 0), states().subList(3, 7))
        tap(4); tap(5)          // the 4s
        tap(3); tap(6)          // now only matched tiles lie between the 6s
        tap(7); tap(8)          // 1 and 9 sum to ten
        assertEquals(listOf(2, 2, 0, 2, 2, 2, 2, 2, 2), states())
    }

    @Test
    fun clearingRowsAndTheBoardScoresBonusesAndStartsTheNextLevel() {
        board(1, 9, 2, 8, 3, 7, 4, 6, 5, 5, 3)
        for (i in 0 until 8 step 2) { tap(i); tap(i + 1) }
        var before = view.config.score
        // the row's last 5 meets the next row's first 5 across the line end: the first row is done
        tap(8); tap(9)
        assertTrue(events.contains("combo"))
        // a pair not side by side scores 4 x level, a completed row 10 x level
        assertEquals(before + 4 + 10, view.config.score)
        assertEquals(listOf(5, 3), view.config.gameInfoList.map { it.num })
        board(6, 4)
        before = view.config.score
        tap(0); tap(1)
        // the cleared board adds 150 x level and the next level follows
        assertTrue(view.config.score >= before + 150)
        assertEquals(2, view.config.level)
        idle(1500)
        assertTrue(events.contains("level 2"))
        assertEquals(27, view.config.gameInfoList.size)
        assertEquals(4, view.config.addNumber)
    }

    @Test
    fun stuckBoardAsksForNumbersThenEndsBelowTheCalendarTarget() {
        view.startNewGame("2026-12-01")
        idle(2000)
        val target = view.config.targetScore
        assertTrue(target in 400..600 && target % 50 == 0)
        view.restartGame()
        idle(2000)
        assertEquals(target, view.config.targetScore)

        board(3, 7, 1, 2, 4)
        tap(0); tap(1)
        assertTrue(events.contains("no moves"))
        assertFalse(events.contains("fail"))

        view.config.addNumber = 0
        board(3, 7, 1, 2, 4)
        tapUntilFail()
        assertTrue(view.config.isFail)
        assertFalse(view.config.isComplete)
    }

    @Test
    fun aTileTappedAgainIsLetGoAndDoesNotPairWithTheNextTap() {
        board(5, 5, 2, 6, 4)
        tap(0); tap(0)          // selected, then let go
        tap(1)                  // only this 5 is selected now
        assertEquals(listOf(0, 1), states().take(2))
        assertEquals(0, view.config.score)
    }

    @Test
    fun aPairOnTheUpRightDiagonalIntoRowZeroIsAMove() {
        // the 9 at row 2, column 0 and the 1 at row 0, column 2, with only matched tiles between
        board(5, 5, 1, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 9)
        for (i in 4..17) view.config.gameInfoList[i].state = 2
        view.config.addNumber = 0
        tap(0); tap(1)
        idle(1000)
        assertFalse(events.contains("no moves"))
        assertFalse(view.config.isFail)
    }

    @Test
    fun aMainGameRestartedAfterItsEndIsSavedAgain() {
        view.config.addNumber = 0
        board(3, 7, 1, 2, 4)
        tapUntilFail()
        val book = Paper.book("game_config")
        book.delete("main_thread")
        view.restartGame()
        idle(2000)
        board(3, 7, 1, 2, 4)
        tap(0); tap(1)
        view.saveArchive(true)
        val score = view.config.score
        assertTrue(score > 0)
        val saved = System.currentTimeMillis() + 5000
        while (book.read<GameArchiveInfo>("main_thread")?.score != score && System.currentTimeMillis() < saved) { idle(); Thread.sleep(10) }
        assertEquals(score, book.read<GameArchiveInfo>("main_thread")?.score)
    }
}
