/*
 * Answers whether optional libraries are present and switched on. Each has method probes one fully
 * qualified class through ClassPresence, so its answer is cached after the first call. Each
 * is…Enabled method needs both that probe and a flag from the local configuration held by AppCore.
 * The class check comes first, so the && short-circuit skips the configuration read when the class
 * is absent. Several methods share one flag, so a single switch controls a group.
 */
package app.plugin;

import app.config2.AppCore;

public class PluginChecks {
    /**
     * Reflects only whether the class can be loaded, not whether the library behind it was ever
     * set up.
     */
    public static boolean hasOmAds() {
        return ClassPresence.isClassPresent("com.openmediation.sdk.OmAds");
    }

    public static boolean hasAdjust() {
        return ClassPresence.isClassPresent("com.adjust.sdk.Adjust");
    }

    public static boolean hasAdjustImei() {
        return ClassPresence.isClassPresent("com.adjust.sdk.imei.AdjustImei");
    }

    public static boolean hasAdjustOaid() {
        return ClassPresence.isClassPresent("com.adjust.sdk.oaid.AdjustOaid");
    }

    public static boolean hasUnityAdapter() {
        return ClassPresence.isClassPresent("com.google.ads.mediation.unity.UnityAdapter");
    }

    public static boolean hasAppsFlyer() {
        return ClassPresence.isClassPresent("com.appsflyer.AppsFlyerLib");
    }

    public static boolean hasFirebaseAnalytics() {
        return ClassPresence.isClassPresent("com.google.firebase.analytics.FirebaseAnalytics");
    }

    public static boolean hasFirebaseRemoteConfig() {
        return ClassPresence.isClassPresent("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
    }

    public static boolean hasHuaweiAds() {
        return ClassPresence.isClassPresent("com.huawei.hms.ads.HwAds");
    }

    public static boolean hasAGConnectConfig() {
        return ClassPresence.isClassPresent("com.huawei.agconnect.remoteconfig.AGConnectConfig");
    }

    public static boolean hasApplovinUnityAdapter() {
        return ClassPresence.isClassPresent("com.applovin.mediation.adapters.UnityAdsMediationAdapter");
    }

    public static boolean hasAnyThink() {
        return ClassPresence.isClassPresent("com.anythink.core.api.ATSDK");
    }

    public static boolean hasUmengAnalytics() {
        return ClassPresence.isClassPresent("com.umeng.analytics.MobclickAgent");
    }

    public static boolean hasUmengRemoteConfig() {
        return ClassPresence.isClassPresent("com.umeng.cconfig.RemoteConfigSettings");
    }

    /**
     * AppCore.getLocalConfig() is reached only when the class loads; with the class absent this
     * returns false without touching configuration.
     */
    public static boolean isAdjustEnabled() {
        return hasAdjust() && AppCore.getLocalConfig().getPluginConfig().getAdjust();
    }

    /**
     * Shares the getAdjust flag with isAdjustEnabled and isAdjustOaidEnabled, so one switch turns
     * all three on or off, while each still needs its own class.
     */
    public static boolean isAdjustImeiEnabled() {
        return hasAdjustImei() && AppCore.getLocalConfig().getPluginConfig().getAdjust();
    }

    public static boolean isAdjustOaidEnabled() {
        return hasAdjustOaid() && AppCore.getLocalConfig().getPluginConfig().getAdjust();
    }

    public static boolean isAppsFlyerEnabled() {
        return hasAppsFlyer() && AppCore.getLocalConfig().getPluginConfig().getAppsFlyer();
    }

    /**
     * Unlike the other is…Enabled checks, this probes no class and depends on the local
     * configuration alone.
     */
    public static boolean isAutoEventEnabled() {
        return AppCore.getLocalConfig().isAutoEvent();
    }

    public static boolean isFirebaseAnalyticsEnabled() {
        return hasFirebaseAnalytics() && AppCore.getLocalConfig().getPluginConfig().getFirebase();
    }

    /**
     * Uses the same getFirebase flag as isFirebaseAnalyticsEnabled, so the two differ only by
     * which class is present.
     */
    public static boolean isFirebaseRemoteConfigEnabled() {
        return hasFirebaseRemoteConfig() && AppCore.getLocalConfig().getPluginConfig().getFirebase();
    }

    public static boolean isUmengAnalyticsEnabled() {
        return hasUmengAnalytics() && AppCore.getLocalConfig().getPluginConfig().getUmeng();
    }

    /**
     * Shares getUmeng with isUmengAnalyticsEnabled; each still needs its own class.
     */
    public static boolean isUmengRemoteConfigEnabled() {
        return hasUmengRemoteConfig() && AppCore.getLocalConfig().getPluginConfig().getUmeng();
    }
}
