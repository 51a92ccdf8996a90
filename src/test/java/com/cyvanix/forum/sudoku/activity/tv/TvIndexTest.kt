/*
 * Robolectric tests of the TV home screen, run against the local game server that ServerFixture
 * starts with one signed-in user. The first test clears USER_CODE, so the home screen starts the
 * TV login for a result. It then drives that login activity by hand, hands its result back to the
 * home screen and grants the permission the home screen then asks for. Finally it checks that the
 * server's user row for the stored code carries the typed name. The second test loads the home
 * list a second time and checks that the day's title row appears only once.
 */
package com.cyvanix.forum.sudoku.activity.tv

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.weltalia.app.lib.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** TV mode: a new player is sent to the TV login, gives a name, and the TV home shows them signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class TvIndexTest {
    @get:Rule
    val fixture = ServerFixture(0)

    @Before
    fun setUp() {
        AppConfigUtil.USER_CODE.set("") // signed out
    }

    @Test
    fun nameGivenOnTheTvLoginSignsThePlayerIn() {
        val tv = Robolectric.buildActivity(TvIndexActivity::class.java).setup().get()
        // The home screen must have started the login for a result. Its intent is reused below
        // both to build the login activity and to return the result, so the result matches the
        // request.
        val loginIntent = shadowOf(tv).nextStartedActivityForResult
        assertEquals(TvLoginActivity::class.java.name, loginIntent.intent.component?.className)

        val login = Robolectric.buildActivity(TvLoginActivity::class.java, loginIntent.intent).setup().get()
        login.findViewById<EditText>(R.id.etData).setText("TvPlayer")
        // fixture.click moves the clock past the click guard before tapping, so the tap is not
        // swallowed as a repeat.
        fixture.click(login.findViewById(R.id.fw_dialog_win_bt_continue))
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // Robolectric does not route one activity's result to another, so the login's result
        // intent is handed to the home screen here.
        shadowOf(tv).receiveResult(loginIntent.intent, Activity.RESULT_OK, shadowOf(login).resultIntent)
        // the system's dialog asks for the storage permission the manifest declares, and the player allows it
        val asked = shadowOf(tv).lastRequestedPermission
        val declared = tv.packageManager.getPackageInfo(tv.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue(declared.toList().containsAll(asked.requestedPermissions.toList()))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        // An IntArray of zeros means every entry is PERMISSION_GRANTED, which matches the grant
        // just made.
        tv.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))

        val name = tv.findViewById<TextView>(R.id.tvName)
        // The name only appears once the app's requests answer on the main looper. settle then
        // lets later requests finish, so the checks below see the final state.
        fixture.waitUntil { name.text.toString() == "TvPlayer" }
        fixture.settle()
        assertEquals("TvPlayer", name.text.toString()) // the login result signs in no Google account
        assertNull(fixture.server.store.find("user", "name", "Player"))
        assertEquals(View.VISIBLE, tv.findViewById<View>(R.id.tvCoin).visibility)
        // The code stored at sign-in selects the server row, which ties the typed name to that
        // account.
        val user = fixture.server.store.find("user", "code", AppConfigUtil.USER_CODE.get<String>())
        assertEquals("TvPlayer", user.get("name").asString)
    }

    @Test
    fun tvHomeListShowsTheDaysTitleRowOnceAfterAReload() {
        val tv = Robolectric.buildActivity(TvIndexActivity::class.java).setup().get()
        // setup() already loaded the list once, so this second load is the one that could add a
        // duplicate title row.
        tv.onLoadData() // as the progress sync reloads it
        val list = TvIndexActivity.getGameListOf(tv)
        fixture.waitUntil { list.any { it.type == IndexGameInfo.TYPE_TITLE } }
        fixture.settle()
        // A count of 1 shows the second load did not append another title row.
        assertEquals(1, list.count { it.type == IndexGameInfo.TYPE_TITLE })
    }
}
