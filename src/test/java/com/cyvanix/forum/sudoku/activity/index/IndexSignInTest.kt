package com.cyvanix.forum.sudoku.activity.index

import android.util.Base64
import android.view.View
import android.widget.TextView
import app.ui.LocalStore
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.google.gson.JsonObject
import com.weltalia.app.lib.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A new player signs in with TapTap from the home screen's login dialog; the header shows their name and coins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class IndexSignInTest {
    @get:Rule
    val fixture = ServerFixture(0)

    @Before
    fun setUp() {
        AppConfigUtil.USER_CODE.set("") // signed out
        LocalStore.init(RuntimeEnvironment.getApplication())
        LocalStore.putBoolean("realname_isRealName", true)
        LocalStore.putBoolean("realname_isAdult", true)
        // the TapTap account already has coins on the server (its openId as the app posts it)
        val account = JsonObject()
        account.addProperty("id", 2)
        account.addProperty("code", "tap-user")
        account.addProperty("openId", Base64.encodeToString("local-taptap-user".toByteArray(), Base64.NO_WRAP))
        account.addProperty("coin", 1234)
        fixture.server.store.add("user", account)
    }

    @Test
    @Config(qualifiers = "h1000dp") // a tall screen: the Game tab's list shows down to its daily challenge
    fun tapTapSignInShowsTheUsersNameAndCoins() {
        val home = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        home.onWindowFocusChanged(true)
        fixture.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvLoginTapTap)?.visibility == View.VISIBLE }
        val login = ShadowDialog.getLatestDialog()
        fixture.click(login.findViewById(R.id.tvLoginTapTap))

        val name = home.findViewById<TextView>(R.id.tvName)
        val coin = home.findViewById<TextView>(R.id.tvCoin)
        fixture.waitUntil { name.text.toString() == "Player" && coin.text.toString() == "1234" }
        assertEquals("tap-user", AppConfigUtil.USER_CODE.get<String>())
        assertFalse(login.isShowing) // the header is no longer under the login dialog
        // The Game tab's daily challenge is titled with today's date.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val titles = ArrayList<View>()
        fixture.waitUntil { home.window.decorView.findViewsWithText(titles, "($today)", View.FIND_VIEWS_WITH_TEXT); titles.isNotEmpty() }
    }
}
