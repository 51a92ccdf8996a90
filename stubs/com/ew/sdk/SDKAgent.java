/*
 * Stand-in for the EyeWind SDK's online parameters (SDKAgent.getOnlineParam): no parameter server is
 * reached, so no online parameter is set and every key answers an empty string.
 */
package com.ew.sdk;

public final class SDKAgent {
    private SDKAgent() {
    }

    public static String getOnlineParam(String key) {
        return "";
    }
}
