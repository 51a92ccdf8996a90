/*
 * Robolectric tests run the PK duel screen against a PkTestServer rule and compare what the screen
 * shows with the records the server stores. A duel test first buys a ticket for s.me on the
 * server. Then begin() waits for a match and for the duel to start, solve() fills the board from
 * the solution of the stored puzzle, and resultDialog() polls for the result dialog. myDuel()
 * reads the user's own pk_duel record, so the reward, the glory and the uploaded steps can be
 * checked against it. Time moves only where the main looper is idled, so each wait also drives the
 * screen's timers.
 */
package com.cyvanix.forum.sudoku.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.PkTestServer;
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo;
import com.cyvanix.forum.sudoku.ui.SudokuView;
import com.cyvanix.forum.sudoku.ui.pk.PkDataLayout;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The PK duel: a ticket before matching, the opponent's steps replayed on the duel's clock, the result from the server. */
@RunWith(RobolectricTestRunner.class)
// The app's real Application boots here; its own sandbox keeps what it sets up away from the other tests.
@Config(instrumentedPackages = {"com.umeng", "host"})
public class GamePkActivityTest {
    // A fresh server for each test; s.me is the user the screen plays as, and s.login adds other
    // users.
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Before
    public void setUp() {
        // Gives this config flag a fixed value before each test, so its value never depends on an
        // earlier test.
        AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.set(false);
    }

