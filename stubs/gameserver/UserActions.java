/*
 * The game server stand-in's "user" actions (see GameServer). Users live in table "user"
 * (UserLoginResponse.Info fields plus openId); the puzzles a user played in table "user_sudoku"
 * (UserConfigResponse.Info fields plus userCode and updateAt), written by the sudoku actions.
 * user/login: the user of the sign-in's openId (or of the posted userCode), made on first login.
 * user/config, user/config_v2: the user's puzzles changed after the posted time.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

public class UserActions {

    public static void register(GameServer server) {
        ServerStore store = server.store;
        server.on("user/login", request -> {
            JsonObject info = request.info();
            String openId = request.getString("openId");
            JsonObject user = null;
            if (openId != null && !openId.isEmpty()) {
                user = store.find("user", "openId", openId);
            } else if (request.getString("userCode") != null) {
                user = store.find("user", "code", request.getString("userCode"));
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", store.nextId());
                user.addProperty("code", UUID.randomUUID().toString());
                user.addProperty("openId", openId);
                user.addProperty("coin", 0);
                user.addProperty("level", 0);
                user.addProperty("rank", 0);
                user.addProperty("sex", 0);
                store.add("user", user);
            }
            user.addProperty("type", info.has("type") ? info.get("type").getAsInt() : 1);
            if (info.has("name") && !info.get("name").isJsonNull()) user.add("name", info.get("name"));
            if (info.has("head") && !info.get("head").isJsonNull()) user.add("head", info.get("head"));
            return GameServer.one(user);
        });
        GameServer.Action config = request -> {
            JsonObject user = user(store, request);
            long time = SystemActions.number(request.info(), "time");
            JsonArray data = new JsonArray();
            for (JsonObject row : store.table("user_sudoku")) {
                if (row.get("userCode").getAsString().equals(user.get("code").getAsString())
                        && SystemActions.number(row, "updateAt") > time) {
                    data.add(row);
                }
            }
            return data;
        };
        server.on("user/config", config);
        server.on("user/config_v2", config);
    }

    /** The user of the posted userCode; "user_error" when there is none. */
    static JsonObject user(ServerStore store, GameServer.Request request) throws GameServer.ActionError {
        String code = request.getString("userCode");
        JsonObject user = code == null ? null : store.find("user", "code", code);
        if (user == null) {
            throw new GameServer.ActionError("user_error", "");
        }
        return user;
    }
}
