/*
 * The game server stand-in's actions for question banks ("groups") and shared puzzles (see GameServer).
 * Groups are rows of "sudoku_group" (id, userId, title, details, level, seeNum, createTime); shared
 * puzzles rows of "share_sudoku" (SudokuInfo fields plus groupId, userId, createTime): a puzzle shared
 * to a group is coded "group_<groupId>_<n>" with type "group", one shared alone "share_<id>" with type
 * "share". Ratings are rows of "group_rate" (groupId, userCode, rate, funnyRate, levelRate).
 * sudoku/add_group: makes a group, or edits the poster's own group (groupId > 0).
 * sudoku/get_group_all: every group, newest first, with its owner, its players and the mean rating
 * (the first listing adds a stored player's bank, see storedBank). sudoku/get_group_valid: one user's groups.
 * sudoku/add_share: stores a posted puzzle (refused when it is not a 9x9 grid of 0-9 or has fewer than 17 givens).
 * sudoku/get_share: the poster's puzzles shared alone.
 * sudoku/get_level_v2 with type "group" (levels): the group's puzzles shown after the posted time.
 * sudoku/rate_group, sudoku/get_rate_group: stores / answers the poster's rating of a group.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupActions {

    public static void register(GameServer server) {
        ServerStore store = server.store;

        server.on("sudoku/add_group", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            String title = PlayActions.string(info, "title");
            if (title == null || title.trim().length() < 3) throw new GameServer.ActionError("error", "标题字数不能少于3个");
            int groupId = (int) SystemActions.number(info, "groupId");
            JsonObject group;
            if (groupId > 0) {
                group = ownGroup(store, user, groupId);
            } else {
                group = new JsonObject();
                group.addProperty("id", store.nextId());
                group.addProperty("userId", user.get("id").getAsInt());
                group.addProperty("level", SystemActions.number(info, "level"));
                group.addProperty("seeNum", 0);
                group.addProperty("createTime", System.currentTimeMillis());
                store.add("sudoku_group", group);
            }
            group.addProperty("title", title);
            group.add("details", info.get("details"));
            return GameServer.one(group);
        });

        server.on("sudoku/get_group_all", request -> {
            JsonObject user = UserActions.user(store, request);
            if (store.find("sudoku_group", "bot", "true") == null) storedBank(store);
            return groups(store, user, 0);
        });

        server.on("sudoku/get_group_valid", request ->
                groups(store, UserActions.user(store, request), SystemActions.number(request.info(), "userId")));

        server.on("sudoku/add_share", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            int[][] grid = GameServer.gson.fromJson(info.get("data"), int[][].class);
            if (givens(grid) < 17) throw new GameServer.ActionError("error", "题目不正确");
            int groupId = (int) SystemActions.number(info, "groupId");
            JsonObject puzzle = new JsonObject();
            if (groupId > 0) {
                ownGroup(store, user, groupId);
                puzzle.addProperty("code", "group_" + groupId + "_" + (groupPuzzles(store, groupId).size() + 1));
                puzzle.addProperty("type", "group");
            } else {
                puzzle.addProperty("code", "share_" + store.nextId());
                puzzle.addProperty("type", "share");
            }
            long now = System.currentTimeMillis();
            puzzle.addProperty("groupId", groupId);
            puzzle.addProperty("userId", user.get("id").getAsInt());
            puzzle.add("level", info.get("level"));
            puzzle.add("price", info.get("price"));
            puzzle.addProperty("lockType", 0);
            puzzle.addProperty("showAt", now);
            puzzle.addProperty("createTime", now);
            puzzle.add("data", GameServer.gson.toJsonTree(grid));
            store.add("share_sudoku", puzzle);
            return null;
        });

        server.on("sudoku/get_share", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonArray data = new JsonArray();
            for (JsonObject puzzle : store.table("share_sudoku")) {
                if ("share".equals(PlayActions.string(puzzle, "type"))
                        && SystemActions.number(puzzle, "userId") == user.get("id").getAsInt()) {
                    JsonObject view = puzzle.deepCopy();
                    view.add("userName", user.get("name"));
                    view.add("userHead", user.get("head"));
                    view.add("userLevel", user.get("level"));
                    view.add("tagList", new JsonArray());
                    data.add(view);
                }
            }
            return data;
        });

        server.on("sudoku/rate_group", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            group(store, (int) SystemActions.number(info, "groupId"));
            JsonObject rate = rating(store, user, info);
            if (rate == null) {
                rate = new JsonObject();
                rate.add("groupId", info.get("groupId"));
                rate.addProperty("userCode", user.get("code").getAsString());
                store.add("group_rate", rate);
            }
            rate.add("rate", info.get("rate"));
            rate.add("funnyRate", info.get("funnyRate"));
            rate.add("levelRate", info.get("levelRate"));
            return null;
        });

        server.on("sudoku/get_rate_group", request -> {
            JsonObject rate = rating(store, UserActions.user(store, request), request.info());
            return rate == null ? null : GameServer.one(rate);
        });
    }

    /**
     * The bank of a stored player (see PkActions.storedPlayer), made on the first listing as the PK
     * duel's stored opponents are: two beginner puzzles, free, shown from now.
     */
    private static void storedBank(ServerStore store) {
        JsonObject player = PkActions.storedPlayer(store, PkActions.BOT_NAMES[0], new java.util.Random(1));
        long now = System.currentTimeMillis();
        JsonObject group = new JsonObject();
        int groupId = store.nextId();
        group.addProperty("id", groupId);
        group.add("userId", player.get("id"));
        group.addProperty("title", PlayActions.string(player, "name") + "的入门题");
        group.addProperty("details", "两道入门题");
        group.addProperty("level", 0);
        group.addProperty("seeNum", 0);
        group.addProperty("createTime", now);
        group.addProperty("bot", true);
        store.add("sudoku_group", group);
        for (int n = 1; n <= 2; n++) {
            JsonObject puzzle = new JsonObject();
            puzzle.addProperty("code", "group_" + groupId + "_" + n);
            puzzle.addProperty("type", "group");
            puzzle.addProperty("groupId", groupId);
            puzzle.add("userId", player.get("id"));
            puzzle.addProperty("level", 0);
            puzzle.addProperty("price", 0);
            puzzle.addProperty("lockType", 0);
            puzzle.addProperty("showAt", now);
            puzzle.addProperty("createTime", now);
            puzzle.add("data", GameServer.gson.toJsonTree(SudokuActions.makePuzzle(groupId * 10L + n, 30)));
            store.add("share_sudoku", puzzle);
        }
    }

    /** sudoku/get_level_v2 for a group: its puzzles shown after the posted time; counts a view of the group. */
    static JsonArray groupLevels(ServerStore store, JsonObject info) throws GameServer.ActionError {
        JsonObject group = group(store, (int) SystemActions.number(info, "groupId"));
        group.addProperty("seeNum", SystemActions.number(group, "seeNum") + 1);
        long time = SystemActions.number(info, "time");
        JsonArray data = new JsonArray();
        for (JsonObject puzzle : groupPuzzles(store, (int) SystemActions.number(info, "groupId"))) {
            if (SystemActions.number(puzzle, "showAt") > time) data.add(puzzle);
        }
        return data;
    }

    /** The groups of the owner with that user id (0: every group), newest first, seen by user. */
    private static JsonArray groups(ServerStore store, JsonObject user, long ownerId) {
        JsonArray data = new JsonArray();
        for (int i = store.table("sudoku_group").size() - 1; i >= 0; i--) {
            JsonObject group = store.table("sudoku_group").get(i);
            if (ownerId == 0 || SystemActions.number(group, "userId") == ownerId) data.add(groupView(store, group, user));
        }
        return data;
    }

    /** The group row as GetSudokuGroupListResponse.Info, seen by user. */
    private static JsonObject groupView(ServerStore store, JsonObject group, JsonObject user) {
        JsonObject view = group.deepCopy();
        JsonObject owner = store.find("user", "id", PlayActions.string(group, "userId"));
        view.add("userId", owner.get("id"));
        view.add("userName", owner.get("name"));
        // The list binds the head as given (SudokuUserAdapter, GroupActivity.go): "" for an owner without one.
        view.addProperty("userHead", owner.has("head") ? owner.get("head").getAsString() : "");
        view.add("userLevel", owner.get("level"));
        view.add("userRank", owner.get("rank"));
        view.add("tagList", new JsonArray());
        int groupId = group.get("id").getAsInt();
        Set<String> codes = new HashSet<>();
        for (JsonObject puzzle : groupPuzzles(store, groupId)) codes.add(puzzle.get("code").getAsString());
        Set<String> players = new HashSet<>();
        int done = 0;
        for (JsonObject row : store.table("user_sudoku")) {
            if (!codes.contains(PlayActions.string(row, "code"))) continue;
            players.add(row.get("userCode").getAsString());
            if (row.get("userCode").getAsString().equals(user.get("code").getAsString())
                    && SystemActions.flag(row, "isComplete")) done++;
        }
        view.addProperty("playNum", players.size());
        view.addProperty("isComplete", !codes.isEmpty() && done == codes.size());
        float sum = 0;
        int n = 0;
        for (JsonObject rate : store.table("group_rate")) {
            if (SystemActions.number(rate, "groupId") == groupId) {
                sum += rate.get("rate").getAsFloat();
                n++;
            }
        }
        view.addProperty("rate", n == 0 ? 0 : sum / n);
        return view;
    }

    static JsonObject group(ServerStore store, int groupId) throws GameServer.ActionError {
        JsonObject group = store.find("sudoku_group", "id", String.valueOf(groupId));
        if (group == null) throw new GameServer.ActionError("error", "题库不存在");
        return group;
    }

    private static JsonObject ownGroup(ServerStore store, JsonObject user, int groupId) throws GameServer.ActionError {
        JsonObject group = group(store, groupId);
        if (SystemActions.number(group, "userId") != user.get("id").getAsInt()) {
            throw new GameServer.ActionError("error", "不是你的题库");
        }
        return group;
    }

    static List<JsonObject> groupPuzzles(ServerStore store, int groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject puzzle : store.table("share_sudoku")) {
            if ("group".equals(PlayActions.string(puzzle, "type")) && SystemActions.number(puzzle, "groupId") == groupId) {
                list.add(puzzle);
            }
        }
        return list;
    }

    private static JsonObject rating(ServerStore store, JsonObject user, JsonObject info) {
        for (JsonObject rate : store.table("group_rate")) {
            if (SystemActions.number(rate, "groupId") == SystemActions.number(info, "groupId")
                    && user.get("code").getAsString().equals(PlayActions.string(rate, "userCode"))) {
                return rate;
            }
        }
        return null;
    }

    /** How many cells of a 9x9 grid of 0-9 are given; -1 when it is not such a grid. */
    private static int givens(int[][] grid) {
        if (grid == null || grid.length != 9) return -1;
        int n = 0;
        for (int[] row : grid) {
            if (row == null || row.length != 9) return -1;
            for (int cell : row) {
                if (cell < 0 || cell > 9) return -1;
                if (cell > 0) n++;
            }
        }
        return n;
    }
}
