/*
 * Holds one process-wide map of service info entries keyed by string; LinkedHashMap keeps them in
 * insertion order.
 */
package app.network;

import com.cyvanix.forum.sudoku.msg.response.ServiceListResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InfoCache {
    public static final InfoCache INSTANCE = new InfoCache();
    public static Map<String, ServiceListResponse.Info> infoMap = new LinkedHashMap<>();

    /**
     * Returns the shared static map itself, so a change made by any caller is seen everywhere.
     */
    public final Map<String, ServiceListResponse.Info> getInfoMap() {
        return infoMap;
    }
}
