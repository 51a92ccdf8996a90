/*
 * Routes every ad request in the app through one static entry point that delegates to a
 * replaceable provider, which starts as EmptyAd until setAdListener swaps it. A can-show check
 * gates each show: an optional controller may veto unless the scene is marked must-be, and then
 * the provider is asked whether an ad is ready. Only after that is an optional "ad_call" event
 * sent and the provider told to show, with the result logged. initAds runs once and registers
 * DefaultAdListener, which turns provider callbacks into analytics events and feeds shows and
 * closes back to the controller.
 */
package app.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.app.ad.controller.IAdController;
import com.app.ad.info.AdInfo;
import com.app.ad.info.EventOLConfig;
import com.app.ad.info.SceneInfo;
import com.app.ad.manager.ActivityManager;

import app.ad.empty.AdProvider;
import app.ad.empty.EmptyAd;
import app.ad2.AdEventCenter;
import app.ad2.AdKeys;
import app.ad2.AdParams;
import app.analytics.Analytics;
import app.core.AppCore;
import app.plugin.PluginChecks;
import app.util.AppLog;
import app.util.PrefsStore;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All state is static and shared by every caller, so changing the provider or controller affects
 * the whole app at once.
 */
public class AdFacade {
    /**
     * Guards initAds so its body runs at most once per process, even with concurrent callers,
     * because getAndSet reads and flips the flag atomically.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Current ad provider. Every query, show and lifecycle call reads this field at call time, so
     * replacing it affects only later calls.
     */
    public static AdProvider<AdInfo> adListener = new EmptyAd();
    /**
     * Holds the per-event switches read through get(), which decide whether the ad_call, load,
     * load-start, error and load-fail events are sent.
     */
    public static final EventOLConfig eventConfig = new EventOLConfig();
    /**
     * Optional policy gate. When it is null, every can-show check goes straight to the provider's
     * own availability check.
     */
    @Nullable public static IAdController adController;

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the raw provider type, so callers lose the AdInfo type argument.
     */
    public static AdProvider getAdListener() {
        return adListener;
    }

    public static IAdController getController() {
        return adController;
    }

    public static EventOLConfig getConfig() {
        return eventConfig;
    }

    /**
     * Registers on the provider that is current at call time. A provider set later through
     * setAdListener does not receive the listener from here.
     */
    public static void addAdListener(@NonNull AdListener<AdInfo> adListener) {
        AdFacade.adListener.addListener(adListener);
    }

    /**
     * Only forwards the app-start hook to the provider. Unlike initAds, it has no run-once guard
     * and registers no default listener.
     */
    public static void init(Application application) {
        adListener.onAppStart(application);
    }

    /**
     * Returns whatever Context the provider produces for this activity; callers should use the
     * returned value rather than the argument.
     */
    public static Context attachActivity(Context context, Activity activity) {
        return adListener.wrapContext(context, activity);
    }

