/*
 * Stand-in for TapSDK's anti-addiction kit. No TapTap service is reached: startupWithTapTap takes
 * the player's age range from the setting signin.taptap.age (a Java system property, default 18);
 * before it runs the age range is unknown (-1). The app's own limits for minors are in
 * com.app.common.RealnameDialog.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

public class AntiAddictionUIKit {
    private static int ageRange = -1;

    public static synchronized int getAgeRange() {
        return ageRange;
    }

    public static synchronized void startupWithTapTap(Activity activity, String userId) {
        ageRange = Integer.parseInt(System.getProperty("signin.taptap.age", "18"));
    }
}
