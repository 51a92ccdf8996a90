/*
 * Robolectric tests give a ServerFixture a starting coin balance, buy NumberMatch's no-ads pass on
 * the home screen's third tab, and then capture the intent that the game's tile starts. The server
 * balance, the pass flag and the is_noads extra together show whether the purchase went through.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.brain.num.match.NumberMatchActivity
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.weltalia.app.lib.core.CoreApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Other games tab sells each game a no-ads pass for coins (service/buy) and opens the game with it as is_noads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class IndexOtherGameFragmentTest {
    private lateinit var fixture: ServerFixture

    /**
     * The fixture is created inside the helper, so each test must call the helper before this stop
     * runs.
     */
    @After
    fun tearDown() = fixture.stop()

    /** A signed-in player with these coins buys NumberMatch's pass on the tab, then opens the game from its tile. */
    private fun buyThenOpenNumberMatch(coin: Int): Intent {
        fixture = ServerFixture(coin)
        // Clears the pass flag so that a purchase from an earlier test cannot carry over.
        AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.set(false)
        val home = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        home.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        fixture.settle()
        val list = home.fragmentAdapter.getItem(2).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list gets a fixed 720 × 2000 layout so that its view holders exist; position 1 is
        // NumberMatch's tile.
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        val tile = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Tapping the no-ads icon opens a confirm dialog, and its continue button sends the
        // purchase.
        fixture.click(tile.findViewById(R.id.ivNoads))
        fixture.click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.fw_dialog_win_bt_continue))
        fixture.settle()
        fixture.click(tile)
        return Shadows.shadowOf(home).nextStartedActivity
    }

    @Test
    fun enoughCoinsBuyThePassAndTheGameOpensWithoutAds() {
        // With 600 coins, the 500-coin pass leaves 600 − 500 = 100.
        val game = buyThenOpenNumberMatch(600)
        assertEquals(100L, fixture.coin) // the pass costs 500 on the server
        assertEquals(NumberMatchActivity::class.java.name, game.component!!.className)
        assertTrue(game.getBooleanExtra("is_noads", false))
    }

    @Test
    fun withoutEnoughCoinsThePassIsRefusedAndTheGameKeepsItsAds() {
        // 100 coins are below the 500 the pass costs, so the balance stays at 100. Because the
        // extra's default is true, the last check passes only if is_noads is actually sent as
        // false.
        val game = buyThenOpenNumberMatch(100)
        assertEquals(100L, fixture.coin)
        assertFalse(AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.get<Boolean>())
        assertFalse(game.getBooleanExtra("is_noads", true))
    }
}
