/*
 * Robolectric tests that open ThemeActivity, tap a theme in its list, and then check what the tap
 * stored in AppConfigUtil and AppThemeEnum and how a later screen is coloured. Every test taps
 * through pick, which lays the list out before tapping a row. setUp first clears the click guard's
 * saved time so that tap is not dropped.
 */
package com.cyvanix.forum.sudoku.activity

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvanix.forum.sudoku.R
import com.weltalia.app.sudoku.forum.App
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.framework.utils.Tools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Choosing a colour theme: the choice is kept and the next screen opens in it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ThemeActivityTest {
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Tools.cantOnclik keeps the last click time of the test before; Robolectric restarts SystemClock.
        Tools::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * Taps the row at the theme's ordinal, so the list's positions are taken to follow
     * AppThemeEnum's declaration order.
     */
    private fun pick(activity: ThemeActivity, theme: AppThemeEnum) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // An exact 480x2400 measure and layout make the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition answers null and the !! below fails the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2400)
        // Runs the main-looper work posted for the next second, such as list updates, before a row
        // is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(theme.ordinal)!!.itemView.performClick()
    }

    @Test
    fun chosenThemeIsAppliedOnTheNextScreen() {
        val themes = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        pick(themes, AppThemeEnum.ThemePink)
        assertEquals("ThemePink", AppConfigUtil.APP_THEME_NAME.get<String>())

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The cast fails the test if the title bar's background is not a plain colour.
        val bar = about.findViewById<RelativeLayout>(R.id.rlLayout).background as ColorDrawable
        assertEquals(AppThemeEnum.ThemePink.titleColor, bar.color)
    }

    @Test
    fun choosingAnotherThemeAtNightEndsAutoBlack() {
        AppConfigUtil.IS_THEME_BLACK_AUTO.set(true)
        AppThemeEnum.nightMode = true
        val themes = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        // Set again after setup, so the tap happens with night mode on, whatever the screen's
        // start did to the flag.
        AppThemeEnum.nightMode = true
        pick(themes, AppThemeEnum.ThemeRed)
        assertFalse(AppConfigUtil.IS_THEME_BLACK_AUTO.get<Boolean>())
        assertEquals(AppThemeEnum.ThemeRed, AppThemeEnum.defTheme)
    }
}
