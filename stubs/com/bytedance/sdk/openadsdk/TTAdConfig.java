/*
 * Stand-in for the Pangle ad SDK's init config (see TTAdSdk): holds what the app sets.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Only appId is read back; useMediation, debug and the privacy controller are stored but nothing
 * here acts on them, unlike the SDK.
 */
public final class TTAdConfig {
    private String appId;
    private boolean useMediation;
    private boolean debug;
    private TTCustomController customController;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
