/*
 * Holds process-wide state as statics: the application context, a LocalConfig for the debug flag,
 * channel and config mode, and an AppInfo with install and version data. init must run first. It
 * sets up PrefsStore, then LocalConfig, then AppInfo, and passes the privacy agreement that the
 * replaceable privacyChecker reads from PrefsStore. The other methods mostly delegate to those two
 * objects or to PrefsStore. getAdSdkName picks a label from the ad plugins that are present.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.app.core.config.LocalConfig;

import app.core.info.AppInfo;
import app.plugin.PluginChecks;
import app.core.privacy.PrivacyChecker;
import app.util.AppLog;
import app.util.PrefsStore;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("StaticFieldLeak")
public final class AppCore {
    public static Context appContext;
    public static final AppCore instance = new AppCore();
    /**
     * Cached by getAdSdkName; null until its first call.
     */
    public static String adSdkName;

    public static final LocalConfig localConfig = new LocalConfig();
    public static final AppInfo appInfo = new AppInfo();

    /**
     * Non-final, so another checker can be assigned before init; init asks it once, and its answer
     * decides whether AppInfo records the current version as the first one.
     */
    public static PrivacyChecker privacyChecker = new PrivacyCheckerImpl();

    public static final class PrivacyCheckerImpl implements PrivacyChecker {
        @Override
        public boolean isAgreed() {
            return AppCore.isAgreePrivacy();
        }
    }

    /**
     * Guards against repeated initialization.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context) {

        // getAndSet lets only the first call do the setup, even with concurrent callers; later
        // calls change nothing, whatever context they pass.
        if (!initialized.getAndSet(true)) {
            appContext = context;

            AppLog.logSdkInfo("【核心库】初始化成功");
            // PrefsStore is set up before the other two because AppInfo.init and the default
            // privacy check read stored values from it.
            PrefsStore.initDefault(context);
            localConfig.init(context);
            appInfo.init(context, privacyChecker.isAgreed());
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static LocalConfig getLocalConfig() {
        return localConfig;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static boolean isDebug() {
        return localConfig.isDebug();
    }

    public static boolean isInChina() {
        return localConfig.isInChina();
    }

    public static String getChannel() {
        return localConfig.getChannel();
    }

    public static boolean isSameVersion() {
        return appInfo.isSameVersion();
    }

    public static void setDebug(boolean debug) {
        localConfig.setDebug(debug);
    }

    public static void setConfigMode(String configMode) {
        localConfig.setConfigMode(configMode);
    }

    public static String getConfigMode() {
        return localConfig.getConfigMode();
    }

    public static void setChannel(String channel) {
        localConfig.setChannel(channel);
    }

    public static void setAgreePrivacy(boolean isAgree) {
        PrefsStore.putDefaultBoolean("is_agree_privacy", isAgree);
    }

    public static boolean isAgreePrivacy() {
        // Returns false until setAgreePrivacy has stored a value.
        return PrefsStore.getDefaultBoolean("is_agree_privacy", false);
    }

    public static String getAdSdkName(){
        // The result is computed once and cached, and the checks run in priority order, so when
        // both hasApplovinUnityAdapter and hasUnityAdapter are true the result is MAX.
        if (adSdkName == null) {

            if (PluginChecks.hasApplovinUnityAdapter()) {
                adSdkName = "MAX";
            } else if (PluginChecks.hasUnityAdapter()) {
                adSdkName = "AdMob";
            } else if (PluginChecks.hasAnyThink()) {
                adSdkName = "TopON";
            } else if (PluginChecks.hasHuaweiAds()) {
                adSdkName = "Huawei";
            } else {
                adSdkName = "Other";
            }
        }
        return adSdkName;
    }

}
