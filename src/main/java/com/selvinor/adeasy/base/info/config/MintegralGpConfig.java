/*
 * Builds the configuration for a second variant of the platform that MintegralConfig covers, with
 * its own appId and appKey (both start empty) and a different handler class name. Its addParameter
 * takes a unitId alongside code and type and builds the AdParameter itself. It stores the unit id
 * under a key that the Companion getter exposes.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.AdParameter;
import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.DefaultConstructorMarker;
import f.o.c.Intrinsics;

public final class MintegralGpConfig extends PlatformConfig {
    
    private String appId = "";
    
    private String appKey = "";
    
    /**
     * Has the same "unit_id" value as MintegralConfig's key, but the two are separate private
     * fields.
     */
    private static String PARAMETER_UNIT_ID = "unit_id";
    public static final Companion Companion = new Companion(null);

    /**
     * Example: addParameter("inter", "7", TYPE_INTERSTITIAL) yields code "inter", type "ins", the
     * current group from getGroup, and "unit_id" mapped to "7", which is then passed to
     * addParameter(AdParameter).
     */
    public final MintegralGpConfig addParameter(String code, String unitId, String type) {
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
        return "com.selvinor.adeasy.lib.mintegral.gp.MintegralHandler";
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
            return MintegralGpConfig.PARAMETER_UNIT_ID;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
