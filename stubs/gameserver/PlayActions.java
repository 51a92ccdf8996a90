/*
 * The game server stand-in's actions for the level bank and for playing a puzzle (see GameServer).
 * Level puzzles live in table "level_sudoku" (SudokuInfo fields); the server makes and stores a
 * level's bank on the first request for that level. What a user did with a puzzle is a row of
 * "user_sudoku" (UserConfigResponse.Info fields plus userCode, updateAt, stepDef); collected items
 * are rows of "collection" (userCode, type, dataCode).
 * sudoku/get_level_v2: the level's puzzles shown after the posted time.
 * sudoku/begin: starts (or buys) a puzzle; answers its begin time. sudoku/update, sudoku/update_step:
 * store the board / the step log. sudoku/complete_v3: checks the board (with the givens) is solved, marks it
 * complete and answers the reward (first valid completion only), the rank among completions and the end time.
 * sudoku/replay: pays half the price and starts the puzzle again (the result is marked replayed).
 * user/config_level: the user's played puzzles of a level changed after the posted time.
 * user/update_state: the user's coins, level (with its experience) and rank. A completion's reward
 * also gives as much experience (UserActions.gainExp). collection/base: collects or un-collects
 * and answers the new state.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayActions {

    static final int LEVEL_BANK_SIZE = 24;

    public static void register(GameServer server) {
        ServerStore store = server.store;

        server.on("sudoku/get_level_v2", request -> {
            JsonObject info = request.info();
            if ("group".equals(string(info, "type"))) return GroupActions.groupLevels(store, info);
            int level = (int) SystemActions.number(info, "level");
            long time = SystemActions.number(info, "time");
            JsonArray data = new JsonArray();
            for (JsonObject puzzle : levelBank(store, level)) {
                if (SystemActions.number(puzzle, "showAt") > time) data.add(puzzle);
            }
            return data;
        });

        server.on("sudoku/begin", request -> {
            JsonObject user = UserActions.user(store, request);
            String code = string(request.info(), "code");
            JsonObject puzzle = puzzle(store, code);
            JsonObject played = played(store, user, code);
            if (played == null) {
                int price = (int) SystemActions.number(puzzle, "price");
                if (SystemActions.number(puzzle, "userId") == user.get("id").getAsInt()) price /= 2; // a shared puzzle's poster
                pay(user, price);
                long now = System.currentTimeMillis();
                played = new JsonObject();
                played.addProperty("userCode", user.get("code").getAsString());
                played.addProperty("code", code);
                played.addProperty("beginTime", now);
                played.addProperty("createTime", now);
                played.addProperty("isComplete", false);
                played.add("sudokuInfo", puzzle);
                touch(played);
                store.add("user_sudoku", played);
            }
            JsonObject result = new JsonObject();
            result.add("time", played.get("beginTime"));
            return GameServer.one(result);
        });

        server.on("sudoku/update", request -> {
            JsonObject played = begun(store, request);
            if (!SystemActions.flag(played, "isComplete")) {
                played.add("data", request.info().get("data"));
                touch(played);
            }
            return null;
        });

        server.on("sudoku/update_step", request -> {
            JsonObject played = begun(store, request);
            played.add("stepDef", request.info().get("stepDef"));
            return null;
        });

        server.on("sudoku/complete_v3", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            JsonObject played = begun(store, request);
            JsonObject puzzle = played.getAsJsonObject("sudokuInfo");
            int[][] board = GameServer.gson.fromJson(string(info, "data"), int[][].class);
            int[][] givens = GameServer.gson.fromJson(puzzle.get("data"), int[][].class);
            if (!solves(merge(board, givens))) {
                throw new GameServer.ActionError("error", "答案不正确");
            }
            JsonObject result = new JsonObject();
            int reward = 0;
            if (!SystemActions.flag(played, "isComplete")) {
                long now = System.currentTimeMillis();
                boolean rootAnswer = SystemActions.flag(info, "isRootAnswer") || SystemActions.flag(played, "isRootAnswer");
                boolean rootReplay = SystemActions.flag(info, "isRootReplay") || SystemActions.flag(played, "isRootReplay");
                played.addProperty("isComplete", true);
                played.addProperty("completeTime", now);
                played.addProperty("isRootAnswer", rootAnswer);
                played.addProperty("isRootReplay", rootReplay);
                played.addProperty("data", string(info, "data"));
                touch(played);
                if (!rootAnswer && !rootReplay && !SystemActions.flag(played, "rewarded")) {
                    reward = 10 + 5 * (int) SystemActions.number(puzzle, "level");
                    played.addProperty("rewarded", true);
                    user.addProperty("coin", SystemActions.number(user, "coin") + reward);
                    UserActions.gainExp(user, reward);
                }
                if ("cha".equals(string(puzzle, "type"))) { // a daily challenge: its ranking row
                    JsonObject row = new JsonObject();
                    row.addProperty("userCode", user.get("code").getAsString());
                    row.addProperty("date", SudokuActions.challengeDate(string(puzzle, "code")));
                    row.addProperty("time", now - SystemActions.number(played, "beginTime"));
                    store.add("date_challenge_complete", row);
                }
            }
            result.addProperty("rewardCoin", reward);
            result.addProperty("rank", rank(store, played));
            result.add("time", played.get("completeTime")); // the end time (GameActivity's configInfo.endTime)
            return GameServer.one(result);
        });

        server.on("sudoku/replay", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject played = begun(store, request);
            pay(user, (int) SystemActions.number(played.getAsJsonObject("sudokuInfo"), "price") / 2);
            long now = System.currentTimeMillis();
            played.addProperty("isComplete", false);
            played.addProperty("isRootReplay", true);
            played.addProperty("beginTime", now);
            played.addProperty("completeTime", 0);
            played.remove("data");
            touch(played);
            return GameServer.one(played);
        });

        server.on("user/config_level", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            int level = (int) SystemActions.number(info, "level");
            long time = SystemActions.number(info, "time");
            JsonArray data = new JsonArray();
            for (JsonObject row : store.table("user_sudoku")) {
                JsonObject puzzle = row.getAsJsonObject("sudokuInfo");
                if (row.get("userCode").getAsString().equals(user.get("code").getAsString())
                        && "level".equals(string(puzzle, "type"))
                        && SystemActions.number(puzzle, "level") == level
                        && SystemActions.number(row, "updateAt") > time) {
                    data.add(row);
                }
            }
            return data;
        });

        server.on("user/update_state", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject state = new JsonObject();
            state.addProperty("coin", SystemActions.number(user, "coin"));
            UserActions.putLevel(user, state);
            state.addProperty("rank", SystemActions.number(user, "rank"));
            state.addProperty("pkTicket", SystemActions.number(user, "pkTicket"));
            return GameServer.one(state);
        });

        server.on("collection/base", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            String userCode = user.get("code").getAsString();
            List<JsonObject> rows = store.table("collection");
            for (JsonObject row : rows) {
                if (row.get("userCode").getAsString().equals(userCode)
                        && SystemActions.number(row, "type") == SystemActions.number(info, "type")
                        && String.valueOf(string(row, "dataCode")).equals(String.valueOf(string(info, "dataCode")))
                        && SystemActions.number(row, "dataId") == SystemActions.number(info, "dataId")) {
                    rows.remove(row);
                    return GameServer.one(collected(false));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("userCode", userCode);
            row.add("type", info.get("type"));
            row.add("dataCode", info.get("dataCode"));
            row.add("dataId", info.get("dataId"));
            store.add("collection", row);
            return GameServer.one(collected(true));
        });
    }

    /** collection/base's answer (BooleanStateResponse.Info): whether the item is now collected. */
    private static JsonObject collected(boolean state) {
        JsonObject info = new JsonObject();
        info.addProperty("state", state);
        return info;
    }

    /** The level's bank, made on first use: LEVEL_BANK_SIZE puzzles, more blanks for harder levels. */
    static List<JsonObject> levelBank(ServerStore store, int level) {
        List<JsonObject> bank = new ArrayList<>();
        for (JsonObject row : store.table("level_sudoku")) {
            if (SystemActions.number(row, "level") == level) bank.add(row);
        }
        if (bank.isEmpty()) {
            long now = System.currentTimeMillis();
            for (int i = 1; i <= LEVEL_BANK_SIZE; i++) {
                JsonObject puzzle = new JsonObject();
                puzzle.addProperty("code", String.format(Locale.ROOT, "level_%d_%03d", level, i));
                puzzle.addProperty("type", "level");
                puzzle.addProperty("level", level);
                puzzle.addProperty("lockType", 0);
                puzzle.addProperty("price", 0);
                puzzle.addProperty("showAt", now + i);
                puzzle.add("data", GameServer.gson.toJsonTree(SudokuActions.makePuzzle(level * 1000L + i, 30 + 6 * level)));
                bank.add(store.add("level_sudoku", puzzle));
            }
        }
        return bank;
    }

    /** A level puzzle, a shared puzzle (GroupActions) or a daily challenge by code. */
    static JsonObject puzzle(ServerStore store, String code) throws GameServer.ActionError {
        JsonObject puzzle = store.find("level_sudoku", "code", code);
        if (puzzle == null) puzzle = store.find("share_sudoku", "code", code);
        if (puzzle == null) {
            for (JsonObject row : store.table("date_challenge")) {
                JsonObject info = row.getAsJsonObject("sudokuInfo");
                if (info != null && code.equals(string(info, "code"))) return info;
            }
            throw new GameServer.ActionError("error", "no puzzle " + code);
        }
        return puzzle;
    }

    static JsonObject played(ServerStore store, JsonObject user, String code) {
        for (JsonObject row : store.table("user_sudoku")) {
            if (row.get("userCode").getAsString().equals(user.get("code").getAsString())
                    && code.equals(string(row, "code"))) {
                return row;
            }
        }
        return null;
    }

    /** The posting user's row for the posted code; an error when the puzzle was never begun. */
    static JsonObject begun(ServerStore store, GameServer.Request request) throws GameServer.ActionError {
        JsonObject user = UserActions.user(store, request);
        JsonObject played = played(store, user, String.valueOf(string(request.info(), "code")));
        if (played == null) throw new GameServer.ActionError("error", "not begun");
        return played;
    }

    static void pay(JsonObject user, int price) throws GameServer.ActionError {
        long coin = SystemActions.number(user, "coin");
        if (price > coin) throw new GameServer.ActionError("no_money", "金币不足");
        user.addProperty("coin", coin - price);
    }

    /** The posted board (user entries, 0 at the givens) with the puzzle's givens put in. */
    static int[][] merge(int[][] board, int[][] givens) {
        if (board == null || board.length != 9) return null;
        int[][] full = new int[9][9];
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++)
                full[i][j] = givens[i][j] != 0 ? givens[i][j] : board[i][j];
        return full;
    }

    /** True when the board is full and repeats no digit in a row, column or box. */
    static boolean solves(int[][] board) {
        if (board == null) return false;
        for (int i = 0; i < 9; i++) {
            boolean[] row = new boolean[10], col = new boolean[10], box = new boolean[10];
            for (int j = 0; j < 9; j++) {
                int r = board[i][j], c = board[j][i], b = board[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3];
                if (r < 1 || r > 9 || c < 1 || c > 9 || b < 1 || b > 9 || row[r] || col[c] || box[b]) return false;
                row[r] = col[c] = box[b] = true;
            }
        }
        return true;
    }

    /** 1 + how many completions of the same puzzle took less time. */
    static int rank(ServerStore store, JsonObject played) {
        long time = SystemActions.number(played, "completeTime") - SystemActions.number(played, "beginTime");
        int rank = 1;
        for (JsonObject row : store.table("user_sudoku")) {
            if (row != played && SystemActions.flag(row, "isComplete")
                    && string(played, "code").equals(string(row, "code"))
                    && SystemActions.number(row, "completeTime") - SystemActions.number(row, "beginTime") < time) {
                rank++;
            }
        }
        return rank;
    }

    static void touch(JsonObject played) {
        played.addProperty("updateAt", System.currentTimeMillis());
    }

    static String string(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
