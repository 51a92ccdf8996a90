/*
 * Typed front end for remote config in which every getter goes through getStringAndLog. That
 * method reads from the A/B test layer once it is initialized, otherwise from the channel lookup,
 * and then logs the key and result. init starts each enabled provider once with the shared
 * forwarding listener, so provider callbacks reach whatever listener the public static field holds
 * at that moment. Before the A/B layer answers a read, initConfig hands it the channel's "ABTest"
 * value.
 */
package app.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.config.AppABTest;

import app.remoteconfig.FirebaseConfigHelper;
import app.remoteconfig.HuaweiConfigHelper;
import app.remoteconfig.UmengConfigHelper;
import app.config.store.ConfigValueStore;
import app.core.AppCore;
import app.util.AppLog;
import app.plugin.PluginChecks;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteConfig {

    /**
     * Listener for remote config changes
     */
    public interface ConfigListener {
        /**
         * Called when the remote config changes
         *
         * @param isSuccess The flag reported by the config provider
         */
        void onChanged(boolean isSuccess);
    }


    // Forwards the config callbacks to the registered listener
    public final static ConfigListener defaultListener = new DefaultListener();
    /**
     * Allows to log configurations
     */
    public static final ConfigValueStore logger = new ConfigValueStore();
    private static final HashMap<String, String> cachedConfig = new HashMap<>();

    public static ConfigListener listener;
    /**
     * Set by the first init call so that later calls skip provider setup.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static ConfigListener getListener() {
        return listener;
    }

    /**
     * The default is passed down as text, so a missing remote value comes back as that text and
     * parses to the default. parseBoolean never throws: any value other than "true", ignoring
     * case, gives false, so "yes" yields false.
     */
    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        String value = getString(key, "" + defaultValue);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }

        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static float getFloat(@NonNull String key, float defaultValue) {
        String value = getString(key, "" + defaultValue);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }

        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * A value that is not a plain integer, such as "3.5" or one beyond the int range, throws
     * NumberFormatException, which is printed and replaced by the default.
     */
    public static int getInt(@NonNull String key, int defaultValue) {
        String value = getString(key, "" + defaultValue);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static long getLong(@NonNull String key, long defaultValue) {
        String value = getString(key, "" + defaultValue);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }

        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * Only the firebase mode gives a non-empty tag for the log line.
     */
    public static String getPlatformTag() {
        switch (AppCore.getConfigMode()) {
            case "foreach":
                return "";
            case "firebase":
                return "Firebase";
            case "huawei":
                return "";
            case "umeng":
                return "";
            default:
                return "";
        }
    }

    @Nullable
    public static String getString(@NonNull String key, @Nullable String defaultValue) {
        return getStringAndLog(key, defaultValue);
    }

    public static String getStringAndLog(@NonNull String key, String defaultValue) {
        String value = null;

        // Once the A/B layer is up, initConfig runs first so that layer has received its ABTest
        // config before it is read.
        if (AppABTest.isInit()) {
            initConfig();

            value = AppABTest.getString(key, defaultValue);
        } else {
            value = ChannelConfig.getChannelValue(key, defaultValue);
        }

        // For the console password key, only whether a value exists is logged, never the value
        // itself.
        if (!key.equals("EyewindConsolePassword")) {
            AppLog.logOnlineConfig(getPlatformTag(), key + "=====>" + value);
            logValue(key, defaultValue, value);
        } else {
            // Never log the password itself
            String toLog = null;
            if (value != null) {
                toLog = "";
            }
            AppLog.logOnlineConfig(getPlatformTag(), key + "=====>" + toLog);
            logValue(key, defaultValue, toLog);
        }

        return value;
    }

    public static void init(Context context, boolean isInitTestMode) {

        // getAndSet makes the whole setup run at most once, even if init is called from several
        // threads.
        if (!initialized.getAndSet(true)) {
            AppCore.init(context);
            // Umeng is the only provider gated by the local config's permission. Firebase and
            // Huawei start whenever their plugin check passes.
            if (AppCore.getLocalConfig().canInitConfig()) {
                if (PluginChecks.isUmengRemoteConfigEnabled()) {
                    UmengConfigHelper.init(defaultListener);
                }
            }

            if (PluginChecks.isFirebaseRemoteConfigEnabled()) {
                FirebaseConfigHelper.init(AppCore.isDebug(), defaultListener);
            }

            if (PluginChecks.hasAGConnectConfig()) {
                HuaweiConfigHelper.fetch(AppCore.isDebug(), defaultListener);
            }

            AppABTest.init(context);
        }
    }

    public static void logValue(@NonNull String key, @Nullable String defaultValue, @Nullable String value) {
        // Values are recorded in the store only in debug builds.
        if (AppCore.isDebug()) {
            logger.putValue(key, value);
        }
    }


    public static void initConfig() {
        // Returning early once setup has succeeded stops repeated reads from fetching the ABTest
        // value again. Until then, every read retries.
        if (AppABTest.isInitConfigSuccess()) {
            return;
        }

        String value = ChannelConfig.getChannelValue("ABTest", null);

        AppABTest.initConfig(value);
        RemoteConfig.logValue("ABTest", null, value);
    }

    public static class DefaultListener implements ConfigListener {

        @Override
        public void onChanged(boolean isSuccess) {

            // The listener can be unset or replaced at any time, so it is looked up on each
            // callback rather than captured at init.
            if (RemoteConfig.getListener() != null) {
                RemoteConfig.getListener().onChanged(isSuccess);
            }
        }
    }

}
