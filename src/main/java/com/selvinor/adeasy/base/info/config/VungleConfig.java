/*
 * Configuration for one ad platform that holds an app ID and the handler class name; addParameter
 * registers slots in the base list and returns this same object so calls can be chained.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import kotlin.jvm.internal.Intrinsics;

public final class VungleConfig extends PlatformConfig {

    /**
     * Empty until set; the setter rejects null.
     */
    private String appId = "";

    public final VungleConfig addParameter(String code, String type) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(type, "type");

        addInnerParameter(code, type);
        return this;
    }

    public final String getAppId() {
        return appId;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.vungle.VungleHandler";
    }

    public final void setAppId(String appId) {
        Intrinsics.checkNotNullParameter(appId, "<set-?>");
        this.appId = appId;
    }
}
