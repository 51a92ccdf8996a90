/*
 * Thin wrapper over the Adjust SDK. init builds a sandbox or production config, attaches the
 * shared attribution listener and starts the SDK, and the other methods forward events, lifecycle
 * signals and device-ID reader calls.
 */
package app.analytics.sdk;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.imei.AdjustImei;
import com.adjust.sdk.oaid.AdjustOaid;

import app.util.AppLog;

public class AdjustTracker {
    public static void trackEvent(String name) {
        AdjustEvent adjustEvent = new AdjustEvent(name);
        Adjust.trackEvent(adjustEvent);
    }

    public static void init(Context applicationContext, String adjustAppToken, boolean debug) {
        AppLog.logSdkInfo("【Adjust】初始化成功");
        // When debug is true, the sandbox environment and verbose logging are used. When false,
        // production is used with the SDK's default log level.
        String env = debug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(applicationContext, adjustAppToken, env);
        if (debug) {
            config.setLogLevel(LogLevel.VERBOSE);
        }
        config.setOnAttributionChangedListener(AdjustAttributionListener.instance);
        Adjust.onCreate(config);
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void readImei() {
        AdjustImei.readImei();
    }

    public static void readOaid() {
        AdjustOaid.readOaid();
    }
}
