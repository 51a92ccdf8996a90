/*
 * Supplies empty implementations for every AdListener callback, taking the listener and ad info
 * untyped, so implementations can delegate events they do not handle. Each method does nothing;
 * here the video-callback adapter in AdFacade and DefaultAdListener's reward handler route to
 * them.
 */
package app.ad;

public final class AdListenerDefaults {
    public static void onAdClick(AdListener adListener, Object adInfo) {
    }

    public static void onAdLoad(AdListener adListener, Object adInfo) {
    }

    public static void onAdLoadStart(AdListener adListener, Object adInfo) {
    }

    public static void onAdRevenuePaid(AdListener adListener, Object adInfo) {
    }

    public static void onAdReward(AdListener adListener, Object adInfo) {
    }

    public static void onAdShow(AdListener adListener, Object adInfo) {
    }

    public static void onAdClose(AdListener adListener, Object adInfo, boolean success) {
    }

    public static void onAdError(AdListener adListener, Object adInfo, String errorMessage) {
    }

    public static void onAdLoadFail(AdListener adListener, Object adInfo, String errorMessage) {
    }

    public static void onAdShowFail(AdListener adListener, Object adInfo, String errorMessage) {
    }
}
