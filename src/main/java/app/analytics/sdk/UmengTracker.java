/*
 * Wraps Umeng. preInit sets logging from AppCore.isDebug and pre-initialises with the key and
 * channel. init completes set-up as a phone device with an optional push secret. The remaining
 * methods forward events and activity pause, resume and process-kill signals to MobclickAgent.
 */
package app.analytics.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.config2.AppCore;
import app.util.AppLog;

import java.util.Map;

public class UmengTracker {
    public static void logEvent(Context context, String name, Map<String, Object> params) {
        MobclickAgent.onEventObject(context, name, params);
    }

    public static void init(Context application, @NonNull String umengKey, String channel, @Nullable String umengPushSecret) {
        AppLog.logSdkInfo("【友盟】初始化成功");
        // Within Analytics.init, preInit runs before this call is reached through initEvents.
        UMConfigure.init(application, umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, umengPushSecret);
    }

    public static void preInit(Context application, String umengKey, String channel) {
        AppLog.logSdkInfo("【友盟】预初始化成功");
        UMConfigure.setLogEnabled(AppCore.isDebug());
        UMConfigure.preInit(application, umengKey, channel);
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void onPause(Context activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onResume(Context activity) {
        MobclickAgent.onResume(activity);
    }
}
