/*
 * Robolectric tests of the no-ads dialog. Each test calls open() with the coins the fixture's user
 * should hold, because the fixture is built there rather than as a rule. open() also clears the
 * stored no-ads time and length, so the dialog starts from the setting's default. tearDown
 * dismisses the dialog, stops the server and resets USER_TYPE. The tests buy the hour tier for
 * coins, earn ten minutes from a video, get refused with too few coins, and find the button
 * enabled again after a buy request times out twice.
 */
package com.cyvanix.forum.sudoku.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.util.ActivityManager2
import com.app.ad.AppAd
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import gameserver.GameServer
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameNoadsDialogTest {
    /**
     * This is set in open(), so each test picks its starting coins; tearDown needs open() to have
     * run.
     */
    private lateinit var fixture: ServerFixture
    private lateinit var dialog: GameNoadsDialog
    private lateinit var activity: Activity

    private fun open(coin: Int) {
        fixture = ServerFixture(coin)
        AppConfigUtil.NOADS_TIME.set(0L)
        AppConfigUtil.NOADS_TIME_SCE.set(null) // no length kept yet: the setting's default
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        dialog = GameNoadsDialog(activity)
        dialog.show()
    }

    @After
    fun tearDown() {
        dialog.dismiss()
        fixture.stop()
        AppConfigUtil.USER_TYPE.set(0)
    }

    private fun view(id: Int) = dialog.findViewById<View>(id)

    @Test
    fun buyingTheHourTierStartsTheCountdown() {
        open(2000)
        assertFalse(GameNoadsDialog.isNoads)
        view(R.id.tvTag1H).performClick()
        // Picking the hour tier hides the video option and leaves only the coin purchase.
        assertEquals(View.GONE, view(R.id.llPlayVideo).visibility)
        fixture.click(view(R.id.llCoin))
        fixture.waitUntil { GameNoadsDialog.isNoads }
        // 2000 coins fall to 800, so the hour tier cost 1200 here.
        assertEquals(800L, fixture.coin)
        // 3600 s is the hour stored as the no-ads length.
        assertEquals(3600, AppConfigUtil.NOADS_TIME_SCE.get())
        assertEquals(View.GONE, view(R.id.llCoin).visibility)
        assertEquals(View.VISIBLE, view(R.id.tvTip).visibility)
    }

    @Test
    fun aFirstVideoGivesTenMinutes() {
        open(0)
        // the ad layer as the app starts it (AppAd is static), with the Pangle stand-in behind it
        ActivityManager2.onCreate(activity)
        ActivityManager2.onResume(activity)
        // Clearing the shared initialized flag lets init set up the ad layer afresh for this test.
        AppAd.initialized.set(false)
        AppAd.init(RuntimeEnvironment.getApplication())
        AppAd.onCreate(activity)
        // Runs the ad layer's posted start-up work before the video is tapped.
        ShadowLooper.idleMainLooper()
        fixture.click(view(R.id.llPlayVideo))
        fixture.waitUntil { GameNoadsDialog.isNoads }
        fixture.waitUntil { view(R.id.tvTip).visibility == View.VISIBLE }
        // The countdown may already have ticked, so 10:00 or any time from 09:50 to 09:59 passes.
        assertTrue((view(R.id.tvTip) as TextView).text.toString().matches(Regex("剩余免广告时间(10:00|09:5\\d)")))
    }

    @Test
    fun aPurchaseWithoutCoinsIsRefused() {
        open(100)
        fixture.click(view(R.id.llCoin))
        // The button is disabled while the request is out and enabled again once the refusal comes
        // back.
        assertFalse(view(R.id.llCoin).isEnabled)
        fixture.waitUntil { view(R.id.llCoin).isEnabled }
        assertEquals(100L, fixture.coin)
        assertEquals("金币不足", (ShadowToast.getLatestToast().view as TextView).text.toString()) // the server's reason, shown
        assertFalse(GameNoadsDialog.isNoads)
        assertTrue(view(R.id.llCoin).visibility == View.VISIBLE)
    }

    @Test
    fun aPurchaseWhoseSessionTimesOutTwiceCanBeTriedAgain() {
        open(2000)
        AppConfigUtil.USER_TYPE.set(1) // a quick-registered player: the timeout is retried once
        // Every buy request fails with user_time_out, so the one retry fails as well.
        fixture.server.on("service/buy") { throw GameServer.ActionError("user_time_out", "") }
        fixture.click(view(R.id.llCoin))
        fixture.waitUntil { view(R.id.llCoin).isEnabled }
        // No coins are taken and no-ads is not on: the failed buy changes nothing.
        assertEquals(2000L, fixture.coin)
        assertFalse(GameNoadsDialog.isNoads)
    }
}
