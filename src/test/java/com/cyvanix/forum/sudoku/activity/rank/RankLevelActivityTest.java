/*
 * Seeds completions across several level banks, opens the ranking for level 2, and checks that
 * each user's row counts only their level-2 completions, with the higher count ranked first.
 */
package com.cyvanix.forum.sudoku.activity.rank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.PkTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ranking of a level bank, from the completions the server stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RankLevelActivityTest {
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Test
    public void levelRankingCountsEachUsersCompletionsOfTheBank() {
        // Many completes two level-2 puzzles. Me completes one level-2 puzzle and one level-3
        // puzzle, and the level-3 one is left out, so the counts are 2 and 1.
        String other = s.login("a", "Many");
        s.complete(other, "level_2_001", 2, 1_000);
        s.complete(other, "level_2_002", 2, 1_000);
        s.complete(s.me, "level_2_001", 2, 1_000);
        s.complete(s.me, "level_3_001", 3, 1_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankLevelActivity.class).putExtra("level", 2);
        RankLevelActivity activity = Robolectric.buildActivity(RankLevelActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        PkTestServer.layout(list);
        assertEquals("Many", PkTestServer.text(list, 0, R.id.tvName));
        // In this ranking, tvTime holds the completion count rather than a time.
        assertEquals("2", PkTestServer.text(list, 0, R.id.tvTime));
        assertEquals("Me", PkTestServer.text(list, 1, R.id.tvName));
        assertEquals("1", PkTestServer.text(list, 1, R.id.tvTime));
    }
}
