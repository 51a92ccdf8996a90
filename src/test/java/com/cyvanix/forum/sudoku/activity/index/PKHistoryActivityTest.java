/*
 * Records one duel for s.me on the PkTestServer, fetches the user's analysis from the server, and
 * hands its first entry to the history screen as the data extra. The test then checks the header
 * stats, the single history row against the opponent's record, and the screen that the rank button
 * opens.
 */
package com.cyvanix.forum.sudoku.activity.index;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.PkTestServer;
import com.cyvanix.forum.sudoku.activity.rank.RankPkActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The PK history: the user's record and each duel against its opponent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PKHistoryActivityTest {
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Test
    public void historyListsTheDuelsAndOpensTheRanking() {
        // One step at 65000 ms gives a duel time shown as 01:05, that is, 65 seconds.
        s.duel(s.me, "[{\"time\":65000}]");
        JsonObject analysis = s.post(s.me, "user", "analysis", null).getAsJsonArray("data").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKHistoryActivity.class).putExtra("data", analysis.toString());
        PKHistoryActivity activity = Robolectric.buildActivity(PKHistoryActivity.class, intent).setup().get();
        // A single duel gives a count of 1, a win rate of 100.0, and 01:05 as the only duel's
        // time.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvPkCount)).getText().toString());
        assertEquals("100.0", ((TextView) activity.findViewById(R.id.tvPkWinRate)).getText().toString());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.tvPkAdvTime)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows load after setup, so the test waits for the one row and then lays the list out
        // before reading it.
        PkTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        PkTestServer.layout(list);
        JsonObject recording = s.server.store.find("pk_duel", "bot", "true"); // the stored player's steps played against
        JsonObject opponent = s.server.store.find("user", "code", recording.get("userCode").getAsString());
        assertEquals(opponent.get("name").getAsString(), PkTestServer.text(list, 0, R.id.tvName));
        assertEquals("01:05", PkTestServer.text(list, 0, R.id.tvCompleteTime1));

        activity.findViewById(R.id.ivRank).performClick();
        assertEquals(RankPkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
