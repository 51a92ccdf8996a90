/*
 * Holds an appKey and an appSecret, both empty until set, and forwards code and type pairs to
 * addInnerParameter. getClassName returns the handler's class name as a constant string.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public final class DangBeiConfig extends PlatformConfig {
    
    private String appKey = "";
    
    private String appSecret = "";

    /**
     * Declared to return PlatformConfig, unlike the sibling configs, so a call chained after it
     * reaches only PlatformConfig members; setAppKey and setAppSecret need a DangBeiConfig
     * reference.
     */
    public final PlatformConfig addParameter(String code, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getAppSecret() {
        return this.appSecret;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.dangbei.DangBeiHandler";
    }

    public final void setAppKey(String appKey) {
        Intrinsics.f(appKey, "<set-?>");
        this.appKey = appKey;
    }

    public final void setAppSecret(String appSecret) {
        Intrinsics.f(appSecret, "<set-?>");
        this.appSecret = appSecret;
    }
}
