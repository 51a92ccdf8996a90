/* Stand-in for the AppsFlyer ad-revenue plugin (not served): initialize keeps the application; no service is reached. */
package com.appsflyer.adrevenue;

import android.app.Application;

public class AppsFlyerAdRevenue {
    private static Application application;

    public static synchronized void initialize(AppsFlyerAdRevenue settings) {
        application = settings.app;
    }

    private final Application app;

    private AppsFlyerAdRevenue(Application app) {
        this.app = app;
    }

    public static class Builder {
        private final Application app;

        public Builder(Application app) {
            this.app = app;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(app);
        }
    }
}
