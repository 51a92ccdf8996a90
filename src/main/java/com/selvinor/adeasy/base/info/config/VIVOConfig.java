/*
 * Configuration for one ad platform that stores a media ID and names the handler class that loads
 * its ads. addParameter passes each code and type to the shared base list, so the platform weight
 * decides whether the slot is kept, and it returns this object so calls can be chained.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VIVOConfig extends PlatformConfig {

    public static final Companion Companion = new Companion(null);
    /**
     * Key string for an app description setting, read through the companion getter.
     */
    private static String PARAMETER_APP_DESC = "appDesc";

    private String mediaID = "";

    public final VIVOConfig addParameter(String code, String type) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.vivo.VIVOHandler";
    }

    public final String getMediaID() {
        return mediaID;
    }

    public final void setMediaID(String mediaID) {
        Intrinsics.checkNotNullParameter(mediaID, "<set-?>");
        this.mediaID = mediaID;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getPARAMETER_APP_DESC() {
            return VIVOConfig.PARAMETER_APP_DESC;
        }
    }
}
