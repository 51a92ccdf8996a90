/*
 * Copies one cursor row into a map from column name to a Java value chosen by SQLite's storage
 * type. The row stays readable after the cursor moves or closes, and the getters convert values
 * when read.
 */
package com.cyvanix.framework.database;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * One result row: column name to value. A missing or null value reads as null / 0.
 */
public class DataSet {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * The cursor's current row.
     */
    public static DataSet fromCursor(Cursor cursor) {
        DataSet row = new DataSet();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Object value;
            // INTEGER becomes Long, FLOAT becomes Double, BLOB becomes byte[], NULL becomes null,
            // and any other type is read as text.
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER: value = cursor.getLong(i); break;
                case Cursor.FIELD_TYPE_FLOAT: value = cursor.getDouble(i); break;
                case Cursor.FIELD_TYPE_BLOB: value = cursor.getBlob(i); break;
                case Cursor.FIELD_TYPE_NULL: value = null; break;
                default: value = cursor.getString(i);
            }
            // If two columns share a name, the later one replaces the earlier.
            row.values.put(cursor.getColumnName(i), value);
        }
        return row;
    }

    public String getString(String column) {
        Object value = values.get(column);
        // A Long 5 reads as "5"; a Double 2.0 reads as "2.0".
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String column) {
        // The cast keeps only the low 32 bits, so 4294967297 reads as 1.
        return (int) getLong(column);
    }

    public long getLong(String column) {
        Object value = values.get(column);
        // A Double is truncated toward zero, so 2.9 gives 2.
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                // Text is trimmed first, so " 42 " gives 42; "4.5" or "abc" gives 0.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
