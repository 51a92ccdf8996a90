/*
 * Part of the Pangle ad SDK stand-in (see TTAdSdk): a full-screen (interstitial) ad that plays as a
 * blank view, then reports shown, completed and closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        BlankAd.showFullScreen(activity, () -> {
            listener.onAdShow();
            listener.onVideoComplete();
        }, () -> listener.onAdClose());
    }
}
