/*
 * Adds no fields of its own beyond the chaining addParameter, which forwards code and type to
 * addInnerParameter, and the handler class name. Two parameter key strings, bannerHeight and
 * bannerWidth, are private statics that can be read only through the Companion getters.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.DefaultConstructorMarker;
import f.o.c.Intrinsics;

public final class HuaweiConfig extends PlatformConfig {
    
    /**
     * Static but not final; nothing in this class reassigns these fields after they are set, so
     * the Companion getters return these initial strings.
     */
    private static String PARAMETER_BANNER_HEIGHT = "bannerHeight";
    private static String PARAMETER_BANNER_WIDTH = "bannerWidth";
    public static final Companion Companion = new Companion(null);

    public final HuaweiConfig addParameter(String code, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.huawei.HuaweiHandler";
    }

    public static final class Companion {

        public final String getPARAMETER_BANNER_HEIGHT() {
            return HuaweiConfig.PARAMETER_BANNER_HEIGHT;
        }

        public final String getPARAMETER_BANNER_WIDTH() {
            return HuaweiConfig.PARAMETER_BANNER_WIDTH;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
