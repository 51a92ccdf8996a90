/*
 * Holds start-up settings: keys, channel, config mode, region and debug flags, plugin switches in
 * PluginConfig, log switches in LogCatConfig and free-form custom entries. Callers may set values
 * through the chained setters and then call init. init overlays any keys found in the bundled JSON
 * asset, then the debug and log switches from a copy saved in preferences by saveToAdmin. If no
 * saved copy exists, it reads a system property for debug instead. The debug and log setters also
 * push each value into AppLog so the flags and the logger agree, and init finally fills an empty
 * configMode from inChina.
 */
package com.app.core.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppLog;
import app.util.GsonHolder;
import app.util.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalConfig {
    /**
     * Preferences key under which saveToAdmin writes this object as Gson JSON and from which
     * initFromAdmin reads it back.
     */
    public static final String SHARED_KEY_ADMIN = "app_local_config_admin";
    private final PluginConfig pluginConfig = new PluginConfig();
    private final LogCatConfig logCatConfig = new LogCatConfig();
    /**
     * Backed by a HashMap, so a repeated name replaces the earlier value; it is filled only
     * through putCustomConfig.
     */
    private final Map<String, String> customConfig = new HashMap<>();

    /**
     * Per-category log switches; each setter stores the flag and also forwards it to the matching
     * AppLog switch, and returns this so calls can be chained.
     */
    public static class LogCatConfig {
        private boolean adLog = true;
        private boolean billingLog = true;
        private boolean sdkLog = true;
        private boolean eventLog = true;
        private boolean configLog = true;
        private boolean libLog = true;

        public LogCatConfig setAdLog(boolean isOpen) {
            this.adLog = isOpen;
            AppLog.setAdEnabled(isOpen);
            return this;
        }

        public LogCatConfig setBillingLog(boolean isOpen) {
            this.billingLog = isOpen;
            // The billing flag drives AppLog.setReservedEnabled, not a method named after billing.
            AppLog.setReservedEnabled(isOpen);
            return this;
        }

        public LogCatConfig setSdkLog(boolean isOpen) {
            this.sdkLog = isOpen;
            AppLog.setSdkEnabled(isOpen);
            return this;
        }

        public LogCatConfig setEventLog(boolean isOpen) {
            this.eventLog = isOpen;
            AppLog.setEventEnabled(isOpen);
            return this;
        }

        public LogCatConfig setConfigLog(boolean isOpen) {
            this.configLog = isOpen;
            AppLog.setOnlineConfigEnabled(isOpen);
            return this;
        }

        public LogCatConfig setLibLog(boolean isOpen) {
            this.libLog = isOpen;
            AppLog.setLibEnabled(isOpen);
            return this;
        }

        public boolean getAdLog() {
            return adLog;
        }

        public boolean getBillingLog() {
            return billingLog;
        }

        public boolean getSdkLog() {
            return sdkLog;
        }

        public boolean getEventLog() {
            return eventLog;
        }

        public boolean getConfigLog() {
            return configLog;
        }

        public boolean getLibLog() {
            return libLog;
        }
    }

    /**
     * Plugin on/off switches; only umeng and adjust have public setters, and the rest change only
     * when init reads the pluginConfig object from the asset.
     */
    public static class PluginConfig {
        private boolean umeng = false;
        private boolean adjust = false;
        private boolean firebase = false;
        private boolean yfEvent = false;
        private boolean ars = false;
        private boolean billing = false;
        private boolean taichi = true;
        private boolean aro = true;
        private boolean appsFlyer = false;

        public boolean getFirebase() {
            return firebase;
        }

        public boolean getAdjust() {
            return adjust;
        }

        public boolean getUmeng() {
            return umeng;
        }

        public boolean getAppsFlyer() {
            return appsFlyer;
        }

        /**
         * Also called by setUmengKey when a non-empty key is given.
         */
        public PluginConfig setUmeng(boolean isUse) {
            this.umeng = isUse;
            return this;
        }

        public PluginConfig setAdjust(boolean isUse) {
            this.adjust = isUse;
            return this;
        }
    }
    private String channel;

    private String configMode = "firebase";
    private boolean inChina = false;
    private boolean isDebug = false;
    private boolean isAutoEvent = true; //是否开启自动收集事件，true：收集
    private boolean canInitEvent = true;
    private boolean canInitConfig = true;
    @Nullable
    private String umengKey;
    @Nullable
    private String umengPushSecret;
    @Nullable
    private String adjustKey;
    @Nullable
    private String ltvAdjustToken;
    @Nullable
    private String appsFlyerKey;
    @Nullable
    private String appAnalysisKey;

    private boolean isAutoCheckNetwork = false;  //是否自动上报联网状态
    private String md5 = "";  //签名的MD5，空表示不检查

    /**
     * 从SystemProperties获取debug模式
     *
     * @param key 键
     * @return 值
     */
    @Nullable
    private static String getSystemProperty(String key) {
        // Reads an Android system property through reflection on
        // android.os.SystemProperties.get(String); any reflective failure is printed and leaves
        // the result null, and init treats null or empty as "not set".
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The static method is invoked with a null receiver; a non-null result is turned into
            // text with toString.
            Object property = get.invoke(null, key);
            if (property != null) {
                value = property.toString();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Rebuilds a whole LocalConfig from the JSON saved by saveToAdmin. It returns null when
     * nothing is stored, the stored text is empty, or Gson throws while parsing. init reads only
     * isDebug and the log switches from the result.
     */
    @Nullable
    private LocalConfig initFromAdmin() {
        String json = PrefsStore.getDefaultString(SHARED_KEY_ADMIN, null);
        if (json != null && !json.isEmpty()) {
            try {
                return GsonHolder.getGson().fromJson(json, LocalConfig.class);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Loads the bundled asset file as one JSONObject. A missing or unreadable file is silently
     * ignored, malformed JSON is printed and logged, and an empty file returns null without an
     * error, so in every failure case init skips the asset block.
     */
    @Nullable
    private JSONObject initFromAssets(Context context) {
        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        try {
            inputStream = context.getAssets().open("weltalia_sdk_init_config.json");
            if (inputStream != null) {
                output = new ByteArrayOutputStream();
                // Copies in 8 KB chunks until read returns -1, so a file of any size ends up whole
                // in the byte buffer.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                // Bytes are decoded with the platform default charset before being handed to
                // JSONObject.
                String json = output.toString();
                if (!json.isEmpty()) {
                    return new JSONObject(json);
                }
            }
        } catch (IOException exception) {
            //配置文件不存在或读取失败时忽略
        } catch (JSONException exception) {
            exception.printStackTrace();
            AppLog.logException("解析Json配置出错", exception);
        } finally {
            // Both streams are closed on every path, including the early return of the parsed
            // object; a close failure is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the value only when the key exists and org.json can read it as a boolean (a Boolean
     * or the text "true"/"false" in any case). Otherwise it returns fallback, so "isDebug":"yes"
     * keeps the current value.
     */
    private boolean optBoolean(JSONObject jsonObject, @NonNull String name, boolean fallback) {
        if (jsonObject.has(name)) {
            try {
                return jsonObject.getBoolean(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }

    /**
     * Like optBoolean, an absent key or an unreadable value returns fallback, which init passes as
     * the field's current value so absent keys leave it unchanged.
     */
    @Nullable
    private String optString(JSONObject jsonObject, @NonNull String name, @Nullable String fallback) {
        if (jsonObject.has(name)) {
            try {
                return jsonObject.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }

    /**
     * 设置是否请求初始化配置
     *
     * @param canInitConfig true:可以进行初始化；false：不进行初始化。
     */
    private String appId;
    private String appToken;
    private boolean enableJsonConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMd5() {
        return md5;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public boolean getEnableJsonConfig() {
        return enableJsonConfig;
    }

    public LocalConfig canInitConfig(boolean canInitConfig) {
        this.canInitConfig = canInitConfig;
        return this;
    }

    public boolean canInitConfig() {
        return this.canInitConfig;
    }

    /**
     * 是否可以启动Event初始化方法，asset可配置
     */
    public LocalConfig canInitEvent(boolean canInitEvent) {
        this.canInitEvent = canInitEvent;
        return this;
    }

    public boolean canInitEvent() {
        return this.canInitEvent;
    }

    /**
     * Adjust Key
     */
    @Nullable
    public String getAdjustKey() {
        return adjustKey;
    }

    @Nullable
    public String getAppAnalysisKey() {
        return appAnalysisKey;
    }

    @Nullable
    public String getAppsFlyerKey() {
        return appsFlyerKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getConfigMode() {
        return configMode;
    }

    public @Nullable String getCustomConfig(@NonNull String name) {
        return customConfig.get(name);
    }

    public LogCatConfig getLogCatConfig() {
        return logCatConfig;
    }

    @Nullable
    public String getLtvAdjustToken() {
        return ltvAdjustToken;
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    /**
     * 友盟 Key
     */
    @Nullable
    public String getUmengKey() {
        return umengKey;
    }

    /**
     * 友盟 推送Secret
     */
    @Nullable
    public String getUmengPushSecret() {
        return umengPushSecret;
    }

    /**
     * Asset values override anything set before init, but only for keys present in the file;
     * absent keys keep the earlier value. Because the saved copy is applied afterwards, it wins
     * over the asset for debug and the six log switches.
     */
    public void init(Context context) {
        JSONObject jsonObject = initFromAssets(context);
        if (jsonObject != null) {
            umengKey = optString(jsonObject, "umengKey", umengKey);
            umengPushSecret = optString(jsonObject, "umengPushSecret", umengPushSecret);
            adjustKey = optString(jsonObject, "adjustKey", adjustKey);
            ltvAdjustToken = optString(jsonObject, "ltvAdjustToken", ltvAdjustToken);
            appsFlyerKey = optString(jsonObject, "appsFlyerKey", appsFlyerKey);
            appAnalysisKey = optString(jsonObject, "appAnalysisKey", appAnalysisKey);
            configMode = optString(jsonObject, "configMode", configMode);
            channel = optString(jsonObject, "channel", channel);
            inChina = optBoolean(jsonObject, "inChina", inChina);
            // Goes through setDebug so the asset's debug flag also reaches AppLog.
            setDebug(optBoolean(jsonObject, "isDebug", isDebug));
            isAutoEvent = optBoolean(jsonObject, "isAutoEvent", isAutoEvent);
            canInitEvent = optBoolean(jsonObject, "canInitEvent", canInitEvent);
            canInitConfig = optBoolean(jsonObject, "canInitConfig", canInitConfig);
            isAutoCheckNetwork = optBoolean(jsonObject, "isAutoCheckNetwork", isAutoCheckNetwork);
            md5 = optString(jsonObject, "md5", md5);

            // Only eight plugin flags are read here; optJSONObject returns null when the key is
            // missing or not an object, and the block is then skipped.
            JSONObject pluginConfigObject = jsonObject.optJSONObject("pluginConfig");
            if (pluginConfigObject != null) {
                pluginConfig.umeng = optBoolean(pluginConfigObject, "umeng", pluginConfig.umeng);
                pluginConfig.adjust = optBoolean(pluginConfigObject, "adjust", pluginConfig.adjust);
                pluginConfig.ars = optBoolean(pluginConfigObject, "ars", pluginConfig.ars);
                pluginConfig.billing = optBoolean(pluginConfigObject, "billing", pluginConfig.billing);
                pluginConfig.firebase = optBoolean(pluginConfigObject, "firebase", pluginConfig.firebase);
                pluginConfig.yfEvent = optBoolean(pluginConfigObject, "yfEvent", pluginConfig.yfEvent);
                pluginConfig.taichi = optBoolean(pluginConfigObject, "taichi", pluginConfig.taichi);
                pluginConfig.aro = optBoolean(pluginConfigObject, "aro", pluginConfig.aro);
            }

            JSONObject customConfigObject = jsonObject.optJSONObject("logCatConfig");
            if (customConfigObject != null) {
                logCatConfig.adLog = optBoolean(customConfigObject, "adLog", logCatConfig.adLog);
                logCatConfig.configLog = optBoolean(customConfigObject, "configLog", logCatConfig.configLog);
                logCatConfig.billingLog = optBoolean(customConfigObject, "billingLog", logCatConfig.billingLog);
                logCatConfig.eventLog = optBoolean(customConfigObject, "eventLog", logCatConfig.eventLog);
                logCatConfig.libLog = optBoolean(customConfigObject, "libLog", logCatConfig.libLog);
                logCatConfig.sdkLog = optBoolean(customConfigObject, "sdkLog", logCatConfig.sdkLog);
            }
        }
        // Only when no saved copy exists is the system property consulted, so a saved copy's debug
        // value always beats the property.
        LocalConfig adminConfig = initFromAdmin();
        if (adminConfig != null) {
            setDebug(adminConfig.isDebug);
            // Goes through the setters rather than assigning fields so AppLog is switched as well.
            // The asset block above assigns the log switches directly, without AppLog.
            logCatConfig.setAdLog(adminConfig.logCatConfig.getAdLog());
            logCatConfig.setBillingLog(adminConfig.logCatConfig.getBillingLog());
            logCatConfig.setSdkLog(adminConfig.logCatConfig.getSdkLog());
            logCatConfig.setEventLog(adminConfig.logCatConfig.getEventLog());
            logCatConfig.setConfigLog(adminConfig.logCatConfig.getConfigLog());
            logCatConfig.setLibLog(adminConfig.logCatConfig.getLibLog());
        } else {
            try {
                String systemProperty = getSystemProperty("debug.weltalia.sdk.debug");
                if (systemProperty != null && !systemProperty.isEmpty()) {
                    // parseBoolean yields true only for "true" in any case, so a value such as "1"
                    // turns debug off rather than on.
                    setDebug(Boolean.parseBoolean(systemProperty));
                }
            } catch (Exception exception) {
                AppLog.logException("解析SystemProperty失败", exception);
            }
        }
        //configMode 默认值
        if (configMode == null || configMode.isEmpty()) {
            // Reached only when configMode was set to null or "" by a setter or the asset, since
            // its field default is "firebase". For example, an asset with "configMode":"" and
            // "inChina":true ends with "umeng".
            if (isInChina()) {
                configMode = "umeng";
            } else {
                configMode = "firebase";
            }
        }
    }

    /**
     * 是否自动上报联网状态
     */
    public boolean isAutoCheckNetwork() {
        return isAutoCheckNetwork;
    }

    /**
     * 是否启动Event自动埋点
     */
    public boolean isAutoEvent() {
        return isAutoEvent;
    }

    /**
     * 是否为调试模式
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * 是否可在中国统计
     */
    public boolean isInChina() {
        return inChina;
    }

    /**
     * 自定义配置
     *
     * @param name 不能为空，建议先定义变量
     * @param v    不能为空，建议先定义变量
     */
    public LocalConfig putCustomConfig(@NonNull String name, @NonNull String v) {
        // Returns this for chaining; a later call with the same name overwrites the earlier value.
        customConfig.put(name, v);
        return this;
    }

    /**
     * Gson writes the object's fields, nested configs and custom map included, under
     * SHARED_KEY_ADMIN. A later init reads back from it only debug and the log switches.
     */
    public void saveToAdmin() {
        PrefsStore.putDefaultString(SHARED_KEY_ADMIN, GsonHolder.getGson().toJson(this));
    }

    @SuppressWarnings("all")
    public LocalConfig setAdjustKey(@Nullable String adjustKey) {
        this.adjustKey = adjustKey;
        // Only a non-empty key switches the adjust plugin on; null or "" stores the key but leaves
        // the plugin flag as it was rather than turning it off.
        if (adjustKey != null && !adjustKey.isEmpty()) {
            //自动开启对应插件
            pluginConfig.setAdjust(true);
        }
        return this;
    }

    public void setAppAnalysisKey(String key) {
        this.appAnalysisKey = key;
    }

    /**
     * 设置是否启动Event自动埋点
     */
    public LocalConfig setAutoEvent(boolean autoEvent) {
        this.isAutoEvent = autoEvent;
        return this;
    }

    /**
     * 设置渠道号
     */
    public LocalConfig setChannel(@Nullable String channel) {
        this.channel = channel;
        return this;
    }

    public LocalConfig setConfigMode(@NonNull String configMode) {
        this.configMode = configMode;
        return this;
    }

    /**
     * Keeps the stored flag and AppLog's debug switch in step; init routes every debug change
     * through here.
     */
    public LocalConfig setDebug(boolean debug) {
        isDebug = debug;
        AppLog.setDebugEnabled(debug);
        return this;
    }

    public LocalConfig setInChina(boolean inChina) {
        this.inChina = inChina;
        return this;
    }

    /**
     * 设置是否自动上报联网状态，默认false
     */
    public LocalConfig setIsAutoCheckNetwork(boolean canCheckNetwork) {
        this.isAutoCheckNetwork = canCheckNetwork;
        return this;
    }

    public LocalConfig setLtvAdjustToken(@Nullable String ltvAdjustToken) {
        this.ltvAdjustToken = ltvAdjustToken;
        return this;
    }

    /**
     * 设置友盟初始化Key
     */
    public LocalConfig setUmengKey(@Nullable String umengKey) {
        this.umengKey = umengKey;
        // Same rule as setAdjustKey: a non-empty key enables the umeng plugin, while null or ""
        // leaves that flag untouched.
        if (umengKey != null && !umengKey.isEmpty()) {
            //自动开启对应插件
            pluginConfig.setUmeng(true);
        }
        return this;
    }

    public LocalConfig setUmengPushSecret(@Nullable String umengPushSecret) {
        this.umengPushSecret = umengPushSecret;
        return this;
    }
}
