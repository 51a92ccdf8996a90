package com.calrevex.pop

import android.content.Intent
import android.view.MotionEvent
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.LocalStore
import app.ui.widget.CompleteDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.app.union.AppUnion
import app.config2.AppCore
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * NumPop as its activity runs it: pick a level, pop groups for score and steps, end the level.
 * A plain Application with the channel layer set up as the app's Application does for AppSdk (booting
 * App here would start its analytics against the default stats host).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NumPopGameActivityTest {
    private lateinit var activity: NumPopGameActivity
    private lateinit var gameView: GameView
    private var chosen: GameView.BlockInfo? = null

    private fun startFirstLevel() {
        AppCore.setChannel("TapTap") // as App sets it
        AppUnion.init(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), NumPopGameActivity::class.java)
            .putExtra("is_noads", true)
        activity = Robolectric.buildActivity(NumPopGameActivity::class.java, intent).setup().get()
        val levels = activity.findViewById<RecyclerView>(R.id.levelRecyclerView)
        val deadline = System.currentTimeMillis() + 5000
        while (levels.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
            levels.measure(0, 0); levels.layout(0, 0, 1080, 1800)
        }
        levels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        gameView = activity.findViewById(R.id.gameView)
        // taps on the board tell the test which block sits in a cell; the activity's own listener gets the rest
        val own = gameView.listener!!
        gameView.listener = object : GameView.GameListener {
            override fun onPop(blocks: List<GameView.BlockInfo>) = own.onPop(blocks)
            override fun onHammer(block: GameView.BlockInfo) = own.onHammer(block)
            override fun onChoose(block: GameView.BlockInfo) { chosen = block; own.onChoose(block) }
        }
    }

    private fun touch(action: Int, col: Int, row: Int) {
        val c = gameView.canvasConfig
        val t = SystemClock.uptimeMillis()
        gameView.onTouchEvent(MotionEvent.obtain(t, t, action, c.columnX(col) + c.cellSize / 2, c.rowY(row) + c.cellSize / 2, 0))
    }

    /** Gives the cells (0..size-1, row 5) one number and drags through them. */
    private fun popRow(size: Int) {
        for (col in 0 until size) {
            touch(MotionEvent.ACTION_DOWN, col, 5); touch(MotionEvent.ACTION_UP, col, 5)
            chosen!!.apply { number = 3; blockType = GameView.BlockInfo.TOOL_BASE }
        }
        touch(MotionEvent.ACTION_DOWN, 0, 5)
        for (col in 1 until size) touch(MotionEvent.ACTION_MOVE, col, 5)
        touch(MotionEvent.ACTION_UP, size - 1, 5)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun stars() = LocalStore.getInstance(activity, "pop_num_level_config").getInt("star_1", -1)

    @Test
    fun aLevelIsPlayedToAThreeStarWin() {
        startFirstLevel()
        assertEquals("25", text(R.id.tvStepNum))

        popRow(2)
        assertEquals("分数:4", text(R.id.tvScore))
        assertEquals("24", text(R.id.tvStepNum))

        // five-block groups score 32 each: the third star (480) comes before the steps run out
        var pops = 0
        while (ShadowDialog.getLatestDialog() !is CompleteDialog && pops++ < 24) popRow(5)
        assertTrue(ShadowDialog.getLatestDialog() is CompleteDialog)
        assertEquals(3, stars())
    }

    @Test
    fun runningOutOfStepsEndsTheLevelWithTheStarsEarned() {
        startFirstLevel()
        repeat(25) { popRow(2) }
        assertEquals("00", text(R.id.tvStepNum))
        assertTrue(ShadowDialog.getLatestDialog() is CompleteDialog)
        // 25 pairs score 100, short of the first star (120)
        assertEquals(0, stars())
        // the board takes no more moves
        popRow(2)
        assertEquals("分数:100", text(R.id.tvScore))
    }
}
