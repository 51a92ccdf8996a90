/* Stand-in for the Facebook SDK (Facebook sign-in): the signed-in account's profile. */
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives the whole name, and the middle and last names are null, whereas the SDK keeps the name
     * parts apart.
     */
    public String getFirstName() {
        return name;
    }

    public String getMiddleName() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public Uri getLinkUri() {
        return Uri.EMPTY;
    }

    /**
     * Always empty; the SDK builds a Graph API picture address from the id and size.
     */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.EMPTY;
    }
}
