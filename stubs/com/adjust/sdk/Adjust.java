/* Stand-in for the Adjust 4.x SDK (attribution analytics): no Adjust service is reached; the config and events are kept in this process. */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static final List<String> events = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    /** Events sent before onCreate are dropped, as the SDK does. */
    public static synchronized void trackEvent(AdjustEvent event) {
        if (config != null) {
            events.add(event.eventToken);
        }
    }
}
