package com.cyvanix.forum.sudoku.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameNoadsDialogTest {
    private lateinit var fixture: ServerFixture
    private lateinit var dialog: GameNoadsDialog

    private fun open(coin: Int) {
        fixture = ServerFixture(coin)
        AppConfigUtil.NOADS_TIME.set(0L)
        AppConfigUtil.NOADS_TIME_SCE.set(0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        dialog = GameNoadsDialog(activity)
        dialog.show()
    }

    @After
    fun tearDown() {
        dialog.dismiss()
        fixture.stop()
    }

    private fun view(id: Int) = dialog.findViewById<View>(id)

    @Test
    fun buyingTheHourTierStartsTheCountdown() {
        open(2000)
        assertFalse(GameNoadsDialog.isNoads)
        view(R.id.tvTag1H).performClick()
        assertEquals(View.GONE, view(R.id.llPlayVideo).visibility)
        fixture.click(view(R.id.llCoin))
        fixture.waitUntil { GameNoadsDialog.isNoads }
        assertEquals(800L, fixture.coin)
        assertEquals(3600, AppConfigUtil.NOADS_TIME_SCE.get())
        assertEquals(View.GONE, view(R.id.llCoin).visibility)
        assertEquals(View.VISIBLE, view(R.id.tvTip).visibility)
    }

    @Test
    fun aPurchaseWithoutCoinsIsRefused() {
        open(100)
        fixture.click(view(R.id.llCoin))
        assertFalse(view(R.id.llCoin).isEnabled)
        fixture.waitUntil { view(R.id.llCoin).isEnabled }
        assertEquals(100L, fixture.coin)
        assertEquals("金币不足", (ShadowToast.getLatestToast().view as TextView).text.toString()) // the server's reason, shown
        assertFalse(GameNoadsDialog.isNoads)
        assertTrue(view(R.id.llCoin).visibility == View.VISIBLE)
    }
}
