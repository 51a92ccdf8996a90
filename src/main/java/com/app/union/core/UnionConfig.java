/*
 * Keeps per-channel settings for Mi, OPPO, vivo and 4399 in one static singleton, starting from
 * field defaults. Companion.init reads the asset union_config.json, parses each top-level section
 * with Gson into a temporary object, and copies its values field by field into the singleton's
 * existing config objects. Because those objects are updated in place rather than replaced,
 * references handed out earlier by the Companion getters see the new values. Callers should run
 * init before reading settings; otherwise they get the defaults.
 */
package com.app.union.core;

import android.content.Context;

import util.GsonUtils;
import util.StreamUtils;

import java.io.InputStream;

import org.json.JSONObject;

public final class UnionConfig {

    /**
     * Its getters call getInstance on each use, so they do not depend on the order of the static
     * fields below.
     */
    public static final Companion companion = new Companion();

    /**
     * Each channel config is created eagerly with its defaults, so the getters return non-null
     * objects even if init never runs or fails.
     */
    public OppoConfig oppoConfig = new OppoConfig();
    public VivoConfig vivoConfig = new VivoConfig();
    public MiConfig miConfig = new MiConfig();
    public M4399Config m4399Config = new M4399Config();

    public final MiConfig getMiConfig() {
        return miConfig;
    }

    public final VivoConfig getVivoConfig() {
        return vivoConfig;
    }

    public final M4399Config getM4399Config() {
        return m4399Config;
    }

    public final OppoConfig getOppoConfig() {
        return oppoConfig;
    }

    /**
     * The shared object that init fills and all Companion getters read.
     */
    public static final UnionConfig instance = new UnionConfig();
    public static final UnionConfig getInstance() {
        return instance;
    }


    /**
     * Static entry point exposing the per-channel getters and the init loader; the private
     * constructor limits it to the companion field.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * 获取OPPO联运配置
         */
        public final OppoConfig getOppo() {
            return UnionConfig.getInstance().getOppoConfig();
        }

        /**
         * 获取小米联运配置
         */
        public final MiConfig getMi() {
            return UnionConfig.getInstance().getMiConfig();
        }

        /**
         * 获取VIVO联运配置
         */
        public final VivoConfig getVivo() {
            return UnionConfig.getInstance().getVivoConfig();
        }

        /**
         * 获取4399联运配置
         */
        public final M4399Config getM4399() {
            return UnionConfig.getInstance().getM4399Config();
        }

