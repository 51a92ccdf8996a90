/*
 * Gives the app one static entry point for loading, showing and tracking banner, native, rewarded
 * video, interstitial, interstitial video and splash ads, all delegated to one shared AdAdapter.
 * init loads the config, then picks a concrete adapter by reflection from the configured class or
 * channels, then registers an EventReporter that logs callbacks, tracks events and passes show and
 * close on to the optional IAdController. Each can-show check asks the controller first unless the
 * scene is mustBe, and then asks the adapter whether an ad is ready. Show paths call the adapter
 * only after that check passes. Activity lifecycle hooks update static counters that decide
 * whether a splash appears when the user comes back to the app.
 */
package com.app.ad;

import callback.AdCallback;
import callback.AdListener;
import callback.SceneCallback;
import callback.SplashCallback;
import callback.VideoCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.AdAdapter;
import adapters.DefaultAdapter;

import app.plugin.ClassPresence;
import app.debug.DebugFlags;

import types.AdType;

import app.ui.Logger;

import app.util.DelayedManager;

import app.config2.AppCore;

import com.app.ad.controller.IAdController;
import com.app.ad.info.AdInfo;
import com.app.ad.info.EventOLConfig;
import com.app.ad.info.SceneInfo;
import com.app.ad.manager.AdConfigManager;

import adkeys.AdEventKeys;
import adevent.AdEventParams;
import adevent.AdEventTracker;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static, so the class works as a process-wide facade over whichever adapter is
 * current.
 */
public class AppAd {

    /**
     * Starts as a DefaultAdapter, so calls made before init still reach a non-null object.
     * initAdapter replaces it only while it is still a DefaultAdapter, so an adapter set through
     * setAdapter before init is kept.
     */
    public static AdAdapter<AdInfo> adapter = new DefaultAdapter();

    /**
     * Optional policy hook. When it is null, every can-show check goes straight to the adapter
     * readiness check.
     */
    @Nullable
    public static IAdController adController;

    /**
     * Holds the per-event tracking switches, read through getEventConfig().get(). The field is
     * final and initialized here, so it is never null.
     */
    public static final @NonNull EventOLConfig eventConfig = new EventOLConfig();

    /**
     * getAndSet lets only the first init call do the setup. Later calls, from any thread, see true
     * and do nothing.
     */
    public final static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void preInit(Application application) {
    }

    public static void init(Application context) {
        if (!initialized.getAndSet(true)) {
            AppCore.init(context);
            // The config must load before initAdapter runs, because initAdapter chooses an adapter
            // only when AdConfigManager.isConfigLoaded() is true. Otherwise the current adapter
            // stays.
            AdConfigManager.loadConfig(context);
            initAdapter();
            Logger.i("【广告】初始化:" + adapter.getPlatformName());
            adapter.init(context);
            // The reporter is added once, under the initialized guard, so each callback is
            // reported once rather than once per init call.
            adapter.addListener(new EventReporter());
        }

    }

    /**
     * 根据配置和类路径自动加载适配器
     */
    public static void initAdapter() {
        // Without a loaded config nothing is chosen. A warning is logged and the current adapter
        // is kept.
        if (AdConfigManager.isConfigLoaded()) {
            // Only a DefaultAdapter is replaced. An adapter injected earlier through setAdapter is
            // left alone.
            if (AppAd.adapter instanceof DefaultAdapter) {
                // A class named by the config takes precedence over the channel list below. The
                // list is consulted only when this returns null.
                String className = AdConfigManager.findAvailableClass();
                if (className == null) {
                    // Channels are tried in this fixed order, and the first that is both
                    // configured and has its adapter class present wins. The assignment runs
                    // whenever hasChannel is true, so a configured channel with a missing class
                    // leaves its name in className until a later branch overwrites it. The final
                    // else clears it. Example: the first configured channel lacks its class and
                    // the next has it, so className ends as the second channel's class.
                    if (AdConfigManager.hasChannel("groMore") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.gro.more.GroMoreAdapter")) {
                    } else if (AdConfigManager.hasChannel("m233") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.m233.M233Adapter")) {
                    } else if (AdConfigManager.hasChannel("maxAd") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.max.MaxAdapter")) {
                    } else if (AdConfigManager.hasChannel("mi") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.mi.MiAdapter")) {
                    } else if (AdConfigManager.hasChannel("vivo") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.vivo.VivoAdapter")) {
                    } else if (AdConfigManager.hasChannel("oppo") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.oppo.OppoAdapter")) {
                    } else if (AdConfigManager.hasChannel("adTiming") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.adtiming.AdTimingAdapter")) {
                    } else if (AdConfigManager.hasChannel("topOn") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.topon.TopOnAdapter")) {
                    } else if (AdConfigManager.hasChannel("ohayoo") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.ohayoo.OhayooAdapter")) {
                    } else if (AdConfigManager.hasChannel("admob") && ClassPresence.isClassPresent(className = "com.app.ad.adapter.admob.AdmobAdapter")) {
                    } else {
                        // no usable adapter found, keep the default one
                        className = null;
                    }
                }
                // A null className means no adapter was found, and the DefaultAdapter stays.
                if (className != null) {
                    // createAdapter returns null when reflection fails. The check below turns that
                    // null back into a DefaultAdapter.
                    AppAd.adapter = createAdapter(className);
                }
            }
            // Ensures the adapter is non-null after a config-driven pick, since the facade methods
            // use it without null checks.
            if (AppAd.adapter == null) {
                AppAd.adapter = new DefaultAdapter();
            }
        } else {
            Logger.w("ad config is null");
        }
    }


