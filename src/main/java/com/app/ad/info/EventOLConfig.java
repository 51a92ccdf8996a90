/*
 * Holds on/off flags for ad events, with the load-related flags off and the call flags on by
 * default. get reads JSON stored under "AppEventConfig" in ConfigStore, copies the parsed flags
 * onto this instance and returns it.
 */
package com.app.ad.info;

import com.app.config.ConfigStore;
import com.app.core.tools.GsonCache;
import com.google.gson.annotations.Expose;

import java.util.concurrent.atomic.AtomicBoolean;

public class EventOLConfig {

    @Expose(deserialize = false, serialize = false)
    private final AtomicBoolean isInit = new AtomicBoolean(false);
    public boolean onAdLoad = false, onAdLoadStart = false, onAdLoadFail = false, onAdError = false;
    public boolean onAdCallVideo = true, onAdCallInterstitial = true, onAdCallBanner = true, onAdCallSplash = true;

    public EventOLConfig get() {
        if (!isInit.get()) {
            String data = ConfigStore.getString("AppEventConfig", null);
            if (data != null && !data.isEmpty()) {
                EventOLConfig olConfig = null;
                try {
                    // Parse errors are printed and swallowed, leaving olConfig null.
                    olConfig = GsonCache.getGson().fromJson(data, EventOLConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (olConfig != null) {
                    this.onAdLoad = olConfig.onAdLoad;
                    this.onAdLoadStart = olConfig.onAdLoadStart;
                    this.onAdLoadFail = olConfig.onAdLoadFail;
                    this.onAdError = olConfig.onAdError;
                    this.onAdCallVideo = olConfig.onAdCallVideo;
                    this.onAdCallInterstitial = olConfig.onAdCallInterstitial;
                    this.onAdCallBanner = olConfig.onAdCallBanner;
                    this.onAdCallSplash = olConfig.onAdCallSplash;
                    // The loaded flag is set only after a successful parse. A missing, empty or
                    // malformed config therefore leaves the defaults in place and is looked up
                    // again on the next get call.
                    isInit.set(true);
                }
            }
        }
        return this;
    }
}
