/*
 * Holds the OPPO app identifier, which is empty unless passed to the constructor and cannot change
 * afterwards.
 */
package com.app.ad.config;

import com.app.ad.info.AdConfig;

public final class OppoAdConfig extends AdConfig {

    private String appId = "";

    public OppoAdConfig(String appId) {
        super();
        this.appId = appId;
    }

    public OppoAdConfig() {
    }

    public final String getAppId() {
        return this.appId;
    }
}