    /**
     * Mutable runtime switches shared through the static switches field. setAdEnabled writes
     * enabled; setTimeoutSeconds writes intervalSeconds, which defaults to 30.
     */
    public static class AdSwitches {
        public boolean enabled = true;
        public int intervalSeconds = 30;
    }

    public static final AdSwitches switches = new AdSwitches();

    /**
     * Reads only the flag. It does not ask the controller or the adapter.
     */
    public static boolean isAdEnabled() {
        return switches.enabled;
    }

    public static boolean isAdAvailable() {
        // Delegates entirely to the current adapter, so the answer follows whichever adapter
        // initAdapter or setAdapter last installed.
        return adapter.isAvailable();
    }

    /**
     * Registered on the adapter by init. It logs each callback when AppCore.isDebug() is true, and
     * tracks analytics events when DebugFlags.isDebug() is true and the matching eventConfig flag
     * allows. It also forwards shows and closes to the controller.
     */
    public static class EventReporter implements AdListener<AdInfo> {

        /**
         * Builds one flat parameter set. Scene and ad id are added only when the ad carries a
         * SceneInfo; type, platform, code, SDK name and revenue are added for every event. The
         * method is final, so subclasses cannot change the payload.
         */
        public final void reportEvent(String event, AdInfo adInfo) {
            AdEventParams.ParamsBuilder builder = new AdEventParams.ParamsBuilder();
            SceneInfo sceneInfo = adInfo.getSceneInfo();
            if (sceneInfo != null) {
                builder.put(AdEventKeys.Keys.SCENE_ID, sceneInfo.getSceneId());
                builder.put(AdEventKeys.Keys.AD_ID, sceneInfo.getAdId());
            }
            builder.put(AdEventKeys.Keys.AD_TYPE, adInfo.getType());
            builder.put(AdEventKeys.Keys.PLATFORM, adInfo.getPlatform());
            builder.put(AdEventKeys.Keys.CODE, adInfo.getCode());
            builder.put(AdEventKeys.Keys.SDK, AppCore.getAdSdk());
            builder.put(AdEventKeys.Keys.REVENUE, adInfo.getRevenuePrice());
            AdEventTracker.track(event, builder.build());
        }

        @Override
        public void onAdClose(@NonNull AdInfo adInfo, boolean success) {
            if (AppCore.isDebug()) {
                Logger.d("【onAdClose】" + adapter.getPlatformName() + ":" + success + ",type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform());
            }
            // Video closes are not tracked here, so only other ad types produce ad_ok or
            // ad_cancel, with success choosing which.
            if (DebugFlags.isDebug() && !"video".equals(adInfo.getType())) {
                reportEvent(success ? "ad_ok" : "ad_cancel", adInfo);
            }
            IAdController controller = AppAd.getAdController();
            if (controller != null) {
                controller.onAdClose(adInfo);
                // A closed banner is destroyed only when a controller exists and agrees. With no
                // controller the banner is left as it is.
                if ("banner".equals(adInfo.getType()) && controller.canCloseBanner()) {
                    AppAd.hideBanner(AppCore.getContext());
                }
            }
        }


        @Override
        public void onAdError(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
            if (AppCore.isDebug()) {
                Logger.e("【onAdError】" + adapter.getPlatformName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform() + "\n" + errorMessage);
            }
            // Errors, load failures, loads and load starts are each gated by their own eventConfig
            // flag. Clicks, revenue and shows are tracked whenever DebugFlags.isDebug() is true.
            if (DebugFlags.isDebug() && getEventConfig().get().onAdError) {
                reportEvent("ad_error", adInfo);
            }
        }


        @Override
        public void onAdLoadFail(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
            if (AppCore.isDebug()) {
                Logger.e("【onAdLoadFail】" + adapter.getPlatformName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform() + "\n" + errorMessage);
            }
            if (DebugFlags.isDebug() && getEventConfig().get().onAdLoadFail) {
                reportEvent("ad_load_fail", adInfo);
            }
        }

        @Override
        public void onAdShowFail(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
            if (AppCore.isDebug()) {
                Logger.e("【onAdShowFail】" + adapter.getPlatformName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform() + "\n" + errorMessage);
            }
            // Show failures are tracked under the ad_error name and gated by the onAdError flag,
            // so one switch controls both callbacks.
            if (DebugFlags.isDebug() && getEventConfig().get().onAdError) {
                reportEvent("ad_error", adInfo);
            }
        }

        @Override
        public void onAdClick(@NonNull AdInfo adInfo) {
            if (AppCore.isDebug()) {
                Logger.d("【onAdClick】" + adapter.getPlatformName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform());
            }
            if (DebugFlags.isDebug()) {
                reportEvent("ad_click", adInfo);
            }
        }

        @Override
        public void onAdLoad(@NonNull AdInfo adInfo) {
            if (AppCore.isDebug()) {
                Logger.d("【onAdLoad】" + adapter.getPlatformName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform());
            }
            if (DebugFlags.isDebug() && getEventConfig().get().onAdLoad) {
                reportEvent("ad_load", adInfo);
            }
        }

        @Override
        public void onAdLoadStart(@NonNull AdInfo adInfo) {
            if (AppCore.isDebug()) {
                Logger.d("【onAdLoadStart】" + adapter.getPlatformName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform());
            }
            if (DebugFlags.isDebug() && getEventConfig().get().onAdLoadStart) {
                reportEvent("ad_load_start", adInfo);
            }
        }

        @Override
        public void onAdRevenuePaid(@NonNull AdInfo adInfo) {
            // Revenue is only tracked. There is no log line and no controller call.
            if (DebugFlags.isDebug()) {
                reportEvent("ad_revenue", adInfo);
            }
        }


        @Override
        public void onAdShow(@NonNull AdInfo adInfo) {
            if (AppCore.isDebug()) {
                Logger.d("【onAdShow】" + adapter.getPlatformName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform() + ",code=" + adInfo.getCode());
            }
            if (DebugFlags.isDebug()) {
                reportEvent("ad_show", adInfo);
            }
            IAdController controller = AppAd.getAdController();
            if (controller != null) {
                controller.onAdShow(adInfo);
            }
            // Marks a full-screen ad (video, interstitial or interstitial_video) as shown, so the
            // next onResume skips the return splash. onResume clears the flag again.
            if (Objects.equals(adInfo.getType(), "video") || Objects.equals(adInfo.getType(), "interstitial") || "interstitial_video".equals(adInfo.getType())) {
                adShown = true;
            }
        }
    }

