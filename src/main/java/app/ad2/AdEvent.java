/*
 * An event with a fixed category and name plus an optional, replaceable parameter map, read
 * through lenient getters that fall back to false or null.
 */
package app.ad2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdEvent {

    @NonNull public final String category;
    @NonNull public final String name;
    @Nullable public AdParams params;

    public AdEvent(@NonNull String category, @NonNull String name) {
        this.category = category;
        this.name = name;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public boolean getBoolean(@NonNull String key) {
        Object value = getValue(key);
        if (value != null) {
            try {
                // Boolean.valueOf gives true only for the text true in any case, so 1 or yes read
                // as false.
                return Boolean.valueOf(value.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    @Nullable
    public String getString(@NonNull String key) {
        Object value = getValue(key);
        if (value != null) {
            try {
                return String.valueOf(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Mutates and returns this same event; passing null removes the parameters.
     */
    public AdEvent withParams(AdParams params) {
        this.params = params;
        return this;
    }

    @Nullable
    public Object getValue(@NonNull String key) {
        if (params == null) {
            return null;
        }
        // A key stored with a null value also yields null, the same as an absent key.
        if (params.containsKey(key)) {
            return params.get(key);
        }
        return null;
    }
}
