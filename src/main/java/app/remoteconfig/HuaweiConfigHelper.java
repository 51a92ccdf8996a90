/*
 * Wraps the shared AGConnectConfig instance. getValue reads a key as a string, and fetch pulls new
 * values, applies them and reports the result to a ConfigListener.
 */
package app.remoteconfig;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import app.config.RemoteConfig.ConfigListener;
import app.util.AppLog;

public class HuaweiConfigHelper {

    public static final AGConnectConfig config = AGConnectConfig.getInstance();

    public static AGConnectConfig getConfig() {
        return config;
    }

    public static String getValue(String key) {
        return config.getValueAsString(key);
    }

    public static void fetch(boolean isFirstDayUser, final ConfigListener callback) {

        // A first-day user passes 0; everyone else passes 21,600 (60*60*6), the same six-hour
        // figure the Firebase helper uses.
        final long expiration = isFirstDayUser ? 0 : (60 * 60 * 6);

        config.fetch(expiration)
                .addOnSuccessListener(new OnSuccessListener<ConfigValues>() {
                    @Override
                    public void onSuccess(ConfigValues configValues) {
                        // Values are applied before the callback runs, so the callback sees them
                        // through getValue.
                        getConfig().apply(configValues);
                        callback.onChanged(true);
                        AppLog.logInfo("【config】【Huawei】更新在线配置成功");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure apply is skipped and only false is reported.
                        callback.onChanged(false);
                    }
                });
    }
}
