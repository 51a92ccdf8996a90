package com.cyvanix.forum.sudoku.activity;

import static com.cyvanix.forum.sudoku.activity.PkTestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.me.CollectionActivity;
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo;
import com.cyvanix.forum.sudoku.utils.PaperUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A comment written on a puzzle is listed under it, opens, lists the reply written to it, and opens again from the collection. */
@RunWith(RobolectricTestRunner.class)
// The app's real Application boots here; its own sandbox keeps what it sets up away from the other tests.
@Config(instrumentedPackages = {"com.umeng", "host"})
public class CommentSuTest {
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Test
    public void commentIsListedWithItsReply() {
        Intent puzzle = new Intent().putExtra("code", "level_1_001");
        CommentSuActivity comments = Robolectric.buildActivity(CommentSuActivity.class, puzzle).setup().get();
        click(comments.findViewById(R.id.ivAdd));
        ShadowActivity.IntentForResult started = Shadows.shadowOf(comments).getNextStartedActivityForResult();
        CommentSuAddActivity add = Robolectric.buildActivity(CommentSuAddActivity.class, started.intent).setup().get();
        ((EditText) add.findViewById(R.id.etData)).setText("Start from the 9s in box one");
        click(add.findViewById(R.id.ivDone));
        PkTestServer.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        Shadows.shadowOf(comments).receiveResult(started.intent, Activity.RESULT_OK, null);

        RecyclerView list = comments.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        PkTestServer.layout(list);
        assertEquals("Start from the 9s in box one", PkTestServer.text(list, 0, R.id.tvData));
        click(list.findViewHolderForAdapterPosition(0).itemView);

        Intent opened = Shadows.shadowOf(comments).getNextStartedActivity();
        CommentSuDefActivity def = Robolectric.buildActivity(CommentSuDefActivity.class, opened).setup().get();
        click(def.findViewById(R.id.ivComment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etData)).setText("Thanks, that worked");
        click(dialog.findViewById(R.id.fw_dialog_win_bt_continue));
        RecyclerView replies = def.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> replies.getAdapter().getItemCount() == 3);
        PkTestServer.layout(replies);
        assertEquals("Start from the 9s in box one", PkTestServer.text(replies, 0, R.id.tvData));
        assertEquals("Thanks, that worked", PkTestServer.text(replies, 2, R.id.tvData));
        // The reply's head image is tapped: a reply carries no user to open, and the screen stays.
        click(replies.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivHead));
        assertFalse(def.isFinishing());

        // Collected, the comment is listed among the user's collection and opens in its own detail screen again.
        click(def.findViewById(R.id.ivCollection));
        PkTestServer.waitFor(() -> !s.server.store.table("collection").isEmpty());
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView collected = collection.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> collected.getAdapter().getItemCount() == 1);
        PkTestServer.layout(collected);
        click(collected.findViewHolderForAdapterPosition(0).itemView);
        Intent again = Shadows.shadowOf(collection).getNextStartedActivity();
        assertEquals(CommentSuDefActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(opened.getIntExtra("id", -1), again.getIntExtra("id", 0));
        // Reopened, the comment is still collected (the server's answer is kept for its icon and the next tap).
        CommentSuDefActivity reopened = Robolectric.buildActivity(CommentSuDefActivity.class, again).setup().get();
        RecyclerView reloaded = reopened.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> reloaded.getAdapter().getItemCount() == 3);
        CommentSuInfo kept = new PaperUtil("su_comment").readValue(String.valueOf(again.getIntExtra("id", 0)));
        assertTrue(kept.isCollection);
    }
}
