package com.app.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.AppCore;
import app.ui.Logger;
import remoteconfig.UmengConfig;

/**
 * Online parameters read by key. A key with no online value gives the caller's default.
 */
public class ConfigStore {

    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    private static boolean initialized = false;

    /** Starts the backend AppCore's config mode names ("umeng"; the others are not built). */
    public static void init(Context context, boolean initial) {
        initialized = true;
        if ("umeng".equals(AppCore.getConfigMode())) {
            UmengConfig.init(isSuccess -> Logger.debug("【config】online config fetched: " + isSuccess));
        }
    }

    /** The online value of key, or null when none is known. */
    @Nullable
    private static String lookup(@NonNull String key) {
        return "umeng".equals(AppCore.getConfigMode()) ? UmengConfig.getValue(key) : null;
    }

    @Nullable
    public static String getString(@NonNull String key, @Nullable String defaultValue) {
        String value = initialized ? lookup(key) : null;
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        return value;
    }

    public static int getInt(@NonNull String key, int defaultValue) {
        return get(key, defaultValue);
    }

    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    public static float getFloat(@NonNull String key, float defaultValue) {
        return get(key, defaultValue);
    }

    /** The value parsed as the default's type (Integer, Long, Float, Double, Boolean or String). */
    @SuppressWarnings("unchecked")
    public static <T> T get(@NonNull String key, @NonNull T defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Integer) return (T) Integer.valueOf(value.trim());
            if (defaultValue instanceof Long) return (T) Long.valueOf(value.trim());
            if (defaultValue instanceof Float) return (T) Float.valueOf(value.trim());
            if (defaultValue instanceof Double) return (T) Double.valueOf(value.trim());
            if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(value.trim());
            if (defaultValue instanceof String) return (T) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }
}
