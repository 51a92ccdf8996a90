/*
 * Keeps an appId, empty until set, and passes code and type pairs from the chaining addParameter
 * to addInnerParameter. getClassName names the handler class. A private appDesc parameter key is
 * published only through the Companion getter.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.DefaultConstructorMarker;
import f.o.c.Intrinsics;

public final class OPPOConfig extends PlatformConfig {
    
    private String appId = "";

    public final OPPOConfig addParameter(String code, String type) {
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
        return "com.selvinor.adeasy.lib.oppo.OPPOHandler";
    }

    public final void setAppId(String appId) {
        Intrinsics.f(appId, "<set-?>");
        this.appId = appId;
    }
    
    /**
     * Private, static and not final, but no code in this class reassigns it, so
     * getPARAMETER_APP_DESC returns "appDesc".
     */
    private static String PARAMETER_APP_DESC = "appDesc";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public final String getPARAMETER_APP_DESC() {
            return OPPOConfig.PARAMETER_APP_DESC;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
