/*
 * Seeds duels on the PkTestServer, opens the PK ranking, and checks its tabs and the order of the
 * first tab's list. That list sits inside a ViewPager2 page, so the test keeps laying the pager
 * out until the page and its rows exist.
 */
package com.cyvanix.forum.sudoku.activity.rank;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.PkTestServer;
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The PK ranking: one tab a level, users by the duels they won there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp")
public class RankPkActivityTest {
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Test
    public void levelTabRanksUsersByDuelsWon() {
        // Two duels for Me and one for Once give counts of 2 and 1, so Me comes first.
        s.duel(s.me, "[]");
        s.duel(s.me, "[]");
        s.duel(s.login("a", "Once"), "[]");
        RankPkActivity activity = Robolectric.buildActivity(RankPkActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        // The first tab's title is the level enum's title for index 0.
        assertEquals(activity.getString(IndexGameLevelEnum.getTitleId(0)), tabs.getTabAt(0).getText().toString());

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // ViewPager2 keeps its pages in a RecyclerView that is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        PkTestServer.waitFor(() -> {
            PkTestServer.layout(pager);
            // A page exists only after a layout pass; until then the poll sees null and keeps
            // waiting.
            RecyclerView list = pages.getChildCount() == 0 ? null : pages.getChildAt(0).findViewById(R.id.recyclerView);
            return list != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = pages.getChildAt(0).findViewById(R.id.recyclerView);
        PkTestServer.layout(list);
        assertEquals("Me", PkTestServer.text(list, 0, R.id.tvName));
        // Here tvTime holds the count of duels won.
        assertEquals("2", PkTestServer.text(list, 0, R.id.tvTime));
        assertEquals("Once", PkTestServer.text(list, 1, R.id.tvName));
    }
}
