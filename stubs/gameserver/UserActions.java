/*
 * The game server stand-in's "user" actions (see GameServer). Users live in table "user"
 * (UserLoginResponse.Info fields plus openId); the puzzles a user played in table "user_sudoku"
 * (UserConfigResponse.Info fields plus userCode and updateAt), written by the sudoku actions.
 * user/login: the user of the sign-in's openId (or of the posted userCode), made on first login at level 0;
 * the first login also makes one of the stored players (PkActions.storedPlayer), who signs in by
 * openId STORED_OPENID and already stands at level GATE_LEVEL, where the app lets a player make a
 * question bank (can_add_sudoku_group_level, 10 when unset).
 * A user's level follows the experience ("exp") that completions give (gainExp): level L starts at
 * levelExp(L) = LEVEL_EXP * L * (L + 1) / 2, so each level asks LEVEL_EXP more than the one before.
 * user/config, user/config_v2: the user's puzzles changed after the posted time.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

public class UserActions {

    static final int LEVEL_EXP = 10;
    static final int GATE_LEVEL = 10;
    /** The sign-in id of the stored player past the gate; the app posts it in Base64 (AppConfigUtil.setEncryption). */
    static final String STORED_OPENID = "xiaolin";

    public static void register(GameServer server) {
        ServerStore store = server.store;
        String storedOpenId = Base64.getEncoder().encodeToString(STORED_OPENID.getBytes(StandardCharsets.UTF_8));
        server.on("user/login", request -> {
            JsonObject info = request.info();
            if (store.find("user", "openId", storedOpenId) == null) {
                JsonObject stored = PkActions.storedPlayer(store, PkActions.BOT_NAMES[0], new Random(1));
                stored.addProperty("openId", storedOpenId);
                gainExp(stored, levelExp(GATE_LEVEL));
            }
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

    /** The experience at which a level starts. */
    static long levelExp(long level) {
        return LEVEL_EXP * level * (level + 1) / 2;
    }

    /** Adds experience to the user and raises the level to the one that experience reaches. */
    static void gainExp(JsonObject user, long exp) {
        long total = SystemActions.number(user, "exp") + exp;
        long level = SystemActions.number(user, "level");
        while (total >= levelExp(level + 1)) level++;
        user.addProperty("exp", total);
        user.addProperty("level", level);
    }

    /** Puts the user's level and experience, and where this level and the next start, into an answer (expLast, expNext). */
    static void putLevel(JsonObject user, JsonObject info) {
        long level = SystemActions.number(user, "level");
        info.addProperty("level", level);
        info.addProperty("expNow", SystemActions.number(user, "exp"));
        info.addProperty("expLast", levelExp(level));
        info.addProperty("expNext", levelExp(level + 1));
    }

    /** The user of the posted info's userId (another user's profile). */
    static JsonObject byUserId(ServerStore store, GameServer.Request request) throws GameServer.ActionError {
        JsonObject user = store.find("user", "id", String.valueOf(SystemActions.number(request.info(), "userId")));
        if (user == null) throw new GameServer.ActionError("error", "no such user");
        return user;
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
