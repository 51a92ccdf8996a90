/*
 * Holds one app key for AdTiming ads; it is empty by default and can be set only through the
 * constructor.
 */
package com.app.ad.config;

import com.app.ad.info.AdConfig;

public final class AdTimingAdConfig extends AdConfig {

    private String appKey = "";

    public AdTimingAdConfig() {
        this.appKey = "";
    }

    public AdTimingAdConfig(String appKey) {
        this.appKey = appKey;
    }

    public final String getAppKey() {
        return appKey;
    }
}
