package common;

import app.config2.AppCore;

/** The debug switch the ad layer reads: the app's debug setting (AppCore.setDebug). */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isDebug() {
        return AppCore.isDebug();
    }
}
