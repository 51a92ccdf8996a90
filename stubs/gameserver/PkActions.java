/*
 * The game server stand-in's PK duel actions (see GameServer). A duel is a row of table "pk_duel"
 * (id, userCode, code, level, data = the puzzle's givens, opponentId = the duel replayed against it,
 * matchAt, beginTime, isComplete, completeTime = the time the duel took, stepDef = the steps sent,
 * isWin, gloryAdd). An opponent is a finished duel that the server keeps: another user's who asked
 * before (same PK level, a puzzle this user has not had), else one of the stand-in's stored players
 * (users with "bot" set, made on first need), whose duel on a new puzzle is recorded by the server.
 * sudoku/buy_pk_ticket: takes one of the user's tickets (PK_FREE_TICKETS a day), else PK_TICKET_PRICE
 * coins, and lets the user match once. sudoku/matching_pk_player: refuses without a bought ticket; pairs
 * the user with an opponent and answers the puzzle (envelope sudokuData/sudokuCode/level/beginTime) and
 * the opponent with its steps. sudoku/begin_pk: the duel's begin time. sudoku/update_step: stores a
 * duel's steps (the duel's time is then their sum); other codes go to the play actions' update_step.
 * sudoku/complete_pk_v2: checks the board, times the duel, wins when faster than the opponent (a win's
 * coins also give as much experience).
 * sudoku/get_rank_pk: users by duels won at a level. user/pk_history, user/analysis: the user's duels (with
 * those played against the user's steps); user/user_pk_history, user/get_user_analysis: another user's.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PkActions {

    static final int PK_FREE_TICKETS = 3;
    static final int PK_TICKET_PRICE = 100;
    static final int PK_LEVELS = 6;
    static final int GLORY_WIN = 20, GLORY_LOSE = 10;
    static final String[] BOT_NAMES = {"小林", "Anna", "数独达人", "Mike"};

    public static void register(GameServer server) {
        ServerStore store = server.store;

        server.on("sudoku/buy_pk_ticket", request -> {
            JsonObject user = UserActions.user(store, request);
            refill(user);
            long tickets = SystemActions.number(user, "pkTicket");
            if (tickets > 0) {
                user.addProperty("pkTicket", tickets - 1);
            } else {
                PlayActions.pay(user, PK_TICKET_PRICE);
            }
            user.addProperty("pkEntry", true);
            return null;
        });

        GameServer.Action updateState = server.action("user/update_state");
        server.on("user/update_state", request -> {
            refill(UserActions.user(store, request));
            return updateState.handle(request);
        });

        server.on("sudoku/matching_pk_player", request -> {
            JsonObject user = UserActions.user(store, request);
            if (!SystemActions.flag(user, "pkEntry")) {
                throw new GameServer.ActionError("error", "请先购买门票");
            }
            user.addProperty("pkEntry", false);
            int level = level(user);
            JsonObject opponent = opponent(store, user, level);
            long now = System.currentTimeMillis();
            JsonObject duel = new JsonObject();
            duel.addProperty("id", store.nextId());
            duel.addProperty("userCode", code(user));
            duel.addProperty("code", PlayActions.string(opponent, "code"));
            duel.addProperty("level", level);
            duel.add("data", opponent.get("data"));
            duel.add("opponentId", opponent.get("id"));
            duel.addProperty("matchAt", now);
            duel.addProperty("isComplete", false);
            store.add("pk_duel", duel);
            request.envelope.addProperty("sudokuData", opponent.get("data").toString());
            request.envelope.addProperty("sudokuCode", PlayActions.string(duel, "code"));
            request.envelope.addProperty("level", level);
            request.envelope.addProperty("beginTime", now);
            return GameServer.one(playerInfo(store, opponent));
        });

        server.on("sudoku/begin_pk", request -> {
            JsonObject duel = openDuel(store, request);
            if (SystemActions.number(duel, "beginTime") == 0) {
                duel.addProperty("beginTime", System.currentTimeMillis());
            }
            JsonObject result = new JsonObject();
            result.add("time", duel.get("beginTime"));
            return GameServer.one(result);
        });

        GameServer.Action updateStep = server.action("sudoku/update_step");
        server.on("sudoku/update_step", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject duel = duel(store, user, PlayActions.string(request.info(), "code"), true);
            if (duel == null) {
                return updateStep.handle(request);
            }
            String stepDef = PlayActions.string(request.info(), "stepDef");
            duel.addProperty("stepDef", stepDef);
            long time = stepsTime(stepDef);
            if (time > 0) duel.addProperty("completeTime", time);
            return null;
        });

        server.on("sudoku/complete_pk_v2", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject duel = duel(store, user, PlayActions.string(request.info(), "code"), true);
            if (duel == null) throw new GameServer.ActionError("error", "no duel");
            if (!SystemActions.flag(duel, "isComplete")) {
                if (SystemActions.number(duel, "beginTime") == 0) throw new GameServer.ActionError("error", "not begun");
                int[][] board = GameServer.gson.fromJson(PlayActions.string(request.info(), "data"), int[][].class);
                int[][] givens = GameServer.gson.fromJson(duel.get("data"), int[][].class);
                if (!PlayActions.solves(PlayActions.merge(board, givens))) {
                    throw new GameServer.ActionError("error", "答案不正确");
                }
                long time = System.currentTimeMillis() - SystemActions.number(duel, "beginTime");
                JsonObject opponent = byId(store, SystemActions.number(duel, "opponentId"));
                boolean win = opponent == null || time < SystemActions.number(opponent, "completeTime");
                long glory = SystemActions.number(user, "glory");
                int gloryAdd = win ? GLORY_WIN : (int) -Math.min(GLORY_LOSE, glory);
                duel.addProperty("isComplete", true);
                duel.addProperty("completeTime", time);
                duel.addProperty("isWin", win);
                duel.addProperty("gloryAdd", gloryAdd);
                duel.addProperty("rewardCoin", win ? 20 + 10 * (int) SystemActions.number(duel, "level") : 0);
                user.addProperty("glory", glory + gloryAdd);
                user.addProperty("coin", SystemActions.number(user, "coin") + SystemActions.number(duel, "rewardCoin"));
                UserActions.gainExp(user, SystemActions.number(duel, "rewardCoin"));
            }
            JsonObject result = new JsonObject();
            result.add("rewardCoin", duel.get("rewardCoin"));
            result.add("gloryAdd", duel.get("gloryAdd"));
            result.add("glory", user.get("glory"));
            result.add("time", duel.get("completeTime"));
            List<JsonObject> rank = ranking(store, (int) SystemActions.number(duel, "level"));
            result.addProperty("rank", rank.indexOf(user) + 1);
            return GameServer.one(result);
        });

        server.on("sudoku/get_rank_pk", request -> {
            int level = (int) SystemActions.number(request.info(), "level");
            String me = request.getString("userCode");
            JsonArray data = new JsonArray();
            for (JsonObject user : ranking(store, level)) {
                if (data.size() >= RankActions.RANK_SIZE) break;
                JsonObject info = RankActions.rankInfo(user, me);
                info.addProperty("problemCount", wins(store, user, level));
                data.add(info);
            }
            return data;
        });

        server.on("user/pk_history", request -> history(store, UserActions.user(store, request)));
        server.on("user/analysis", request -> analysis(store, UserActions.user(store, request)));
        // Another user's (UserInfoActivity's PK tab, UserInfoRequest's userId).
        server.on("user/user_pk_history", request -> history(store, UserActions.byUserId(store, request)));
        server.on("user/get_user_analysis", request -> analysis(store, UserActions.byUserId(store, request)));
    }

    /**
     * The user's duels, newest first, as PkHistoryResponse.Info seen by the user: the duels the user played, and
     * those that another user played against the user's steps (a stored player's recording, too).
     */
    static JsonArray history(ServerStore store, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject duel : store.table("pk_duel")) {
            if (!SystemActions.flag(duel, "isComplete") || SystemActions.flag(duel, "bot")) continue;
            JsonObject opponent = byId(store, SystemActions.number(duel, "opponentId"));
            boolean played = code(user).equals(PlayActions.string(duel, "userCode"));
            if (!played && (opponent == null || !code(user).equals(PlayActions.string(opponent, "userCode")))) continue;
            JsonObject mine = played ? duel : opponent, theirs = played ? opponent : duel;
            JsonObject player = theirs == null ? null : store.find("user", "code", PlayActions.string(theirs, "userCode"));
            JsonObject info = new JsonObject();
            info.add("name", user.get("name"));
            info.add("head", user.get("head"));
            info.addProperty("isWin", played == SystemActions.flag(duel, "isWin"));
            info.add("completeTime", mine.get("completeTime"));
            info.add("createAt", duel.get("matchAt"));
            info.addProperty("isNoPlayer", player == null);
            if (player != null) {
                info.add("playerName", player.get("name"));
                info.add("playerHead", player.get("head"));
                info.add("playerId", player.get("id"));
                info.add("playerLevel", player.get("level"));
                info.add("playerCompleteTime", theirs.get("completeTime"));
            }
            rows.add(info);
        }
        rows.sort((a, b) -> Long.compare(SystemActions.number(b, "createAt"), SystemActions.number(a, "createAt")));
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return data;
    }

    /** The user's glory and, over the user's duels (history), their count, mean time and win rate (PkAnalysisResponse.Info). */
    static JsonArray analysis(ServerStore store, JsonObject user) {
        JsonArray duels = history(store, user);
        long wins = 0, time = 0;
        for (JsonElement duel : duels) {
            if (SystemActions.flag(duel.getAsJsonObject(), "isWin")) wins++;
            time += SystemActions.number(duel.getAsJsonObject(), "completeTime");
        }
        JsonObject info = new JsonObject();
        info.addProperty("glory", SystemActions.number(user, "glory"));
        info.addProperty("count", duels.size());
        info.addProperty("advTime", duels.isEmpty() ? 0 : time / duels.size());
        info.addProperty("winRate", duels.isEmpty() ? 0 : Math.round(wins * 10000f / duels.size()) / 100f);
        return GameServer.one(info);
    }

    /** The user's PK level: one more for each 100 glory, up to the last level. */
    static int level(JsonObject user) {
        return (int) Math.min(PK_LEVELS - 1, SystemActions.number(user, "glory") / 100);
    }

    /** Gives the day's free tickets once a day. */
    static void refill(JsonObject user) {
        String today = LocalDate.now().toString();
        if (!today.equals(PlayActions.string(user, "pkTicketDay"))) {
            user.addProperty("pkTicketDay", today);
            user.addProperty("pkTicket", Math.max(PK_FREE_TICKETS, SystemActions.number(user, "pkTicket")));
        }
    }

    /**
     * The latest finished duel with steps, of another user, at the level, on a puzzle the user has
     * not had; else a stored player's recording on a new puzzle.
     */
    static JsonObject opponent(ServerStore store, JsonObject user, int level) {
        List<JsonObject> duels = store.table("pk_duel");
        for (int i = duels.size() - 1; i >= 0; i--) {
            JsonObject duel = duels.get(i);
            if (SystemActions.flag(duel, "isComplete") && PlayActions.string(duel, "stepDef") != null
                    && SystemActions.number(duel, "level") == level
                    && !code(user).equals(PlayActions.string(duel, "userCode"))
                    && duel(store, user, PlayActions.string(duel, "code"), false) == null) {
                return duel;
            }
        }
        return botDuel(store, level);
    }

    /** A stored player's duel on a new puzzle: the blanks filled in a random order at the player's pace. */
    static JsonObject botDuel(ServerStore store, int level) {
        int id = store.nextId();
        Random random = new Random(id);
        JsonObject bot = storedPlayer(store, BOT_NAMES[random.nextInt(BOT_NAMES.length)], random);
        int[][] solution = SudokuActions.makePuzzle(id, 0);
        int[][] givens = SudokuActions.makePuzzle(id, 30 + 6 * level);
        long pace = 3000 + 1000L * level + random.nextInt(3000);
        JsonArray steps = new JsonArray();
        long time = 0;
        List<Integer> blanks = new ArrayList<>();
        for (int cell = 0; cell < 81; cell++) if (givens[cell / 9][cell % 9] == 0) blanks.add(cell);
        java.util.Collections.shuffle(blanks, random);
        for (int cell : blanks) {
            JsonObject step = new JsonObject();
            step.addProperty("row", cell / 9);
            step.addProperty("col", cell % 9);
            step.addProperty("num", solution[cell / 9][cell % 9]);
            step.addProperty("type", 0);
            step.addProperty("v", 1);
            long delta = pace / 2 + random.nextInt((int) pace);
            step.addProperty("time", delta);
            time += delta;
            steps.add(step);
        }
        long now = System.currentTimeMillis();
        JsonObject duel = new JsonObject();
        duel.addProperty("id", id);
        duel.addProperty("userCode", PlayActions.string(bot, "code"));
        duel.addProperty("code", String.format(Locale.ROOT, "pk_%d_%d", level, id));
        duel.addProperty("level", level);
        duel.add("data", GameServer.gson.toJsonTree(givens));
        duel.addProperty("matchAt", now);
        duel.addProperty("beginTime", now);
        duel.addProperty("isComplete", true);
        duel.addProperty("completeTime", time);
        duel.addProperty("stepDef", steps.toString());
        duel.addProperty("bot", true);
        return store.add("pk_duel", duel);
    }

    /** The stand-in's stored player of that name, made (at a random level 1-10) when first needed. */
    static JsonObject storedPlayer(ServerStore store, String name, Random random) {
        JsonObject bot = store.find("user", "code", "pk_player_" + name);
        if (bot == null) {
            bot = new JsonObject();
            bot.addProperty("id", store.nextId());
            bot.addProperty("code", "pk_player_" + name);
            bot.addProperty("name", name);
            bot.addProperty("level", 1 + random.nextInt(10));
            bot.addProperty("bot", true);
            store.add("user", bot);
        }
        return bot;
    }

    /** The opponent as PkPlayerInfo: its name, head, time and steps. */
    static JsonObject playerInfo(ServerStore store, JsonObject opponent) {
        JsonObject player = store.find("user", "code", PlayActions.string(opponent, "userCode"));
        JsonObject info = new JsonObject();
        info.addProperty("configId", String.valueOf(SystemActions.number(opponent, "id")));
        info.add("userName", player == null ? null : player.get("name"));
        info.add("userHead", player == null ? null : player.get("head"));
        info.add("completeTime", opponent.get("completeTime"));
        info.add("beginTime", opponent.get("beginTime"));
        info.add("stepInfoList", JsonParser.parseString(PlayActions.string(opponent, "stepDef")));
        return info;
    }

    /** Sum of the steps' times (each is the time since the step before). */
    static long stepsTime(String stepDef) {
        long time = 0;
        if (stepDef == null) return 0;
        JsonElement steps = JsonParser.parseString(stepDef);
        if (!steps.isJsonArray()) return 0;
        for (JsonElement step : steps.getAsJsonArray()) {
            time += SystemActions.number(step.getAsJsonObject(), "time");
        }
        return time;
    }

    /** The user's duel on the puzzle code (any, or only the latest one), or null. */
    static JsonObject duel(ServerStore store, JsonObject user, String code, boolean latest) {
        JsonObject found = null;
        for (JsonObject duel : store.table("pk_duel")) {
            if (code(user).equals(PlayActions.string(duel, "userCode")) && String.valueOf(code).equals(PlayActions.string(duel, "code"))) {
                found = duel;
                if (!latest) break;
            }
        }
        return found;
    }

    static JsonObject openDuel(ServerStore store, GameServer.Request request) throws GameServer.ActionError {
        JsonObject duel = duel(store, UserActions.user(store, request), PlayActions.string(request.info(), "code"), true);
        if (duel == null || SystemActions.flag(duel, "isComplete")) throw new GameServer.ActionError("error", "no duel");
        return duel;
    }

    static JsonObject byId(ServerStore store, long id) {
        for (JsonObject duel : store.table("pk_duel")) {
            if (SystemActions.number(duel, "id") == id) return duel;
        }
        return null;
    }

    /** The user's finished duels (the stored players' recordings are no duels). */
    static List<JsonObject> finished(ServerStore store, JsonObject user) {
        List<JsonObject> duels = new ArrayList<>();
        for (JsonObject duel : store.table("pk_duel")) {
            if (SystemActions.flag(duel, "isComplete") && !SystemActions.flag(duel, "bot")
                    && code(user).equals(PlayActions.string(duel, "userCode"))) {
                duels.add(duel);
            }
        }
        return duels;
    }

    static long wins(ServerStore store, JsonObject user, int level) {
        long wins = 0;
        for (JsonObject duel : finished(store, user)) {
            if (SystemActions.flag(duel, "isWin") && SystemActions.number(duel, "level") == level) wins++;
        }
        return wins;
    }

    /** Users who finished a duel at the level, most wins there first (then most glory). */
    static List<JsonObject> ranking(ServerStore store, int level) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject duel : store.table("pk_duel")) {
            if (!SystemActions.flag(duel, "isComplete") || SystemActions.flag(duel, "bot")
                    || SystemActions.number(duel, "level") != level) continue;
            JsonObject user = store.find("user", "code", PlayActions.string(duel, "userCode"));
            if (user != null && !users.contains(user)) users.add(user);
        }
        users.sort((a, b) -> {
            int byWins = Long.compare(wins(store, b, level), wins(store, a, level));
            return byWins != 0 ? byWins : Long.compare(SystemActions.number(b, "glory"), SystemActions.number(a, "glory"));
        });
        return users;
    }

    static String code(JsonObject user) {
        return user.get("code").getAsString();
    }
}
