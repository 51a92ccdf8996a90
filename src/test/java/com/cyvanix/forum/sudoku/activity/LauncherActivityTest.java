/*
 * Runs the real App's start sequence against a local GameServer whose ServerStore a test can seed
 * before launch. The API host is passed through a system property. Before each test, static
 * privacy and ad state is reset; afterwards, AppAnalysis statics are cleared by reflection. launch
 * shows the launcher and idles so its first dialog appears. click checks the dialog is showing,
 * clicks one of its buttons and idles again. nextScreen polls the launcher for the activity it
 * starts.
 */
package com.cyvanix.forum.sudoku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import adapters.DefaultAdapter;
import com.app.ad.AppAd;
import com.app.ad.adapter.gro.more.SplashActivity;
import com.app.analysis.AppAnalysis;
import com.app.common.PrivacyDialog;
import com.app.sdk.AppSdk;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.index.IndexActivity;
import com.cyvanix.forum.sudoku.utils.ApiConfig;
import app.config2.AppCore;
import app.dialog.NoticeDialog;
import com.google.gson.JsonObject;
import gameserver.GameServer;
import gameserver.ServerStore;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start job on the real App: privacy consent, splash, server notice, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private ServerStore store;
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        store = new ServerStore();
        server = new GameServer(store);
        // Whatever string start returns becomes the host the app's ApiConfig reads, so requests
        // reach this store.
        System.setProperty(ApiConfig.HOST_PROPERTY, server.start(0));
        // a new user: the SDK's statics outlive the App of an earlier test in this sandbox
        AppCore.setAgreePrivacy(false);
        AppSdk.privacyPending = true;
        AppAd.initialized.set(false); // the ad SDK starts again on consent and sends a new "sys.sdk" init event
        // Replaces whatever ad adapter an earlier test left in the static field.
        AppAd.adapter = new DefaultAdapter();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Cleared so that no later test points at this stopped server.
        System.clearProperty(ApiConfig.HOST_PROPERTY);
        // consent started AppAnalysis: its "start sent" flag and queued events would outlive this App in the sandbox
        ((AtomicBoolean) analysisField("startSucceeded")).set(false);
        ((List<?>) analysisField("pendingEvents")).clear();
    }

    private static Object analysisField(String name) throws Exception {
        Field field = AppAnalysis.class.getDeclaredField(name);
        field.setAccessible(true);
        // get(null) reads a static field; it would throw for an instance field.
        return field.get(null);
    }

    private static LauncherActivity launch() {
        // Reports window focus, as a visible activity would get, then runs pending main-looper
        // work so the privacy dialog is up on return.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    private static void click(Dialog dialog, int id) {
        // Fails fast if the expected dialog was already dismissed or never shown.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the launcher (and the splash it opens) until it starts a next screen; null when none comes. */
    private static Intent nextScreen(Activity launcher) throws Exception {
        // At most 40 rounds, each advancing the looper 500 ms and sleeping 50 ms in real time.
        // That allows about 20 seconds of looper time and 2 seconds of wall time.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
            // The splash is only set up so that it runs; it is not returned. Polling then goes on
            // for the launcher's own next start.
            if (next != null && SplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildActivity(SplashActivity.class, next).setup();
            } else if (next != null) {
                return next;
            }
            // The real-time pause gives background work, such as server replies, time to arrive
            // before the next idle.
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void acceptingPrivacyOpensHome() throws Exception {
        LauncherActivity launcher = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        click(privacy, R.id.appCommonPrivacyContinue);

        assertTrue(AppSdk.isAgreePrivacy());
        Intent next = nextScreen(launcher);
        // Fails with a null-pointer error if nextScreen gave up without a start.
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusingPrivacyEndsTheApp() {
        LauncherActivity launcher = launch();
        click(ShadowDialog.getLatestDialog(), R.id.appCommonPrivacyExit);
        // The first exit opens a confirmation dialog, and only its exit ends the app.
        click(ShadowDialog.getLatestDialog(), R.id.appCommonPrivacyExit); // the "really leave?" dialog

        assertFalse(AppSdk.isAgreePrivacy());
        assertTrue(launcher.isFinishing());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void noticeThatCannotBeClosedEndsTheApp() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", 7);
        notice.addProperty("title", "Maintenance");
        notice.addProperty("content", "The server is down for maintenance.");
        notice.addProperty("isCantClose", true);
        // Stored before launch, so the notice request made after consent finds it.
        store.add("notice", notice);

        LauncherActivity launcher = launch();
        click(ShadowDialog.getLatestDialog(), R.id.appCommonPrivacyContinue);
        // Null means the launcher started no screen in any polling round, so the notice held it
        // back.
        assertNull(nextScreen(launcher));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof NoticeDialog);
        // The notice's only button here is cancel, and pressing it closes the launcher.
        click(shown, R.id.fw_dialog_win_bt_cancel);

        assertTrue(launcher.isFinishing());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }
}
