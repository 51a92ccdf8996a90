/* Stand-in for the OpenMediation ads SDK: keeps the AppsFlyer attribution data it is handed; no service is reached. */
package com.openmediation.sdk;

import java.util.HashMap;
import java.util.Map;

public class OmAds {
    private static final Map<String, Object> conversionData = new HashMap<>();
    private static final Map<String, String> deepLinkData = new HashMap<>();

    public static synchronized void sendAFConversionData(Map<String, Object> data) {
        conversionData.putAll(data);
    }

    public static synchronized void sendAFDeepLinkData(Map<String, String> data) {
        deepLinkData.putAll(data);
    }
}
