/*
 * A mutable string-keyed parameter map with chainable put; the nested builder wraps one instance
 * and build hands back that same instance, so puts through the builder after build still change
 * it.
 */
package app.ad2;

import java.util.HashMap;
import java.util.Map;

public class AdParams {

    public final Map<String, Object> values = new HashMap<>();

    public AdParams() {

    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public AdParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public static class AdParamsBuilder {

        public final AdParams params;

        public AdParamsBuilder() {
            this.params = new AdParams();
        }

        public AdParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
