/*
 * Robolectric tests of making and sharing a puzzle against the PkTestServer rule's server, checked
 * through the rows its store keeps. One test makes a bank in GroupAddActivity, creates and shares
 * a puzzle in it with GameCreateActivity, and plays it from GroupActivity. The others give the
 * share dialog an empty grid and a two-solution grid, and tap share twice in a row. Each path goes
 * through open, importGrid and then share, which returns only once the dialog has finished
 * checking. click waits out the app's double-tap guard before each tap.
 */
package com.cyvanix.forum.sudoku.activity.game;

import static com.cyvanix.forum.sudoku.activity.PkTestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.PkTestServer;
import com.cyvanix.forum.sudoku.activity.group.GroupActivity;
import com.cyvanix.forum.sudoku.activity.group.GroupAddActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** A question bank made, a puzzle created in it, shared after the dialog's checks and played from the bank; grids the checks refuse. */
@RunWith(RobolectricTestRunner.class)
// The app's real Application boots here; its own sandbox keeps what it sets up away from the other tests.
@Config(instrumentedPackages = {"com.umeng", "host"})
public class GameCreateShareTest {
    // 81 digits read row by row, with 0 for an empty cell; grid turns it into the 9x9 array the
    // app sends.
    static final String PUZZLE = "530070000600195000098000060800060003400803001700020006060000280000419005000080079";
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Test
    public void puzzleCreatedInANewBankIsSharedToIt() {
        GroupAddActivity add = Robolectric.buildActivity(GroupAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etTitle)).setText("My bank");
        ((RatingBar) add.findViewById(R.id.ratingBar)).setRating(3);
        click(add.findViewById(R.id.ivDone));
        PkTestServer.waitFor(add::isFinishing);
        JsonObject group = s.server.store.table("sudoku_group").get(0);
        assertEquals("My bank", group.get("title").getAsString());
        // A three-star rating is expected to be stored as level 2.
        assertEquals(2, group.get("level").getAsInt());

