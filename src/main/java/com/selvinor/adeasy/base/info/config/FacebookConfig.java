/*
 * Has no platform-specific fields: addParameter passes code and type to the inherited
 * addInnerParameter and returns this for chaining, and getClassName supplies the handler class
 * name.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public final class FacebookConfig extends PlatformConfig {
    
    public final FacebookConfig addParameter(String code, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.facebook.FacebookHandler";
    }
}
