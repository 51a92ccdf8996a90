/*
 * Wraps one optional string and reads it as a string, int, long, boolean, float or JSON-typed
 * value, and each reader returns the caller's default when the string is null or empty. The int,
 * long and float readers also return the default when parsing throws, after passing the exception
 * to ADGarriLinUtil.exception. getBoolean never reaches that path, because Boolean.parseBoolean
 * does not throw.
 */
package com.selvinor.adeasy.info;

import com.google.gson.Gson;
import com.selvinor.adeasy.base.utils.ADGarriLinUtil;

import f.o.c.Intrinsics;

public final class OLParameter {

    /**
     * Fixed at construction and may be null, which every reader treats the same as an empty
     * string.
     */
    private final String value;

    public OLParameter(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final <T> T getFromJson(T def) {
        String string = this.getValue();
        // A null or empty value short-circuits to def before any JSON work.
        if (string == null || string.length() == 0) {
            return def;
        }
        try {
            Gson gson = new Gson();
            this.getValue();
            // The element type is only known where this generic call is inlined; no value is parsed here
            Intrinsics.i();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        throw null;
    }

    public final String getString(String def) {
        if (this.value == null || this.value.length() == 0) {
            return def;
        } else {
            return this.value;
        }
    }

    public final int getInt(int def) {
        // Seeded with the default so a failed parse returns def, e.g. value "12a" with def 5 gives
        // 5.
        int result = def;
        if (this.value == null || this.value.length() == 0) {
            return def;
        }
        try {
            // No whitespace is trimmed, so " 7" fails to parse and the method returns def.
            result = Integer.parseInt(this.value);
        } catch (Exception exception) {
            ADGarriLinUtil.exception(exception);
        }
        return result;
    }

    public final long getLong(long def) {
        long result = def;
        if (this.value == null || this.value.length() == 0) {
            return def;
        }
        try {
            result = Long.parseLong(this.value);
        } catch (Exception exception) {
            ADGarriLinUtil.exception(exception);
        }
        return result;
    }

    public final boolean getBoolean(boolean def) {
        boolean result = def;
        if (this.value == null || this.value.length() == 0) {
            return def;
        }
        try {
            // Any non-empty text other than "true" in any case gives false, not def: value "yes"
            // with def true returns false.
            result = Boolean.parseBoolean(this.value);
        } catch (Exception exception) {
            ADGarriLinUtil.exception(exception);
        }
        return result;

    }

    public final float getFloat(float def) {
        float result = def;
        if (this.value == null || this.value.length() == 0) {
            return def;
        }
        try {
            // Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3" or
            // "NaN", so " 1.5 " gives 1.5.
            result = Float.parseFloat(this.value);
        } catch (Exception exception) {
            ADGarriLinUtil.exception(exception);
        }
        return result;

    }
}