    /**
     * The controller may veto unless sceneInfo.isMustBe() is true or no controller is set, and
     * only a passing request reaches hasBanner, which asks the provider and logs the answer.
     * Example: with mustBe false and a controller returning false, the refusal is logged and false
     * is returned without querying the provider.
     */
    public static boolean canShowBanner(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController adController = AdFacade.adController;
        if (!sceneInfo.isMustBe() && adController != null && !adController.canShowBanner(sceneInfo)) {
            AppLog.logAdInfo("【" + "canShowBanner" + "】" + adListener.getName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        return hasBanner(context);
    }

    /**
     * Delegates with a freshly built default SceneInfo rather than a caller-supplied scene.
     */
    public static boolean canShowInterstitial(Context context) {
        return canShowInterstitialVideo(context, new SceneInfo());
    }

    public static boolean canShowInterstitialVideo(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController adController = AdFacade.adController;
        if (!sceneInfo.isMustBe() && adController != null && !adController.canShowInterstitialVideo(sceneInfo)) {
            AppLog.logAdInfo("【" + "canShowInterstitialVideo" + "】" + adListener.getName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        return hasInterstitialVideo(context);
    }

    /**
     * Unlike the banner, interstitial and video checks, this one returns the provider's hasSplash
     * answer without logging it.
     */
    public static boolean canShowSplash(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController adController = AdFacade.adController;
        if (!sceneInfo.isMustBe() && adController != null && !adController.canShowSplash(sceneInfo)) {
            AppLog.logAdInfo("【" + "canShowSplash" + "】" + adListener.getName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        return adListener.hasSplash(context);
    }

    public static boolean canShowVideo(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController adController = AdFacade.adController;
        if (!sceneInfo.isMustBe() && adController != null && !adController.canShowVideo(sceneInfo)) {
            AppLog.logAdInfo("【" + "canShowVideo" + "】" + adListener.getName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        return hasVideo(context);
    }

    /**
     * Queries the provider with no controller check and logs the result; canShowBanner uses this
     * as its second stage.
     */
    public static boolean hasBanner(Context context) {
        boolean hasBanner = adListener.hasBanner(context);
        AppLog.logAdInfo("【" + "hasBanner" + "】" + adListener.getName() + ":" + hasBanner);
        return hasBanner;
    }

    public static boolean hasInterstitialVideo(Context context) {
        boolean hasInterstitialVideo = adListener.hasInterstitialVideo(context);
        AppLog.logAdInfo("【" + "hasInterstitialVideo" + "】" + adListener.getName() + ":" + hasInterstitialVideo);
        return hasInterstitialVideo;
    }

    public static boolean hasVideo(Context context) {
        boolean hasVideo = adListener.hasVideo(context);
        AppLog.logAdInfo("【" + "hasVideo" + "】" + adListener.getName() + ":" + hasVideo);
        return hasVideo;
    }

    /**
     * Uses a default scene built by SceneInfo.Builder, so the provider gets no scene or ad id from
     * the caller.
     */
    public static void hideBanner(Context context) {
        hideBannerWithInfo(context, new SceneInfo.Builder().build());
    }

    /**
     * Registers the activity with ActivityManager first, then forwards onCreate to the provider;
     * the other lifecycle methods only forward.
     */
    public static void onCreate(FragmentActivity activity){
        ActivityManager.register(activity);
        adListener.onCreate(activity);
    }



    public static void onDestroy(Activity activity) {
        adListener.onDestroy(activity);
    }

    public static void onPause(Activity activity) {
        adListener.onPause(activity);
    }

    public static void onResume(Activity activity) {
        adListener.onResume(activity);
    }

    /**
     * Forwards the hide and logs it; nothing here checks whether a banner is actually showing.
     */
    public static void hideBannerWithInfo(Context context, @NonNull SceneInfo sceneInfo) {
        adListener.hideBanner(context, sceneInfo);
        AppLog.logAdInfo("【" + "hideBanner" + "】" + adListener.getName());
    }

    /**
     * getAndSet returns the previous value, so only the first caller sees false and runs the body.
     * AppCore is initialised before the provider, and DefaultAdListener is added after the
     * provider's init. The flag is set before any of this work, so if AppCore.init or the provider
     * throws, later calls will not retry.
     */
    public static void initAds(Application application) {
        boolean andSet = initialized.getAndSet(true);
        if (!andSet) {
            System.currentTimeMillis();
            AppCore.init(application);
            AppLog.logSdkInfo("【广告】初始化成功:" + adListener.getName());
            adListener.init(application);
            // Adds a new DefaultAdListener to the provider current at this moment; this listener
            // turns provider callbacks into analytics events and controller updates.
            adListener.addListener(new DefaultAdListener());

        }
    }

    public static void removeAdListener(@NonNull AdListener<AdInfo> adListener) {
        AdFacade.adListener.removeListener(adListener);
    }

    /**
     * Swaps the provider used by every later call. Listeners and initialization done through the
     * old provider are not repeated on the new one here.
     */
    public static void setAdListener(@NonNull AdProvider<AdInfo> adListener) {
        AdFacade.adListener = adListener;
    }

    /**
     * Passing null removes the policy gate, so every can-show check goes straight to the provider.
     */
    public static void setController(@Nullable IAdController adController) {
        AdFacade.adController = adController;
    }

    public static boolean showBanner(Context context, ViewGroup viewGroup) {
        return showBannerWithInfo(context, new SceneInfo.Builder().build(), viewGroup);
    }

    /**
     * Runs the gate, then the optional event, then the show. The ad_call event is sent only when
     * auto events are enabled and the onAdCallBanner switch is on. Its hasAd value comes from a
     * second hasBanner call on the provider, made after canShowBanner already asked once, and that
     * second answer is not logged.
     */
    public static boolean showBannerWithInfo(Context context, @NonNull SceneInfo sceneInfo, ViewGroup viewGroup) {
        if (!canShowBanner(context, sceneInfo)) {
            return false;
        }
        if (PluginChecks.isAutoEventEnabled() && eventConfig.get().onAdCallBanner) {
        	  AdEventCenter.sendSysAd("ad_call", new AdParams.AdParamsBuilder()
                .put(AdKeys.sceneId, sceneInfo.getSceneId())
                .put(AdKeys.adId, sceneInfo.getAdId())
                .put(AdKeys.adType, "banner")
                .put(AdKeys.hasAd, adListener.hasBanner(context))
                .build());
        }
        boolean showBanner = adListener.showBanner(context, viewGroup, sceneInfo);
        AppLog.logAdInfo("【" + "showBanner" + "】" + adListener.getName() + ":" + showBanner);
        return showBanner;
    }

    /**
     * Non-must-be convenience, so the controller may veto it.
     */
    public static boolean showInterstitialVideo(Context context, AdCallback<AdInfo> adCallback) {
        return showInterstitialVideoMustBe(context, false, adCallback);
    }



    /**
     * Builds a scene carrying only the must-be flag; true bypasses the controller but still
     * requires the provider to have an ad.
     */
    public static boolean showInterstitialVideoMustBe(Context context, boolean mustBe,
        AdCallback<AdInfo> adCallback) {
        return showInterstitialVideo(context, new SceneInfo.Builder().setMustBe(mustBe).build(), adCallback);
    }

    /**
     * Passes a no-op callback, so only the boolean returned by the provider reaches the caller.
     */
    public static boolean showInterstitialVideoSilently(Context context,
        @NonNull SceneInfo sceneInfo) {
        return showInterstitialVideo(context, sceneInfo, adInfo -> {});
    }

    /**
     * Unlike the other show methods, this sends an ad_call event flagged "call" before the gate
     * whenever auto events are enabled, regardless of eventConfig, so a request is counted even
     * when it is refused. A second ad_call with hasAd follows only if the gate passes and
     * onAdCallInterstitial is on. The callback is handed unchanged to the provider's
     * showVideoWithCallback.
     */
    public static boolean showInterstitialVideo(Context context, @NonNull SceneInfo sceneInfo,
        AdCallback<AdInfo> adCallback) {
        if (PluginChecks.isAutoEventEnabled()) {
            AdEventCenter.sendSysAd("ad_call", new AdParams.AdParamsBuilder()
                .put(AdKeys.sceneId, sceneInfo.getSceneId())
                .put(AdKeys.adId, sceneInfo.getAdId())
                .put(AdKeys.adType, "interstitial_video")
                .put(AdKeys.flags, "call")
                .build());
        }
        if (!canShowInterstitialVideo(context, sceneInfo)) {
            return false;
        }
        if (PluginChecks.isAutoEventEnabled() && eventConfig.get().onAdCallInterstitial) {
        	 AdEventCenter.sendSysAd("ad_call", new AdParams.AdParamsBuilder()
                .put(AdKeys.sceneId, sceneInfo.getSceneId())
                .put(AdKeys.adId, sceneInfo.getAdId())
                .put(AdKeys.adType, "interstitial_video")
                .put(AdKeys.hasAd, adListener.hasInterstitialVideo(context))
                .build());
        }
        boolean showVideoWithCallback = adListener.showVideoWithCallback(context, sceneInfo,
            adCallback);

        AppLog.logAdInfo(
            "【" + "showInterstitialVideo" + "】" + adListener.getName() + ":" + showVideoWithCallback);
        return showVideoWithCallback;
    }

    /**
     * Always uses a default scene, so splash requests carry no caller scene or ad id. The event
     * switch is onAdCallSplash, and the callback goes straight to the provider.
     */
    public static boolean showSplash(Context context, ViewGroup viewGroup,
        SplashCallback<AdInfo> splashCallback) {
        SceneInfo build = new SceneInfo.Builder().build();
        if (!canShowSplash(context, build)) {
            return false;
        }
        if (PluginChecks.isAutoEventEnabled() && eventConfig.get().onAdCallSplash) {
        	  AdEventCenter.sendSysAd("ad_call", new AdParams.AdParamsBuilder()
                .put(AdKeys.sceneId, build.getSceneId())
                .put(AdKeys.adId, build.getAdId())
                .put(AdKeys.adType, "splash")
                .put(AdKeys.hasAd, adListener.hasSplash(context))
                .build());
        }

        boolean showSplash = adListener.showSplash(context, viewGroup, build, splashCallback);
        AppLog.logAdInfo("【" + "showSplash" + "】" + adListener.getName() + ":" + showSplash);
        return showSplash;
    }

    /**
     * The adListener parameter shadows the static field. Provider calls here are therefore written
     * as AdFacade.adListener, while the parameter is the per-request listener handed to the
     * provider's showVideo.
     */
    public static boolean showVideo(Context context, @NonNull SceneInfo sceneInfo,
        AdListener<AdInfo> adListener) {
        if (!canShowVideo(context, sceneInfo)) {
            return false;
        }
        if (PluginChecks.isAutoEventEnabled() && eventConfig.get().onAdCallVideo) {
        		AdEventCenter.sendSysAd("ad_call", new AdParams.AdParamsBuilder()
                .put(AdKeys.sceneId, sceneInfo.getSceneId())
                .put(AdKeys.adId, sceneInfo.getAdId())
                .put(AdKeys.adType, "video")
                .put(AdKeys.hasAd, AdFacade.adListener.hasVideo(context))
                .build());
        }
        boolean showVideo = AdFacade.adListener.showVideo(context, sceneInfo, adListener);
        AppLog.logAdInfo("【" + "showVideo" + "】" + AdFacade.adListener.getName() + ":" + showVideo);
        return showVideo;
    }

    /**
     * Must-be is forced true, so the controller cannot veto; adId may be null and is placed in the
     * scene as given.
     */
    public static boolean showVideoForAdId(Context context, @Nullable String adId,
        VideoCallback<AdInfo> videoCallback) {
        return showVideoWithCallback(context, new SceneInfo.Builder()
            .setMustBe(true)
            .setAdId(adId)
            .build(), videoCallback);
    }

    /**
     * Adapts a VideoCallback to a full AdListener. Only onAdClose reaches the callback, with its
     * success flag; every other event goes to the empty AdListenerDefaults methods, so the
     * callback is never told about load or show failures.
     */
    public static boolean showVideoWithCallback(Context context, @NonNull SceneInfo sceneInfo,
        VideoCallback<AdInfo> videoCallback) {
        return showVideo(context, sceneInfo, new AdListener<AdInfo>() {

            @Override
            public void onAdError(@NonNull AdInfo adInfo, @Nullable String s) {
                AdListenerDefaults.onAdError(this, adInfo, s);
            }

            @Override
            public void onAdClose(@NonNull AdInfo adInfo, boolean z) {
                videoCallback.onResult(adInfo, z);
            }

            @Override
            public void onAdLoadFail(@NonNull AdInfo adInfo, @Nullable String s) {
                AdListenerDefaults.onAdLoadFail(this, adInfo, s);
            }

            @Override
            public void onAdShowFail(@NonNull AdInfo adInfo, @Nullable String s) {
                AdListenerDefaults.onAdShowFail(this, adInfo, s);
            }

            @Override
            public void onAdClick(@NonNull AdInfo adInfo) {
                AdListenerDefaults.onAdClick(this, adInfo);
            }

            @Override
            public void onAdLoad(@NonNull AdInfo adInfo) {
                AdListenerDefaults.onAdLoad(this, adInfo);
            }

            @Override
            public void onAdLoadStart(@NonNull AdInfo adInfo) {
                AdListenerDefaults.onAdLoadStart(this, adInfo);
            }

            @Override
            public void onAdRevenuePaid(@NonNull AdInfo adInfo) {
                AdListenerDefaults.onAdRevenuePaid(this, adInfo);
            }

            @Override
            public void onAdReward(@NonNull AdInfo adInfo) {
                AdListenerDefaults.onAdReward(this, adInfo);
            }

            @Override
            public void onAdShow(@NonNull AdInfo adInfo) {
                AdListenerDefaults.onAdShow(this, adInfo);
            }
        });
    }



    /**
     * Registered by initAds on the provider. Each callback logs when AppCore.isDebug() is true and
     * sends an analytics event when auto events are enabled, some behind extra eventConfig
     * switches; close and show are also reported to the controller.
     */
    public static class DefaultAdListener implements AdListener<AdInfo> {

        /**
         * Builds the common event payload: scene and ad id only when the AdInfo has a scene, then
         * type, platform, unit code, mediation SDK name and revenue. Example: an AdInfo with no
         * scene yields a payload without sceneId or adId but with the other five values.
         */
        public final void reportAdEvent(String event, AdInfo o) {
            SceneInfo sceneInfo = o.getSceneInfo();
            AdParams.AdParamsBuilder builder = new AdParams.AdParamsBuilder();

            if (sceneInfo != null) {
                builder.put(AdKeys.sceneId, sceneInfo.getSceneId())
                    .put(AdKeys.adId, sceneInfo.getAdId());
            }
            builder.put(AdKeys.adType, o.getType())
                .put(AdKeys.adProvider, o.getPlatform())
                .put(AdKeys.adUnit, o.getCode())
                .put(AdKeys.adMediation, AppCore.getAdSdkName())
                .put(AdKeys.revenue, o.getRevenuePrice());
            AdEventCenter.sendSysAd(event,builder.build());
        }

        @Override public void onAdClose(@NonNull AdInfo o, boolean z) {

            if (AppCore.isDebug()) {
                AppLog.logAdInfo(
                    "【" + "onAdClose" + "】" + AdFacade.getAdListener().getName() + ":" + z + ",type=" + o.getType() + ",platform=" + o.getPlatform());
            }
            // Closes of type "video" are not reported as ad_ok or ad_cancel; other types report
            // ad_ok when the flag is true and ad_cancel otherwise.
            if (PluginChecks.isAutoEventEnabled() && !"video".equals(o.getType())) {
                reportAdEvent(z ? "ad_ok" : "ad_cancel", o);
            }
            IAdController adController = AdFacade.getController();
            if (adController != null) {
                adController.onAdClose(o);
                // Banner closes may also hide the banner, but only when the controller permits it.
                // The app context from AppCore is used because this callback has no Context of its
                // own.
                if ("banner".equals(o.getType()) && adController.canCloseBanner()) {
                    AdFacade.hideBanner(AppCore.getContext());
                }
            }
        }

        @Override public void onAdError(@NonNull AdInfo o, @Nullable String s) {

            if (AppCore.isDebug()) {
                AppLog.logAdError(
                    "【" + "onAdError" + "】" + AdFacade.getAdListener().getName() + ":type=" + o.getType() + ",platform=" + o.getPlatform() + "\n" + s);
            }
            if (PluginChecks.isAutoEventEnabled() && AdFacade.getConfig().get().onAdError) {
                reportAdEvent("ad_error", o);
            }
        }

        @Override public void onAdLoadFail(@NonNull AdInfo o, @Nullable String s) {

            if (AppCore.isDebug()) {
                AppLog.logAdError(
                    "【" + "onAdLoadFail" + "】" + AdFacade.getAdListener().getName() + ":type=" + o.getType() + ",platform=" + o.getPlatform() + "\n" + s);
            }
            if (PluginChecks.isAutoEventEnabled() && AdFacade.getConfig().get().onAdLoadFail) {
                reportAdEvent("ad_load_fail", o);
            }
        }

        @Override public void onAdShowFail(@NonNull AdInfo o, @Nullable String s) {

            if (AppCore.isDebug()) {
                AppLog.logAdError(
                    "【" + "onAdShowFail" + "】" + AdFacade.getAdListener().getName() + ":type=" + o.getType() + ",platform=" + o.getPlatform() + "\n" + s);
            }
            // Show failures share the onAdError switch and the same ad_error event name as
            // onAdError, so the two cannot be told apart by event name.
            if (PluginChecks.isAutoEventEnabled() && AdFacade.getConfig().get().onAdError) {
                reportAdEvent("ad_error", o);
            }
        }

        @Override public void onAdClick(@NonNull AdInfo o) {
            if (AppCore.isDebug()) {
                AppLog.logAdInfo(
                    "【" + "onAdClick" + "】" + AdFacade.getAdListener().getName() + ":type=" + o.getType() + ",platform=" + o.getPlatform());
            }
            if (PluginChecks.isAutoEventEnabled()) {
                reportAdEvent("ad_click", o);
            }
        }

        @Override public void onAdLoad(@NonNull AdInfo o) {

            if (AppCore.isDebug()) {
                AppLog.logAdInfo(
                    "【" + "onAdLoad" + "】" + AdFacade.getAdListener().getName() + ":type=" + o.getType() + ",platform=" + o.getPlatform());
            }
            if (PluginChecks.isAutoEventEnabled()) {
                // A load event is reported on every load only when the onAdLoad switch is on; the
                // fill count below ignores that switch.
                if (AdFacade.getConfig().get().onAdLoad) {
                    reportAdEvent("ad_load", o);
                }
                // The key is per ad type and defaults to true, so the first load of each type
                // flips it to false and logs one ad_counting event; later loads of that type log
                // nothing while the stored value stays false. Example: the first banner load logs
                // ad_fill for banner, and a later interstitial load still logs once for its own
                // type.
                String onAdLoadKey = "weltalia_sdk_event_onAdLoad_" + o.getType();
                if (PrefsStore.getDefaultBoolean(onAdLoadKey, true)) {
                    PrefsStore.putDefaultBoolean(onAdLoadKey, false);

                    Bundle params = new Bundle();
                    params.putString("target_key", "ad_fill");
                    params.putString("ad_type", o.getType());
                    Analytics.logEvent("ad_counting", params);
                }
            }
        }

        @Override public void onAdLoadStart(@NonNull AdInfo o) {

            if (AppCore.isDebug()) {
                AppLog.logAdInfo(
                    "【" + "onAdLoadStart" + "】" + AdFacade.getAdListener().getName() + ":type=" + o.getType() + ",platform=" + o.getPlatform());
            }
            if (PluginChecks.isAutoEventEnabled() && AdFacade.getConfig().get().onAdLoadStart) {
                reportAdEvent("ad_load_start", o);
            }
        }

        /**
         * Revenue is reported on every paid callback, with no eventConfig switch and no debug log.
         */
        @Override public void onAdRevenuePaid(@NonNull AdInfo o) {

            if (PluginChecks.isAutoEventEnabled()) {
                reportAdEvent("ad_revenue", o);
            }
        }

        /**
         * Delegates to an empty default, so rewards produce no log, event or controller update
         * here.
         */
        @Override public void onAdReward(@NonNull AdInfo o) {
            AdListenerDefaults.onAdReward(this, o);
        }

        /**
         * Every show is reported without a config switch and then passed to the controller, so the
         * controller's view of shows depends on this listener being registered.
         */
        @Override public void onAdShow(@NonNull AdInfo o) {
            if (AppCore.isDebug()) {
                AppLog.logAdInfo(
                    "【" + "onAdShow" + "】" + AdFacade.getAdListener().getName() + ":type=" + o.getType() + ",platform=" + o.getPlatform() + ",code=" + o.getCode());
            }

            if (PluginChecks.isAutoEventEnabled()) {
                reportAdEvent("ad_show", o);
            }
            IAdController adController = AdFacade.getController();
            if (adController != null) {
                adController.onAdShow(o);
            }
        }


    }


}
