/*
 * Robolectric tests of the daily reward dialog's free reward, run against the local game server
 * with a user who starts at zero coins. open() builds the dialog on a plain activity, counts its
 * refresh callbacks, and hands it a state with the free reward due, as a caller would after
 * user/update_state. The tests claim the reward and check that the coins reach 100 only once. That
 * holds both for a second tap on the same dialog and for a second dialog that still holds the
 * earlier state.
 */
package com.cyvanix.forum.sudoku.dialog

import android.app.Activity
import android.view.View
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.RewardResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DayRewardNewDialogTest {
    @get:Rule
    val fixture = ServerFixture(0)
    private lateinit var activity: Activity
    /**
     * Counts onRefresh calls across every dialog opened in a test. Each test compares it with a
     * value taken just before a click.
     */
    private var refreshed = 0

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** A dialog showing the state a caller hands in after user/update_state: the free reward is due. */
    private fun open(): DayRewardNewDialog {
        val dialog = DayRewardNewDialog(activity)
        dialog.refreshListener = object : DayRewardNewDialog.RefreshListener {
            override fun onRefresh() { refreshed++ }
        }
        dialog.show()
        val result = RewardResult()
        result.canFree = true
        result.freeNumAll = 1
        dialog.updateButtons(result, 0)
        return dialog
    }

    private fun clickFree(dialog: DayRewardNewDialog) = fixture.click(dialog.findViewById<View>(R.id.tvFree))

    @Test
    fun theFreeRewardAddsCoinsOnce() {
        val dialog = open()
        val before = refreshed
        clickFree(dialog)
        // The server counts the coins before its answer reaches the dialog: wait for the dialog's refresh too.
        fixture.waitUntil { fixture.coin == 100L && refreshed > before }
        // The one claim brought exactly one refresh.
        assertEquals(before + 1, refreshed)
        // After one claim the dialog itself no longer offers the free reward, and the second click
        // below leaves the coins at 100.
        assertEquals(false, dialog.canReward("free"))
        clickFree(dialog)
        fixture.settle()
        assertEquals(100L, fixture.coin)
    }

    @Test
    fun theServerRefusesASecondFreeRewardTheSameDay() {
        val first = open()
        val opened = refreshed
        clickFree(first)
        fixture.waitUntil { fixture.coin == 100L && refreshed > opened }
        // Another screen's dialog still holding the morning's state asks again.
        val stale = open()
        val before = refreshed
        clickFree(stale)
        fixture.settle()
        assertEquals(100L, fixture.coin)
        // The refused claim brings no refresh, so refreshed stays at its value from before the
        // stale click.
        assertEquals(before, refreshed)
    }
}
