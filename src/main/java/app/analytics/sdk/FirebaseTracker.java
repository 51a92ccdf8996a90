/*
 * Forwards events and user properties to the FirebaseAnalytics instance for the given context; the
 * lint suppression covers the permission check on these calls.
 */
package app.analytics.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {

    @SuppressLint("MissingPermission")
    public static void logEvent(Context context, String name, Bundle bundle) {
        FirebaseAnalytics.getInstance(context)
                .logEvent(name, bundle);
    }


    @SuppressLint("MissingPermission")
    public static void setUserProperty(Context context, String key, String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty(key, value);
    }
}
