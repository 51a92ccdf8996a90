/* Stand-in for TapSDK (TapTap sign-in): holds the profile that TDSUser's stand-in signed in. */
package com.taptap.sdk;

public class TapLoginHelper {
    private static Profile current;

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
