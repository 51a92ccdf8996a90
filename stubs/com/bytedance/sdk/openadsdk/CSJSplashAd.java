/*
 * Part of the Pangle ad SDK stand-in (see TTAdSdk): a splash shown as a plain blank view in the
 * app's container, which reports shown and then closed on the next turn of the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }

    /** The mediation resources a splash holds; the stand-in holds none. */
    public static final class MediationManager {
        public void destroy() {
        }
    }

    private static final int CLOSE_COUNTDOWN_OVER = 2;
    private final MediationManager mediationManager = new MediationManager();
    private SplashAdListener listener;
    private View splashView;

    CSJSplashAd() {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void showSplashView(ViewGroup container) {
        splashView = new View(container.getContext());
        splashView.setBackgroundColor(Color.WHITE);
        container.removeAllViews();
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BlankAd.MAIN.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            container.removeView(splashView);
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER);
            }
        });
    }
}
