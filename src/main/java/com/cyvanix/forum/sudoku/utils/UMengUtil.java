/*
 * Sends analytics events to Analytics.logEventToAll through a stateless Companion object. Three
 * onEvent forms differ only in how the parameter map is built: empty, passed in, or zipped from
 * key and value arrays. Every public method first null-checks its arguments.
 */
package com.cyvanix.forum.sudoku.utils;

import android.content.Context;

import app.analytics.Analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UMengUtil {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void reportError(Context context, String error) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(error, "error");
        }

        public final void reportError(Context context, Throwable e) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(e, "e");
        }

        public final void onResume(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
        }

        public final void onPause(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
        }

        public final void onEvent(Context context, String eventId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            // A fresh empty LinkedHashMap is sent, so the event carries no parameters.
            Analytics.logEventToAll(eventId, new LinkedHashMap());
        }

        public final void onEvent(Context context, String eventId, Map<String, String> map) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            Intrinsics.checkNotNullParameter(map, "map");
            // The caller's map is passed on as it is.
            Analytics.logEventToAll(eventId, (Map) map);
        }

        /**
         * Pairs keyArray[i] with values[i] by index. Keys past the end of values are dropped,
         * extra values are ignored, and a repeated key keeps the later value. Example: keys
         * {a,b,c} with values {1,2} logs {a=1,b=2}.
         */
        public final void onEvent(Context context, String eventId, String[] keyArray, String... values) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            Intrinsics.checkNotNullParameter(keyArray, "keyArray");
            Intrinsics.checkNotNullParameter(values, "values");
            // Unlike the empty-map overload, this uses a HashMap, so parameter order is not kept.
            HashMap hashMap = new HashMap();
            int length = keyArray.length;
            int i = 0;
            while (true) {
                int next = i + 1;
                if (i < length) {
                    Object key = keyArray[i];
                    if (i < values.length) {
                        hashMap.put(key, values[i]);
                    }
                    i = next;
                } else {
                    Analytics.logEventToAll(eventId, hashMap);
                    return;
                }
            }
        }
    }
}
