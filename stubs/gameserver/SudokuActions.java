/*
 * The game server stand-in's "sudoku" actions (see GameServer).
 * sudoku/get_date_challenge_v2: the puzzle of the posted date yyyyMMdd (table "date_challenge"; the server
 * makes and stores one on the first request for a date, coded as challengeCode says) and the ranking of
 * its completions (table "date_challenge_complete": userCode, date, time).
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SudokuActions {

    public static void register(GameServer server) {
        ServerStore store = server.store;
        server.on("sudoku/get_date_challenge_v2", request -> {
            String date = request.info().has("date") ? request.info().get("date").getAsString() : "";
            JsonObject puzzle = store.find("date_challenge", "date", date);
            if (puzzle == null) {
                puzzle = new JsonObject();
                puzzle.addProperty("date", date);
                JsonObject sudokuInfo = new JsonObject();
                sudokuInfo.addProperty("code", challengeCode(date));
                sudokuInfo.addProperty("type", "cha"); // SudokuObj.TYPE_CHALLENGE, the type the app stores challenges under
                sudokuInfo.addProperty("level", 2);
                sudokuInfo.add("data", GameServer.gson.toJsonTree(makePuzzle(date.hashCode(), 45)));
                puzzle.add("sudokuInfo", sudokuInfo);
                store.add("date_challenge", puzzle);
            }
            List<JsonObject> done = new ArrayList<>();
            for (JsonObject row : store.table("date_challenge_complete")) {
                if (date.equals(row.get("date").getAsString())) done.add(row);
            }
            done.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
            JsonObject info = new JsonObject();
            info.add("sudokuInfo", puzzle.get("sudokuInfo"));
            JsonArray names = new JsonArray(), heads = new JsonArray(), levels = new JsonArray(),
                    ids = new JsonArray(), times = new JsonArray();
            String me = request.getString("userCode");
            for (int i = 0; i < done.size(); i++) {
                JsonObject row = done.get(i);
                JsonObject user = store.find("user", "code", row.get("userCode").getAsString());
                names.add(user == null ? null : user.get("name"));
                heads.add(user == null ? null : user.get("head"));
                levels.add(user == null ? 0 : user.get("level").getAsInt());
                ids.add(user == null ? 0 : user.get("id").getAsInt());
                times.add(row.get("time"));
                if (row.get("userCode").getAsString().equals(me)) {
                    info.addProperty("meRank", i + 1);
                    info.add("meTime", row.get("time"));
                }
            }
            info.add("nameList", names);
            info.add("headList", heads);
            info.add("levelList", levels);
            info.add("idList", ids);
            info.add("timeList", times);
            info.addProperty("number", done.size());
            return GameServer.one(info);
        });
    }

    /**
     * The daily challenge's code for a date yyyyMMdd in the form the app reads, "cha-<title>" (SudokuObj.getTitle
     * shows the title): cha-yyyy.MM.dd.
     */
    static String challengeCode(String date) {
        return "cha-" + date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
    }

    /** The date yyyyMMdd of a daily challenge's code. */
    static String challengeDate(String code) {
        return code.substring("cha-".length()).replace(".", "");
    }

    /** A solved grid (the base pattern with rows, columns and digits shuffled) with the given number of cells blanked. */
    static int[][] makePuzzle(long seed, int blanks) {
        Random random = new Random(seed);
        int[] digits = shuffled(random, 9);
        int[] rows = bands(random), cols = bands(random);
        int[][] grid = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                int row = rows[r], col = cols[c];
                grid[r][c] = digits[(row * 3 + row / 3 + col) % 9] + 1;
            }
        }
        for (int cell : shuffled(random, 81)) {
            if (blanks-- <= 0) break;
            grid[cell / 9][cell % 9] = 0;
        }
        return grid;
    }

    /** 0..8 shuffled so that each band of three stays together (the pattern stays a valid grid). */
    private static int[] bands(Random random) {
        int[] band = shuffled(random, 3), result = new int[9];
        for (int b = 0; b < 3; b++) {
            int[] inner = shuffled(random, 3);
            for (int i = 0; i < 3; i++) result[b * 3 + i] = band[b] * 3 + inner[i];
        }
        return result;
    }

    private static int[] shuffled(Random random, int n) {
        int[] a = new int[n];
        for (int i = 0; i < n; i++) a[i] = i;
        for (int i = n - 1; i > 0; i--) {
            int j = random.nextInt(i + 1), t = a[i];
            a[i] = a[j];
            a[j] = t;
        }
        return a;
    }
}
