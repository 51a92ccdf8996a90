/*
 * Drives UserHelper's sign-in paths against the ServerFixture's game server, then checks what ends
 * up in AppConfigUtil and in the server's user table. setUp clears the stored user code and builds
 * a helper on a fresh activity. Its LoginCallback appends each outcome to events and keeps the
 * delivered UserInfo2 in user, so a test can wait on the fixture until the asynchronous login
 * reports back. The "signin.result" system property is cleared after every test, so a forced
 * failure never leaks into the next one.
 */
package com.cyvanix.forum.sudoku.utils

import android.Manifest
import android.app.Activity
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sign-in through UserHelper as the home screen calls it, on to the server stand-in's user/login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserHelperTest {
    @get:Rule
    val fixture = ServerFixture(0)
    private lateinit var helper: UserHelper
    private val events = mutableListOf<String>()
    /**
     * Set only by onComplete, so the tests poll for it to turn non-null to know that a login
     * finished.
     */
    private var user: UserHelper.UserInfo2? = null

    @Before
    fun setUp() {
        AppConfigUtil.USER_CODE.set("") // signed out (the settings cache answers at once; a null would read the store, still being written)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        helper = UserHelper(activity)
        helper.setCallback(object : UserHelper.LoginCallback {
            override fun onComplete(userInfo: UserHelper.UserInfo2) {
                events.add("complete")
                user = userInfo
            }

            override fun onCancel() {
                events.add("cancel")
            }

            override fun onFail() {
                events.add("fail")
            }

            override fun onLoadTempData(userInfo: UserHelper.UserInfo2) {
            }
        })
    }

    @After
    fun tearDown() {
        System.clearProperty("signin.result")
    }

    @Test
    fun tapTapSignInLogsInWithTheServersUser() {
        assertFalse(helper.isLogin())
        helper.loginTapTap()
        fixture.waitUntil { user != null }

        // decrypt gives the plain openId, but the server row is looked up by the value as stored.
        assertEquals("local-taptap-user", AppConfigUtil.USER_OPENID.decrypt)
        val row = fixture.server.store.find("user", "openId", AppConfigUtil.USER_OPENID.get<String>())
        assertEquals(7, row.get("type").asInt)
        assertEquals("Player", user!!.name)
        // The client now holds the same code as the server row, where setUp had left it as "".
        assertEquals(row.get("code").asString, AppConfigUtil.USER_CODE.get<String>())
        assertTrue(helper.isLogin())
    }

    @Test
    fun quickRegisterKeepsItsCodeInTheEncryptedFile() {
        // Lets the quick-register path write its saved-code file to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        helper.loginFast("Anna")
        fixture.waitUntil { user != null }

        assertEquals(1, AppConfigUtil.USER_TYPE.get<Int>())
        assertTrue(helper.isLogin())
        val saved = helper.readSavedUserCode()
        assertNotNull(saved)
        // A second UserHelper on a new activity reads the same code, so the code lives in storage
        // and not in the helper's own state.
        assertEquals(saved, UserHelper(Robolectric.buildActivity(Activity::class.java).get()).readSavedUserCode())
    }

    @Test
    fun refusedSignInOrServerErrorLeavesTheUserSignedOut() {
        // With the property set to "fail", loginTapTap reports onFail at once, so events is
        // checked with no wait.
        System.setProperty("signin.result", "fail")
        helper.loginTapTap()
        assertEquals(listOf("fail"), events)

        System.clearProperty("signin.result")
        // Sign-in now passes, but user/login throws on the server. After settle, events still
        // holds only the first "fail", so this server error adds no callback entry of any kind.
        fixture.server.on("user/login") { throw GameServer.ActionError("error", "down") }
        helper.loginTapTap()
        fixture.settle()
        assertEquals(listOf("fail"), events)
        assertFalse(helper.isLogin())
    }
}
