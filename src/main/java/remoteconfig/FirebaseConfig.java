/*
 * Applies Firebase Remote Config fetch settings, then fetches and activates values once those
 * settings are accepted, and reports the outcome through the given callback. The success path runs
 * from init through onFetchComplete to the callback, while a settings failure goes straight to
 * onFetchFailed. getValue reads from the same shared instance.
 */
package remoteconfig;

import androidx.annotation.NonNull;

import com.app.config.ConfigStore;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ui.Logger;

public class FirebaseConfig {

    public static void init(boolean initial, ConfigStore.ResultCallback resultCallback) {
        Logger.info("【Firebase在线参数】初始化成功");

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // The initial run allows a refetch after 250 seconds; later runs use 21600 seconds, which
        // is six hours.
        builder.setMinimumFetchIntervalInSeconds(initial ? 250 : 21600);
        Task<Void> configSettingsAsync = firebaseRemoteConfig.setConfigSettingsAsync(builder.build());
        // The fetch only starts after the settings task succeeds, so it always runs with the
        // chosen interval.
        configSettingsAsync.addOnSuccessListener(unused -> onFetchComplete(resultCallback, firebaseRemoteConfig, configSettingsAsync))
                .addOnFailureListener(e -> onFetchFailed(resultCallback, e));
    }

    public static void onFetchComplete(ConfigStore.ResultCallback resultCallback, FirebaseRemoteConfig firebaseRemoteConfig, Task task) {
        Logger.debug("【config】【Firebase】更新在线配置成功");

        // The result is reported once fetchAndActivate has completed.
        Task<Boolean> activate = firebaseRemoteConfig.fetchAndActivate();
        // Success means fetch and activate finished without error. The Boolean result, which tells
        // whether new values were activated, is not used.
        activate.addOnCompleteListener(task1 -> {
            onConfigSubmitted(task1);
            resultCallback.onResult(task1.isSuccessful());
        });
    }

    public static void onConfigSubmitted(Task task) {
        Logger.debug("【config】【Firebase】提交在线配置成功");
    }

    /**
     * The exception is not passed on; the callback only receives false.
     */
    public static void onFetchFailed(ConfigStore.ResultCallback resultCallback, Exception e) {
        resultCallback.onResult(false);
    }

    @NonNull
    public static String getValue(String paramName) {
        // Returns whatever value was last activated on the shared instance.
        return FirebaseRemoteConfig.getInstance().getString(paramName);
    }
}
