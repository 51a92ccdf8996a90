/*
 * Stand-in for the Pangle ad SDK's manager (see TTAdSdk): hands out the loader of stand-in ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** No device permission is asked for by the stand-in. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
