/*
 * Stand-in for the Facebook SDK (Facebook sign-in). No Facebook service is reached:
 * logInWithReadPermissions signs in the local account of standin.LocalAccount (vendor "facebook")
 * and answers the registered callback at once, or reports the cancel/fail that the setting
 * signin.result asks for.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

import standin.LocalAccount;

public class LoginManager {
    private static final long LIFETIME_MS = 60L * 24 * 3600 * 1000;
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback == null) {
            return;
        }
        String result = LocalAccount.result();
        if (LocalAccount.CANCEL.equals(result)) {
            callback.onCancel();
        } else if (!LocalAccount.OK.equals(result)) {
            callback.onError(new FacebookException("login failed"));
        } else {
            String id = LocalAccount.id("facebook");
            AccessToken token = new AccessToken(LocalAccount.token("facebook"), id, System.currentTimeMillis() + LIFETIME_MS);
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(id, LocalAccount.name("facebook")));
            callback.onSuccess(new LoginResult(token));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
