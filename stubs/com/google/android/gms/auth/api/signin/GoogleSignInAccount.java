/* Stand-in for Google sign-in: the signed-in account. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;

    GoogleSignInAccount(String id, String idToken, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Answers the whole display name here, where Google's class answers only the given name.
     */
    public String getGivenName() {
        return displayName;
    }

    public String getFamilyName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
