/*
 * Configures one ad platform with an appId and an appKey, both empty by default. Unlike the
 * two-argument addParameter of most configs, its version takes an extra unitId and builds the
 * AdParameter itself. It stores the unit id under the key that Companion.getPARAMETER_UNIT_ID
 * exposes, so a reader can fetch it with the same key.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.AdParameter;
import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.DefaultConstructorMarker;
import f.o.c.Intrinsics;

public final class MintegralConfig extends PlatformConfig {
    
    private String appId = "";
    
    private String appKey = "";
    
    private static String PARAMETER_UNIT_ID = "unit_id";
    public static final Companion Companion = new Companion(null);

    /**
     * Example: addParameter("reward", "42", TYPE_VIDEO) builds an AdParameter with code "reward",
     * type "video", the group getGroup returns at this moment, and "unit_id" set to "42", then
     * hands it to the inherited addParameter(AdParameter).
     */
    public final MintegralConfig addParameter(String code, String unitId, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(unitId, "unitId");
        Intrinsics.f(type, "type");
        AdParameter adParameter = new AdParameter();
        adParameter.setCode(code);
        adParameter.setType(type);
        adParameter.setGroup(getGroup());
        adParameter.setParameter(PARAMETER_UNIT_ID, unitId);
        addParameter(adParameter);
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
        return "com.selvinor.adeasy.lib.mintegral.MintegralHandler";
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

        public final String getPARAMETER_UNIT_ID() {
            return MintegralConfig.PARAMETER_UNIT_ID;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
