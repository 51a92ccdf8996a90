package com.cyvanix.forum.sudoku.activity.rank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.PkTestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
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
    private final PkTestServer s = new PkTestServer();

    @Before
    public void setUp() throws Exception {
        s.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void puzzleRankingListsCompletionsFastestFirst() {
        complete(s, s.login("a", "Slow"), "level_1_001", 1, 90_000);
        complete(s, s.me, "level_1_001", 1, 65_000);
        complete(s, s.login("b", "Other"), "level_1_002", 1, 1_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankCodeActivity.class)
                .putExtra("code", "level_1_001").putExtra("title", "Puzzle").putExtra("color", 0xFF1E88E5);
        RankCodeActivity activity = Robolectric.buildActivity(RankCodeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals("Me", text(list, 0, R.id.tvName));
        assertEquals("01:05", text(list, 0, R.id.tvTime));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ivFeedback).getVisibility());
        assertEquals("Slow", text(list, 1, R.id.tvName));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivFeedback).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llNothing).getVisibility());
    }

    @Test
    public void emptyRankingShowsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankCodeActivity.class).putExtra("code", "none");
        RankCodeActivity activity = Robolectric.buildActivity(RankCodeActivity.class, intent).setup().get();
        PkTestServer.waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNothing).getVisibility());
    }

    /** A completion as the play actions store it. */
    static void complete(PkTestServer s, String user, String code, int level, long time) {
        JsonObject puzzle = new JsonObject();
        puzzle.addProperty("type", "level");
        puzzle.addProperty("level", level);
        JsonObject row = new JsonObject();
        row.addProperty("userCode", user);
        row.addProperty("code", code);
        row.addProperty("isComplete", true);
        row.addProperty("beginTime", 1_000_000L);
        row.addProperty("completeTime", 1_000_000L + time);
        row.add("sudokuInfo", puzzle);
        s.server.store.add("user_sudoku", row);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
