/*
 * Holds the Mi app identifier, which is empty unless passed to the constructor and cannot change
 * afterwards.
 */
package com.app.ad.config;

import com.app.ad.info.AdConfig;

public final class MiAdConfig extends AdConfig {

    private String appId = "";

    public MiAdConfig(String appId) {
        super();
        this.appId = appId;
    }

    public MiAdConfig() {
    }

    public final String getAppId() {
        return this.appId;
    }
}
