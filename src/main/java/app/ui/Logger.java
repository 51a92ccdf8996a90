/*
 * Static wrappers over android.util.Log. Each message goes through String.valueOf, so a null
 * message is logged as the text "null". The debug, info, warn and error methods only delegate to
 * d, i, w, e or to Log directly. The logEvent methods always log at debug level under TAG, and put
 * their tag argument inside the message instead.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * The app's log lines, written to android.util.Log under the tag "App" (or the tag given).
 */
public class Logger {

    /**
     * The tag used by every method that takes no tag argument.
     */
    public static final String TAG = "App";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    /**
     * Passing the throwable lets Log.e append its stack trace to the message.
     */
    public static void error(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void logEvent(String tag, String eventName) {
        // The tag argument is not the log tag here: it is written in 【】 before the event name. A
        // null event name prints as "null" through concatenation.
        Log.d(TAG, "【" + tag + "】" + eventName);
    }

    public static void logEventParams(String tag, String eventName, Map<?, ?> params) {
        // params is appended by its toString, so a null map prints "null".
        Log.d(TAG, "【" + tag + "】" + eventName + ":" + params);
    }

    public static void logEventBundle(String tag, String eventName, Bundle bundle) {
        Log.d(TAG, "【" + tag + "】" + eventName + ":" + bundle);
    }
}
