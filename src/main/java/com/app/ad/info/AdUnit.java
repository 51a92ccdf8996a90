/*
 * Holds one ad placement: its type, its code and a map of string parameters. getParameter wraps
 * the raw string for a key in a Parameter, whose typed getters fall back to the caller's default
 * instead of failing.
 */
package com.app.ad.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import types.AdType;

import java.util.HashMap;
import java.util.Map;

public class AdUnit {
    /**
     * 广告位类型
     */
    @AdType
    public String type;
    /**
     * 广告位
     */
    @NonNull
    public String code = "";
    /**
     * 额外参数
     */
    final Map<String, String> parameter;

    public AdUnit() {
        this.parameter = new HashMap<>();
    }

    public static class Parameter {
        @Nullable
        private final String value;
        public Parameter(@Nullable String value) {
            this.value = value;
        }

        /**
         * Null, empty and unparsable values all return defVal. For example, a stored "abc" with
         * getDouble(1.5) yields 1.5, and the other numeric getters follow the same pattern.
         */
        public double getDouble(double defVal) {
            if (value == null || value.isEmpty()) return defVal;
            try {
                return Double.parseDouble(value);
            } catch (Exception ignored) { }
            return defVal;
        }

        public float getFloat(float defVal) {
            if (value == null || value.isEmpty()) return defVal;
            try {
                return Float.parseFloat(value);
            } catch (Exception ignored) { }
            return defVal;
        }

        public int getInt(int defVal) {
            if (value == null || value.isEmpty()) return defVal;
            try {
                return Integer.parseInt(value);
            } catch (Exception ignored) { }
            return defVal;
        }

        public long getLong(long defVal) {
            if (value == null || value.isEmpty()) return defVal;
            try {
                return Long.parseLong(value);
            } catch (Exception ignored) { }
            return defVal;
        }

        @Nullable
        public String getString(@Nullable String defVal) {
            // An empty string is treated the same as a missing value and yields defVal.
            return value != null && !value.isEmpty() ? value : defVal;
        }
    }

    public Map<String, String> allParameter() {
        return parameter;
    }

    public Parameter getParameter(@NonNull String key) {
        // A missing key gives a Parameter holding null, so every getter on it returns its default.
        return new Parameter(parameter.get(key));
    }

    public void setParameter(@NonNull String key, @NonNull String value) {
        parameter.put(key, value);
    }
}
