/*
 * Wraps one private SharedPreferences file and picks the typed getter or setter from the runtime
 * class of a value. Reads return at once. Each write is queued as a task on a one-thread executor,
 * and each task commits its own editor.
 */
package com.selvinor.easy.login.utils;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared preferences under "login-easy": reads run on the caller's thread, writes on a single
 * background thread.
 */
public final class Tools {
    private final ExecutorService threadPool;
    private final SharedPreferences pref;

    public Tools(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // One worker thread keeps queued writes in submission order, so the later of two sets for
        // a key wins.
        this.threadPool = Executors.newFixedThreadPool(1);
        this.pref = context.getSharedPreferences("login-easy", Context.MODE_PRIVATE);
    }

    /**
     * The type of defValue chooses the getter: "x" or null uses getString, 5 uses getInt, 5L uses
     * getLong, 5f uses getFloat and true uses getBoolean. Any other type, such as a Double,
     * returns null without reading. If the stored value has a different type, SharedPreferences
     * throws ClassCastException.
     */
    public final <T> T getSharedPreferencesValue(String key, T defValue) {
        if(defValue == null || defValue instanceof String) {
            return (T) pref.getString(key, (String) (defValue instanceof String ? defValue : null));
        } else if (defValue instanceof Integer) {
            return (T) (Integer) pref.getInt(key, ((Number) defValue).intValue());
        } else if (defValue instanceof Float) {
            return (T) (Float) pref.getFloat(key, ((Number) defValue).floatValue());
        } else if (defValue instanceof Long) {
            return (T) (Long) pref.getLong(key, ((Number) defValue).longValue());
        } else {
            if (defValue instanceof Boolean) {
                return (T) (Boolean) pref.getBoolean(key, ((Boolean) defValue).booleanValue());
            } else {
                return (T) null;
            }
        }
    }

    public final void setSharedPreferencesValue(final String key, final Object value) {
        // Writes run on one background thread in the order they are set, and a read right after a
        // set may still see the old value.
        threadPool.submit(new Runnable() {
            public final void run() {
                SharedPreferences.Editor edit = pref.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "pref.edit()");
                // A null value goes to putString as null, which SharedPreferences treats as
                // removing the key. A value of any other unlisted type changes nothing, but the
                // editor is still committed.
                if (value == null || value instanceof String) {
                    edit.putString(key, (String) (value instanceof String ? value : null));
                } else if (value instanceof Integer) {
                    edit.putInt(key, ((Number) value).intValue());
                } else if (value instanceof Float) {
                    edit.putFloat(key, ((Number) value).floatValue());
                } else if (value instanceof Long) {
                    edit.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Boolean) {
                    edit.putBoolean(key, ((Boolean) value).booleanValue());
                }
                // commit blocks until the write is done, and it runs on the worker thread, not on
                // the caller's thread.
                edit.commit();
            }
        });
    }
}
