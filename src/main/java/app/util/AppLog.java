/*
 * Sends log output to Android's Log under one shared tag, gated by static flags. debugEnabled is a
 * master switch checked by the four base methods logError, logException, logInfo and logWarn. The
 * category methods for ads, online config, events, lib and sdk check their own flag first and then
 * call a base method with a bracketed prefix. A message therefore appears only when both its
 * category flag and debugEnabled are true. The bundle and map helpers turn event parameters into
 * extra lines of text.
 */
package app.util;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public class AppLog {
    /**
     * Public and mutable, so reassigning it retags every later message from all methods.
     */
    public static String tag = "AppLog";
    /**
     * Off by default, so nothing is logged until setDebugEnabled(true) is called, whatever the
     * category flags say.
     */
    public static boolean debugEnabled = false;
    /**
     * Category flags default to true; they only narrow output once debugEnabled is on.
     */
    public static boolean adEnabled = true;
    public static boolean sdkEnabled = true;
    public static boolean libEnabled = true;
    public static boolean eventEnabled = true;
    public static boolean onlineConfigEnabled = true;

    public static void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    public static void setOnlineConfigEnabled(boolean enabled) {
        onlineConfigEnabled = enabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setEventEnabled(boolean enabled) {
        eventEnabled = enabled;
    }

    // Has no effect; the flag is ignored.
    public static void setReservedEnabled(boolean enabled) {
    }

    public static void setLibEnabled(boolean enabled) {
        libEnabled = enabled;
    }

    public static void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    public static void logError(String content) {
        if (debugEnabled) {
            Log.e(tag, content);
        }
    }

    /**
     * Passes the throwable to Log.e so its stack trace is printed with the message.
     */
    public static void logException(String content, Throwable throwable) {
        if (debugEnabled) {
            Log.e(tag, content, throwable);
        }
    }

    public static void logInfo(String content) {
        if (debugEnabled) {
            Log.i(tag, content);
        }
    }

    public static void logWarn(String content) {
        if (debugEnabled) {
            Log.w(tag, content);
        }
    }

    /**
     * Ad messages go through logError, so they print at error level and still need debugEnabled.
     */
    public static void logAdError(String content) {
        if (adEnabled) {
            logError("【广告】" + content);
        }
    }

    public static void logAdInfo(String content) {
        if (adEnabled) {
            logInfo("【广告】" + content);
        }
    }

    public static void logOnlineConfig(String type, String content) {
        if (onlineConfigEnabled) {
            logInfo("【在线配置-" + type + "】" + content);
        }
    }

    public static void logEvent(String type, String content) {
        if (eventEnabled) {
            logInfo("【埋点-" + type + "】" + content);
        }
    }

    /**
     * bundleToString runs before logInfo checks debugEnabled, but it returns an empty string
     * itself when debug or event logging is off, so no parameter text is built.
     */
    public static void logEventBundle(String type, String content, Bundle bundle) {
        if (eventEnabled) {
            logInfo("【埋点-" + type + "】" + content + bundleToString(bundle));
        }
    }

    public static void logEventMap(String type, String content, Map<String, Object> map) {
        if (eventEnabled) {
            logInfo("【埋点-" + type + "】" + content + mapToString(map));
        }
    }

    public static void logLibError(String type, String content) {
        if (libEnabled) {
            logError("【Lib】【" + type + "】" + content);
        }
    }

    public static void logLibInfo(String type, String content) {
        if (libEnabled) {
            logInfo("【Lib】【" + type + "】" + content);
        }
    }

    public static void logSdkError(String content) {
        if (sdkEnabled) {
            logError("【sdk】" + content);
        }
    }

    public static void logSdkInfo(String content) {
        if (sdkEnabled) {
            logInfo("【sdk】" + content);
        }
    }

    /**
     * Returns an empty string unless both debugEnabled and eventEnabled are on. Otherwise each key
     * becomes its own new line with a prefix, the key, an arrow and the value as appended by
     * StringBuilder; for example, keys a=1 and b=null give two lines ending in 1 and null. With
     * both flags on, a null bundle throws at keySet().
     */
    public static String bundleToString(Bundle bundle) {
        if (!debugEnabled || !eventEnabled) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            sb.append("\n【参数】");
            sb.append(key);
            sb.append("======>");
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Same format as bundleToString; entries follow the map's own iteration order, which for a
     * HashMap is not insertion order.
     */
    public static String mapToString(Map<String, Object> map) {
        if (!debugEnabled || !eventEnabled) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            Object value = map.get(key);
            sb.append("\n【参数】");
            sb.append(key);
            sb.append("======>");
            sb.append(value);
        }
        return sb.toString();
    }
}
