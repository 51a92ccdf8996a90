/*
 * Wraps SharedPreferences with an in-memory write-through cache per store. Stores live in a static
 * map keyed by the full preference file name. A separate default store over the sdk file backs the
 * static Default methods, and initDefault must run before any of them or they fail on a null
 * defaultStore. Each put updates the cache at once and queues a synchronous commit on one shared
 * background thread. Each get reads the cache first and falls back to the file only for keys the
 * file contains.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.config2.AppCore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 这里对系统的SP 做了一个封装。
 */
public class PrefsStore {
    public static PrefsStore defaultStore;
    /**
     * Keyed by the full file name after any prefix is added, so getNamed(ctx, "x") and
     * getOrCreate(ctx, "acme-x") return the same store.
     */
    public static final Map<String, PrefsStore> instances = new HashMap<>();

    public final SharedPreferences prefs;

    /**
     * Holds only non-null values, so a missing entry means "not cached"; cacheValue removes the
     * key rather than storing null.
     */
    public final Map<String, Object> cache = new HashMap<>();

    /**
     * Commits run on one thread, so writes reach disk in the order of the calls.
     */
    private static final ExecutorService commitExecutor = Executors.newSingleThreadExecutor();

    /**
     * Building a store directly bypasses the instances map, so two objects over the same file keep
     * separate caches and can disagree.
     */
    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void putDefaultInt(String key, int value) {
        defaultStore.putInt(key, value);
    }

    public static void putDefaultLong(String key, long value) {
        defaultStore.putLong(key, value);
    }

    public static void putDefaultString(String key, @Nullable String value) {
        defaultStore.putString(key, value);
    }

    public static void putDefaultBoolean(String key, boolean value) {
        defaultStore.putBoolean(key, value);
    }

    /**
     * Adds the same prefix as getForApp, so a name equal to the app id yields the store getForApp
     * returns.
     */
    public static PrefsStore getNamed(Context context,String name){
        String prefName = "acme-" + name;
        return PrefsStore.getOrCreate(context, prefName);
    }

    /**
     * Returns the registered store for prefName if there is one; the Context is used only on first
     * creation, and the file is opened in private mode.
     */
    public static PrefsStore getOrCreate(Context context, String prefName) {
        PrefsStore store;
        if (PrefsStore.instances.containsKey(prefName)) {
            store = PrefsStore.instances.get(prefName);
        } else {
            SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            store = new PrefsStore(prefs);
            PrefsStore.instances.put(prefName, store);
        }
        return store;
    }

    public static int getDefaultInt(String key, int defaultValue) {
        return defaultStore.getInt(key, defaultValue);
    }

    public static long getDefaultLong(String key, long defaultValue) {
        return defaultStore.getLong(key, defaultValue);
    }

    public static String getDefaultString(String key, @Nullable String defaultValue) {
        return defaultStore.getString(key, defaultValue);
    }

    public static boolean getDefaultBoolean(String key, boolean defaultValue) {
        return defaultStore.getBoolean(key, defaultValue);
    }

    /**
     * The file name depends on AppCore.getAppId() at call time, so calls made under different ids
     * resolve to different stores.
     */
    public static PrefsStore getForApp(Context context) {
        String prefName = "acme-" + AppCore.getAppId();
        return PrefsStore.getOrCreate(context, prefName);
    }

    /**
     * Later calls keep the first store and ignore their Context. The default store is not
     * registered in instances, so getOrCreate(ctx, "acme-sdk") builds a second object with its own
     * cache over the same file.
     */
    public static void initDefault(Context context) {
        if (defaultStore == null) {
            SharedPreferences prefs = context.getSharedPreferences("acme-sdk", Context.MODE_PRIVATE);
            defaultStore = new PrefsStore(prefs);
        }
    }

    /**
     * commit() writes synchronously, and these helpers run only inside runAsync tasks on the
     * commit thread, so callers of put never wait for disk.
     */
    private void commitString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void commitLong(String key, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private void commitBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void commitInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Public, so other code can queue work behind pending commits; tasks run one at a time in
     * submission order.
     */
    public static void runAsync(Runnable runnable){
        commitExecutor.execute(runnable);
    }

    /**
     * The cache is updated first, so reads see the new value at once, while the disk commit runs
     * later on the commit thread, in the order of the calls.
     */
    public void putBoolean(final String key, final boolean value) {
        this.cacheValue(key, value);
        PrefsStore.runAsync(() -> commitBoolean(key, value));
    }

    public final void cacheValue(String key, @Nullable Object value) {
        if (value != null) {
            cache.put(key, value);
        } else {
            cache.remove(key);
        }
    }

    /**
     * Checks the file only, so right after a put this may still report false until the queued
     * commit runs, although the get methods already return the new value from the cache.
     */
    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    /**
     * On a cache miss the stored value is read once and cached, so later changes made to the file
     * by other writers are not seen through this store.
     */
    public int getInt(String key, int defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            // Only stored values are cached, so a missing key returns the default passed in each call.
            if (!prefs.contains(key)) {
                return defaultValue;
            }
            cached = prefs.getInt(key, defaultValue);
            cacheValue(key, cached);
        }
        // Unboxing cast: if the key was cached as another type, for example a Long from putLong,
        // this throws ClassCastException.
        return (int) cached;
    }

    public long getLong(String key, long defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            if (!prefs.contains(key)) {
                return defaultValue;
            }
            cached = prefs.getLong(key, defaultValue);
            cacheValue(key, cached);
        }
        return (long) cached;
    }

    public String getString(String key, @Nullable String defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            if (!prefs.contains(key)) {
                return defaultValue;
            }
            cached = prefs.getString(key, defaultValue);
            cacheValue(key, cached);
        }
        return (String) cached;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            if (!prefs.contains(key)) {
                return defaultValue;
            }
            cached = prefs.getBoolean(key, defaultValue);
            cacheValue(key, cached);
        }
        return (boolean) cached;
    }

    @Nullable
    public final Object getCached(String key) {
        return cache.get(key);
    }

    public void putInt(final String key, final int value) {
        this.cacheValue(key, value);
        PrefsStore.runAsync(() -> commitInt(key, value));
    }

    public void putLong(final String key, final long value) {
        this.cacheValue(key, value);
        PrefsStore.runAsync(() -> commitLong(key, value));
    }

    /**
     * A null value drops the cache entry, and the queued commit passes null to Editor.putString,
     * which SharedPreferences treats as removing the key.
     */
    public void putString(final String key, @Nullable final String value) {
        this.cacheValue(key, value);
        PrefsStore.runAsync(() -> commitString(key, value));
    }
}
