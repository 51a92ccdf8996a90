/*
 * Backed by a HashMap, so a null key or value is accepted and putting a key again keeps only the
 * last value. ParamsBuilder fills one fresh instance, and build hands back that same instance
 * rather than a copy.
 */
package adevent;

import java.util.HashMap;
import java.util.Map;

/**
 * The params of an event: a key/value bag whose put returns this, so calls chain.
 */
public class AdEventParams {

    private final Map<String, Object> values = new HashMap<>();

    public AdEventParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public static class ParamsBuilder {

        private final AdEventParams params = new AdEventParams();

        public ParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public ParamsBuilder add(String key, Object value) {
            // Same as put.
            return put(key, value);
        }

        public AdEventParams build() {
            return params;
        }
    }
}