        int groupId = group.get("id").getAsInt();
        GameCreateActivity create = open(groupId);
        importGrid(create, PUZZLE);
        Dialog dialog = share(create);
        click(dialog.findViewById(R.id.fw_dialog_win_bt_continue));
        PkTestServer.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(create).getResultCode());
        JsonObject shared = s.server.store.table("share_sudoku").get(0);
        // The bank's first shared puzzle is numbered 1, so with group id 5 the code would be
        // group_5_1.
        assertEquals("group_" + groupId + "_1", shared.get("code").getAsString());
        // The store keeps the grid as a JSON array, so it is compared with Gson's rendering of the
        // same array.
        assertEquals(new Gson().toJson(grid(PUZZLE)), shared.get("data").toString());

        // The bank lists the shared puzzle, and a tap on it opens the game with it.
        Intent bank = new Intent().putExtra("groupId", groupId).putExtra("level", 2).putExtra("title", "My bank");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class, bank).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays the list out so its row is bound before the tap.
        PkTestServer.layout(list);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent play = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("group_" + groupId + "_1", play.getStringExtra("code"));
        assertEquals(new Gson().toJson(grid(PUZZLE)), play.getStringExtra("data"));
    }

    @Test
    public void emptyOrAmbiguousGridIsNotShared() {
        int[][] solution = PkTestServer.solve(grid(PUZZLE));
        StringBuilder ambiguous = new StringBuilder();
        // Blanks the four corners of a rectangle whose values can swap and keeps every other cell
        // of the solution. The 81-digit string then has exactly four zeros and two solutions.
        int[] rect = deadlyRectangle(solution);
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                boolean open = (r == rect[0] || r == rect[1]) && (c == rect[2] || c == rect[3]);
                ambiguous.append(open ? 0 : solution[r][c]);
            }
        }
        for (String data : new String[]{"", ambiguous.toString()}) {
            GameCreateActivity create = open(0);
            // The empty case skips the import, leaving the board blank.
            if (!data.isEmpty()) importGrid(create, data);
            Dialog dialog = share(create);
            // Both refused grids leave the dialog in state -1.
            assertEquals(-1, ((app.dialog.ShareSudokuDialog) dialog).getState());
            click(dialog.findViewById(R.id.fw_dialog_win_bt_continue));
            // Gives any share the click might have started a second of main-looper time before the
            // table is checked.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(s.server.store.table("share_sudoku").isEmpty());
        }
    }

    @Test
    public void aSecondTapWhileTheShareIsSentSharesOnce() throws InterruptedException {
        GameCreateActivity create = open(0);
        importGrid(create, PUZZLE);
        // Uses performClick directly rather than click. With no looper time between the taps, the
        // second one comes while the first share is still under way.
        android.view.View button = share(create).findViewById(R.id.fw_dialog_win_bt_continue);
        button.performClick();
        button.performClick();
        PkTestServer.waitFor(create::isFinishing);
        Thread.sleep(500); // time for a second request to land
        assertEquals(1, s.server.store.table("share_sudoku").size());
    }

    // Opens the create screen for a bank. The code extra is new_ followed by the group id, so
    // open(0) gives new_0.
    private GameCreateActivity open(int groupId) {
        Intent intent = new Intent().putExtra("code", "new_" + groupId).putExtra("title", "New")
                .putExtra("groupId", groupId).putExtra("level", 1);
        return Robolectric.buildActivity(GameCreateActivity.class, intent).setup().get();
    }

    /** Pastes the grid into the import dialog, as a user would. */
    private static void importGrid(GameCreateActivity create, String data) {
        click(create.findViewById(R.id.ivImport));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etData)).setText(data);
        click(dialog.findViewById(R.id.fw_dialog_win_bt_continue));
    }

    /** Taps done and lets the share dialog run its four checks. */
    private static Dialog share(GameCreateActivity create) {
        click(create.findViewById(R.id.ivDone));
        // The share dialog is the latest one shown after the done tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String checking = dialog.getContext().getString(R.string.dialog_share_sudoku_checking);
        PkTestServer.waitFor(() -> {
            // Each round advances the main looper 600 ms so the checks' delayed steps run. The
            // loop ends when the button no longer reads the checking text.
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            return !checking.equals(((android.widget.TextView) dialog.findViewById(R.id.fw_dialog_win_bt_continue)).getText().toString());
        });
        return dialog;
    }

    /** Two cells in each of two rows of one band whose values swap: the grid without them has two solutions. */
    private static int[] deadlyRectangle(int[][] g) {
        // r2 stays in r1's band of three rows, and c2 starts at the next column band, so each
        // row's two corners lie in two different boxes. With values a b / b a, swapping them gives
        // another valid grid, since every row, column and box keeps its values. For example, 5 7 /
        // 7 5 in rows 0-1 and columns 0 and 3 also fits as 7 5 / 5 7.
        for (int r1 = 0; r1 < 9; r1++)
            for (int r2 = r1 + 1; r2 < r1 / 3 * 3 + 3; r2++)
                for (int c1 = 0; c1 < 9; c1++)
                    for (int c2 = (c1 / 3 + 1) * 3; c2 < 9; c2++)
                        if (g[r1][c1] == g[r2][c2] && g[r1][c2] == g[r2][c1]) return new int[]{r1, r2, c1, c2};
        // A solution with no such rectangle fails the test here.
        throw new AssertionError("no rectangle");
    }

    private static int[][] grid(String data) {
        int[][] g = new int[9][9];
        // Cell i goes to row i/9 and column i%9, so i = 10 is row 1, column 1. Each character's
        // digit is its value minus '0'.
        for (int i = 0; i < 81; i++) g[i / 9][i % 9] = data.charAt(i) - '0';
        return g;
    }
}
