/*
 * Robolectric tests of the feedback dialog against the local game server's feedback table. setUp
 * shows the dialog with a tip and a source of "game"; send() fills the content and phone fields
 * and taps continue. A full form must add one row carrying the content, the source and the
 * fixture's user code. An empty content or an empty phone must add no row and leave the dialog
 * open.
 */
package com.cyvanix.forum.sudoku.dialog

import android.app.Activity
import android.widget.EditText
import com.cyvanix.forum.sudoku.R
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
class FeedbackDialogTest {
    @get:Rule
    val fixture = ServerFixture(0)
    private lateinit var dialog: FeedbackDialog

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        dialog = FeedbackDialog(activity)
        dialog.showFeedback("tip", "game")
    }

    private fun send(content: String, phone: String) {
        dialog.findViewById<EditText>(R.id.etData).setText(content)
        dialog.findViewById<EditText>(R.id.etPhone).setText(phone)
        dialog.findViewById<android.view.View>(R.id.fw_dialog_win_bt_continue).performClick()
    }

    @Test
    fun feedbackReachesTheServer() {
        send("the board froze", "13800000000")
        val rows = fixture.server.store.table("feedback")
        // The request answers asynchronously, so the table is polled until the row appears.
        fixture.waitUntil { rows.size == 1 }
        assertEquals("the board froze", rows[0].get("content").asString)
        assertEquals("game", rows[0].get("from").asString)
        // user-1 is the code that ServerFixture signs in.
        assertEquals("user-1", rows[0].get("userCode").asString)
    }

    @Test
    fun feedbackWithoutContentOrPhoneIsNotSent() {
        send("", "13800000000")
        send("no phone given", "")
        // settle gives any request that was sent time to arrive before the table is counted.
        fixture.settle()
        assertEquals(0, fixture.server.store.table("feedback").size)
        assertEquals(true, dialog.isShowing)
    }
}
