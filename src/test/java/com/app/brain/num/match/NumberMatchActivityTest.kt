/*
 * Plays NumberMatchActivity under Robolectric with the app's own Application, starting it from an
 * intent and then clicking its views and sending touches straight to GameView. Helpers read the
 * live game state from gameView.config and can swap the generated board for fixed numbers. Dialogs
 * are looked up as child views of dialogLayout, not as windows. Some work runs off the main
 * thread, so waitFor polls in real time while idling the looper. The tests cover the tutorial on
 * first focus, a new game's settings, pair scoring, adding numbers, a game's end, a calendar day,
 * and a score reaching the ranking list.
 */
package com.app.brain.num.match

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.GameStore
import com.app.brain.num.match.canvas.GameView
import com.app.brain.num.match.dialog.CalendarCompleteDialog
import com.app.brain.num.match.dialog.IndexCompleteDialog
import com.app.brain.num.match.dialog.RankingDialog
import com.app.brain.num.match.dialog.RankingNameEditDialog
import com.app.brain.num.match.dialog.TutorialDialog
import com.app.brain.num.match.info.GameInfo
import com.app.brain.num.match.layout.CalendarLayout
import com.app.brain.num.match.layout.GameLayout
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** NumberMatch in the app (its Application) as a player meets it: home, a game, adding numbers, the end of a game, the calendar. */
@RunWith(RobolectricTestRunner::class)
class NumberMatchActivityTest {
    private lateinit var activity: NumberMatchActivity

    /**
     * Every test starts with is_noads set. The tutorial test opens a second time without it.
     */
    @Before
    fun setUp() = open(noAds = true)

    /**
     * Opens the game as the Other games tab does. Games run with is_noads (as a player who bought
     * no-ads in the app): the ad stand-ins keep banners across tests, which the screen does not test.
     */
    private fun open(noAds: Boolean) {
        val intent = Intent(RuntimeEnvironment.getApplication(), NumberMatchActivity::class.java).putExtra("is_noads", noAds)
        activity = Robolectric.buildActivity(NumberMatchActivity::class.java, intent).setup().get()
        idle()
    }

    /**
     * Advances the main looper by 100 ms of clock time unless told otherwise.
     */
    private fun idle(ms: Long = 100) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Runs the main looper until cond holds (work also runs on the task pool). */
    private fun waitFor(cond: () -> Boolean) {
        // The deadline is ten seconds of wall time. Each pass idles the looper, then sleeps 10 ms
        // so pool threads can get on.
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        // This is checked again after the loop, so a timeout fails the test here.
        assertTrue(cond())
    }

    /**
     * These are getters that read the views on each use, because open() can replace activity
     * partway through a test.
     */
    private val gameLayout get() = activity.findViewById<GameLayout>(R.id.gameLayout)
    private val gameView get() = gameLayout.findViewById<GameView>(R.id.gameView)
    private val dialogs get() = activity.findViewById<ViewGroup>(R.id.dialogLayout)
    private fun dialogShown(type: Class<*>) = (0 until dialogs.childCount).any { type.isInstance(dialogs.getChildAt(it)) }
    /**
     * Returns the last matching child, which is the most recently added one. Kotlin's last()
     * throws if there is none.
     */
    private fun <T> dialog(type: Class<T>): T = (0 until dialogs.childCount).map { dialogs.getChildAt(it) }.filterIsInstance(type).last()

