/*
 * Opens each profile edit screen with a starting value extra, clicks its done or choice view, and
 * reads the result the shadow activity recorded. setUp zeroes Tools.lastClickTime and click()
 * idles one second first, so the screens' 500 ms click guard never drops a test's click.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.cyvanix.forum.sudoku.R
import com.weltalia.app.sudoku.forum.App
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.ConstantUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Editing my profile: the name, signature, sex and birthday screens hand their value back to the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileEditTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Tools.cantOnclik keeps the last click time of the test before; Robolectric restarts SystemClock.
        Tools::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * The extra key differs by screen ("defText" or "defDate"), and its value may be null.
     */
    private fun <T : Activity> open(type: Class<T>, key: String, value: String?): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra(key, value)).setup().get()

    /** Clicks closer than 500 ms are dropped by the screens, so the clock moves on first. */
    private fun click(activity: Activity, id: Int) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(id).performClick()
    }

    /**
     * Every edit starts from "old", so a returned text shows that the entered value replaced it.
     */
    private fun edit(type: Class<out Activity>, text: String): Activity {
        val activity = open(type, "defText", "old")
        activity.findViewById<EditText>(R.id.etData).setText(text)
        click(activity, R.id.ivDone)
        return activity
    }

    @Test
    fun editedNameComesBack() {
        val activity = edit(DataEditActivity::class.java, "Neo")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Neo", shadowOf(activity).resultIntent.getStringExtra("data"))
    }

    @Test
    fun emptyOrSensitiveNameAndSignatureAreRefused() {
        // The screens check against a word list in china.bytes under the files path; with one
        // line, badword is the only listed word. mkdirs runs first because the directory may not
        // exist yet.
        File(ConstantUtil.getFilesPath()).mkdirs()
        File(ConstantUtil.getFilesPath() + "china.bytes").writeText("badword\n")
        for (type in listOf(DataEditActivity::class.java, DataEditLongActivity::class.java)) {
            for (text in listOf("", "a badword b")) {
                // Empty text and text containing the listed word both keep the screen open with
                // RESULT_CANCELED, the code reported when no result is set.
                val activity = edit(type, text)
                assertFalse("$type '$text'", activity.isFinishing)
                assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
            }
        }
        // Text without the listed word finishes the screen, so the refusals come from the word
        // check and not from the long screen itself.
        assertTrue(edit(DataEditLongActivity::class.java, "a good word").isFinishing)
    }

    @Test
    fun sexAndBirthdayComeBack() {
        // No previous sex is given, and tapping tvGirl returns 2.
        val sex = open(SexChooseActivity::class.java, "defText", null)
        click(sex, R.id.tvGirl)
        assertEquals(2, shadowOf(sex).resultIntent.getIntExtra("data", 0))

        // A prefilled date comes back unchanged when done is clicked.
        val date = open(DateChooseActivity::class.java, "defDate", "1999-03-07")
        click(date, R.id.ivDone)
        assertEquals("1999-03-07", shadowOf(date).resultIntent.getStringExtra("data"))
    }
}
