/*
 * Stand-in for Google sign-in. No Google service is reached: the result of the sign-in screen
 * signs in the local account of standin.LocalAccount (vendor "google"), or fails as the setting
 * signin.result asks for. The sign-in screen itself belongs to Play services, which this device
 * lacks, so GoogleHandler finds no activity for its intent; an intent that holds no sign-in result
 * (another screen's answer under the same request code) fails, as with the real API.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import standin.LocalAccount;

public class GoogleSignIn {
    static GoogleSignInAccount signedIn;
    /** The extra in which the sign-in screen answers its result. */
    static final String RESULT = "signInResult";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String result = LocalAccount.result();
        if (data == null || LocalAccount.CANCEL.equals(result)) {
            return Task.forException(new ApiException(12501, "sign in cancelled"));
        }
        if (!LocalAccount.OK.equals(result) || !data.hasExtra(RESULT)) {
            return Task.forException(new ApiException(8, "sign in failed"));
        }
        signedIn = new GoogleSignInAccount(LocalAccount.id("google"), LocalAccount.token("google"), LocalAccount.name("google"));
        return Task.forResult(signedIn);
    }
}
