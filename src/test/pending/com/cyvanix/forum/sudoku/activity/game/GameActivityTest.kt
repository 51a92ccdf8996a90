package com.cyvanix.forum.sudoku.activity.game

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.GameCompleteDialog
import app.sudoku.db.SudokuDao
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.index.LevelActivity
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.utils.SudokuUtil
import com.google.gson.Gson
import com.weltalia.app.lib.core.CoreApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Level bank to a finished puzzle: a level opens GameActivity with its puzzle, the solved board is completed on the server and saved as finished. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class GameActivityTest {
    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        fixture = ServerFixture(100)
    }

    @After
    fun tearDown() = fixture.stop()

    /** Opens the level bank of level 1 and taps its first puzzle; answers the intent it starts. */
    private fun openFirstLevel(): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), LevelActivity::class.java)
            .putExtra("title", "入门题库").putExtra("level", 1)
        val level = Robolectric.buildActivity(LevelActivity::class.java, intent).setup().get()
        val list = level.findViewById<RecyclerView>(R.id.recyclerView)
        fixture.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        Thread.sleep(600) // Tools.cantOnclik drops clicks within 500 ms
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return shadowOf(level).nextStartedActivity
    }

    @Test
    fun aLevelIsPlayedToCompletion() {
        val intent = openFirstLevel()
        assertEquals(GameActivity::class.java.name, intent.component!!.className)
        val code = intent.getStringExtra("code")!!
        val puzzle = fixture.server.store.find("level_sudoku", "code", code)
        assertEquals(puzzle.get("data").toString(), intent.getStringExtra("data"))

        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        Thread.sleep(600)
        game.findViewById<View>(R.id.tvBegin).performClick()
        fixture.waitUntil { game.findViewById<View>(R.id.llBegin).visibility == View.GONE }

        val field = GameActivity::class.java.getDeclaredField("configInfo").apply { isAccessible = true }
        val config = field.get(game) as SudokuConfigInfo
        val givens = Gson().fromJson(intent.getStringExtra("data"), Array<IntArray>::class.java)
        val solution = SudokuUtil().solve(givens)[0]
        val board = game.findViewById<SudokuView>(R.id.sudokuView)
        for (r in 0..8) for (c in 0..8) if (givens[r][c] == 0) {
            config.chooseRow = r
            config.chooseCol = c
            board.inputNum(solution[r][c])
        }

        val played = { fixture.server.store.find("user_sudoku", "code", code) }
        fixture.waitUntil { played()?.get("isComplete")?.asBoolean == true }
        fixture.waitUntil { ShadowDialog.getLatestDialog() is GameCompleteDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(100L + 10 + 5 * 1, fixture.coin)
        assertTrue(SudokuDao.findByCode(code)!!.isFinish)
    }
}
