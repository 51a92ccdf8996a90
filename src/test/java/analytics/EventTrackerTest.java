/*
 * Starts a GameServer on port 0 and points ApiConfig at the host it returns through a system
 * property. It then checks that an event tracked on the umeng channel lands in the server's
 * analysis_event table with its name, parameter key, value and app key. The test cannot tell when
 * an upload is done, so waitFor polls a table, flushing AppAnalysis between checks, until rows
 * appear or ten seconds pass.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.analysis.AppAnalysis;
import com.cyvanix.forum.sudoku.utils.ApiConfig;
import com.google.gson.JsonObject;

import gameserver.GameServer;
import gameserver.ServerStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** An event sent on the umeng channel reaches AppAnalysis, which posts it to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventTrackerTest {
    private GameServer server;
    private ServerStore store;

    @Before
    public void setUp() throws Exception {
        store = new ServerStore();
        server = new GameServer(store);
        System.setProperty(ApiConfig.HOST_PROPERTY, server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so this host does not carry over into later tests in the same process.
        System.clearProperty(ApiConfig.HOST_PROPERTY);
    }

    /**
     * Returns the table as it stands at the deadline, so an empty list means nothing arrived
     * within 10 s.
     */
    private List<JsonObject> waitFor(String table) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (store.table(table).isEmpty() && System.currentTimeMillis() < deadline) {
            AppAnalysis.flush();
            Thread.sleep(50);
        }
        return store.table(table);
    }

    @Test
    public void umengEventIsPostedToTheServer() throws Exception {
        app.config2.AppCore.setChannel("TapTap"); // as App sets it
        AppAnalysis.init(RuntimeEnvironment.getApplication(), "test-key");
        // Init alone posts exactly one analysis_start row.
        assertEquals(1, waitFor("analysis_start").size());

        EventTracker.trackEventOnChannel("umeng", "level_start", Collections.singletonMap("level", "3"));
        List<JsonObject> events = waitFor("analysis_event");
        assertTrue(!events.isEmpty());
        // events other tests queued in this process may come in the same upload
        JsonObject event = events.stream().filter(e -> "level_start".equals(e.get("name").getAsString())).findFirst().get();
        assertEquals("level_start", event.get("name").getAsString());
        // A single-entry map is posted as param = its key and data = its value.
        assertEquals("level", event.get("param").getAsString());
        assertEquals("3", event.get("data").getAsString());
        assertEquals("test-key", event.get("appKey").getAsString());
    }
}
