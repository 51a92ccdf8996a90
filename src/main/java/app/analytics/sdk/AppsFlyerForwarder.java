/*
 * Passes AppsFlyer conversion and deep-link maps on to the OmAds SDK without changing them.
 */
package app.analytics.sdk;

import com.openmediation.sdk.OmAds;

import java.util.Map;

public class AppsFlyerForwarder {
    public static void sendConversionData(Map<String,Object> conversionData){
        OmAds.sendAFConversionData(conversionData);
    }

    public static void sendDeepLinkData(Map<String,String> conversionData){
        OmAds.sendAFDeepLinkData(conversionData);
    }
}
