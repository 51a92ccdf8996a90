/*
 * Sets Umeng remote config to update automatically. On each fetch it activates the result and
 * reports success to a ConfigListener. On the first launch it also logs an analytics event with
 * the time taken.
 */
package app.remoteconfig;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import app.analytics.Analytics;
import app.config.RemoteConfig.ConfigListener;
import app.core.AppCore;
import app.util.AppLog;

public class UmengConfigHelper {

    /**
     * Set when the class is first initialized, so durations count from that moment and not from
     * the init call.
     */
    public static final long startTime = System.currentTimeMillis();

    public static long getStartTime() { return startTime; }

    public static String getValue(@NonNull String key) {
        return UMRemoteConfig.getInstance().getConfigValue(key);
    }

    public static void init(final ConfigListener callback) {

        final UMRemoteConfig remoteConfig = UMRemoteConfig.getInstance();
        AppLog.logSdkInfo("【友盟在线参数】初始化成功");

        RemoteConfigSettings settings = new RemoteConfigSettings
                .Builder()
                .setAutoUpdateModeEnabled(true)
                .build();

        remoteConfig.setConfigSettings(settings);

        remoteConfig.setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onActiveComplete() {
                AppLog.logInfo("【config】【Umeng】提交在线配置成功");
            }

            @Override
            public void onFetchComplete() {
                AppLog.logInfo("【config】【Umeng】更新在线配置成功");
                // Activation is requested before the callback is told of the change.
                UMRemoteConfig.getInstance().activeFetchConfig();
                // Only success is reported; this listener has no failure path.
                callback.onChanged(true);

                // The analytics event is sent only when AppInfo marks this run as the first
                // launch.
                if (AppCore.getAppInfo().isFirstLaunch()) {
                    Bundle bundle = new Bundle();
                    String value = "umeng_online_parameter";
                    String results = "success";
                    // Whole seconds since startTime, truncated: 12,345 ms gives 12.
                    long duration = (System.currentTimeMillis() - getStartTime()) / 1000;
                    bundle.putString("target_key", value);
                    bundle.putString("flags", results);
                    bundle.putLong("amount", duration);
                    Analytics.logEvent("counting", bundle);
                }
            }
        });
    }
}
