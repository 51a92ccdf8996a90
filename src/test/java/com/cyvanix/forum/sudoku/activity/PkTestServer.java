package com.cyvanix.forum.sudoku.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.AppCore;

import com.app.union.AppUnion;
import com.cyvanix.forum.sudoku.utils.ApiConfig;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.forum.sudoku.utils.SudokuUtil;
import com.cyvanix.framework.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import gameserver.GameServer;
import gameserver.ServerStore;

/**
 * The server stand-in for the PK and ranking screens' tests (a JUnit rule: started before each test, stopped after):
 * users, duels, and waiting on the app's replies.
 */
public class PkTestServer extends ExternalResource {
    public GameServer server;
    /** The signed-in user of the app. */
    public String me;

    @Override
    protected void before() throws Throwable {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        if (app.getClass() == Application.class) {
            // A plain Application: the channel, config and channel adapter that App.onCreate sets up.
            AppCore.setChannel("TapTap");
            AppCore.init(app);
            AppUnion.init(app);
        }
        // The app's double-tap guard keeps its last click time across tests, whose clocks start again.
        java.lang.reflect.Field lastClick = com.cyvanix.framework.utils.Tools.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        server = new GameServer(new ServerStore());
        System.setProperty(ApiConfig.HOST_PROPERTY, server.start(0));
        me = login("me", "Me");
        AppConfigUtil.USER_CODE.set(me);
        AppConfigUtil.USER_NAME.set("Me");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ApiConfig.HOST_PROPERTY);
    }

    /** Signs a user in by openId; answers its userCode. */
    public String login(String openId, String name) {
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        JsonObject body = new JsonObject();
        body.addProperty("openId", openId);
        return post(body, "user", "login", info).getAsJsonArray("data").get(0).getAsJsonObject().get("code").getAsString();
    }

    public JsonObject post(String user, String requestCode, String parameter, JsonObject info) {
        JsonObject body = new JsonObject();
        body.addProperty("userCode", user);
        return post(body, requestCode, parameter, info);
    }

    private JsonObject post(JsonObject body, String requestCode, String parameter, JsonObject info) {
        body.addProperty("requestCode", requestCode);
        body.addProperty("parameter", parameter);
        JsonArray data = new JsonArray();
        if (info != null) data.add(info);
        body.add("data", data);
        return server.answer(body.toString());
    }

    /** A whole duel of user through the server's actions: ticket, match, begin, the solved board, the given steps. */
    public JsonObject duel(String user, String steps) {
        post(user, "sudoku", "buy_pk_ticket", null);
        JsonObject match = post(user, "sudoku", "matching_pk_player", null);
        JsonObject code = new JsonObject();
        code.add("code", match.get("sudokuCode"));
        post(user, "sudoku", "begin_pk", code);
        int[][] givens = new Gson().fromJson(match.get("sudokuData").getAsString(), int[][].class);
        JsonObject complete = code.deepCopy();
        complete.addProperty("data", new Gson().toJson(solve(givens)));
        JsonObject result = post(user, "sudoku", "complete_pk_v2", complete);
        JsonObject step = code.deepCopy();
        step.addProperty("stepDef", steps);
        post(user, "sudoku", "update_step", step);
        return result.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    public static int[][] solve(int[][] givens) {
        return new SudokuUtil(0).solve(givens).get(0);
    }

    /** Runs the main looper until done holds (the app's requests run on other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A completion of the puzzle code in user's time (ms) as the play actions store it. */
    public void complete(String user, String code, int level, long time) {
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
        server.store.add("user_sudoku", row);
    }

    /** Lays the view out on a 720x1280 screen, so a list binds its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    public static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Clicks past the app's 500 ms double-tap guard. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
