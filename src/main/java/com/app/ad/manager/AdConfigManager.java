/*
 * Loads per-network ad settings from the bundled asset weltalia_ad_config.json into a static
 * Config that callers read through getConfig. loadConfig must run first. Until then, or if the
 * asset is missing or its JSON fails to parse, config stays null and the failure is only logged.
 * Each JSON section maps to its own network config class, and a section absent from the file
 * leaves the matching getter returning null.
 */
package com.app.ad.manager;

import android.content.Context;

import androidx.annotation.Keep;

import com.app.ad.config.AdTimingAdConfig;
import com.app.ad.config.GroMoreAdConfig;
import com.app.ad.config.M233AdConfig;
import com.app.ad.config.MaxAdConfig;
import com.app.ad.config.MiAdConfig;
import com.app.ad.config.OppoAdConfig;
import com.app.ad.config.VivoAdConfig;

import util.GsonUtils;
import util.LogUtils;
import util.StreamUtils;

import java.io.InputStream;

public final class AdConfigManager {

    /**
     * Public and mutable. A later successful loadConfig call replaces it entirely.
     */
    public static Config config;

    public static final AdConfigManager instance = new AdConfigManager();

    /**
     * Returns null if loadConfig has not run or has never succeeded.
     */
    public final static Config getConfig() {
        return config;
    }

    public static final void loadConfig(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("weltalia_ad_config.json");
            String rawJson = StreamUtils.readText(inputStream);

            // A null read leaves any earlier config untouched rather than clearing it.
            if (rawJson != null) {
                config = GsonUtils.getGson().fromJson(rawJson, Config.class);
            }
        } catch (Exception e) {
            LogUtils.error("From Json Fail: 'weltalia_ad_config.json'", e);
        }
    }

    /**
     * The Keep annotation stops code shrinking from removing or renaming this class, whose field
     * names must match the JSON keys for Gson to fill them.
     */
    @Keep
    public static final class Config {

        private MaxAdConfig max;

        private GroMoreAdConfig groMore;

        private M233AdConfig m233;

        private AdTimingAdConfig adTiming;

        private OppoAdConfig oppo;

        private MiAdConfig mi;

        private VivoAdConfig vivo;

        public final MiAdConfig getMi() {
            return mi;
        }

        public final VivoAdConfig getVivo() {
            return vivo;
        }

        public final MaxAdConfig getMax() {
            return max;
        }

        public final GroMoreAdConfig getGroMore() {
            return groMore;
        }

        public final M233AdConfig getM233() {
            return m233;
        }

        public final AdTimingAdConfig getAdTiming() {
            return adTiming;
        }

        public final OppoAdConfig getOppo() {
            return oppo;
        }

        /**
         * Lets code replace the Mi section after loading; the other sections have no setters.
         */
        public final void setMi(MiAdConfig mi) {
            this.mi = mi;
        }
    }

}
