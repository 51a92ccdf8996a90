/*
 * Collects ad settings keyed by ad type string. Each AdParameter carries an ad id plus a Param bag
 * of string extras. The config also keeps a splash timeout and a banner refresh interval. Callers
 * chain the put and set methods, which return this, and read entries back through getParameter,
 * which only hands out entries with a non-empty id; check just logs a warning when the map is
 * empty.
 */
package com.app.ad.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import types.AdType;

import app.ui.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告配置对象<br>
 */
public class AdConfig {

    /**
     * Defaults used when the setters are never called: 5 for the splash timeout and 30 for the
     * banner refresh interval.
     */
    private int splashTimeOut = 5, bannerRefreshTime = 30;
    private final Map<String, AdParameter> adParameterMap;

    public static class Param {
        private final Map<String, String> parameter;
        public Param() {
            parameter = new HashMap<>();
        }

        public String getParameter(@NonNull String key, @Nullable String def) {
            if (parameter.containsKey(key)) {
                // A key stored with a null value counts as missing, so setParameter("k", null)
                // followed by getParameter("k", "x") yields "x".
                return parameter.get(key) == null ? def : parameter.get(key);
            }
            return def;
        }
        public Boolean getParameterBoolean(String key, Boolean defVal) {
            // A missing key parses the stringified default. parseBoolean yields false for anything
            // but "true" in any case, so a null defVal becomes "null" and comes back as false
            // rather than null.
            String value = getParameter(key, String.valueOf(defVal));
            if (value != null) {
                return Boolean.parseBoolean(value);
            }
            return defVal;
        }
        public double getParameterDouble(String key, double defVal) {
            String value = getParameter(key, String.valueOf(defVal));
            if (value != null) {
                return Double.parseDouble(value);
            }
            return defVal;
        }
        public float getParameterFloat(String key, float defVal) {
            String value = getParameter(key, String.valueOf(defVal));
            if (value != null) {
                return Float.parseFloat(value);
            }
            return defVal;
        }
        public int getParameterInt(String key, int defVal) {
            // A missing key parses back to the default: getParameterInt("n", 3) with no "n" sees
            // "3" and returns 3. A stored non-numeric value makes parseInt throw
            // NumberFormatException, and the double and float getters behave the same way.
            String value = getParameter(key, String.valueOf(defVal));
            if (value != null) {
                return Integer.parseInt(value);
            }
            return defVal;
        }
        public Long getParameterLong(String key, Long defVal) {
            // A null default stays null instead of becoming "null", so a missing key returns null
            // without reaching parseLong.
            String value = getParameter(key, defVal == null ? null : String.valueOf(defVal));
            if (value != null) {
                return Long.parseLong(value);
            }
            return defVal;
        }
        public Param setParameter(@Nullable String key, @Nullable String value) {
            parameter.put(key, value);
            return this;
        }
    }

    public static class AdParameter {
        /**
         * 广告类型
         * @see AdType
         */
        @AdType
        public String adType;
        /**
         * 广告id
         */
        public String adId;
        /**
         * 额外参数
         */
        public Param param;

        public AdParameter() {
            this.param = new Param();
        }
    }

    public AdConfig() {
        this.adParameterMap = new HashMap<>();
    }

    /**
     * Entries with a null or empty adId are dropped here, while the String overload below stores
     * any id.
     */
    public AdConfig putParameter(@AdType String adType, AdParameter parameter) {
        if (parameter.adId != null && !parameter.adId.isEmpty()) {
            adParameterMap.put(adType, parameter);
        }
        return this;
    }

    public AdConfig putParameter(@AdType String adType, String adId) {
        AdParameter parameter = new AdParameter();
        parameter.adType = adType;
        parameter.adId = adId;
        adParameterMap.put(adType, parameter);
        return this;
    }

    /**
     * 这个用来检查初始化配置是否完整的
     */
    public void check() {
        if (adParameterMap.isEmpty()) {
            Logger.log("警告！没有配置任何广告位！");
        }
    }

    public int getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    @Nullable
    public AdParameter getParameter(@AdType String type) {
        // The id is checked again on read because the String overload can store a null or empty
        // id. Such entries return null just like an absent type.
        if (adParameterMap.containsKey(type)) {
            AdParameter parameter = adParameterMap.get(type);
            if (parameter != null && parameter.adId != null && !parameter.adId.isEmpty()) {
                return parameter;
            }
        }
        return null;
    }

    public int getSplashTimeOut() {
        return splashTimeOut;
    }

    public AdConfig setBannerRefreshTime(int bannerRefreshTime) {
        this.bannerRefreshTime = bannerRefreshTime;
        return this;
    }

    public AdConfig setSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
        return this;
    }
}
