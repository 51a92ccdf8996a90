package com.dravorio.island.together

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppCore
import app.view.AppConfig
import app.view.LevelRepository
import com.app.union.AppUnion
import com.cyvanix.forum.sudoku.dialog.FeedbackDialog
import com.cyvanix.framework.base.BaseApplication
import com.dravorio.island.together.info.game.CanvasInfo
import com.dravorio.island.together.info.game.UserGameConfig
import com.dravorio.island.together.page.GamePageActivity
import com.dravorio.island.together.page.IndexPageActivity
import com.dravorio.island.together.page.LevelsPageActivity
import com.dravorio.island.together.page.TutorialPageActivity
import com.dravorio.island.together.ui.GameView
import com.weltalia.page.BasePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Together as a player meets it in its activity: home page, a board played to a win and on to the next
 * level, the level list with its reset, the settings dialog and the tutorial. A plain Application with
 * the channel layer set up as the app's Application does for AppSdk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TogetherActivityTest {
    private lateinit var activity: TogetherActivity

    @Before
    fun start() {
        AppCore.setChannel("TapTap") // as App sets it
        AppUnion.init(RuntimeEnvironment.getApplication())
        AppCore.init(RuntimeEnvironment.getApplication())
        LevelRepository.reset("6x9") // the stores outlive a test
        activity = Robolectric.buildActivity(TogetherActivity::class.java).setup().get()
        draw(activity.window.decorView) // the home page's type wheel measures itself when drawn
    }

    private fun draw(view: View) = view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

    private fun top(): BasePageActivity {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return content.getChildAt(content.childCount - 1) as BasePageActivity
    }

    private fun idle() {
        val deadline = System.nanoTime() + 5_000_000_000L
        do {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS) // past the fast-click guard too
        } while (System.nanoTime() < deadline && (top() as? GamePageActivity)?.let { !it.isLoaded() } == true)
    }

    private fun GamePageActivity.isLoaded() = findViewById<TextView>(R.id.tvTitle).text.isNotEmpty()

    private fun click(id: Int) {
        Thread.sleep(560) // the pages ignore a tap within 550 ms of the last (AppUiUtil.isFastClick, wall clock)
        assertTrue(top().findViewById<View>(id).performClick())
        idle()
    }

    private fun title() = top().findViewById<TextView>(R.id.tvTitle).text.toString()

    /** Drags on the top page's board from island to island, as a finger would. */
    private fun drag(board: UserGameConfig, from: Int, to: Int) {
        val view = top().findViewById<GameView>(R.id.gameView)
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 900)
        view.onWindowFocusChanged(true)
        draw(view)
        val canvas = CanvasInfo().apply { refresh(board, 600, 900) }
        fun event(action: Int, id: Int): MotionEvent {
            val c = canvas.centerIsLand(board.getIsland(id)!!)
            val t = SystemClock.uptimeMillis()
            return MotionEvent.obtain(t, t, action, c.x, c.y, 0)
        }
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, from))
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, to))
        view.onTouchEvent(event(MotionEvent.ACTION_UP, to))
        idle()
    }

    @Test
    fun settingsTurnTheSoundOffAndOpenTheTutorial() {
        AppConfig.setSoundOn(true)
        click(R.id.ivSetting)
        val switch = top().findViewById<View>(R.id.switchSound) // toggles on a finger's press
        val t = SystemClock.uptimeMillis()
        switch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        switch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
        assertFalse(AppConfig.isSoundOn())
        click(R.id.llTutorial)
        assertTrue(top() is TutorialPageActivity)
    }

    @Test
    fun settingsFeedbackOpensTheFeedbackDialog() {
        BaseApplication.init(RuntimeEnvironment.getApplication()) // as the app's Application does
        click(R.id.ivSetting)
        click(R.id.llFeedback)
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)
    }

    @Test
    fun theTutorialsSecondStepOpensNextOnlyOnceItsBoardIsBuilt() {
        top().startActivity(TutorialPageActivity::class.java)
        click(R.id.btNext)
        val next = top().findViewById<View>(R.id.btNext)
        assertFalse(next.isClickable)
        // step 2: islands 10, 12, 14 on a 5x5 board, one link each way from the middle
        val board = UserGameConfig("tutorial_2", 5, 5).apply {
            listOf(10, 12, 14).forEach { islandList.add(GameIsland(it)) }
        }
        drag(board, 10, 12)
        assertFalse(next.isClickable)
        drag(board, 12, 14)
        assertTrue(next.isClickable)
    }

    @Test
    fun theTutorialsLastStepGoesBackToStepThree() {
        top().startActivity(TutorialPageActivity::class.java)
        click(R.id.btNext)
        val step2 = UserGameConfig("tutorial_2", 5, 5).apply { listOf(10, 12, 14).forEach { islandList.add(GameIsland(it)) } }
        listOf(10 to 12, 12 to 14).forEach { drag(step2, it.first, it.second) }
        click(R.id.btNext)
        val step3 = UserGameConfig("tutorial_3", 5, 5).apply { listOf(2, 10, 12, 14).forEach { islandList.add(GameIsland(it)) } }
        listOf(2 to 12, 10 to 12, 10 to 12, 12 to 14, 12 to 14).forEach { drag(step3, it.first, it.second) }
        click(R.id.btNext)
        fun stepTitle() = top().findViewById<TextView>(R.id.tvStepTitle).text.toString()
        assertEquals(activity.getString(R.string.land_tutorial_step_title_4), stepTitle())
        click(R.id.btPrevious)
        assertEquals(activity.getString(R.string.land_tutorial_step_title_3), stepTitle())
    }

    @Test
    fun beginPlaysTheFirstBoardToAWinAndNextGoesOnToLevelTwo() {
        AppConfig.setFirstStart(true)
        assertTrue(top() is IndexPageActivity)
        click(R.id.btBegin)
        // the first game opens the tutorial over it
        assertTrue(top() is TutorialPageActivity)
        click(R.id.ivClose)
        assertTrue(top() is GamePageActivity)
        assertEquals("6×9 第1关", title())
        val board = LevelRepository.loadGameConfig("6x9", 0)
        listOf(8 to 10, 8 to 26, 10 to 34, 19 to 31, 19 to 31, 31 to 34).forEach { drag(board, it.first, it.second) }
        assertFalse(LevelRepository.isCompleted("6x9_0"))
        drag(board, 31, 43)
        assertTrue(LevelRepository.isCompleted("6x9_0"))
        click(R.id.btNext) // on the win dialog
        assertEquals("6×9 第2关", title())
        assertNull(top().findViewById<View>(R.id.btNext)) // the win dialog is gone
    }

    @Test
    fun theLevelListOpensAChosenLevelAndResetClearsTheProgress() {
        LevelRepository.saveLevel("6x9", 2)
        LevelRepository.markCompleted("6x9_1", true)
        AppConfig.setFirstStart(false)
        click(R.id.btLevels)
        val list = top().findViewById<RecyclerView>(R.id.recyclerView)
        // a window's bounds: an unbounded measure would make all 500 rows (hot enough that C2 crashed compiling
        // ActivityInfo's parcel creator, which each row's inflation runs)
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 300)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals("6×9 第3关", title())
        click(R.id.ivBack)
        assertTrue(top() is LevelsPageActivity)
        click(R.id.ivReset)
        click(R.id.btYes)
        assertEquals(0, LevelRepository.getMaxLevel("6x9"))
        assertFalse(LevelRepository.isCompleted("6x9_1"))
    }
}
