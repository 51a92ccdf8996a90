package com.cyvanix.forum.sudoku.activity.game

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.info.GameStyleConfigInfo
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.weltalia.app.sudoku.forum.App
import com.app.analysis.AppAnalysis
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GameSettingActivityTest {
    private lateinit var fixture: ServerFixture
    private lateinit var activity: GameSettingActivity

    private fun open(coin: Int) {
        fixture = ServerFixture(coin)
        // Paper keeps its books across tests: no stored style, no save within the last three minutes.
        PaperUtil(PaperUtil.BOOK_GAME_STYLE_CONFIG).destroyBook()
        PaperUtil(PaperUtil.BOOK_LOOP_UTIL).destroyBook()
        activity = Robolectric.buildActivity(GameSettingActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        fixture.stop()
        // App's analysis start reached this test's server; a later App starts afresh.
        (AppAnalysis::class.java.getDeclaredField("startSucceeded").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }

    /** A tap: the switch turns over on the press (after the click guard), the click comes on the release. */
    private fun tap(id: Int) {
        val view = activity.findViewById<View>(id)
        fixture.click(View(activity)) // moves the clock past Tools.cantOnclik
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper() // the click is posted (the switch sits in a scroll view)
    }

    /** Turns the number background off and saves paying coins in the style dialog. */
    private fun turnNumBgOffAndBuy() {
        tap(R.id.switch1)
        activity.findViewById<View>(R.id.ivSave).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCoinBuy).performClick()
    }

    private fun stored(): GameStyleConfigInfo? = PaperUtil("game_style_config").readValue("user-1")

    @Test
    fun aSavedStyleIsStoredForTheBoard() {
        open(500)
        turnNumBgOffAndBuy()
        fixture.waitUntil { stored() != null }
        assertFalse(stored()!!.hasChooseNumBg)
        assertEquals(400L, fixture.coin)
        val sent = Gson().fromJson(fixture.user.get("gameStyleConfig").asString, GameStyleConfigInfo::class.java)
        assertFalse(sent.hasChooseNumBg)
    }

    @Test
    fun aSaveWithoutCoinsIsRefused() {
        open(50)
        turnNumBgOffAndBuy()
        fixture.settle()
        assertNull(stored())
        assertEquals(50L, fixture.coin)
        // The change is still unsaved: back asks before leaving.
        activity.findViewById<View>(R.id.ivBack).performClick()
        assertFalse(activity.isFinishing)
    }
}
