/*
 * Robolectric test of ThemeBgActivity with a background image on disk. Leaving unpaid brings up
 * the buy dialog, and paying with coins sets THEME_BG_SAVE and lowers the fixture's coins. A
 * second visit then closes on back, and AboutActivity draws the image as its background.
 */
package com.cyvanix.forum.sudoku.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.utils.ApiConfig
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.weltalia.app.sudoku.forum.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

/** A custom background bought with coins is kept: after a restart it needs no purchase and backs the screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ThemeBgActivityTest {
    @get:Rule
    val fixture = ServerFixture(1000)

    @Before
    fun setUp() {
        // The parent directory is made first so the stream can open. A 36x64 JPEG written at
        // quality 90 gives the screens a real image to load.
        File(ApiConfig.getBackgroundPath()).parentFile!!.mkdirs()
        FileOutputStream(ApiConfig.getBackgroundPath()).use {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    @Test
    fun boughtBackgroundStaysAfterARestart() {
        val first = Robolectric.buildActivity(ThemeBgActivity::class.java).setup().get()
        first.onBackPressed()
        assertFalse("leaving unpaid asks to buy", first.isFinishing)
        // The dialog is fetched through reflection with access forced, since the test has no
        // direct call to it.
        val dialog = first.javaClass.getDeclaredMethod("getBuyDialog").apply { isAccessible = true }.invoke(first) as android.app.Dialog
        fixture.click(dialog.findViewById<View>(R.id.tvCoinBuy))
        fixture.waitUntil { AppConfigUtil.THEME_BG_SAVE.get<Boolean>() }
        // The rule was built with 1000, so 700 left means the purchase cost 300 coins.
        assertEquals(700L, fixture.coin)

        val again = Robolectric.buildActivity(ThemeBgActivity::class.java).setup().get()
        again.onBackPressed()
        // Once the background is bought, back finishes the screen and no dialog comes up.
        assertTrue(again.isFinishing)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(about.findViewById<View>(R.id.appBg).background is BitmapDrawable)
    }
}
