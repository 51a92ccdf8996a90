/*
 * Robolectric tests of TutorialActivity's two ways out, chosen by IS_FIRST_TUTORIAL. On a first
 * run, Skip opens IndexActivity, closes the tutorial and clears the flag. From the menu, Skip is
 * hidden and Back only closes the screen. Taps go through the ServerFixture rule's click helper.
 */
package com.cyvanix.forum.sudoku.activity

import android.view.View
import android.widget.FrameLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.index.IndexActivity
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.ui.SudokuTutorialView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TutorialActivityTest {
    @get:Rule
    val fixture = ServerFixture(0)

    @Test
    fun theFirstRunGoesOnToTheHomeScreen() {
        AppConfigUtil.IS_FIRST_TUTORIAL.set(true)
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val frame = activity.findViewById<FrameLayout>(R.id.frameLayout)
        // Next is found inside the step frame, the same frame where the sudoku view must appear
        // once step 2 has come in.
        fixture.click(frame.findViewById(R.id.tvNext))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // step 1 fades out, step 2 comes in
        assertNotNull(frame.findViewById<SudokuTutorialView>(R.id.sudokuView))

        fixture.click(activity.findViewById(R.id.tvSkip))
        // nextStartedActivity holds the intent the skip started, and its component must name
        // IndexActivity.
        assertEquals(IndexActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertFalse(AppConfigUtil.IS_FIRST_TUTORIAL.get<Boolean>())
    }

    @Test
    fun fromTheMenuBackOnlyCloses() {
        AppConfigUtil.IS_FIRST_TUTORIAL.set(false)
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // INVISIBLE, not GONE: Skip is hidden but keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.tvSkip).visibility)
        fixture.click(activity.findViewById(R.id.ivBack))
        // Null means the back tap started no screen at all.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
