/*
 * Stand-in for TapSDK (TapTap sign-in). No TapTap service is reached: loginWithTapTap signs in the
 * local account of standin.LocalAccount (vendor "taptap"), or reports the cancel/fail that the
 * setting signin.result asks for. The signed-in user is kept for the process.
 */
package com.tapsdk.bootstrap.account;

import android.app.Activity;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.util.HashMap;
import java.util.Map;

import standin.LocalAccount;

public class TDSUser {
    private static TDSUser current;

    private final String objectId;
    private final String sessionToken;
    private final Map<String, String> fields = new HashMap<>();

    private TDSUser(String objectId, String sessionToken) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
    }

    public static synchronized TDSUser currentUser() {
        return current;
    }

    public static synchronized void logOut() {
        current = null;
        TapLoginHelper.setCurrentProfile(null);
    }

    /**
     * The callback runs on the calling thread before this returns, while TapSDK answers later,
     * after its sign-in screen.
     */
    public static void loginWithTapTap(Activity activity, Callback<TDSUser> callback, String... permissions) {
        String result = LocalAccount.result();
        if (LocalAccount.CANCEL.equals(result)) {
            callback.onFail(new TapError(-1, "login cancelled"));
            return;
        }
        if (!LocalAccount.OK.equals(result)) {
            callback.onFail(new TapError(-2, "login failed"));
            return;
        }
        String id = LocalAccount.id("taptap");
        TDSUser user = new TDSUser("tds-" + id, LocalAccount.token("taptap"));
        user.fields.put("nickname", LocalAccount.name("taptap"));
        user.fields.put("avatar", "");
        synchronized (TDSUser.class) {
            current = user;
            TapLoginHelper.setCurrentProfile(new Profile(id, id, LocalAccount.name("taptap"), ""));
        }
        callback.onSuccess(user);
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getString(String key) {
        return fields.get(key);
    }
}
