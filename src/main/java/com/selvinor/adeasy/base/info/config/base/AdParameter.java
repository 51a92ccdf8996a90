/*
 * One ad slot of a platform: a code, a type that defaults to "video", a weight and an optional map
 * of extra string settings.
 */
package com.selvinor.adeasy.base.info.config.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdParameter extends Weight {

    private String name;
    /**
     * Stays null until setParameter stores a value or a map; the string setter creates a
     * LinkedHashMap, so keys keep their insertion order.
     */
    private Map<String, String> parameter;
    private int weight = 1;
    private String code = "";
    private String type = "video";

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The default is used only when the map is null or empty. If the map has entries but not this
     * key, the result is null; for example, map {width=300} with key height and default 100
     * returns null.
     */
    public final String getParameter(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Map<String, String> current = this.parameter;
        if ((current != null && !current.isEmpty() ? 0 : 1) == 0) {
            Map<String, String> map = this.parameter;
            if (map != null) {
                return map.get(key);
            }
            Intrinsics.throwNpe();
            throw null;
        }
        return defaultValue;
    }

    public final Map<String, String> getParameter() {
        return this.parameter;
    }

    public final String getType() {
        return this.type;
    }

    public int getWeight() {
        return this.weight;
    }

    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Creates the map on first use; a repeated key replaces its earlier value.
     */
    public final void setParameter(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        if (this.parameter == null) {
            this.parameter = new LinkedHashMap();
        }

        Map<String, String> map = this.parameter;
        if (map != null) {
            map.put(key, value);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Replaces the whole map, null included, and discards earlier entries.
     */
    public final void setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
    }
}
