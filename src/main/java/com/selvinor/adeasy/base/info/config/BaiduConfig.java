/*
 * Configuration for one ad platform. It holds an appId, empty by default, and passes the code and
 * type pairs given to addParameter on to addInnerParameter; addParameter returns this same config
 * so calls chain. getClassName gives the handler's fully qualified class name as a constant
 * string.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public final class BaiduConfig extends PlatformConfig {
    
    private String appId = "";

    public final BaiduConfig addParameter(String code, String type) {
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
        return "com.selvinor.adeasy.lib.baidu.BaiduHandler";
    }

    public final void setAppId(String appId) {
        Intrinsics.f(appId, "<set-?>");
        this.appId = appId;
    }
}
