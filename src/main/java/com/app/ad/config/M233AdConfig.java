/*
 * Holds the M233 app identifier, which is empty when the no-argument constructor is used and
 * cannot change afterwards.
 */
package com.app.ad.config;

import com.app.ad.info.AdConfig;

public final class M233AdConfig extends AdConfig {

    private String appId = "";

    public M233AdConfig() {
    }

    public M233AdConfig(String appId) {
        super();
        this.appId = appId;
    }

    public final String getAppId() {
        return this.appId;
    }
}
