/*
 * Keeps an ordered list of key/value pairs in which each key appears once when written through
 * putValue.
 */
package app.config.store;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ConfigValueStore {
    public static class Entry {
        public String key;
        @Nullable public String value;
    }

    public final List<Entry> entries = new ArrayList<>();

    /**
     * Scans the list and overwrites the first entry with an equal key, otherwise appends; putting
     * a, then b, then a again leaves two entries in the order a, b.
     */
    public synchronized void putValue(String key, @Nullable String value) {
        for (Entry e : entries) {
            if (e.key.equals(key)) {
                e.value = value;
                return;
            }
        }

        Entry en = new Entry();
        en.key = key;
        en.value = value;
        entries.add(en);
    }
}
