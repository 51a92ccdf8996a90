package app.ad;

/**
 * Empty bodies so listeners can pass on events they do not handle; each call does nothing.
 */
public final class AdListenerDefaultsKt {
    public static void onAdClick(AdListener adListener, Object obj) {
    }

    public static void onAdLoad(AdListener adListener, Object obj) {
    }

    public static void onAdLoadStart(AdListener adListener, Object obj) {
    }

    public static void onAdRevenuePaid(AdListener adListener, Object obj) {
    }

    public static void onAdReward(AdListener adListener, Object obj) {
    }

    public static void onAdShow(AdListener adListener, Object obj) {
    }

    public static void onAdClose(AdListener adListener, Object obj, boolean z) {
    }

    public static void onAdError(AdListener adListener, Object obj, String str) {
    }

    public static void onAdLoadFail(AdListener adListener, Object obj, String str) {
    }

    public static void onAdShowFail(AdListener adListener, Object obj, String str) {
    }
}
