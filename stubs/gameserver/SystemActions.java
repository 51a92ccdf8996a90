/*
 * The game server stand-in's "system" actions (see GameServer).
 * system/get_notice: the stored notices (table "notice", NoticeResponse.Info fields) that apply now;
 * a notice marked isFirstStart goes only to a first start.
 * system/get_all_parameter: the online parameters (table "parameter", KeyValueResponse.Info fields);
 * the stored one turns on the puzzle comments (ParameterKey.IsShowCommentIcon).
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SystemActions {

    public static void register(GameServer server) {
        JsonObject comments = new JsonObject();
        comments.addProperty("key", "is_show_comment_icon");
        comments.addProperty("value", "true");
        server.store.add("parameter", comments);
        server.on("system/get_all_parameter", request -> {
            JsonArray data = new JsonArray();
            server.store.table("parameter").forEach(data::add);
            return data;
        });
        server.on("system/get_notice", request -> {
            JsonObject info = request.info();
            boolean firstStart = info.has("isFirstStart") && info.get("isFirstStart").getAsBoolean();
            long now = System.currentTimeMillis();
            JsonArray data = new JsonArray();
            for (JsonObject notice : server.store.table("notice")) {
                if (flag(notice, "isFirstStart") && !firstStart) continue;
                if (number(notice, "beginAt") > now) continue;
                long endAt = number(notice, "endAt");
                if (endAt > 0 && endAt < now) continue;
                data.add(notice);
            }
            return data;
        });
    }

    static boolean flag(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static long number(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