        /**
         * The Context is used only to open the asset, and calling init again re-applies the file
         * over the current values.
         */
        public final void init(Context app) {
            try (InputStream inputStream = app.getAssets().open("union_config.json")) {
                String rawJson = StreamUtils.readText(inputStream);

                if (rawJson != null) {
                    // optJSONObject returns null when a key is missing or is not an object, so
                    // each channel section is optional and handled independently.
                    final JSONObject root = new JSONObject(rawJson);
                    final JSONObject mi = root.optJSONObject("mi");
                    if (mi != null) {
                        // Re-serialising the section and parsing it with Gson gives a MiConfig
                        // whose absent keys keep their initializer values; for example, a section
                        // without enabled yields true.
                        final MiConfig miConfig = GsonUtils.getGson().fromJson(mi.toString(), MiConfig.class);
                        if (miConfig != null) {
                            // Copying field by field keeps the singleton's object in place, but a
                            // section holding only appId still resets appKey to the empty default
                            // from the temporary object.
                            UnionConfig.getInstance().getMiConfig().setAppKey(miConfig.getAppKey());
                            UnionConfig.getInstance().getMiConfig().setAppId(miConfig.getAppId());
                            UnionConfig.getInstance().getMiConfig().setEnabled(miConfig.isEnabled());
                        }
                    }
                    // If parsing throws from here on, the Mi values already copied stay applied,
                    // because sections are committed one at a time with no rollback.
                    final JSONObject oppo = root.optJSONObject("oppo");
                    if (oppo != null) {
                        final OppoConfig config = GsonUtils.getGson().fromJson(oppo.toString(), OppoConfig.class);
                        if (config != null) {
                            UnionConfig.getInstance().getOppoConfig().setAppKey(config.getAppKey());
                            // pushEnabled defaults to false, unlike the banner and splash flags,
                            // so an OPPO section without that key turns push off.
                            UnionConfig.getInstance().getOppoConfig().setPushEnabled(config.isPushEnabled());
                            UnionConfig.getInstance().getOppoConfig().setAppId(config.getAppId());
                            UnionConfig.getInstance().getOppoConfig().setAppSecret(config.getAppSecret());
                            UnionConfig.getInstance().getOppoConfig().setType(config.getType());
                            UnionConfig.getInstance().getOppoConfig().setBannerEnabled(config.isBannerEnabled());
                            UnionConfig.getInstance().getOppoConfig().setSplashEnabled(config.isSplashEnabled());
                        }
                    }
                    // The vivo section carries only a media identifier and an enabled flag.
                    final JSONObject vivo = root.optJSONObject("vivo");
                    if (vivo != null) {
                        final VivoConfig config = GsonUtils.getGson().fromJson(vivo.toString(), VivoConfig.class);
                        if (config != null) {
                            UnionConfig.getInstance().getVivoConfig().setMediaId(config.getMediaId());
                            UnionConfig.getInstance().getVivoConfig().setEnabled(config.isEnabled());
                        }
                    }
                    // The 4399 section carries only an app key and an enabled flag.
                    final JSONObject m4399 = root.optJSONObject("m4399");
                    if (m4399 != null) {
                        final M4399Config config = GsonUtils.getGson().fromJson(m4399.toString(), M4399Config.class);
                        if (config != null) {
                            UnionConfig.getInstance().getM4399Config().setAppKey(config.getAppKey());
                            UnionConfig.getInstance().getM4399Config().setEnabled(config.isEnabled());
                        }
                    }
                }
                // The stream is closed by the try-with-resources on every path.
            } catch (Exception e) {
                // read and parse errors are ignored; defaults stay in place
            }
        }
    }


    /**
     * Mi channel settings; isEnabled returns true unless the JSON sets enabled to false.
     */
    public static final class MiConfig {

        public String appId = "";
        public String appKey = "";
        public boolean enabled = true;

        public MiConfig() {

        }

        public final String getAppId() {
            return this.appId;
        }

        /**
         * Accepts null, which init passes through when the JSON value is null.
         */
        public final void setAppId(String appId) {
            this.appId = appId;
        }

        public final String getAppKey() {
            return this.appKey;
        }

        public final void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }

    /**
     * 4399 channel settings; the app key defaults to empty and the enabled flag to true.
     */
    public static final class M4399Config {
        public String appKey = "";
        public boolean enabled = true;

        public M4399Config() {
        }

        public final String getAppKey() {
            return this.appKey;
        }

        public final void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }

    /**
     * OPPO channel settings: type and identifiers default to empty strings, the banner and splash
     * flags to true, and the push flag to false.
     */
    public static final class OppoConfig {
        public String type = "";

        public boolean bannerEnabled = true;

        public String appId = "";
        public String appSecret = "";
        public String appKey = "";

        public boolean pushEnabled;

        public boolean splashEnabled = true;

        public OppoConfig() {

        }

        public final String getAppKey() {
            return this.appKey;
        }

        public final void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public final boolean isSplashEnabled() {
            return this.splashEnabled;
        }

        public final void setSplashEnabled(boolean splashEnabled) {
            this.splashEnabled = splashEnabled;
        }


        public final boolean isPushEnabled() {
            return this.pushEnabled;
        }


        public final void setPushEnabled(boolean pushEnabled) {
            this.pushEnabled = pushEnabled;
        }

        public final String getAppId() {
            return this.appId;
        }

        public final void setAppId(String appId) {
            this.appId = appId;
        }

        public final boolean isBannerEnabled() {
            return this.bannerEnabled;
        }

        public final void setBannerEnabled(boolean bannerEnabled) {
            this.bannerEnabled = bannerEnabled;
        }

        public final String getAppSecret() {
            return this.appSecret;
        }

        public final void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }

    }

    /**
     * vivo channel settings; the media identifier defaults to empty and the enabled flag to true.
     */
    public static final class VivoConfig {
        public String mediaId = "";
        public boolean enabled = true;

        public VivoConfig() {

        }

        public final String getMediaId() {
            return this.mediaId;
        }

        public final void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
