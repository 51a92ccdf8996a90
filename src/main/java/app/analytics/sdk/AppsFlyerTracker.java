/*
 * Starts AppsFlyer with a conversion listener and ad-revenue tracking, and forwards events to it.
 * The listener hands conversion and app-open attribution data to AppsFlyerForwarder only when
 * OmAds is present; the failure callbacks do nothing.
 */
package app.analytics.sdk;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;

import app.config2.AppCore;
import app.plugin.PluginChecks;

import java.util.Map;

public class AppsFlyerTracker {
    public static void logEvent(Context context, String name, Map<String, Object> params) {
        AppsFlyerLib.getInstance().logEvent(context, name, params);
    }

    public static void init(Application application, String key) {
        // Debug logging follows AppCore.isDebug and is set first so that the start-up calls are
        // covered. init registers the key and listener before start begins tracking.
        AppsFlyerLib.getInstance().setDebugLog(AppCore.isDebug());
        AppsFlyerLib.getInstance().init(key, new AppsFlyerListener(), application);
        AppsFlyerLib.getInstance().start(application);
        AppsFlyerAdRevenue.initialize(
                new AppsFlyerAdRevenue.Builder(application).build()
        );
    }

    public static class AppsFlyerListener implements AppsFlyerConversionListener {

        public AppsFlyerListener() {
        }

        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {
            // Checking hasOmAds first keeps the OmAds classes untouched when that SDK is absent.
            if (PluginChecks.hasOmAds()) {
                AppsFlyerForwarder.sendConversionData(map);
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {

        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {
            if (PluginChecks.hasOmAds()) {
                AppsFlyerForwarder.sendDeepLinkData(map);
            }
        }

        @Override
        public void onAttributionFailure(String errorMessage) {

        }
    }
}
