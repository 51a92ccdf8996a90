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

import adapters.DefaultAdapter;
import app.util.ActivityManager2;
import app.util.DelayedManager;

/**
 * The ad jobs through AppAd as the app calls them, with the GroMore adapter that the asset
 * weltalia_ad_config.json picks and the Pangle stand-in behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppAdCooldownTest {
    private Activity activity;

    @Before
    public void setUp() {
        // AppAd is static: every test starts it as the app's first start does.
        AppAd.initialized.set(false);
        AppAd.adapter = new DefaultAdapter();
        AppAd.setAdController(null);
        for (String type : new String[]{"video", "interstitial", "interstitial_video"}) {
            DelayedManager.cancel(type);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what AppSdk's activity hooks do for each screen
        ActivityManager2.onCreate(activity);
        ActivityManager2.onResume(activity);
        AppAd.init(RuntimeEnvironment.getApplication());
        AppAd.onCreate(activity);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        ActivityManager2.onPause(activity);
        ActivityManager2.onDestroy(activity);
    }

    @Test
    public void interstitialRespectsTheControllersCooldown() {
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
        int[] closed = {0};
        assertTrue(AppAd.showInterstitialWithCallback(activity, info -> closed[0]++));
        ShadowLooper.idleMainLooper();
        assertEquals(1, closed[0]);
        ShadowLooper.idleMainLooper();
        // loaded again, but the cooldown since the last close refuses it
        assertTrue(AppAd.hasInterstitial(activity));
        assertFalse(AppAd.showInterstitialWithCallback(activity, info -> closed[0]++));
        ShadowLooper.idleMainLooper();
        assertEquals(1, closed[0]);
    }
}
