/*
 * Seeds completions through s.complete, each with a user, a puzzle code, a level and a time in ms.
 * The test then opens the ranking for one puzzle code and reads its rows; a second test opens an
 * unknown code and checks the empty state.
 */
package com.cyvanix.forum.sudoku.activity.rank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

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

/** The ranking of one puzzle, from the completions the server stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RankCodeActivityTest {
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Test
    public void puzzleRankingListsCompletionsFastestFirst() {
        // Only the two completions of level_1_001 count; level_1_002 is a different puzzle, so the
        // list holds 2 rows. Me ranks first because 65000 ms is less than 90000 ms, and the row
        // shows 01:05.
        s.complete(s.login("a", "Slow"), "level_1_001", 1, 90_000);
        s.complete(s.me, "level_1_001", 1, 65_000);
        s.complete(s.login("b", "Other"), "level_1_002", 1, 1_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankCodeActivity.class)
                .putExtra("code", "level_1_001").putExtra("title", "Puzzle").putExtra("color", 0xFF1E88E5);
        RankCodeActivity activity = Robolectric.buildActivity(RankCodeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        PkTestServer.layout(list);
        assertEquals("Me", PkTestServer.text(list, 0, R.id.tvName));
        assertEquals("01:05", PkTestServer.text(list, 0, R.id.tvTime));
        // The feedback icon is hidden on the user's own row and visible on other users' rows.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ivFeedback).getVisibility());
        assertEquals("Slow", PkTestServer.text(list, 1, R.id.tvName));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivFeedback).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llNothing).getVisibility());
    }

    @Test
    public void emptyRankingShowsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankCodeActivity.class).putExtra("code", "none");
        RankCodeActivity activity = Robolectric.buildActivity(RankCodeActivity.class, intent).setup().get();
        // The loading view disappears once the request has finished; with no rows, the nothing
        // layout is shown.
        PkTestServer.waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNothing).getVisibility());
    }
}
