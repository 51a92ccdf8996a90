/*
 * Configures one ad platform: addParameter forwards each code and type to the inherited
 * addInnerParameter and returns this config so calls chain, and getClassName names the handler
 * class as a fixed string.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public final class AdmobConfig extends PlatformConfig {
    
    public final AdmobConfig addParameter(String code, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.admob.AdMobHandler";
    }
}
