package com.cyvanix.forum.sudoku.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.index.IndexActivity
import com.weltalia.app.sudoku.forum.App
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.CodeEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The privacy and terms links open their pages, another link of the app opens it; About shows the player's id and copies it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class InfoPagesTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun pageOf(link: String): String {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Fails with a null-pointer error if no activity in the manifest accepts the link.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // Throws ClassCastException if the resolved activity is not an AppActivity.
        val type = Class.forName(target).asSubclass(AppActivity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val url = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, app.assets.open(url.removePrefix("file:///android_asset/")).use { it.read() } > 0)
        return target
    }

    @Test
    fun privacyAndTermsLinksOpenTheirPages() {
        assertEquals(PrivacyActivity::class.java.name, pageOf("weltalia://${app.packageName}/privacy"))
        assertEquals(TermActivity::class.java.name, pageOf("weltalia://${app.packageName}/term"))
    }

    @Test
    fun anotherAppLinkStartsTheAppUnlessItRuns() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("weltalia://${app.packageName}/"))
        assertEquals(DeepLinkingActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val first = Robolectric.buildActivity(DeepLinkingActivity::class.java, link).setup().get()
        // With nothing else of the app running, the link activity starts LauncherActivity and
        // closes itself.
        assertEquals(LauncherActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // An IndexActivity set up in this process counts as the app running. After it, the same
        // link starts nothing, yet it still finishes.
        Robolectric.buildActivity(IndexActivity::class.java).setup() // the app runs
        val again = Robolectric.buildActivity(DeepLinkingActivity::class.java, link).setup().get()
        assertNull(shadowOf(again).nextStartedActivity)
        assertTrue(again.isFinishing)
    }

    @Test
    fun aboutShowsAndCopiesThePlayersId() {
        AppConfigUtil.USER_ID.set(42)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val shown = about.findViewById<TextView>(R.id.tvId).text.toString()
        // The id is shown encoded, not as the raw number 42.
        assertEquals(CodeEncoder.encodeIndex(42), shown)
        about.findViewById<View>(R.id.llCopyId).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(shown, clip.getItemAt(0).text.toString())
    }
}
