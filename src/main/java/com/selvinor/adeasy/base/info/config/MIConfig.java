/*
 * Keeps an appId that stays empty until setAppId is called, forwards code and type pairs from the
 * chaining addParameter to the inherited addInnerParameter, and reports its handler's class name
 * as a fixed string.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public final class MIConfig extends PlatformConfig {
    
    private String appId = "";

    public final MIConfig addParameter(String code, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    public final String getAppId() {
        return this.appId;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.mi.MIHandler";
    }

    public final void setAppId(String appId) {
        Intrinsics.f(appId, "<set-?>");
        this.appId = appId;
    }
}
