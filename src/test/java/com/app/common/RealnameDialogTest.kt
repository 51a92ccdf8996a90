/*
 * Drives the real-name dialog inside a Robolectric activity by filling its two EditText fields and
 * clicking continue, and records each Callback result as "fail", "adult" or "minor" in one list.
 * RealnameDialog.show has to run before submit, because submit acts on whatever dialog was shown
 * last. After a successful submit, RealnameDialog.check reports through its lambda whether play
 * may go on. In the minor case that answer waits until the IndulgeDialog it shows is dismissed.
 */
package com.app.common

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import app.ui.LocalStore
import com.cyvanix.forum.sudoku.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The real-name gate as IndexActivity runs it: RealnameDialog.show, then check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RealnameDialogTest {
    private lateinit var activity: Activity
    /**
     * Holds callback results in arrival order, so one assertion checks both which results came and
     * their sequence. JUnit builds a new test instance per method, so each test starts with an
     * empty list.
     */
    private val results = mutableListOf<String>()
    private val callback = object : RealnameDialog.Callback {
        override fun onFail(msg: String) {
            results.add("fail")
        }

        override fun onSuccess(isAdult: Boolean) {
            results.add(if (isAdult) "adult" else "minor")
        }
    }

    @Before
    fun setUp() {
        LocalStore.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun submit(name: String, idCard: String) {
        // The second submit in the first test finds the dialog again through this lookup. So after
        // a failed check, the real-name dialog must still be the latest one shown.
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        dialog.findViewById<EditText>(R.id.appCommonEtIdName).setText(name)
        dialog.findViewById<EditText>(R.id.appCommonEtIdCard).setText(idCard)
        dialog.findViewById<android.view.View>(R.id.appCommonContinue).performClick()
    }

    @Test
    fun aMinorIsVerifiedThenHeldByTheIndulgeDialog() {
        RealnameDialog.show(activity, callback)
        // This id differs from the one on the next line only in its last character. That one
        // change is what turns "fail" into "minor".
        submit("张三", "110105201605051234") // wrong check code
        submit("张三", "110105201605051235")
        assertEquals(listOf("fail", "minor"), results)
        assertTrue(RealnameDialog.isRealName())

        // Null tells "check never answered" apart from an answer of false.
        var allowed: Boolean? = null
        RealnameDialog.check(activity) { allowed = it }
        val indulge = ShadowDialog.getLatestDialog()
        assertTrue(indulge is IndulgeDialog && indulge.isShowing)
        indulge.findViewById<android.view.View>(R.id.appCommonContinue).performClick()
        // The answer arrives only after the indulge dialog's continue is clicked, and it is false
        // for a minor.
        assertEquals(false, allowed)
        assertFalse(indulge.isShowing)
    }

    @Test
    fun anAdultPassesTheCheck() {
        RealnameDialog.show(activity, callback)
        submit("李四", "110105199001011232")
        var allowed: Boolean? = null
        // For an adult, the answer is already set when check returns, with no dialog clicked.
        RealnameDialog.check(activity) { allowed = it }
        assertEquals(listOf("adult"), results)
        assertEquals(true, allowed)
    }
}