    private fun tap(index: Int) {
        // The tap goes straight to the view's onTouchEvent as a DOWN and then an UP 10 ms later,
        // without passing through the activity.
        val x = gameView.getCellCenterX(index)
        val y = gameView.getCellCenterY(index)
        val t = SystemClock.uptimeMillis()
        gameView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        gameView.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Puts these numbers on the board in place of the generated ones. */
    private fun board(vararg nums: Int) {
        val list = gameView.config.gameInfoList
        list.clear()
        // Each tile gets an index equal to its position and state 0. In these tests state 2 marks
        // a matched tile. For example, board(3, 7, 1, 2, 4) makes five live tiles at indices 0 to
        // 4.
        nums.forEachIndexed { i, n -> list.add(GameInfo().apply { index = i; num = n; state = 0 }) }
    }

    private fun startFromHome() {
        activity.findViewById<View>(R.id.newGameButton).performClick()
        waitFor { gameLayout.visibility == View.VISIBLE }
        // After the layout becomes visible, a further 2000 ms lets the level finish setting up
        // before the board is replaced.
        idle(2000)
    }

    @Test
    fun firstOpenShowsTheTutorialAndStaysWithAds() {
        // Clearing the stored flag means only the intent extra of the second open decides the ads.
        GameStore.setNoAds(false)
        open(noAds = false)
        // the window's first focus
        activity.onWindowFocusChanged(true)
        assertTrue(dialogShown(TutorialDialog::class.java))
        // the billing stand-in answers unpaid, so ads stay on
        assertFalse(GameStore.isNoAds())
    }

    @Test
    fun newGameFromHomeStartsALevel() {
        startFromHome()
        val config = gameView.config
        // A new main game is named "main_thread" and starts at level 1, with 27 tiles and 4 uses
        // of add numbers.
        assertEquals("main_thread", config.name)
        assertEquals(27, config.gameInfoList.size)
        assertEquals(1, config.level)
        assertEquals(4, config.addNumber)
    }

    @Test
    fun tappingAPairThatSumsToTenScoresIt() {
        startFromHome()
        // The 3 and 7 at indices 0 and 1 sum to ten, so both move to state 2 and the score rises.
        board(3, 7, 1, 2, 4, 8, 5, 6, 2)
        tap(0)
        tap(1)
        val list = gameView.config.gameInfoList
        assertEquals(2, list[0].state)
        assertEquals(2, list[1].state)
        assertTrue(gameView.config.score > 0)
        assertEquals(gameView.config.score.toString(), gameLayout.findViewById<TextView>(R.id.scoreText).text.toString())
    }

    @Test
    fun addNumbersCopiesTheTilesLeftAndSpendsAUse() {
        startFromHome()
        board(3, 7, 1, 2, 4)
        tap(0)
        tap(1)
        gameLayout.findViewById<View>(R.id.btAddNumber).performClick()
        idle(3000)
        val nums = gameView.config.gameInfoList.map { it.num }
        // After the 3 and 7 are matched, the live tiles 1, 2 and 4 are appended. Five tiles become
        // eight, and addNumber drops from 4 to 3.
        assertEquals(listOf(3, 7, 1, 2, 4, 1, 2, 4), nums)
        assertEquals(3, gameView.config.addNumber)
    }

    @Test
    fun lastPairWithNoNumbersLeftToAddEndsTheGameWithTheCompleteDialog() {
        startFromHome()
        board(3, 7, 1, 2, 4)
        // With no adds left, the remaining 1, 2 and 4 form no pair (none are equal and none sum to
        // ten), so the last match ends the game.
        gameView.config.addNumber = 0
        tap(0)
        tap(1)
        waitFor { dialogShown(IndexCompleteDialog::class.java) }
        assertTrue(gameView.config.isFail)
        // the main game has no target: any score completes it
        assertTrue(gameView.config.isComplete)
    }

    @Test
    fun calendarDayReachingItsTargetCountsAsCompleted() {
        activity.findViewById<View>(R.id.llMainCalendar).performClick()
        idle(1000)
        val calendar = activity.findViewById<CalendarLayout>(R.id.calendarLayout)
        calendar.findViewById<View>(R.id.btnPlay).performClick()
        waitFor { gameLayout.visibility == View.VISIBLE }
        idle(2000)
        val config = gameView.config
        // A calendar game is named after its day, and its target lies between 400 and 600.
        assertTrue(config.name.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        assertTrue(config.targetScore in 400..600)
        board(3, 7, 1, 2, 4)
        config.addNumber = 0
        // Starting the score at the target means the final pair reaches it as the game ends, which
        // brings up the calendar complete dialog.
        config.score = config.targetScore
        tap(0)
        tap(1)
        waitFor { dialogShown(CalendarCompleteDialog::class.java) }
        // refresh is called so tvProgress shows the finished day before it is read.
        calendar.refresh()
        val progress = calendar.findViewById<TextView>(R.id.tvProgress).text.toString()
        assertTrue(progress, progress.startsWith("1/"))
    }

    @Test
    fun theRankingShowsTheFinishedGamesScoreUnderTheNameThePlayerGave() {
        val fixture = ServerFixture(0) // the ranking service's answers come from the server stand-in (the app's own id and token)
        try {
            startFromHome()
            gameLayout.findViewById<View>(R.id.rankingImage).performClick()
            idle(1000)
            dialog(RankingDialog::class.java).findViewById<View>(R.id.tvPlayerName).performClick()
            idle(1000)
            val edit = dialog(RankingNameEditDialog::class.java)
            edit.findViewById<EditText>(R.id.editName).setText("Ann")
            edit.findViewById<View>(R.id.btnConfirm).performClick()
            board(3, 7, 1, 2, 4)
            gameView.config.addNumber = 0
            tap(0)
            tap(1)
            val score = gameView.config.score
            // The game's end sends the score to the server, and this waits for one stored row.
            fixture.waitUntil { fixture.server.store.table("ranking_score").size == 1 }
            assertEquals("Ann", GameStore.getRankingName())
            val ranking = dialog(RankingDialog::class.java)
            ranking.findViewById<View>(R.id.tvTagToday).performClick()
            val list = ranking.findViewById<RecyclerView>(R.id.recyclerView)
            waitFor {
                // The list is measured and laid out on each poll, because a RecyclerView creates
                // its rows only during layout.
                list.measure(0, 0); list.layout(0, 0, 600, 600)
                list.childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.tvScore).text == score.toString()
            }
            assertEquals("Ann", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        } finally {
            // stop runs in finally so the server is shut down even when an assertion fails.
            fixture.stop()
        }
    }
}
