/*
 * Opens CalendarActivity while the ServerFixture rule is active, follows today's entry into
 * GameActivity, and checks the code and title extras derived from today's date. A second test
 * checks CalendarInfo's week count for a month reached through previousMonth. After each test, the
 * database helper is closed and its static instance is cleared by reflection. That way no helper
 * opened in one test is held over into the next one.
 */
package com.cyvanix.forum.sudoku.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.utils.CalendarInfo
import com.cyvanix.framework.database.TJDataBaseHelper
import com.weltalia.app.lib.core.CoreApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class CalendarActivityTest {
    @get:Rule
    val fixture = ServerFixture(0)

    @After
    fun tearDown() {
        TJDataBaseHelper.create(RuntimeEnvironment.getApplication()).close()
        // Sets the private static "instance" to null, so nothing from this test's application is
        // handed to the next one.
        TJDataBaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun todaysChallengeOpensInTheGame() {
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Today is chosen: its puzzle, then the native ad entry.
        fixture.waitUntil { list.adapter!!.itemCount == 2 && list.childCount > 0 }
        fixture.click(list.getChildAt(0).findViewById<View>(R.id.llPlay))
        // Takes the intent of the activity that the play button started, and removes it from the
        // shadow's queue.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GameActivity::class.java.name, started.component!!.className)
        // The board's title is the one SudokuObj reads from the challenge's code.
        val today = SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(Date())
        assertEquals("cha-$today", started.getStringExtra("code"))
        assertEquals(today, started.getStringExtra("title"))
    }

    @Test
    fun aShorterMonthAfterASixWeekOneHasItsOwnRowCount() {
        // May 2026 spans six weeks, April 2026 five: the calendar is as tall as the month shown.
        assertEquals(5, CalendarInfo.getInfo(2026, 5).previousMonth().getMaxWeekOfMonth())
    }
}
