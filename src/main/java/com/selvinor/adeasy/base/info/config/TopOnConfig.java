/*
 * Holds an appId and an appKey, both empty until set, and forwards code and type pairs from the
 * chaining addParameter to the inherited addInnerParameter. getClassName names its handler class.
 * Three public parameter key constants are declared on the class itself, while the Companion has
 * no members.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.DefaultConstructorMarker;
import f.o.c.Intrinsics;

public final class TopOnConfig extends PlatformConfig {
    
    private String appId = "";
    
    private String appKey = "";
    public static final Companion Companion = new Companion(null);
    /**
     * These three keys are not read anywhere in this class; because the Companion offers no
     * getters, callers refer to the constants directly.
     */
    public static final String PARAMETER_GDT_APP_ID = "gdt_app_id";
    public static final String PARAMETER_GDT_SOURCE_ID = "gdt_source_id";
    public static final String PARAMETER_GDT_Unit_ID = "gdt_unit_id";

    public final TopOnConfig addParameter(String code, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.topon.AdHandler";
    }

    public final void setAppId(String appId) {
        Intrinsics.f(appId, "<set-?>");
        this.appId = appId;
    }

    public final void setAppKey(String appKey) {
        Intrinsics.f(appKey, "<set-?>");
        this.appKey = appKey;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
