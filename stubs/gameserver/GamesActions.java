/*
 * The game server stand-in's actions for the Other games tab (see GameServer):
 * table "service" gets the four mini-games' no-ads passes (code, price), which service/buy
 * (MeActions) sells; service/get_all lists every service with its price and whether the posting
 * user bought it (the user's "services").
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GamesActions {

    public static void register(GameServer server) {
        ServerStore store = server.store;
        for (String code : new String[]{"other_game_together", "other_game_number_match",
                "other_game_num_pop", "other_game_noads_nowar"}) {
            RewardActions.service(store, code, 500);
        }
        server.on("service/get_all", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonArray bought = user.has("services") ? user.getAsJsonArray("services") : new JsonArray();
            JsonArray data = new JsonArray();
            for (JsonObject service : store.table("service")) {
                JsonObject info = new JsonObject();
                info.add("code", service.get("code"));
                info.addProperty("price", SystemActions.number(service, "price"));
                boolean has = false;
                for (JsonElement code : bought) has |= code.equals(service.get("code"));
                info.addProperty("hasService", has);
                data.add(info);
            }
            return data;
        });
    }
}