    @Test
    public void withoutATicketNoDuelIsMatched() {
        // No ticket was bought, so the screen is expected to finish; each poll idles the main
        // looper 100 ms so the screen's posted work can run.
        GamePkActivity activity = Robolectric.buildActivity(GamePkActivity.class).setup().get();
        PkTestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return activity.isFinishing();
        });
        // An empty player list shows that the screen finished before any match.
        assertTrue(activity.getPlayerInfoList().isEmpty());
    }

    @Test
    public void duelAgainstAStoredPlayerIsWonAndItsStepsAreSent() {
        // The ticket has to exist on the server before the screen starts, because matching begins
        // as soon as the screen is set up.
        s.post(s.me, "sudoku", "buy_pk_ticket", null);
        GamePkActivity activity = begin();
        // The first matched player is the opponent, and the rank layout shows that player's name
        // in its second slot.
        String opponent = activity.getPlayerInfoList().get(0).userName;
        assertEquals(opponent, text(activity.findViewById(R.id.rankLayout), R.id.tvName2));

        solve(activity);
        Dialog dialog = resultDialog();
        JsonObject duel = myDuel();
        // The dialog's texts are read from its content view. The reward and the glory line ("+"
        // then gloryAdd) must equal what the server stored for this duel.
        assertEquals("胜利", text(dialog.findViewById(android.R.id.content), R.id.tvWinTitle));
        assertEquals(duel.get("rewardCoin").getAsString(), text(dialog.findViewById(android.R.id.content), R.id.tvReward));
        assertEquals("+" + duel.get("gloryAdd").getAsInt(), text(dialog.findViewById(android.R.id.content), R.id.tvRankR));
        assertEquals(opponent, text(dialog.findViewById(android.R.id.content), R.id.tvName2));
        assertEquals("获胜", text(activity.findViewById(R.id.rankLayout), R.id.tvState1));
        // Steps are sent after the result, so the test waits for stepDef; its JSON array must hold
        // one entry for each step in the screen's stepDefInfoList.
        PkTestServer.waitFor(() -> myDuel().has("stepDef"));
        assertEquals(activity.getConfigInfo().stepDefInfoList.size(), com.google.gson.JsonParser.parseString(myDuel().get("stepDef").getAsString()).getAsJsonArray().size());

        // Idling 600 ms clears the 500 ms window in which the screens drop a click, so the
        // continue click is not lost.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        dialog.findViewById(R.id.fw_dialog_win_bt_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fasterUserIsReplayedAndTheDuelIsLost() throws Exception {
        String fast = s.login("fast", "Fast");
        // Three opponent steps of 230 each fill row 0 with 1, 2 and 3. The opponent's time shown
        // later is their sum: 3 × 230 = 690.
        s.duel(fast, "[{\"row\":0,\"col\":0,\"num\":1,\"type\":0,\"v\":1,\"time\":230},"
                + "{\"row\":0,\"col\":1,\"num\":2,\"type\":0,\"v\":1,\"time\":230},"
                + "{\"row\":0,\"col\":2,\"num\":3,\"type\":0,\"v\":1,\"time\":230}]");
        s.post(s.me, "sudoku", "buy_pk_ticket", null);
        GamePkActivity activity = begin();
        assertEquals("Fast", activity.getPlayerInfoList().get(0).userName);

        PkDataLayout board = activity.findViewById(R.id.rankLayout).findViewById(R.id.pkDataLayout2);
        // When cell (0,2) holds 3, the last step has been replayed, so the two earlier cells must
        // already hold 1 and 2.
        PkTestServer.waitFor(() -> userData(board)[0][2] == 3);
        assertEquals(1, userData(board)[0][0]);
        assertEquals(2, userData(board)[0][1]);

        solve(activity);
        Dialog dialog = resultDialog();
        // A lost duel pays a reward of "0", the opponent's state shows the win text, and the
        // server stores isWin as false.
        assertEquals("失败", text(dialog.findViewById(android.R.id.content), R.id.tvWinTitle));
        assertEquals("0", text(dialog.findViewById(android.R.id.content), R.id.tvReward));
        assertEquals(SudokuView.Companion.toTimeStr(690), text(dialog.findViewById(android.R.id.content), R.id.tvTime2));
        assertEquals("获胜", text(activity.findViewById(R.id.rankLayout), R.id.tvState2));
        assertFalse(myDuel().get("isWin").getAsBoolean());
    }

    @Test
    public void opponentStepOnAWholeTickIsReplayed() {
        // A single step with time 200. No assertion follows, so the wait for cell (0,0) to hold 1
        // is the check.
        s.duel(s.login("fast", "Fast"), "[{\"row\":0,\"col\":0,\"num\":1,\"type\":0,\"v\":1,\"time\":200}]");
        s.post(s.me, "sudoku", "buy_pk_ticket", null);
        GamePkActivity activity = begin();

        PkDataLayout board = activity.findViewById(R.id.rankLayout).findViewById(R.id.pkDataLayout2);
        PkTestServer.waitFor(() -> userData(board)[0][0] == 1);
    }

    /** Starts the screen, waits for the match, lets the matched-players screen run out and the server start the duel. */
    private GamePkActivity begin() {
        // The first wait covers the match. The second idles 500 ms per poll until the pre-duel
        // layout is gone and the config reports that the duel has begun.
        GamePkActivity activity = Robolectric.buildActivity(GamePkActivity.class).setup().get();
        PkTestServer.waitFor(() -> !activity.getPlayerInfoList().isEmpty());
        PkTestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            return activity.findViewById(R.id.pkPreLayout).getVisibility() == View.GONE
                    && activity.getConfigInfo().isBegin;
        });
        return activity;
    }

    /** Fills every open cell with the solution, as the keyboard does; answers how many. */
    private int solve(GamePkActivity activity) {
        SudokuConfigInfo info = activity.getConfigInfo();
        SudokuView view = activity.findViewById(R.id.sudokuView);
        // The solution comes from the puzzle the server stored in this user's duel, so myDuel()
        // must already find a record.
        int[][] solution = PkTestServer.solve(new com.google.gson.Gson().fromJson(myDuel().get("data"), int[][].class));
        int filled = 0;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Base cells are the puzzle's givens and are skipped. The chosen row and column
                // must be set before applyChooseNum, which enters the number at the chosen cell.
                if (!info.getItem(row, col).isBase) {
                    info.chooseRow = row;
                    info.chooseCol = col;
                    view.applyChooseNum(solution[row][col]);
                    filled++;
                }
            }
        }
        return filled;
    }

    private Dialog resultDialog() {
        // Polls with 100 ms idles until a dialog is showing, then returns that latest dialog.
        PkTestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    private JsonObject myDuel() {
        JsonObject found = null;
        // Keeps the last record whose userCode is s.me, or returns null when the server holds
        // none.
        for (JsonObject duel : s.server.store.table("pk_duel")) {
            if (s.me.equals(duel.get("userCode").getAsString())) found = duel;
        }
        return found;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int[][] userData(PkDataLayout board) {
        try {
            // userData is private in PkDataLayout, so it is read by reflection; any reflective
            // error becomes an AssertionError that fails the test.
            Field field = PkDataLayout.class.getDeclaredField("userData");
            field.setAccessible(true);
            return (int[][]) field.get(board);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
