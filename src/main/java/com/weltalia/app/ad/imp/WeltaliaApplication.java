/*
 * Starts the app on top of CoreApplication and connects advertising to AdFacade. onCreate first
 * runs the parent's setup and sets AppCore analytics options. It then builds an AdAppConfig with
 * an ad ID for each ad type, wraps it in a GroMoreAdapter listener, and installs an
 * AdSceneController before calling AppSdk.init. The controller answers AdFacade's questions per
 * scene: whether banner, interstitial or interstitial-video ads may show, which default pacing
 * config applies, and what level count to report.
 */
package com.weltalia.app.ad.imp;

import cn.weltalia.app.no.war.utils.AppConfigUtil;

import com.app.ad.adapter.gro.more.GroMoreAdapter;
import com.app.ad.controller.AdControllerB;
import com.app.ad.info.AdConfig;
import com.app.ad.info.SceneInfo;
import app.ad.AdFacade;
import app.ad.empty.config.AdAppConfig;
import app.core.AppCore;
import app.data.PrefsStore;
import com.app.sdk.AppSdk;
import com.weltalia.app.lib.core.CoreApplication;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class WeltaliaApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppCore.setConfigMode("umeng");
        AppCore.getLocalConfig().setAppAnalysisKey("YOUR_APP_ANALYSIS_KEY");
        AppCore.getLocalConfig().canInitEvent(true);
        AppCore.getLocalConfig().setAutoEvent(true);
        AdAppConfig adAppConfig = new AdAppConfig("YOUR_GROMORE_APP_ID")
                .putParameter("video","YOUR_VIDEO_AD_ID")
                .putParameter("interstitial_video","YOUR_INTERSTITIAL_VIDEO_AD_ID")
                .putParameter("splash","YOUR_SPLASH_AD_ID");
        // Banner gets a full AdParameter instead of a plain ID string, so it can carry the extra
        // banner_height setting along with its type and ID.
        AdConfig.AdParameter bannerParameter = new AdConfig.AdParameter();
        bannerParameter.adType = "banner";
        bannerParameter.adId = "YOUR_BANNER_AD_ID";
        bannerParameter.param.setParameter("banner_height","90");
        adAppConfig.putParameter("banner",bannerParameter);
        GroMoreAdapter adListener = new GroMoreAdapter(adAppConfig);
        AdFacade.setAdListener(adListener);
        AdControllerB adController = new AdSceneController();
        AdFacade.setController(adController);
        AppSdk.init(this);
    }

    /**
     * For each scene, "NumberMatch" and "NoWar" add their own no-ads flag on top of the parent
     * rule. Every other scene falls back to the parent rule, and banners and interstitial videos
     * there are also limited to listed channels.
     */
    public final class AdSceneController extends AdControllerB {

        /**
         * Intrinsics.areEqual compares with equals and treats two nulls as equal, so a null scene
         * ID matches neither named scene. In NumberMatch, the PrefsStore no-ads flag blocks the
         * banner, and the parent is asked only when that flag is false.
         */
        @Override
        public boolean canShowBanner(SceneInfo screnInfo) {
            if (Intrinsics.areEqual(screnInfo.getSceneId(), "NumberMatch")) return (!PrefsStore.INSTANCE.isNoAds()) && super.canShowBanner(screnInfo);
            if (Intrinsics.areEqual(screnInfo.getSceneId(), "NoWar")) return (!AppConfigUtil.IS_REMOVE_AD.getValue()) && super.canShowBanner(screnInfo);
            // In other scenes, only the channels "ad233" and "_233" may reach the parent check.
            // Any other channel, including null, gets false.
            String[] chanels = new String[]{"ad233", "_233"};
            boolean isAdChannel = ArraysKt.contains(chanels, AppCore.getChannel());
            if (isAdChannel) {
                return super.canShowBanner(screnInfo);
            } else {
                return false;
            }
        }

        @Override
        public boolean canShowInterstitial(SceneInfo screnInfo) {
            if (Intrinsics.areEqual(screnInfo.getSceneId(), "NumberMatch")) return (!PrefsStore.INSTANCE.isNoAds()) && super.canShowInterstitial(screnInfo);
            if (Intrinsics.areEqual(screnInfo.getSceneId(), "NoWar")) return (!AppConfigUtil.IS_REMOVE_AD.getValue()) && super.canShowInterstitial(screnInfo);
            // Unlike banners and interstitial videos, plain interstitials in other scenes are not
            // limited by channel.
            return super.canShowInterstitial(screnInfo);
        }

        @Override
        public boolean canShowInterstitialVideo(SceneInfo screnInfo) {
            if (Intrinsics.areEqual(screnInfo.getSceneId(), "NumberMatch")) return (!PrefsStore.INSTANCE.isNoAds()) && super.canShowInterstitialVideo(screnInfo);
            if (Intrinsics.areEqual(screnInfo.getSceneId(), "NoWar")) return (!AppConfigUtil.IS_REMOVE_AD.getValue()) && super.canShowInterstitialVideo(screnInfo);
            String[] chanels = new String[]{"ad233", "_233"};
            boolean isAdChannel = ArraysKt.contains(chanels, AppCore.getChannel());
            if (isAdChannel) {
                return super.canShowInterstitialVideo(screnInfo);
            } else {
                return false;
            }
        }


        /**
         * Builds InsVideoCtrl entries keyed "_default", "NumberMatch" and "NoWar". They differ
         * only in cdTime (180, 120, 120), step (1, 1, 3) and offset (1, 3, 5). firstCdTime is 60
         * when the app info status is 0 and 0 for any other status, so status 1 gives 0.
         */
        @Override
        public CtrlConfig onGetDefConfig() {
            CtrlConfig config = new CtrlConfig();
            CtrlConfig.InsVideoCtrl videoCtrl1 = new CtrlConfig.InsVideoCtrl();
            videoCtrl1.cdTime = 180;
            videoCtrl1.afVideoTime = 60;
            if (AppCore.getAppInfo().getStatus() == 0) {
                videoCtrl1.firstCdTime = 60;
            } else {
                videoCtrl1.firstCdTime = 0;
            }
            videoCtrl1.step = 1;
            videoCtrl1.offset = 1;
            videoCtrl1.mSwitch = true;
            Map<String, CtrlConfig.InsVideoCtrl> insVideoCtrlMap1 = config.insVideoCtrlMap;
            insVideoCtrlMap1.put("_default", videoCtrl1);
            CtrlConfig.InsVideoCtrl videoCtrl2 = new CtrlConfig.InsVideoCtrl();
            videoCtrl2.cdTime = 120;
            videoCtrl2.afVideoTime = 60;
            if (AppCore.getAppInfo().getStatus() == 0) {
                videoCtrl2.firstCdTime = 60;
            } else {
                videoCtrl2.firstCdTime = 0;
            }
            videoCtrl2.step = 1;
            videoCtrl2.offset = 3;
            videoCtrl2.mSwitch = true;
            Map<String, CtrlConfig.InsVideoCtrl> insVideoCtrlMap2 = config.insVideoCtrlMap;
            insVideoCtrlMap2.put("NumberMatch", videoCtrl2);
            CtrlConfig.InsVideoCtrl videoCtrl3 = new CtrlConfig.InsVideoCtrl();
            videoCtrl3.cdTime = 120;
            videoCtrl3.afVideoTime = 60;
            if (AppCore.getAppInfo().getStatus() == 0) {
                videoCtrl3.firstCdTime = 60;
            } else {
                videoCtrl3.firstCdTime = 0;
            }
            videoCtrl3.step = 3;
            videoCtrl3.offset = 5;
            videoCtrl3.mSwitch = true;
            Map<String, CtrlConfig.InsVideoCtrl> insVideoCtrlMap3 = config.insVideoCtrlMap;
            insVideoCtrlMap3.put("NoWar", videoCtrl3);
            return config;
        }

        public AdSceneController() {
            super();
        }

        /**
         * Reports the sum of the main and calendar play counts from PrefsStore, so 12 main plus 3
         * calendar gives 15.
         */
        @Override
        public int onGetLevelNum(SceneInfo screnInfo) {
            PrefsStore prefsStore = PrefsStore.INSTANCE;
            int max = prefsStore.getMainPlayNum() + prefsStore.getCalendarPlayNum();
            return max;
        }

    }
}
