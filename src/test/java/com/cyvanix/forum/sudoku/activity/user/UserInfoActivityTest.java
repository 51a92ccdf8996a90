/*
 * Robolectric tests of another player's profile screen; each opens the screen with a userId extra
 * that names a row in PkTestServer's store. The first test records a duel and finds the opponent
 * whose stored steps were played against. It then opens that opponent's profile, switches to the
 * third page and waits for the PK fragment's count and list to fill. The second test opens a newly
 * logged-in player's profile and taps the like area twice with the IO scheduler replaced, so the
 * like count can be read once both taps have fully run.
 */
package com.cyvanix.forum.sudoku.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.PkTestServer;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Another player's profile: its PK tab shows that player's record and duels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserInfoActivityTest {
    @Rule
    public final PkTestServer s = new PkTestServer();

    @Test
    public void theOpponentsPkTabShowsTheDuelAgainstMe() {
        // The duel's one entry has a time of 65000 ms, which the list later shows as 01:05 (65 s
        // is 1 min 5 s).
        s.duel(s.me, "[{\"time\":65000}]");
        JsonObject recording = s.server.store.find("pk_duel", "bot", "true"); // the stored player's steps played against
        JsonObject opponent = s.server.store.find("user", "code", recording.get("userCode").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", opponent.get("id").getAsInt());
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView list = activity.getPkFragment().requireView().findViewById(R.id.recyclerView);
        TextView count = activity.getPkFragment().requireView().findViewById(R.id.tvPkCount);
        // The count and the list are waited on separately, since one being filled does not prove
        // the other is.
        PkTestServer.waitFor(() -> "1".equals(count.getText().toString()));
        PkTestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The list is laid out so that row 0 has views for text() to read.
        PkTestServer.layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 0 names the other side of the duel, which is this test's own player, "Me".
        assertEquals("Me", PkTestServer.text(list, 0, R.id.tvName));
        assertEquals("01:05", PkTestServer.text(list, 0, R.id.tvCompleteTime2));
    }

    @Test
    public void aSecondTapOnLikeCountsNoSecondLike() {
        // login returns the new player's code, which finds the row whose id the screen is opened
        // with.
        JsonObject other = s.server.store.find("user", "code", s.login("other", "Other"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", other.get("id").getAsInt());
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvUserName);
        TextView likes = activity.findViewById(R.id.tvLikeNum);
        PkTestServer.waitFor(() -> "Other".equals(name.getText().toString()));
        // A new player starts with no likes.
        assertEquals("0", likes.getText().toString());
        View like = activity.findViewById(R.id.rlLike);
        // the app's requests answer before each tap returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            PkTestServer.click(like);
            PkTestServer.click(like);
        } finally {
            // reset restores every RxJava hook, so later tests get the normal IO scheduler even if
            // a click throws.
            RxJavaPlugins.reset();
        }
        // Two taps leave one like, so the second tap added nothing.
        assertEquals("1", likes.getText().toString());
    }
}
