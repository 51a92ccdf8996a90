/*
 * Stand-in for the game's server (the real one is not rebuilt): an HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that answers the JSON actions the app posts to ApiConfig.url, found by
 * "requestCode/parameter", from what earlier requests stored in its ServerStore. Each part adds its
 * actions in its own class with a register(GameServer) method, listed in the constructor.
 * GET /time answers the server's time in epoch ms (ApiConfig.TIME_URL).
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

    /** One action: the request's data in, the reply's data out (or an ActionError). */
    public interface Action {
        JsonArray handle(Request request) throws ActionError;
    }

    /** An action's refusal: resultCode "error", "user_error", "no_money", ... and a message. */
    public static class ActionError extends Exception {
        public final String resultCode;

        public ActionError(String resultCode, String message) {
            super(message);
            this.resultCode = resultCode;
        }
    }

    /** The request envelope the app sends (BaseRequest). */
    public static class Request {
        public final JsonObject body;
        /** Fields an action puts on the reply envelope itself, beside data (MatchingPkResponse's, su_reply's commentInfo). */
        public final JsonObject envelope = new JsonObject();

        Request(JsonObject body) {
            this.body = body;
        }

        public String getString(String field) {
            JsonElement e = body.get(field);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The first element of data, or an empty object. */
        public JsonObject info() {
            JsonElement data = body.get("data");
            if (data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0
                    && data.getAsJsonArray().get(0).isJsonObject()) {
                return data.getAsJsonArray().get(0).getAsJsonObject();
            }
            return new JsonObject();
        }
    }

    public static final Gson gson = new Gson();

    public final ServerStore store;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, HttpHandler> routes = new HashMap<>();
    private HttpServer http;

    public GameServer(ServerStore store) {
        this.store = store;
        SystemActions.register(this);
        UserActions.register(this);
        SudokuActions.register(this);
        PlayActions.register(this);
        RewardActions.register(this); // after PlayActions: it wraps user/update_state
        MeActions.register(this);
        GroupActions.register(this);
        CommentActions.register(this);
        PkActions.register(this);
        RankActions.register(this);
        AnalysisActions.register(this);
        GamesActions.register(this);
        RankingActions.register(this);
    }

    /** Adds (or replaces) the action answering "requestCode/parameter". */
    public void on(String name, Action action) {
        actions.put(name, action);
    }

    /** Adds a plain HTTP handler for the paths under path (served from start on). */
    public void route(String path, HttpHandler handler) {
        routes.put(path, handler);
    }

    /** The action answering "requestCode/parameter" now, or null (for an action that hands on to it). */
    public Action action(String name) {
        return actions.get(name);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns "127.0.0.1:port". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        routes.forEach(http::createContext);
        http.start();
        return address();
    }

    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String reply;
        if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/time")) {
            reply = String.valueOf(System.currentTimeMillis());
        } else {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = gson.toJson(answer(text));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply envelope (BaseResponse) for one posted request. */
    public JsonObject answer(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("random", -1);
        reply.add("data", new JsonArray());
        try {
            JsonObject body = JsonParser.parseString(text).getAsJsonObject();
            Request request = new Request(body);
            String name = request.getString("requestCode") + "/" + request.getString("parameter");
            Action action = actions.get(name);
            if (action == null) {
                throw new ActionError("error", "unknown action " + name);
            }
            JsonArray data;
            synchronized (store) {
                data = action.handle(request);
            }
            reply.addProperty("resultCode", "ok");
            reply.add("data", data == null ? new JsonArray() : data);
            for (Map.Entry<String, JsonElement> field : request.envelope.entrySet()) {
                reply.add(field.getKey(), field.getValue());
            }
        } catch (ActionError e) {
            reply.addProperty("resultCode", e.resultCode);
            reply.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("resultCode", "error");
            reply.addProperty("message", String.valueOf(e.getMessage()));
        }
        return reply;
    }

    public static JsonArray one(JsonObject info) {
        JsonArray data = new JsonArray();
        data.add(info);
        return data;
    }
}
