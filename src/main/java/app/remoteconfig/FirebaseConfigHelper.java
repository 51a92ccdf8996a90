/*
 * Sets up Firebase Remote Config with a fetch interval chosen by the user's age and reads string
 * values from it.
 */
package app.remoteconfig;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.config.RemoteConfig.ConfigListener;
import app.util.AppLog;

public class FirebaseConfigHelper {

    @NonNull
    public static String getValue(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public static void init(boolean isFirstDayUser, final ConfigListener callback) {
        AppLog.logSdkInfo("【Firebase在线参数】初始化成功");

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();

        // Minimum fetch interval in seconds: 250 for a first-day user, otherwise 60*60*6 = 21,600,
        // which is six hours.
        final long expiration = isFirstDayUser ? 250 : (60 * 60 * 6);
        configSettings.setMinimumFetchIntervalInSeconds(expiration);

        // The fetch starts in FirebaseFetchListener once the settings task completes; a settings
        // failure also reports false through FirebaseFailureListener.
        remoteConfig.setConfigSettingsAsync(configSettings.build())
                .addOnCompleteListener(new FirebaseFetchListener(callback, remoteConfig))
                .addOnFailureListener(new FirebaseFailureListener(callback));
    }
}