    //region Utils

    @Nullable
    public static AdAdapter<AdInfo> createAdapter(String className) {
        // className must name an AdAdapter with an accessible no-arg constructor. A missing class,
        // an inaccessible constructor or a failed instantiation is printed and gives null.
        try {
            Class<?> objClass = Class.forName(className);
            //noinspection unchecked
            return (AdAdapter<AdInfo>) objClass.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置广告开关
     *
     * @param b 是否启动广告
     */
    public static void setAdEnabled(boolean b) {
        switches.enabled = b;
        // Also switches DelayedManager on or off, so it stays in step with the ad switch.
        DelayedManager.setEnabled(b);
    }

    public static void setTimeoutSeconds(int intervalSeconds) {
        // Stored as given, with no range check, so zero or negative values are kept.
        switches.intervalSeconds = intervalSeconds;
    }

    public static void setAdController(@Nullable IAdController controller) {
        // Passing null removes the policy, and every can-show check then depends only on adapter
        // readiness.
        adController = controller;
    }

    public static void setAdapter(@NonNull AdAdapter<AdInfo> adAdapter) {
        // Replaces the adapter at any time. init registered its EventReporter on the adapter that
        // was current then, and this setter registers none on the new one.
        adapter = adAdapter;
    }


    //endregion

    //region show banner
    public static int getBannerHeight(Context context) {
        return AppAd.adapter.getBannerHeight(context);
    }

    /**
     * 判断是否准备好banner广告数据
     *
     * @param context 上下文
     * @return 若为true，则说明处于可以显示banner广告状态
     */
    public static boolean hasBanner(Context context) {
        // A readiness check only, with no controller involved. It is logged on every call,
        // including each call made from canShowBannerWithScene.
        boolean hasBanner = AppAd.adapter.canShowBanner(context);
        Logger.d("【hasBanner】" + AppAd.adapter.getPlatformName() + ":" + hasBanner);
        return hasBanner;
    }

    /**
     * 显示banner广告
     *
     * @param context     activity的context
     * @param bannerGroup 用于放置banner广告view的容器
     * @return 是否成功调起banner广告
     */
    public static boolean showBanner(Context context, ViewGroup bannerGroup) {
        // Delegates with a builder-default SceneInfo, so the controller decides unless that
        // default is mustBe.
        return showBannerWithScene(context, new SceneInfo.Builder().build(), bannerGroup);
    }

    /**
     * 显示banner广告
     *
     * @param context     activity的context
     * @param sceneInfo   场景信息
     * @param bannerGroup 用于放置banner广告view的容器
     * @return 是否成功调起banner广告
     */
    public static boolean showBannerWithScene(Context context, @NonNull SceneInfo sceneInfo, ViewGroup bannerGroup) {
        // The check already calls adapter.canShowBanner once. The tracking below calls it again
        // for the READY field, so the adapter is asked twice when tracking is on.
        if (!canShowBannerWithScene(context, sceneInfo)) {
            return false;
        }
        if (DebugFlags.isDebug() && getEventConfig().get().onAdCallBanner) {
            AdEventTracker.track("ad_call", new AdEventParams.ParamsBuilder()
                    .put(AdEventKeys.Keys.SCENE_ID, sceneInfo.getSceneId())
                    .put(AdEventKeys.Keys.AD_ID, sceneInfo.getAdId())
                    .put(AdEventKeys.Keys.AD_TYPE, "banner")
                    .put(AdEventKeys.Keys.READY, adapter.canShowBanner(context))
                    .build());
        }
        // The result says whether the adapter accepted the request. Show, close and error events
        // arrive later through the listeners.
        boolean showAd = AppAd.adapter.showBanner(context, bannerGroup, sceneInfo);
        Logger.d("【showBanner】" + AppAd.adapter.getPlatformName() + ":" + showAd);
        return showAd;
    }


    /**
     * 是否允许调起banner广告
     * 获取是否允许调起banner广告
     *
     * @param context activity的context
     * @return 是否允许调起banner
     */
    public static boolean canShowBanner(Context context) {
        return canShowBannerWithScene(context, new SceneInfo());
    }

    /**
     * 是否允许调起banner广告
     *
     * @param context   上下文
     * @param sceneInfo 场景信息
     * @return 是否允许调起banner
     */
    public static boolean canShowBannerWithScene(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = AppAd.adController;
        // Decision order: a mustBe scene skips the controller entirely, a missing controller
        // allows the request, and otherwise the controller decides. In every allowed case
        // readiness must still pass. Example: with mustBe true and a controller that would refuse,
        // the result is hasBanner(context).
        if (sceneInfo.isMustBe() || controller == null || controller.canShowBanner(sceneInfo)) {
            return hasBanner(context);
        } else {
            Logger.d("【canShowBanner】" + adapter.getPlatformName() + ":" + "false:不满足广告策略控制器条件");
            return false;
        }
    }

    /**
     * 隐藏banner广告
     *
     * @param context activity的context
     */
    public static void hideBanner(Context context) {
        // Calls destroyBanner on the adapter with no controller check. EventReporter also reaches
        // this path when a banner closes and the controller allows it.
        AppAd.adapter.destroyBanner(context);
        Logger.d("【hideBanner】" + AppAd.adapter.getPlatformName());
    }
    //endregion

    //region native banner

    public static boolean canShowNative(Context context) {
        return canShowNativeWithScene(context, new SceneInfo());
    }

    public static boolean canShowNativeWithScene(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = AppAd.adController;
        // Unlike the other formats, native asks no readiness question here, so true means only
        // that policy allows it. showNative's own result says whether an ad was placed.
        if (sceneInfo.isMustBe() || controller == null || controller.canShowNative(sceneInfo)) {
            return true;
        } else {
            Logger.d("【canShowNative】" + adapter.getPlatformName() + ":" + "false:不满足广告策略控制器条件");
            return false;
        }
    }

    public static boolean showNativeWithScene(Context context, @NonNull SceneInfo sceneInfo, ViewGroup bannerGroup) {
        if (!canShowNativeWithScene(context, sceneInfo)) {
            return false;
        }
        // Readiness is left to the adapter's showNative, whose boolean is returned and logged.
        boolean showAd = AppAd.adapter.showNative(context, bannerGroup, sceneInfo);
        Logger.d("【showNative】" + AppAd.adapter.getPlatformName() + ":" + showAd);
        return showAd;
    }


    public static void hideNative(Context context, @NonNull SceneInfo sceneInfo, ViewGroup bannerGroup) {
        // Delegates to the adapter with the scene so it can find which native ad to hide.
        AppAd.adapter.hideNative(context, sceneInfo);
    }

    //endregion

    //region show video

    public static boolean hasVideo(Context activity) {
        // A readiness check only, logged on every call.
        boolean hasVideo = AppAd.adapter.hasVideo(activity);
        Logger.d("【hasVideo】" + AppAd.adapter.getPlatformName() + ":" + hasVideo);
        return hasVideo;
    }

    public static boolean canShowVideo(Context context) {
        return canShowVideoWithScene(context, new SceneInfo());
    }

    public static boolean canShowVideoWithScene(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = AppAd.adController;
        if (sceneInfo.isMustBe() || controller == null || controller.canShowVideo(sceneInfo)) {
            return hasVideo(context);
        } else {
            Logger.d("【canShowVideo】" + adapter.getPlatformName() + ":" + "false:不满足广告策略控制器条件");
            return false;
        }
    }

    public static boolean showVideoWithAdIdAndCallback(Context context, @Nullable String adId, VideoCallback<AdInfo> callBack) {
        // Forces mustBe, so a request with an explicit ad id bypasses the controller and needs
        // only a ready video.
        return showVideoWithSceneAndCallback(context, new SceneInfo.Builder().setMustBe(true).setAdId(adId).build(), callBack);
    }

    public static boolean showVideo(Context context, @Nullable String adId, VideoCallback<AdInfo> callBack) {
        return showVideoWithAdIdAndCallback(context, adId, callBack);
    }

    public static boolean hasRewardAd(Context context) {
        // Rewarded ads are the video format here, so this is the same readiness check as hasVideo.
        return hasVideo(context);
    }

    public static boolean showVideoWithAdId(Context context, @Nullable String adId, AdListener<AdInfo> callBack) {
        // Same mustBe scene as showVideoWithAdIdAndCallback, but the caller's full listener is
        // handed to the adapter instead of a close-only wrapper.
        return showVideoWithScene(context, new SceneInfo.Builder().setMustBe(true).setAdId(adId).build(), callBack);
    }


    /**
     * 显示激励视频广告
     */
    public static boolean showVideoMustBeWithCallback(Context context, VideoCallback<AdInfo> callBack) {
        // Forces mustBe with no ad id, so only video readiness can refuse the request.
        return showVideoWithSceneAndCallback(context, new SceneInfo.Builder().setMustBe(true).build(), callBack);
    }

    public static boolean showVideoWithSceneAndCallback(Context context, @NonNull SceneInfo sceneInfo, VideoCallback<AdInfo> callBack) {
        // Adapts the result-style callback to a listener that overrides only onAdClose. callBack
        // therefore hears about closes, with the success flag, but not about errors or load
        // failures.
        return showVideoWithScene(context, sceneInfo, new AdListener<AdInfo>() {
            @Override
            public void onAdClose(@NonNull AdInfo adInfo, boolean success) {
                // A null callBack is allowed. The video still shows and the close is simply
                // dropped.
                if (callBack != null) {
                    callBack.onResult(adInfo, success);
                }
            }
        });
    }

    public static boolean showVideoMustBe(Context context, AdListener<AdInfo> callBack) {
        // Like showVideoMustBeWithCallback, but the caller's listener receives every callback
        // directly.
        return showVideoWithScene(context, new SceneInfo.Builder().setMustBe(true).build(), callBack);
    }

    public static boolean showVideoWithScene(Context context, @NonNull SceneInfo sceneInfo, AdListener<AdInfo> callBack) {
        if (!canShowVideoWithScene(context, sceneInfo)) {
            return false;
        }
        // The READY field calls adapter.hasVideo again, after canShowVideoWithScene has already
        // asked once.
        if (DebugFlags.isDebug() && getEventConfig().get().onAdCallVideo) {
            AdEventTracker.track("ad_call", new AdEventParams.ParamsBuilder()
                    .put(AdEventKeys.Keys.SCENE_ID, sceneInfo.getSceneId())
                    .put(AdEventKeys.Keys.AD_ID, sceneInfo.getAdId())
                    .put(AdEventKeys.Keys.AD_TYPE, "video")
                    .put(AdEventKeys.Keys.READY, adapter.hasVideo(context))
                    .build());
        }
        // The caller's listener is handed to the adapter for this show, and its return value only
        // reports whether the show was started.
        boolean showAd = AppAd.adapter.showVideoWithListener(context, sceneInfo, callBack);
        Logger.d("【showVideo】" + AppAd.adapter.getPlatformName() + ":" + showAd);
        return showAd;
    }

    @Deprecated
    public static boolean showInterstitialVideoMustBeWithCallback(Context context, boolean mustBe, AdCallback<AdInfo> callBack) {
        // mustBe comes from the caller, so passing false still lets the controller refuse.
        return showInterstitialVideoWithSceneAndCallback(context, new SceneInfo.Builder().setMustBe(mustBe).build(), callBack);
    }

    /**
     * Empty callback, referenced by showInterstitialVideoMustBe so that a non-null AdCallback
     * always reaches the interstitial video path.
     */
    public static void onLegacyInterstitialVideoResult(AdInfo adInfo) {
    }

    @Deprecated
    public static boolean showInterstitialVideoMustBe(Context context, boolean mustBe) {
        return showInterstitialVideoMustBeWithCallback(context, mustBe, AppAd::onLegacyInterstitialVideoResult);
    }

    /**
     * Empty default callback for showInterstitialVideoWithScene. That path calls its callback
     * without a null check, so it needs a non-null one.
     */
    public static void onInterstitialVideoResult(AdInfo adInfo) {
    }
    //endregion

    //region show interstitial video

    public static boolean canShowInterstitialVideo(Context activity) {
        return canShowInterstitialVideoWithScene(activity, new SceneInfo());
    }

    public static boolean canShowInterstitialVideoWithScene(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = AppAd.adController;
        if (sceneInfo.isMustBe() || controller == null || controller.canShowInterstitialVideo(sceneInfo)) {
            // Same mustBe, then controller, then readiness order as the other formats, with
            // readiness from hasInterstitialVideo.
            return AppAd.hasInterstitialVideo(context);
        } else {
            Logger.d("【canShowInterstitialVideo】" + adapter.getPlatformName() + ":" + "false:不满足广告策略控制器条件");
            return false;
        }
    }

    public static boolean hasInterstitialVideo(Context context) {
        // A readiness check only, logged on every call.
        boolean hasInterstitialVideo = AppAd.adapter.hasInterstitialVideo(context);
        Logger.d("【hasInterstitialVideo】" + AppAd.adapter.getPlatformName() + ":" + hasInterstitialVideo);
        return hasInterstitialVideo;
    }

    public static boolean showInterstitialVideo(Context context) {
        // Uses a plain new SceneInfo() and the empty default callback.
        return showInterstitialVideoWithScene(context, new SceneInfo());
    }


    public static boolean showInterstitialVideoWithCallback(Context context, AdCallback<AdInfo> callBack) {
        return showInterstitialVideoWithSceneAndCallback(context, new SceneInfo(), callBack);
    }

    public static boolean showInterstitialVideoWithScene(Context context, @NonNull SceneInfo sceneInfo) {
        // Supplies the empty onInterstitialVideoResult callback so callers without one still pass
        // a non-null AdCallback.
        return showInterstitialVideoWithSceneAndCallback(context, sceneInfo, AppAd::onInterstitialVideoResult);
    }

    /**
     * 调用插屏视频
     *
     * @param context  context
     * @param callBack 播放结束回调
     * @return 是否成功调起广告
     */
    public static boolean showInterstitialVideoWithSceneAndCallback(Context context, @NonNull SceneInfo sceneInfo, AdCallback<AdInfo> callBack) {
        // This ad_call, with ACTION=call, is tracked before any check. It counts every request,
        // including those the controller or readiness then rejects. The second ad_call, with
        // READY, counts only requests that pass.
        if (DebugFlags.isDebug()) {
            AdEventTracker.track("ad_call", new AdEventParams.ParamsBuilder()
                    .put(AdEventKeys.Keys.SCENE_ID, sceneInfo.getSceneId())
                    .put(AdEventKeys.Keys.AD_ID, sceneInfo.getAdId())
                    .put(AdEventKeys.Keys.AD_TYPE, "interstitial_video")
                    .put(AdEventKeys.Keys.ACTION, "call")
                    .build());
        }
        if (!canShowInterstitialVideoWithScene(context, sceneInfo)) {
            return false;
        }
        if (DebugFlags.isDebug() && getEventConfig().get().onAdCallInterstitial) {
            AdEventTracker.track("ad_call", new AdEventParams.ParamsBuilder()
                    .put(AdEventKeys.Keys.SCENE_ID, sceneInfo.getSceneId())
                    .put(AdEventKeys.Keys.AD_ID, sceneInfo.getAdId())
                    .put(AdEventKeys.Keys.AD_TYPE, "interstitial_video")
                    .put(AdEventKeys.Keys.READY, adapter.hasInterstitialVideo(context))
                    .build());
        }
        // Every close is forwarded to callBack whatever success is, so callBack must be non-null
        // here. Other listener events are not passed on.
        boolean showAd = AppAd.adapter.showInterstitialVideoWithListener(context, sceneInfo, new AdListener<AdInfo>() {
            @Override
            public void onAdClose(@NonNull AdInfo adInfo, boolean success) {
                callBack.onCallback(adInfo);
            }
        });
        Logger.d("【showInterstitialVideo】" + AppAd.adapter.getPlatformName() + ":" + showAd);
        return showAd;
    }

    public static void onLegacyInterstitialResult(AdInfo adInfo) {
    }

    @Deprecated
    public static boolean showInterstitialMustBe(Context context, boolean mustBe) {
        // Uses the empty legacy callback, so the caller gets only the boolean result.
        return showInterstitialMustBeWithCallback(context, mustBe, AppAd::onLegacyInterstitialResult);
    }

    @Deprecated
    public static boolean showInterstitialMustBeWithCallback(Context context, boolean mustBe, @Nullable AdCallback<AdInfo> callback) {
        // mustBe comes from the caller, and a null callback is accepted on this path.
        return showInterstitialWithSceneAndCallback(context, new SceneInfo.Builder().setMustBe(mustBe).build(), callback);
    }
    //endregion

    //region show interstitial

    public static boolean canShowInterstitial(Context context) {
        // Uses a plain new SceneInfo(), so the controller decides unless that default is mustBe.
        return canShowInterstitialWithScene(context, new SceneInfo());
    }

    public static boolean canShowInterstitialWithScene(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = AppAd.adController;
        if (sceneInfo.isMustBe() || controller == null || controller.canShowInterstitial(sceneInfo)) {
            // Same decision order as the other formats, with readiness from hasInterstitial.
            return hasInterstitial(context);
        } else {
            Logger.d("【canShowInterstitial】" + adapter.getPlatformName() + ":" + "false:不满足广告策略控制器条件");
            return false;
        }
    }

    /**
     * 是否已经准备好插屏广告
     */
    public static boolean hasInterstitial(Context context) {
        // A readiness check only, logged on every call.
        boolean hasInterstitial = AppAd.adapter.hasInterstitial(context);
        Logger.d("【hasInterstitial】" + AppAd.adapter.getPlatformName() + ":" + hasInterstitial);
        return hasInterstitial;
    }

    /**
     * 调用插屏广告
     *
     * @return 是否成功调起广告
     */
    public static boolean showInterstitial(Context context) {
        return showInterstitialWithScene(context, new SceneInfo());
    }

    public static boolean showInterstitialWithCallback(Context context, @NonNull AdCallback<AdInfo> callBack) {
        return showInterstitialWithSceneAndCallback(context, new SceneInfo(), callBack);
    }

    public static boolean showInterstitialWithScene(Context context, @NonNull SceneInfo sceneInfo) {
        // Supplies the empty onInterstitialResult callback when the caller has none.
        return showInterstitialWithSceneAndCallback(context, sceneInfo, AppAd::onInterstitialResult);
    }

    /**
     * 调用插屏广告
     *
     * @param context  上下文
     * @param callBack 当插屏广告关闭后回调
     * @return 是否成功调起广告
     */
    public static boolean showInterstitialWithSceneAndCallback(Context context, @NonNull SceneInfo sceneInfo, @Nullable AdCallback<AdInfo> callBack) {
        // Unconditional request tracking, as in the interstitial video path. Rejected requests are
        // counted here but not in the READY event below.
        if (DebugFlags.isDebug()) {
            AdEventTracker.track("ad_call", new AdEventParams.ParamsBuilder()
                    .put(AdEventKeys.Keys.SCENE_ID, sceneInfo.getSceneId())
                    .put(AdEventKeys.Keys.AD_ID, sceneInfo.getAdId())
                    .put(AdEventKeys.Keys.AD_TYPE, "interstitial")
                    .put(AdEventKeys.Keys.ACTION, "call")
                    .build());
        }
        if (!canShowInterstitialWithScene(context, sceneInfo)) {
            return false;
        }
        if (DebugFlags.isDebug() && getEventConfig().get().onAdCallInterstitial) {
            AdEventTracker.track("ad_call", new AdEventParams.ParamsBuilder()
                    .put(AdEventKeys.Keys.SCENE_ID, sceneInfo.getSceneId())
                    .put(AdEventKeys.Keys.AD_ID, sceneInfo.getAdId())
                    .put(AdEventKeys.Keys.AD_TYPE, "interstitial")
                    .put(AdEventKeys.Keys.READY, adapter.hasInterstitial(context))
                    .build());
        }
        boolean showAd = adapter.showInterstitialWithListener(context, sceneInfo, new AdListener<AdInfo>() {
            @Override
            public void onAdClose(@NonNull AdInfo adInfo, boolean success) {
                // Unlike the interstitial video path, a null callBack is tolerated and the close
                // is dropped.
                if (callBack != null) {
                    callBack.onCallback(adInfo);
                }
            }
        });
        Logger.d("【showInterstitial】" + adapter.getPlatformName() + ":" + showAd);
        return showAd;
    }

    //endregion

    public static void addListener(@NonNull AdListener<AdInfo> listener) {
        // The listener is added to the adapter that is current when this is called.
        adapter.addListener(listener);
    }

    public static void removeListener(@NonNull AdListener<AdInfo> listener) {
        // Removes the listener from the adapter that is current when this is called.
        adapter.removeListener(listener);
    }


    public static boolean canShowSplash(Context context) {
        return canShowSplashWithScene(context, new SceneInfo());
    }

    public static boolean canShowSplashWithScene(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = AppAd.adController;
        if (sceneInfo.isMustBe() || controller == null || controller.canShowSplash(sceneInfo)) {
            // Splash readiness comes from adapter.canShowSplash, after the same mustBe and
            // controller checks as the other formats.
            return adapter.canShowSplash(context);
        } else {
            Logger.d("【canShowSplash】" + adapter.getPlatformName() + ":" + "false:不满足广告策略控制器条件");
            return false;
        }
    }


    /**
     * 显示开屏广告
     *
     * @param context activity的context
     */
    public static boolean showSplash(Context context, @Nullable SplashCallback<AdInfo> callback) {
        // A splash always uses a builder-default scene, because callers have no way to pass one.
        SceneInfo sceneInfo = new SceneInfo.Builder().build();
        if (!canShowSplashWithScene(context, sceneInfo)) {
            return false;
        }
        if (DebugFlags.isDebug() && getEventConfig().get().onAdCallSplash) {
            AdEventTracker.track("ad_call", new AdEventParams.ParamsBuilder()
                    .put(AdEventKeys.Keys.SCENE_ID, sceneInfo.getSceneId())
                    .put(AdEventKeys.Keys.AD_ID, sceneInfo.getAdId())
                    .put(AdEventKeys.Keys.AD_TYPE, "splash")
                    .put(AdEventKeys.Keys.READY, adapter.canShowSplash(context))
                    .build());
        }
        // Close, error, load failure and show failure each end the splash. The first to arrive
        // decides the result, and done makes later ones ignored. Example: a load failure followed
        // by a close reports false once.
        boolean showAd = adapter.showSplashWithListener(context, sceneInfo, new AdListener<AdInfo>() {
            // the callback is invoked at most once
            public boolean done = false;

            @Override
            public void onAdClose(@NonNull AdInfo adInfo, boolean success) {
                // A null callback, as onResume passes, still shows the splash but notifies nobody.
                if (callback != null && !done) {
                    done = true;
                    callback.onResult(adInfo, success);
                }
            }

            @Override
            public void onAdError(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
                if (callback != null && !done) {
                    done = true;
                    callback.onResult(adInfo, false);
                }
            }

            @Override
            public void onAdLoadFail(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
                if (callback != null && !done) {
                    done = true;
                    callback.onResult(adInfo, false);
                }
            }

            @Override
            public void onAdShowFail(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
                if (callback != null && !done) {
                    done = true;
                    callback.onResult(adInfo, false);
                }
            }
        });
        Logger.d("【showSplash】" + adapter.getPlatformName() + ":" + showAd);
        return showAd;
    }

    public static void onCreate(Activity activity) {
        // Forwards the activity lifecycle to the adapter. The hooks below also update the
        // return-splash state.
        adapter.onCreate(activity);
    }

    public static void onDestroy(Activity activity) {
        adapter.onDestroy(activity);
    }

    /**
     * firstResume stays true until the first onResume, which never shows a splash.
     */
    public static boolean firstResume = true;
    /**
     * Defaults to off, so the return splash appears only after the app sets this to true.
     */
    public static boolean splashOnResume = false;
    public static int resumedCount = 0;
    private static int pausedActivityId = 0;

    public static void onPause(Activity activity) {
        adapter.onPause(activity);
        // The decrement comes after the adapter call. With the increment at the end of onResume,
        // the count seen by onResume is 0 only if every earlier resume has been paused.
        resumedCount--;
        // The identity hash marks the exact activity instance that paused. Example: A pauses for
        // background and later resumes, so the ids match and a splash may show. A pauses and B
        // opens, so the ids differ and no splash shows.
        pausedActivityId = System.identityHashCode(activity);
    }

    public static boolean adShown = false;

    /**
     * A handler bound to the main looper, shared through this class for posting work to the UI
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The splash runs on a resume only when five things hold: it is not the first resume,
     * splashOnResume is set, no full-screen ad was shown since the previous resume,
     * resumedCount is zero or less, and the resumed activity is the one paused last, so a move
     * to another activity inside the app does not count. resumedCount counts earlier onResume calls minus onPause
     * calls. For example, after one resume and one pause it is 0.
     */
    public static void onResume(Activity activity) {
        // The adapter sees the resume before any splash decision is made.
        adapter.onResume(activity);
        if (!firstResume) {
            // showSplash still runs the controller and readiness checks, so a resume that passes
            // these conditions can still show nothing.
            if (splashOnResume && !adShown && resumedCount <= 0 && System.identityHashCode(activity) == pausedActivityId) {
                showSplash(activity, null);
            }
            // Cleared on every resume after the first, so one full-screen ad suppresses at most
            // one return splash.
            adShown = false;
        }
        firstResume = false;
        // Counted last, so the check above sees the count from before this resume.
        resumedCount++;
    }

    /**
     * Set by a screen that switches its pages inside one activity: while active, a page change
     * counts like a new screen and offers an interstitial, as the controller allows.
     */
    public static boolean active = false;

    public static void setActive(boolean isActive) {
        // A plain assignment with no side effects. onPageChange reads the flag on each call.
        active = isActive;
    }

    public static void onPageChange(Context context) {
        // When active is false a page change shows nothing. When true, showInterstitial still runs
        // the controller and readiness checks, and its result is discarded.
        if (active) {
            showInterstitial(context);
        }
    }

    public static Context getAdContext(Context context, Activity activity) {
        // The adapter decides which context an ad should use, given both a context and an
        // activity.
        return adapter.getAdContext(context, activity);
    }

    public static AdAdapter getAdapter() {
        // Returns the raw AdAdapter type, so callers lose the AdInfo type argument.
        return adapter;
    }

    public static EventOLConfig getEventConfig() {
        // Always returns the same final instance, so flag changes made through it are seen by
        // every reporting path.
        return eventConfig;
    }

    public static IAdController getAdController() {
        // May return null. Callers such as EventReporter check for that before use.
        return adController;
    }


    public static boolean canShowByType(Context context, @AdType String type) {
        // A readiness check only, with no controller involved. A String switch throws
        // NullPointerException on a null type, and any value other than the four listed returns
        // false.
        switch (type) {
            case "interstitial":
                return hasInterstitial(context);
            case "interstitial_video":
                return hasInterstitialVideo(context);
            case "video":
                return hasVideo(context);
            case "banner":
                return hasBanner(context);
        }
        return false;
    }

    /**
     * Empty default callback used by showInterstitialWithScene when the caller has none.
     */
    public static void onInterstitialResult(AdInfo adInfo) {

    }

    public static AdSwitches getSwitches() {
        // Returns the live switches object, so a change made through it takes effect at once, and
        // enabled changed this way skips DelayedManager.
        return switches;
    }

    public static void showScene(Context context, @AdType String type, SceneCallback callback) {
        // Passes the request straight to the adapter, with no controller check, tracking or log.
        adapter.requestAd(context, type, callback);
    }
}
