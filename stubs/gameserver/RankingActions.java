/*
 * The game server stand-in's part for the mini-games' ranking service (app.service.RankingService,
 * see GameServer), under /AppService/api/ranking/v2/:
 * POST register (form appCode, userCode, userName) keeps the player's name (table "ranking_user");
 * POST submit (form appCode, userCode, rankingCode, score) stores the score with the server's day
 * (table "ranking_score"); both answer {"result":1}, or {"result":-1} without an appCode or userCode or when
 * the form's salt is not the one the app makes of those values with its app token (see signed).
 * GET today|week|month?appCode&rankingCode&date&desc&limit lists each registered player's best
 * score of that day, ISO week or month of date as {"data":[{name,score}]}, best first.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RankingActions {

    static final String PATH = "/AppService/api/ranking/v2/";
    /** The app token that WeltaliaApplication sets, the key of the app's salt. */
    static final String APP_TOKEN = "YOUR_APP_TOKEN16";

    public static void register(GameServer server) {
        ServerStore store = server.store;
        server.route(PATH, exchange -> {
            String action = exchange.getRequestURI().getPath().substring(PATH.length());
            Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                    ? form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), false)
                    : form(exchange.getRequestURI().getRawQuery(), true);
            String app = form.get("appCode"), user = form.get("userCode");
            boolean post = "POST".equals(exchange.getRequestMethod());
            String reply;
            synchronized (store) {
                if (app == null || (post && user == null)) {
                    reply = post ? "{\"result\":-1}" : "{\"data\":[]}";
                } else if (post && !signed(app + user + (action.equals("register") ? form.get("userName")
                        : form.get("rankingCode") + form.get("score")), form.get("salt"))) {
                    reply = "{\"result\":-1}";
                } else if (action.equals("register")) {
                    JsonObject row = player(store, app, user);
                    if (row == null) {
                        row = store.add("ranking_user", new JsonObject());
                        row.addProperty("appCode", app);
                        row.addProperty("userCode", user);
                    }
                    row.addProperty("name", form.get("userName"));
                    reply = "{\"result\":1}";
                } else if (action.equals("submit")) {
                    JsonObject row = store.add("ranking_score", new JsonObject());
                    row.addProperty("appCode", app);
                    row.addProperty("userCode", user);
                    row.addProperty("rankingCode", form.get("rankingCode"));
                    row.addProperty("score", Long.parseLong(form.get("score")));
                    row.addProperty("date", LocalDate.now().toString());
                    reply = "{\"result\":1}";
                } else {
                    reply = ranking(store, action, form).toString();
                }
            }
            reply(exchange, reply);
        });
    }

    private static JsonObject ranking(ServerStore store, String period, Map<String, String> form) {
        LocalDate day = LocalDate.parse(form.get("date"));
        boolean desc = !"false".equals(form.get("desc"));
        Map<String, Long> best = new LinkedHashMap<>();
        for (JsonObject row : store.table("ranking_score")) {
            if (!form.get("appCode").equals(row.get("appCode").getAsString())
                    || !String.valueOf(form.get("rankingCode")).equals(row.get("rankingCode").getAsString())
                    || !samePeriod(period, day, LocalDate.parse(row.get("date").getAsString()))) continue;
            long score = row.get("score").getAsLong();
            best.merge(row.get("userCode").getAsString(), score, desc ? Math::max : Math::min);
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>(best.entrySet());
        rows.sort((a, b) -> desc ? Long.compare(b.getValue(), a.getValue()) : Long.compare(a.getValue(), b.getValue()));
        int limit = form.containsKey("limit") ? Integer.parseInt(form.get("limit")) : 100;
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Long> row : rows) {
            JsonObject player = player(store, form.get("appCode"), row.getKey());
            if (player == null || data.size() >= limit) continue;
            JsonObject info = new JsonObject();
            info.add("name", player.get("name"));
            info.addProperty("score", row.getValue());
            data.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static boolean samePeriod(String period, LocalDate day, LocalDate date) {
        switch (period) {
            case "today":
                return day.equals(date);
            case "week":
                return day.get(IsoFields.WEEK_BASED_YEAR) == date.get(IsoFields.WEEK_BASED_YEAR)
                        && day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            case "month":
                return day.getYear() == date.getYear() && day.getMonth() == date.getMonth();
            default:
                throw new IllegalArgumentException("unknown ranking " + period);
        }
    }

    /**
     * Whether salt is what the app's RankingService sends with these values: the MD5 (hex) of the text encrypted
     * as its AesCodec does (AES/CBC/PKCS5 with the fixed IV, the app token as the key), the cipher read as ISO-8859-1.
     */
    private static boolean signed(String text, String salt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(APP_TOKEN.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.UTF_8)));
            String sealed = new String(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.ISO_8859_1);
            byte[] digest = MessageDigest.getInstance("MD5").digest(sealed.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).equals(salt);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject player(ServerStore store, String app, String user) {
        for (JsonObject row : store.table("ranking_user")) {
            if (app.equals(row.get("appCode").getAsString()) && user.equals(row.get("userCode").getAsString())) return row;
        }
        return null;
    }

    /** The fields of a form body or query; the app posts its form values as they are (not URL-encoded). */
    private static Map<String, String> form(String text, boolean encoded) {
        Map<String, String> fields = new HashMap<>();
        if (text == null) return fields;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String value = pair.substring(eq + 1);
            fields.put(pair.substring(0, eq), encoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
