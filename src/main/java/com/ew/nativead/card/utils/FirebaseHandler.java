/*
 * Sends events to Firebase Analytics through one shared INSTANCE, turning a map of parameters into
 * a Bundle.
 */
package com.ew.nativead.card.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public final class FirebaseHandler {
    public static final FirebaseHandler INSTANCE = new FirebaseHandler();

    private FirebaseHandler() {
    }

    /**
     * Only non-null values are copied, as strings under their keys. map itself must not be null,
     * since its keySet is read directly.
     */
    public final void event(Context context, String eventId, Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (String key : map.keySet()){
            String value = map.get(key);
            if (value != null){
                bundle.putString(key, value);
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle);
    }

    /**
     * Same as event, but the values are stored with putInt.
     */
    public final void eventNum(Context context, String eventId, Map<String, Integer> map) {
        Bundle bundle = new Bundle();
        for (String key : map.keySet()){
            Integer value = map.get(key);
            if (value != null){
                bundle.putInt(key, value);
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle);
    }
}
