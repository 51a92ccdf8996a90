/*
 * Stand-in for the Vivo union SDK (Vivo sign-in). No Vivo service is reached: login signs in the
 * local account of standin.LocalAccount (vendor "vivo") through the registered callback, or reports
 * the cancel that the setting signin.result asks for (cancel or fail).
 */
package com.vivo.unionsdk.open;

import android.app.Activity;

import standin.LocalAccount;

public class VivoUnionSDK {
    private static VivoAccountCallback callback;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        callback = accountCallback;
    }

    public static void login(Activity activity) {
        if (callback == null) {
            return;
        }
        if (LocalAccount.OK.equals(LocalAccount.result())) {
            callback.onVivoAccountLogin(LocalAccount.name("vivo"), LocalAccount.id("vivo"), LocalAccount.token("vivo"));
        } else {
            callback.onVivoAccountLoginCancel();
        }
    }
}
