/*
 * Stores an appId, empty by default, and forwards code and type pairs from the chaining
 * addParameter to addInnerParameter. It supplies two class-name strings, one for the main handler
 * and one for a native handler.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public final class OneWayConfig extends PlatformConfig {
    
    private String appId = "";

    public final OneWayConfig addParameter(String code, String type) {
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
        return "com.selvinor.adeasy.lib.oneway.OneWayHandler";
    }

    @Override
    public String getNativeClassName() {
        return "com.selvinor.adeasy.lib.oneway.NativeHandler";
    }

    public final void setAppId(String appId) {
        Intrinsics.f(appId, "<set-?>");
        this.appId = appId;
    }
}
