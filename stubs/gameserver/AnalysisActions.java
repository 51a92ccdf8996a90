/*
 * The game server stand-in's part for the app's own analytics (com.app.analysis.AppAnalysis, see
 * GameServer): POST /AppAnalysis/api/sdk/event/start stores the launch (table "analysis_start"),
 * POST .../event/custom stores each posted event (table "analysis_event": appKey, uuid, name, param,
 * data, channel, version); both answer {"result":1}, or {"result":-1} to a body without an appKey.
 * GET .../time is GameServer's /time.
 */
package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class AnalysisActions {

    public static void register(GameServer server) {
        ServerStore store = server.store;
        server.route("/AppAnalysis/api/sdk/event/", exchange -> {
            JsonObject body = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean ok = body.has("appKey") && !body.get("appKey").isJsonNull();
            if (ok && exchange.getRequestURI().getPath().endsWith("/start")) {
                store.add("analysis_start", body);
            } else if (ok && body.has("eventList")) {
                for (JsonElement e : body.getAsJsonArray("eventList")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.add("appKey", body.get("appKey"));
                    row.add("uuid", body.get("uuid"));
                    store.add("analysis_event", row);
                }
            }
            reply(exchange, "{\"result\":" + (ok ? 1 : -1) + "}");
        });
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
