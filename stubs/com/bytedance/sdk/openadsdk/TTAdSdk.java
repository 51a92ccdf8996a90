/*
 * Stand-in for the Pangle (CSJ / GroMore) ad SDK: no ad network is reached. init keeps the config,
 * start answers its callback (success once init was called), and every ad from TTAdNative loads at
 * once, shows a plain blank view and reports shown, rewarded and closed to the app's listeners.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "TTAdSdk.init was not called");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
