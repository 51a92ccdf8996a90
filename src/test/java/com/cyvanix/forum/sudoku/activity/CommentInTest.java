package com.cyvanix.forum.sudoku.activity;

import static com.cyvanix.forum.sudoku.activity.PkTestServer.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.forum.sudoku.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


/** A forum post written, a reply to it listed, and a like on the reply that a second tap takes back. */
@RunWith(RobolectricTestRunner.class)
// The app's real Application boots here; its own sandbox keeps what it sets up away from the other tests.
@Config(instrumentedPackages = {"com.umeng", "host"})
public class CommentInTest {
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Test
    public void postIsListedWithItsReplyAndALikeToggles() {
        CommentInAddActivity add = Robolectric.buildActivity(CommentInAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etData)).setText("Who solved today's puzzle?");
        click(add.findViewById(R.id.ivDone));
        PkTestServer.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        JsonObject post = s.server.store.table("in_comment").get(0);
        assertEquals("Who solved today's puzzle?", post.get("data").getAsString());

        Intent intent = new Intent().putExtra("id", post.get("id").getAsInt());
        CommentInDefActivity def = Robolectric.buildActivity(CommentInDefActivity.class, intent).setup().get();
        click(def.findViewById(R.id.ivComment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etData)).setText("Me, in four minutes");
        click(dialog.findViewById(R.id.fw_dialog_win_bt_continue));
        PkTestServer.waitFor(() -> s.server.store.table("in_reply").size() == 1);
        RecyclerView list = def.findViewById(R.id.recyclerView);
        PkTestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        PkTestServer.layout(list);
        assertEquals("Me, in four minutes", ((TextView) list.getChildAt(2).findViewById(R.id.tvData)).getText().toString());

        click(list.getChildAt(2).findViewById(R.id.tvLike));
        PkTestServer.waitFor(() -> s.server.store.table("like").size() == 1);
        // The server keeps the like before its answer reaches the list; tap again on the row rebound with it.
        PkTestServer.waitFor(() -> "1".equals(replyLike(list).getText().toString()));
        click(replyLike(list));
        PkTestServer.waitFor(() -> s.server.store.table("like").isEmpty());
    }

    private static TextView replyLike(RecyclerView list) {
        PkTestServer.layout(list);
        return list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvLike);
    }

}
