/*
 * The game server stand-in's state (see GameServer): named tables of JSON records, kept in memory
 * for the life of the server. Whatever requests store is what later requests read.
 */
package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerStore {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int lastId = 0;

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized JsonObject add(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** The first row of table whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    public synchronized int nextId() {
        return ++lastId;
    }
}
