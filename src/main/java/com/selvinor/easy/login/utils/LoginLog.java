/*
 * Static logging helper over android.util.Log that every message passes through. Each category
 * method (event, billing, ad, SDK, config, lib) checks its own flag, then calls i, w or e. Those
 * three check the shared isDebug switch before writing under TAG. A message therefore prints only
 * when both its category flag and isDebug are on. All state is static, so a setter call affects
 * every later call in the process.
 */
package com.selvinor.easy.login.utils;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.Set;

public class LoginLog {

    /**
     * Master switch read by i, w and e; it starts false, so nothing reaches Logcat until
     * setDebug(true) is called.
     */
    private static boolean isDebug = false;

    /**
     * Category switches all start true; each one filters only its own logX methods, and output
     * still depends on isDebug.
     */
    private static boolean eventLog = true;
    private static boolean billingLog = true;
    private static boolean adLog = true;
    private static boolean sdkLog = true;
    private static boolean configLog = true;
    private static boolean libLog = true;

    /**
     * Public and non-final, so callers may replace the Logcat tag; every later message uses the
     * new value.
     */
    public static String TAG = "LoginEasy";

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setEventLog(boolean eventLog) {
        LoginLog.eventLog = eventLog;
    }

    public static void setBillingLog(boolean billingLog) {
        LoginLog.billingLog = billingLog;
    }

    public static void setAdLog(boolean adLog) {
        LoginLog.adLog = adLog;
    }

    public static void setSdkLog(boolean sdkLog) {
        LoginLog.sdkLog = sdkLog;
    }

    public static void setConfigLog(boolean configLog) {
        LoginLog.configLog = configLog;
    }

    public static void setLibLog(boolean libLog) {
        LoginLog.libLog = libLog;
    }

    /**
     * Builds the prefix around the event URL, so logEvent("home", "tap") logs 【埋点-home】tap at info
     * level.
     */
    public static void logEvent(String eventUrl, String eventName) {
        if (eventLog)
            i("【埋点-" + eventUrl + "】" + eventName);
    }

    public static void logEvent(String eventUrl, String eventName, Bundle bundle) {
        if (eventLog)
            i("【埋点-" + eventUrl + "】" + eventName + toEventContentString(bundle));
    }

    public static void logEvent(String eventUrl, String eventName, Map<String, Object> params) {
        if (eventLog)
            i("【埋点-" + eventUrl + "】" + eventName + toEventContentString(params));
    }

    public static void logBilling(String content) {
        if (billingLog)
            i("【内购】" + content);
    }

    public static void logAdInfo(String content) {
        if (adLog)
            i("【广告】" + content);
    }

    public static void logAdError(String content) {
        if (adLog)
            e("【广告】" + content);
    }

    public static void logSdkInfo(String content) {
        if (sdkLog)
            i("【sdk】" + content);
    }

    public static void logSdkError(String content) {
        if (sdkLog)
            e("【sdk】" + content);
    }

    public static void logConfig(String url, String content) {
        if (configLog)
            i("【在线配置-" + url + "】" + content);
    }

    public static void logLibInfo(String clazz, String content) {
        if (libLog)
            i("【Lib】【" + clazz + "】" + content);
    }

    public static void logLibWarn(String clazz, String content) {
        if (libLog)
            w("【Lib】【" + clazz + "】" + content);
    }

    public static void logLibError(String clazz, String content) {
        if (libLog)
            e("【Lib】【" + clazz + "】" + content);
    }

    public static void logLibError(String clazz, String content, Throwable e) {
        if (libLog)
            e("【Lib】【" + clazz + "】" + content, e);
    }

    /**
     * Returns an empty string when debug or event logging is off, so the loop is skipped.
     * Otherwise it appends one line per key: key a with value 1 adds a newline, then
     * 【参数】a======>1. The bundle must be non-null on this path, because keySet is called on it.
     */
    private static String toEventContentString(Bundle bundle) {
        if (!isDebug || !eventLog) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object value = bundle.get(key);
            sb.append("\n【参数】").append(key).append("======>").append(value);
        }
        return sb.toString();
    }

    /**
     * Works like the Bundle overload; lines follow the map's own key iteration order, and a null
     * value prints as null.
     */
    private static String toEventContentString(Map<String, Object> map) {
        if (!isDebug || !eventLog) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            Object value = map.get(key);
            sb.append("\n【参数】").append(key).append("======>").append(value);
        }
        return sb.toString();
    }

    /**
     * i, w and both e overloads check only isDebug and no category flag, so direct calls bypass
     * the category switches.
     */
    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Passes the throwable to Log.e, so its stack trace is printed after the message.
     */
    public static void e(String msg, Throwable e) {
        if (isDebug) {
            Log.e(TAG, msg, e);
        }
    }

}
