/*
 * Carries GroMore settings. The app identifier is fixed at construction, while the permission
 * flag, the custom local config string and the app name are set through setters that return this,
 * so calls can be chained.
 */
package com.app.ad.config;

import com.app.ad.info.AdConfig;

import app.ui.AppUiUtil;

public final class GroMoreAdConfig extends AdConfig {

    private String appId = "";

    /**
     * Stays false until setAutoQueryPermission is called.
     */
    private boolean autoQueryPermission;
    private String customLocalConfig;
    private String appName;

    public GroMoreAdConfig(String appId) {
        super();
        this.appId = appId;
    }

    /**
     * Leaves appId at its empty-string initializer, since this constructor assigns nothing.
     */
    public GroMoreAdConfig() {
    }

    /**
     * 获取应用标识
     */
    public final String getAppId() {
        return this.appId;
    }

    public final boolean isAutoQueryPermission() {
        return autoQueryPermission;
    }

    public final GroMoreAdConfig setAutoQueryPermission(boolean autoQueryPermission) {
        this.autoQueryPermission = autoQueryPermission;
        return this;
    }

    public final String getCustomLocalConfig() {
        return customLocalConfig;
    }

    /**
     * Stores the string as given, null included, with no parsing or checks.
     */
    public final GroMoreAdConfig setCustomLocalConfig(String customLocalConfig) {
        this.customLocalConfig = customLocalConfig;
        return this;
    }

    /**
     * A null app name falls back to AppUiUtil.getAppName(); set a value here to override it.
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
    public final GroMoreAdConfig setAppName(String name) {
        this.appName = name;
        return this;
    }
}
