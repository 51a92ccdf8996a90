/*
 * Carries an appId, which starts empty, plus the code and type pairs that the chaining
 * addParameter hands to the inherited addInnerParameter. Two class-name strings are supplied:
 * getClassName for the main handler and getNativeClassName for a separate native handler class.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public final class ByteDanceConfig extends PlatformConfig {
    
    private String appId = "";

    public final ByteDanceConfig addParameter(String code, String type) {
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
        return "com.selvinor.adeasy.lib.bytedance.ByteDanceHandler";
    }

    @Override
    public String getNativeClassName() {
        return "com.selvinor.adeasy.lib.bytedance.NativeHandler";
    }

    public final void setAppId(String appId) {
        Intrinsics.f(appId, "<set-?>");
        this.appId = appId;
    }
}
