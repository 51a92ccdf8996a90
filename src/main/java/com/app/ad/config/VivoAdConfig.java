/*
 * Carries vivo ad settings: a media identifier fixed at construction, plus an app name and
 * description set through chained setters, with both falling back to defaults when null.
 */
package com.app.ad.config;

import com.app.ad.info.AdConfig;

import app.ui.AppUiUtil;

public final class VivoAdConfig extends AdConfig {

    private String appName;

    private String appDesc;

    private String mediaId = "";

    /**
     * The argument is stored as the media identifier, since this class has no separate app id
     * field.
     */
    public VivoAdConfig(String appId) {
        super();
        this.mediaId = appId;
    }

    public VivoAdConfig() {
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final String getAppDesc() {
        // A null description yields a whitespace-only string instead of null, so callers never get
        // null here.
        if (appDesc == null) {
            return "    ";
        }

        return appDesc;
    }

    public final VivoAdConfig setAppDesc(String desc) {
        this.appDesc = desc;
        return this;
    }

    /**
     * A null app name falls back to AppUiUtil.getAppName().
     */
    public final String getAppName() {
        if (appName == null) {
            return AppUiUtil.getAppName();
        }

        return appName;
    }

    /**
     * Passing null restores the fallback in getAppName.
     */
    public final VivoAdConfig setAppName(String name) {
        this.appName = name;
        return this;

    }
}
