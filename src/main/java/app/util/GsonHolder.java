/*
 * Hands out Gson through a ThreadLocal subclass whose get() is overridden, so getGson() builds a
 * fresh instance per call and nothing is held per thread.
 */
package app.util;

import com.google.gson.Gson;

public final class GsonHolder {

    public static final GsonHolder INSTANCE = new GsonHolder();

    public final static GsonThreadLocal threadLocal = new GsonThreadLocal();

    // Returns a new Gson on every call.
    public final static class GsonThreadLocal extends ThreadLocal<Gson> {

        @Override
        public Gson get() {
            return new Gson();
        }
    }

    public static final Gson getGson() {
        return threadLocal.get();
    }
}
