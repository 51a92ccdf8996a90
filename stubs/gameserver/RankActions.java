/*
 * The game server stand-in's rankings of stored completions (see GameServer; the PK ranking is in
 * PkActions). Completions are the rows of "user_sudoku" marked isComplete (written by PlayActions).
 * sudoku/rank_code: who completed the puzzle of the posted code, fastest first (RankByCodeResponse).
 * sudoku/rank_level: users by how many puzzles of the posted level bank they completed (RankingResponse).
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RankActions {

    static final int RANK_SIZE = 100;

    public static void register(GameServer server) {
        ServerStore store = server.store;

        server.on("sudoku/rank_code", request -> {
            String code = String.valueOf(PlayActions.string(request.info(), "code"));
            String me = request.getString("userCode");
            List<JsonObject> done = new ArrayList<>();
            for (JsonObject row : store.table("user_sudoku")) {
                if (SystemActions.flag(row, "isComplete") && code.equals(PlayActions.string(row, "code"))) done.add(row);
            }
            done.sort((a, b) -> Long.compare(time(a), time(b)));
            JsonArray data = new JsonArray();
            for (JsonObject row : done) {
                JsonObject user = store.find("user", "code", PlayActions.string(row, "userCode"));
                if (user == null || data.size() >= RANK_SIZE) continue;
                JsonObject info = rankInfo(user, me);
                info.addProperty("time", time(row));
                data.add(info);
            }
            return data;
        });

        server.on("sudoku/rank_level", request -> {
            long level = SystemActions.number(request.info(), "levelType");
            String me = request.getString("userCode");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject row : store.table("user_sudoku")) {
                JsonObject puzzle = row.getAsJsonObject("sudokuInfo");
                if (SystemActions.flag(row, "isComplete") && puzzle != null
                        && "level".equals(PlayActions.string(puzzle, "type"))
                        && SystemActions.number(puzzle, "level") == level) {
                    counts.merge(PlayActions.string(row, "userCode"), 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> order = new ArrayList<>(counts.entrySet());
            order.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray data = new JsonArray();
            for (Map.Entry<String, Integer> entry : order) {
                JsonObject user = store.find("user", "code", entry.getKey());
                if (user == null || data.size() >= RANK_SIZE) continue;
                JsonObject info = rankInfo(user, me);
                info.addProperty("problemCount", entry.getValue());
                data.add(info);
            }
            return data;
        });
    }

    /** A ranking row's user fields; isMe when it is the posting user. */
    static JsonObject rankInfo(JsonObject user, String me) {
        JsonObject info = new JsonObject();
        info.add("id", user.get("id"));
        info.add("userId", user.get("id"));
        info.add("name", user.get("name"));
        info.add("head", user.get("head"));
        info.addProperty("isMe", user.get("code").getAsString().equals(me));
        return info;
    }

    static long time(JsonObject played) {
        return SystemActions.number(played, "completeTime") - SystemActions.number(played, "beginTime");
    }
}
