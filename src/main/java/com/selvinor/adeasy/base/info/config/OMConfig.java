/*
 * Holds a single appKey, empty until set, and forwards code and type pairs from the chaining
 * addParameter to the inherited addInnerParameter. getClassName returns its handler's class name.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public final class OMConfig extends PlatformConfig {
    
    private String appKey = "";

    public final OMConfig addParameter(String code, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.open.mediation.OMHandler";
    }

    public final void setAppKey(String appKey) {
        Intrinsics.f(appKey, "<set-?>");
        this.appKey = appKey;
    }
}
