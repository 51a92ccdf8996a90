/*
 * Tracks whether a check passes: each key holds a list of values still awaited, add registers
 * values, refresh removes each one as it is seen, and check passes only when isPass is set and
 * every list is empty.
 */
package com.app.event.info;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckListInfo {
    public boolean isPass;
    public boolean isError = false;
    public boolean isContains;
    public String title;
    public Map<String, List<Object>> map = new HashMap<>();

    /**
     * Values are kept without duplicates per key, so adding the same value twice needs only one
     * refresh to clear it.
     */
    public void add(String key, Object value) {
        if (!map.containsKey(key)) {
            List<Object> list = new ArrayList<>();
            list.add(value);
            map.put(key, list);
        } else {
            List<Object> list = map.get(key);
            if (list != null && !list.contains(value)) {
                list.add(value);
            }
        }
    }

    /**
     * isPass is tested first, so an unset flag fails even when nothing is awaited; with the flag
     * set, an empty map or a map of empty lists passes.
     */
    public boolean check() {
        if (!this.isPass) {
            return false;
        }
        if (map.isEmpty()) {
            return true;
        }
        Collection<List<Object>> lists = map.values();
        for (List<Object> value : lists) {
            if (!value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unknown keys and values not in the list are ignored; an emptied list stays in the map and
     * still counts as done in check.
     */
    public void refresh(String eventName, Object value) {
        if (map.containsKey(eventName)) {
            List<Object> list = map.get(eventName);
            if (list != null) {
                list.remove(value);
            }
        }
    }
}
