/*
 * The game server stand-in's actions for the profile, collections, themes and update screens
 * (see GameServer), from what earlier requests stored:
 * user/get, user/update: the posted user's profile (table "user": name, head, sex, arg, info, level,
 * exp, praise); a headCode names an uploaded file, whose stored object becomes the head.
 * file/upload: a new file code (table "upload"); GET /sts hands out temporary OSS credentials in
 * the shape the OSS SDK's OSSAuthCredentialsProvider reads (table "sts_token"); the SDK's path-style
 * PUT /<bucket>/<key> (of the app's bucket) stores an object when its security token is known and
 * the body matches its Content-MD5 (table "oss_object"), GET /<bucket>/<key> reads it back.
 * user/get_other_user_info, user/add_user_parise: another user's profile; praise adds the poster's
 * praise of that user once (table "praise"), as the app counts each like once.
 * user/get_user_ranking: a user's completed puzzles (table "user_sudoku") counted per level.
 * sudoku/get_update_v2: the daily update puzzles (table "sudoku_update"; the server makes and
 * stores the day's puzzle on the first request of a day), newer (isRefresh) or older than time.
 * collection/get_all_sudoku, collection/get_all_comment: what the poster collected (table
 * "collection", written by collection/base): puzzles from the update, level, date and shared-puzzle
 * tables; comments from "in_comment" and "su_comment".
 * service/buy: spends the service's price (table "service", code and price) from the user's coins
 * and records the service on the user ("no_money" when the coins do not cover it).
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class MeActions {
    /** The bucket OssUploader puts the avatars to (made on this server). */
    private static final String BUCKET = "example-bucket";

    public static void register(GameServer server) {
        ServerStore store = server.store;
        if (store.find("service", "code", "theme_bg") == null) {
            JsonObject themeBg = new JsonObject();
            themeBg.addProperty("code", "theme_bg");
            themeBg.addProperty("price", 300);
            store.add("service", themeBg);
        }
        server.on("user/get", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = new JsonObject();
            for (String field : new String[]{"name", "head", "arg", "info"}) info.add(field, user.get(field));
            info.addProperty("sex", SystemActions.number(user, "sex"));
            UserActions.putLevel(user, info);
            info.addProperty("likeNum", praiseCount(store, user));
            return GameServer.one(info);
        });
        server.on("user/update", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            for (String field : new String[]{"name", "arg", "info"}) {
                if (text(info, field) != null) user.addProperty(field, text(info, field));
            }
            if (SystemActions.number(info, "sex") > 0) user.addProperty("sex", SystemActions.number(info, "sex"));
            String headCode = text(info, "headCode");
            if (headCode != null) {
                JsonObject object = null;
                for (JsonObject row : store.table("oss_object")) {
                    if (row.get("key").getAsString().endsWith("/" + headCode + ".jpg")) object = row;
                }
                if (object == null) throw new GameServer.ActionError("error", "no file " + headCode);
                user.addProperty("head", "http://" + server.address() + "/" + object.get("key").getAsString());
            }
            return null;
        });
        server.on("file/upload", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject upload = new JsonObject();
            upload.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            upload.add("type", request.info().get("type"));
            upload.add("userCode", user.get("code"));
            store.add("upload", upload);
            JsonObject info = new JsonObject();
            info.add("code", upload.get("code"));
            info.addProperty("sts", "http://" + server.address() + "/sts");
            return GameServer.one(info);
        });
        server.route("/sts", exchange -> {
            JsonObject token = new JsonObject();
            token.addProperty("StatusCode", 200);
            token.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("SecurityToken", UUID.randomUUID().toString());
            SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            iso8601.setTimeZone(TimeZone.getTimeZone("GMT"));
            token.addProperty("Expiration", iso8601.format(new Date(System.currentTimeMillis() + 3600_000L)));
            store.add("sts_token", token);
            reply(exchange, 200, token.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.route("/" + BUCKET + "/", exchange -> {
            String key = exchange.getRequestURI().getPath().substring(1);
            if ("PUT".equals(exchange.getRequestMethod())) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
                String md5 = exchange.getRequestHeaders().getFirst("Content-MD5");
                // Only the x-oss-security-token header is checked against the tokens /sts handed
                // out. This stub ignores the request's Authorization signature and the token's
                // Expiration, whereas OSS verifies the signature and answers 403 to an expired
                // token.
                if (token == null || store.find("sts_token", "SecurityToken", token) == null) {
                    reply(exchange, 403, new byte[0]);
                } else if (md5 != null && !md5.equals(md5(body))) {
                    // A Content-MD5 that does not match the body gives 400 here as in OSS, but
                    // with an empty body where OSS sends an XML error document.
                    reply(exchange, 400, new byte[0]);
                } else {
                    synchronized (store) {
                        JsonObject row = store.find("oss_object", "key", key);
                        if (row == null) row = store.add("oss_object", new JsonObject());
                        row.addProperty("key", key);
                        row.addProperty("body", Base64.getEncoder().encodeToString(body));
                    }
                    reply(exchange, 200, new byte[0]);
                }
            } else {
                JsonObject row = store.find("oss_object", "key", key);
                // A key that was never stored gives a bare 404 with no body, unlike OSS, which
                // returns a NoSuchKey XML error document.
                if (row == null) reply(exchange, 404, new byte[0]);
                else reply(exchange, 200, Base64.getDecoder().decode(row.get("body").getAsString()));
            }
        });
        GameServer.Action otherUser = request -> {
            JsonObject me = UserActions.user(store, request);
            JsonObject other = UserActions.byUserId(store, request);
            boolean isLike = false;
            for (JsonObject row : store.table("praise")) {
                isLike |= row.get("from").equals(me.get("code")) && row.get("to").equals(other.get("code"));
            }
            if ("add_user_parise".equals(request.getString("parameter")) && !isLike) {
                JsonObject praise = new JsonObject();
                praise.add("from", me.get("code"));
                praise.add("to", other.get("code"));
                store.add("praise", praise);
                isLike = true;
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"name", "head", "info"}) info.add(field, other.get(field));
            info.addProperty("sex", SystemActions.number(other, "sex"));
            info.addProperty("level", SystemActions.number(other, "level"));
            info.addProperty("likeCount", praiseCount(store, other));
            info.addProperty("isLike", isLike);
            return GameServer.one(info);
        };
        server.on("user/get_other_user_info", otherUser);
        server.on("user/add_user_parise", otherUser);
        server.on("user/get_user_ranking", request -> {
            JsonObject user = store.find("user", "id", String.valueOf(SystemActions.number(request.info(), "userId")));
            int[] counts = new int[6];
            for (JsonObject row : store.table("user_sudoku")) {
                if (user != null && row.get("userCode").equals(user.get("code")) && SystemActions.flag(row, "isComplete")
                        && row.has("sudokuInfo")) {
                    int level = (int) SystemActions.number(row.getAsJsonObject("sudokuInfo"), "level");
                    if (level >= 0 && level < counts.length) counts[level]++;
                }
            }
            JsonArray data = new JsonArray();
            for (int level = 0; level < counts.length; level++) {
                JsonObject info = new JsonObject();
                info.addProperty("levelType", level);
                info.addProperty("problemCount", counts[level]);
                data.add(info);
            }
            return data;
        });
        server.on("sudoku/get_update_v2", request -> {
            String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
            if (store.find("sudoku_update", "date", today) == null) {
                Calendar day = Calendar.getInstance();
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                JsonObject puzzle = new JsonObject();
                puzzle.addProperty("date", today);
                puzzle.addProperty("code", "update-" + today);
                puzzle.addProperty("type", "update");
                puzzle.addProperty("level", Math.floorMod(today.hashCode(), 6));
                puzzle.addProperty("showAt", day.getTimeInMillis());
                puzzle.addProperty("lockType", 0);
                puzzle.addProperty("price", 0);
                puzzle.add("data", GameServer.gson.toJsonTree(SudokuActions.makePuzzle(today.hashCode(), 40)));
                store.add("sudoku_update", puzzle);
            }
            long time = SystemActions.number(request.info(), "time");
            boolean newer = SystemActions.flag(request.info(), "isRefresh");
            JsonArray data = new JsonArray();
            for (JsonObject row : store.table("sudoku_update")) {
                long showAt = SystemActions.number(row, "showAt");
                if (newer ? showAt > time : time <= 0 || showAt < time) data.add(row);
            }
            return data;
        });
        server.on("collection/get_all_sudoku", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonArray data = new JsonArray();
            for (JsonObject row : collected(store, user, 0)) {
                String code = text(row, "dataCode");
                JsonObject puzzle = store.find("sudoku_update", "code", code);
                if (puzzle == null) puzzle = store.find("level_sudoku", "code", code);
                if (puzzle == null) {
                    for (JsonObject date : store.table("date_challenge")) {
                        if (date.getAsJsonObject("sudokuInfo").get("code").getAsString().equals(code)) {
                            puzzle = date.getAsJsonObject("sudokuInfo");
                        }
                    }
                }
                if (puzzle == null) puzzle = store.find("sudoku_share", "code", code);
                if (puzzle != null) data.add(puzzle);
            }
            return data;
        });
        server.on("collection/get_all_comment", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonArray data = new JsonArray();
            for (int commentType = 1; commentType <= 2; commentType++) {
                String table = commentType == 1 ? "in_comment" : "su_comment";
                for (JsonObject row : collected(store, user, commentType)) {
                    JsonObject comment = store.find(table, "id", String.valueOf(SystemActions.number(row, "dataId")));
                    if (comment == null) continue;
                    JsonObject info = comment.deepCopy();
                    info.addProperty("commentType", commentType);
                    info.addProperty("isCollection", true);
                    JsonObject poster = store.find("user", "id", String.valueOf(SystemActions.number(comment, "userId")));
                    if (poster != null) {
                        info.add("userName", poster.get("name"));
                        info.add("userHead", poster.get("head"));
                        info.addProperty("userLevel", SystemActions.number(poster, "level"));
                        info.addProperty("userRank", SystemActions.number(poster, "rank"));
                    }
                    data.add(info);
                }
            }
            return data;
        });
        server.on("service/buy", request -> {
            JsonObject user = UserActions.user(store, request);
            String code = text(request.info(), "code");
            JsonObject service = code == null ? null : store.find("service", "code", code);
            if (service == null) throw new GameServer.ActionError("error", "no such service " + code);
            PlayActions.pay(user, (int) SystemActions.number(service, "price"));
            JsonArray services = user.has("services") ? user.getAsJsonArray("services") : new JsonArray();
            services.add(code);
            user.add("services", services);
            return null;
        });
    }

    private static List<JsonObject> collected(ServerStore store, JsonObject user, int type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("collection")) {
            if (row.get("userCode").equals(user.get("code")) && SystemActions.number(row, "type") == type) rows.add(row);
        }
        return rows;
    }

    private static int praiseCount(ServerStore store, JsonObject user) {
        int count = 0;
        for (JsonObject row : store.table("praise")) {
            if (row.get("to").equals(user.get("code"))) count++;
        }
        return count;
    }

    static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String md5(byte[] body) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
