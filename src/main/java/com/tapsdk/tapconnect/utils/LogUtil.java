/*
 * Static logging helpers under one fixed tag: debug messages are printed only while the public
 * isDebug flag is true, and error messages are always printed.
 */
package com.tapsdk.tapconnect.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "TapConnect";
    public static boolean isDebug = false;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void logd(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }
}
