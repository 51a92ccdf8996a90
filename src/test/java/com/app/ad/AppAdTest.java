/*
 * Drives AppAd's static entry points under Robolectric with a plain Application, letting
 * AppAd.init pick the adapter itself. setUp clears AppAd's static state and any pending
 * DelayedManager retries, then registers a new activity with ActivityManager2 before calling
 * AppAd.init and AppAd.onCreate, so each test begins like a first start. The tests cover the
 * rewarded video result and its reload, an interstitial cooldown set by a custom AdControllerB,
 * retries that outlive a destroyed screen, banners with and without the no-ads flag, and the
 * splash result. Callbacks are checked only after the main looper has been idled.
 */
package com.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.app.ad.adapter.gro.more.GroMoreAdapter;
import com.app.ad.adapter.gro.more.SplashActivity;
import com.app.ad.controller.AdControllerB;
import com.app.ad.info.SceneInfo;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.framework.base.BaseApplication;
import com.weltalia.app.sudoku.forum.WeltaliaApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapters.DefaultAdapter;
import app.util.ActivityManager2;
import app.util.DelayedManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The ad jobs through AppAd as the app calls them, with the GroMore adapter that the asset
 * weltalia_ad_config.json picks and the Pangle stand-in behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppAdTest {
    private Activity activity;

    @Before
    public void setUp() {
        // AppAd is static: every test starts it as the app's first start does.
        AppAd.initialized.set(false);
        // With a DefaultAdapter put back, the GroMoreAdapter checked in the video test can only
        // come from the AppAd.init call below.
        AppAd.adapter = new DefaultAdapter();
        AppAd.setAdController(null);
        // These three ad types are cancelled so that a retry left pending by an earlier test, such
        // as the video retries in the retry test, cannot run in this one.
        for (String type : new String[]{"video", "interstitial", "interstitial_video"}) {
            DelayedManager.cancel(type);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what AppSdk's activity hooks do for each screen
        ActivityManager2.onCreate(activity);
        ActivityManager2.onResume(activity);
        AppAd.init(RuntimeEnvironment.getApplication());
        AppAd.onCreate(activity);
        // This runs the work that init and onCreate posted, so the first ads are loaded before a
        // test checks hasVideo or hasInterstitial.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // This unregisters whichever activity is current at the end, including the one the retry
        // test swaps in.
        ActivityManager2.onPause(activity);
        ActivityManager2.onDestroy(activity);
    }

    @Test
    public void rewardedVideoGrantsTheRewardOnce() {
        assertTrue(AppAd.adapter instanceof GroMoreAdapter);
        assertTrue(AppAd.hasVideo(activity));
        List<Boolean> results = new ArrayList<>();
        assertTrue(AppAd.showVideoWithAdIdAndCallback(activity, "获取提示", (info, success) -> results.add(success)));
        // The result is read only after two looper passes. A list holding exactly one true shows
        // the callback ran once and reported success.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true), results);
        // the next video is loaded for the next hint
        assertTrue(AppAd.hasVideo(activity));
    }

    @Test
    public void interstitialRespectsTheControllersCooldown() {
        // For the default scene the first show has no cooldown (firstCdTime 0), but cdTime 180
        // applies from the close. The second call follows at once, so it cannot have waited that
        // out.
        AppAd.setAdController(new AdControllerB() {
            @Override
            public CtrlConfig onGetDefConfig() {
                CtrlConfig config = new CtrlConfig();
                CtrlConfig.InsCtrl ins = new CtrlConfig.InsCtrl();
                ins.firstCdTime = 0;
                ins.cdTime = 180;
                config.insCtrlMap.put(SceneInfo.DEF_SCENE, ins);
                return config;
            }

            @Override
            public int onGetLevelNum(@NonNull SceneInfo info) {
                return 3;
            }
        });
        // A one-element array lets the lambdas change the count.
        int[] closed = {0};
        assertTrue(AppAd.showInterstitialWithCallback(activity, info -> closed[0]++));
        ShadowLooper.idleMainLooper();
        assertEquals(1, closed[0]);
        // This pass lets the interstitial reload, so the refusal below comes from the cooldown and
        // not from a missing ad.
        ShadowLooper.idleMainLooper();
        // loaded again, but the cooldown since the last close refuses it
        assertTrue(AppAd.hasInterstitial(activity));
        assertFalse(AppAd.showInterstitialWithCallback(activity, info -> closed[0]++));
        ShadowLooper.idleMainLooper();
        assertEquals(1, closed[0]);
    }

    @Test
    public void adRetriesRunAgainAfterTheAppIsLeftAndReopened() {
        int[] runs = {0};
        Function0<Unit> load = () -> {
            runs[0]++;
            return Unit.INSTANCE;
        };
        DelayedManager.scheduleRetry("video", load);
        DelayedManager.scheduleRetry("video", load); // the second try waits
        // the user backs out of the last screen while the try waits; the process stays
        ActivityManager2.onPause(activity);
        ActivityManager2.onDestroy(activity);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager2.onCreate(activity);
        ActivityManager2.onResume(activity);
        DelayedManager.scheduleRetry("video", load);
        // Advancing the looper clock by a minute lets the delayed retries come due. Two runs from
        // three scheduleRetry calls show that a retry waiting across the destroy and recreate is
        // still run.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(2, runs[0]);
    }

    @Test
    public void bannerIsShownInTheScreensContainer() {
        FrameLayout bannerLayout = new FrameLayout(activity);
        activity.setContentView(bannerLayout);
        AppAd.showBanner(activity, bannerLayout);
        ShadowLooper.idleMainLooper();
        assertEquals(1, bannerLayout.getChildCount());
    }

    @Test
    public void noBannerInAGameBoughtAdFree() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        // SudokuAdController is an inner class, so it needs a WeltaliaApplication instance.
        // BaseApplication.init is called first so the controller has an application to work with.
        AppAd.setAdController(new WeltaliaApplication().new SudokuAdController());
        SceneInfo together = new SceneInfo.Builder().setSceneId("together").build();
        FrameLayout bannerLayout = new FrameLayout(activity);
        activity.setContentView(bannerLayout);
        // With the flag set, the scene "together" gets no banner view. Clearing the flag gives
        // exactly one child in the same container.
        AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.set(true);
        AppAd.showBannerWithScene(activity, together, bannerLayout);
        ShadowLooper.idleMainLooper();
        assertEquals(0, bannerLayout.getChildCount());

        AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.set(false);
        AppAd.showBannerWithScene(activity, together, bannerLayout);
        ShadowLooper.idleMainLooper();
        assertEquals(1, bannerLayout.getChildCount());
    }

    @Test
    public void splashReportsItsEndOnce() {
        List<Boolean> results = new ArrayList<>();
        assertTrue(AppAd.showSplash(activity, (info, success) -> results.add(success)));
        // Robolectric only records a started intent, so the test builds SplashActivity from that
        // intent itself to let the splash run and report.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        Robolectric.buildActivity(SplashActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true), results);
    }
}
