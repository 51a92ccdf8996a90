package app.debug;

/**
 * Which ad SDK the build carries, told by whether its entry class is present.
 */
public class DebugFlags {

    private static boolean hasClass(String name) {
        try {
            Class.forName(name, false, DebugFlags.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean isMax() {
        return hasClass("com.applovin.sdk.AppLovinSdk");
    }

    public static boolean isAdMob() {
        return hasClass("com.google.android.gms.ads.MobileAds");
    }

    public static boolean isTopOn() {
        return hasClass("com.anythink.core.api.ATSDK");
    }

    public static boolean isHuawei() {
        return hasClass("com.huawei.hms.ads.HwAds");
    }

    /** The app's debug setting (AppCore.setDebug), read by the ad layer. */
    public static boolean isDebug() {
        return app.config2.AppCore.isDebug();
    }
}
