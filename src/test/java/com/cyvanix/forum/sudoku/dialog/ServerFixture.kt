package com.cyvanix.forum.sudoku.dialog

import android.app.Application
import android.view.View
import app.config2.AppCore
import app.util.PrefsStore
import com.cyvanix.forum.sudoku.utils.ApiConfig
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.utils.Tools
import com.google.gson.JsonObject
import gameserver.GameServer
import gameserver.ServerStore
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The game server stand-in on 127.0.0.1 with one signed-in user (USER_CODE set) holding the given coins; as a JUnit
 * rule (`@get:Rule val fixture = ServerFixture(n)`) it is stopped after each test, else call stop().
 */
class ServerFixture(coin: Int) : ExternalResource() {
    val server = GameServer(ServerStore())
    val user = JsonObject()

    init {
        val app = RuntimeEnvironment.getApplication() as Application
        BaseApplication.init(app)
        PrefsStore.initDefault(app)
        AppCore.init(app)
        AppCore.setChannel("TapTap")
        com.app.union.AppUnion.init(app)
        System.setProperty(ApiConfig.HOST_PROPERTY, server.start(0))
        user.addProperty("id", 1)
        user.addProperty("code", "user-1")
        user.addProperty("coin", coin)
        server.store.add("user", user)
        AppConfigUtil.USER_CODE.set("user-1")
        // Robolectric restarts SystemClock each test; Tools.cantOnclik keeps the last click time of the test before.
        Tools::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** Clicks the view after the click guard's 500 ms (Tools.cantOnclik, on SystemClock) has passed. */
    fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        view.performClick()
    }

    val coin: Long get() = user.get("coin").asLong

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
        assertTrue("timed out", condition())
    }

    /** Lets the requests in flight finish. */
    fun settle() {
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    fun stop() = server.stop()

    override fun after() = stop()
}
