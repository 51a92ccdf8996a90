package com.cyvanix.forum.sudoku.activity.game

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.GameCompleteDialog
import app.sudoku.db.SudokuDao
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.index.LevelActivity
import com.cyvanix.forum.sudoku.activity.me.CollectionSudokuActivity
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.info.GameStyleConfigInfo
import com.cyvanix.forum.sudoku.ui.ImageTipView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.app.ad.AppAd
import app.util.ActivityManager2
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.ui.SudokuViewTest
import com.cyvanix.forum.sudoku.utils.SudokuUtil
import com.google.gson.Gson
import com.weltalia.app.lib.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Level bank to a finished puzzle: a level opens GameActivity with its puzzle, the solved board is completed on the server and saved as finished, and collected it is listed in 我的收藏. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class GameActivityTest {
    @get:Rule
    val fixture = ServerFixture(100)
    private lateinit var level: LevelActivity

    @Before
    fun setUp() {
        // Paper keeps its books across tests: no saved style, no stored board.
        PaperUtil(PaperUtil.BOOK_GAME_STYLE_CONFIG).destroyBook()
        PaperUtil().destroyBook()
    }

    /** Opens the level bank of level 1 and taps its first puzzle; answers the intent it starts. */
    private fun openFirstLevel(): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), LevelActivity::class.java)
            .putExtra("title", "入门题库").putExtra("level", 1)
        level = Robolectric.buildActivity(LevelActivity::class.java, intent).setup().get()
        val list = level.findViewById<RecyclerView>(R.id.recyclerView)
        fixture.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fixture.click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        return shadowOf(level).nextStartedActivity
    }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aLevelIsPlayedToCompletion() {
        val intent = openFirstLevel()
        assertEquals(GameActivity::class.java.name, intent.component!!.className)
        val code = intent.getStringExtra("code")!!
        val puzzle = fixture.server.store.find("level_sudoku", "code", code)
        assertEquals(puzzle.get("data").toString(), intent.getStringExtra("data"))
        val count = level.findViewById<TextView>(R.id.tvLevelNum)
        val puzzles = count.text.removePrefix("0/") // the bank's puzzles, stage titles aside

        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        fixture.click(game.findViewById(R.id.llBegin))
        fixture.waitUntil { game.findViewById<View>(R.id.llBegin).visibility == View.GONE }

        // As a player enters digits in the default number-first mode: a key of the keyboard, then the cells.
        val givens = Gson().fromJson(intent.getStringExtra("data"), Array<IntArray>::class.java)
        val solution = SudokuUtil().solve(givens)[0]
        val board = game.findViewById<SudokuView>(R.id.sudokuView)
        board.draw(Canvas(Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888))) // places the cells
        val cell = (board.width - 2 * board.getMarginLeft()) / 9
        for (d in 1..9) {
            game.findViewById<View>(KEYS[d - 1]).performClick()
            for (r in 0..8) for (c in 0..8) if (givens[r][c] == 0 && solution[r][c] == d) {
                tap(board, board.getMarginLeft() + (c + 0.5f) * cell, board.getMarginTop() + (r + 0.5f) * cell)
            }
        }

        val played = { fixture.server.store.find("user_sudoku", "code", code) }
        fixture.waitUntil { played()?.get("isComplete")?.asBoolean == true }
        // The result shows 880 ms after the completion was sent at the earliest (DelayedResultPoster).
        fixture.waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); ShadowDialog.getLatestDialog() is GameCompleteDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNext).visibility) // nothing handles it
        assertEquals(100L + 10 + 5 * 1, fixture.coin)
        assertEquals(1L, fixture.user.get("level").asLong) // the completion's experience raised the new player's level
        assertTrue(SudokuDao.findByCode(code)!!.isFinish)
        assertTrue(game.configInfo.endTime > 0) // the server's end time is kept: the board is not sent again
        assertEquals("1/$puzzles", count.text.toString()) // the bank counts the finished puzzle

        // Collected from the game's menu, the puzzle is listed in 我的收藏.
        fixture.click(game.findViewById(R.id.llCollection))
        fixture.waitUntil { fixture.server.store.table("collection").isNotEmpty() }
        val collection = Robolectric.buildActivity(CollectionSudokuActivity::class.java).setup().get()
        val list = collection.findViewById<RecyclerView>(R.id.recyclerView)
        fixture.waitUntil { list.adapter?.itemCount == 1 }
    }

    private fun openGame(): GameActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), GameActivity::class.java).putExtra("code", "c1")
            .putExtra("data", Gson().toJson(SudokuViewTest.grid(SudokuViewTest.PUZZLE))).putExtra("level", 1).putExtra("type", "level")
        return Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
    }

    @Test
    fun aSavedStyleIsAppliedToTheBoard() {
        // what GameSettingActivity stores for the signed-in user when a style is saved
        PaperUtil(PaperUtil.BOOK_GAME_STYLE_CONFIG).writeValue("user-1", GameStyleConfigInfo().apply { isDialogKeyBoard = true })
        val game = openGame()
        assertTrue(game.findViewById<SudokuView>(R.id.sudokuView).isDialogNumKeyMod())
        assertEquals(View.GONE, game.findViewById<View>(R.id.numKeyboardView).visibility)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.llSeekbar).visibility)
    }

    @Test
    fun noHintsLeftAVideoGivesTwo() {
        AppConfigUtil.GAME_TIP_COUNT.set(0)
        val game = openGame()
        // what the app's screen hooks do for the ad layer (AppSdk), with the Pangle stand-in behind it
        ActivityManager2.onCreate(game)
        ActivityManager2.onResume(game)
        AppAd.initialized.set(false) // AppAd is static: it starts as on the app's first start
        AppAd.init(RuntimeEnvironment.getApplication())
        AppAd.onCreate(game)
        ShadowLooper.idleMainLooper()
        val tip = game.findViewById<ImageTipView>(R.id.ivFunTip)
        assertEquals("AD", tip.text)
        fixture.click(tip)
        fixture.waitUntil { tip.text == "2" }
        assertEquals(2, AppConfigUtil.GAME_TIP_COUNT.get<Int>())
    }

    companion object {
        val KEYS = intArrayOf(R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5, R.id.tvNum6,
            R.id.tvNum7, R.id.tvNum8, R.id.tvNum9)
    }
}
