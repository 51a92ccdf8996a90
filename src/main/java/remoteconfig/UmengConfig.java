/*
 * Sets up Umeng remote config in auto-update mode and registers a listener. When a fetch
 * completes, the listener requests activation, reports true to the callback, and may log a timing
 * event. startTime is captured when the class loads, and the event reports the seconds elapsed
 * since then.
 */
package remoteconfig;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.app.config.ConfigStore;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import analytics.EventTracker;
import app.config2.AppCore;
import app.ui.Logger;

public class UmengConfig {

    /**
     * Set once at class load, so the elapsed time counts from the first use of this class.
     */
    public static final long startTime = System.currentTimeMillis();

    public static void init(ConfigStore.ResultCallback resultCallback) {
        UMRemoteConfig mUMRemoteConfig = UMRemoteConfig.getInstance();
        Logger.info("【友盟在线参数】初始化成功");

        RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                .setAutoUpdateModeEnabled(true).build();
        mUMRemoteConfig.setConfigSettings(configSettings);
        mUMRemoteConfig.setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                Logger.debug("【config】【Umeng】更新在线配置成功");
                // Asks for the fetched values to be activated; onActiveComplete logs when that
                // finishes.
                UMRemoteConfig.getInstance().activeFetchConfig();

                resultCallback.onResult(true);
                // The timing event is sent only when the local config enables auto events.
                if (AppCore.getLocalConfig().isAutoEvent()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("target_key", "umeng_online_parameter");
                    bundle.putString("flags", "success");
                    // Integer division truncates to whole seconds, so 3500 ms becomes 3.
                    bundle.putLong("amount", (System.currentTimeMillis() - getStartTime()) / 1000);
                    EventTracker.logUmengEventLegacy("counting", bundle);
                }
            }

            @Override
            public void onActiveComplete() {
                Logger.debug("【config】【Umeng】提交在线配置成功");
            }
        });
    }

    public static String getValue(@NonNull String paramName) {
        return UMRemoteConfig.getInstance().getConfigValue(paramName);
    }

    public static long getStartTime() {
        return startTime;
    }
}
