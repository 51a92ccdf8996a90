package adevent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One event: its namespace, its name and its params.
 */
public class AdEventMessage {

    @NonNull private final String nameSpace;
    @NonNull private final String eventName;
    @NonNull private final AdEventParams params;

    public AdEventMessage(@NonNull String nameSpace, @NonNull String eventName, @Nullable AdEventParams params) {
        this.nameSpace = nameSpace;
        this.eventName = eventName;
        this.params = params == null ? new AdEventParams() : params;
    }

    @NonNull
    public String getNameSpace() {
        return nameSpace;
    }

    @NonNull
    public String getEventName() {
        return eventName;
    }

    @Nullable
    public Object getValue(@NonNull String key) {
        return params.get(key);
    }

    @Nullable
    public String getString(@NonNull String key) {
        Object value = getValue(key);
        return value == null ? null : String.valueOf(value);
    }

    /** A missing value, or one whose text is not "true" (ignoring case), gives false. */
    public boolean getBoolean(@NonNull String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
