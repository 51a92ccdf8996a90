/*
 * The game server stand-in's actions for coins and the small services around play (see GameServer).
 * Table "service": what service/buy (MeActions) sells (code, price); the board no-ads tiers and the
 * paid style save are put in here.
 * Table "user_reward": a user's day rewards of one day (userCode, day, freeNum/intNum/videoNum and
 * freeAt/intAt/videoAt, the last time of each). Table "feedback": the posted feedback.
 * user/receive_reward: adds the coins of a free (once a day), interstitial or video reward (a few a
 * day, with a wait between two) and refuses one not due. user/feedback: stores the feedback.
 * user/set_style_config: stores the user's board style as the user's gameStyleConfig (what user/login
 * answers), paid in coins unless after a video.
 * sudoku/get_date_challenge_month_state: the days of a month whose daily challenge the user began
 * or completed (from table "user_sudoku").
 * user/update_state (PlayActions' answer handed on): with the reward state added (rewardState).
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class RewardActions {

    static final int FREE_NUM = 1, INT_NUM = 5, VIDEO_NUM = 10;
    static final int FREE_COIN = 100, INT_COIN = 100, VIDEO_COIN = 300;
    /** The wait between two interstitial or two video rewards. */
    static final long AD_WAIT_MS = 3 * 60 * 1000L;
    static final String STYLE_CONFIG = "game_style_config";

    public static void register(GameServer server) {
        ServerStore store = server.store;
        service(store, "sudoku_banner_noads", 300);
        service(store, "sudoku_banner_noads_1h", 1200);
        service(store, "sudoku_banner_noads_24h", 3000);
        service(store, STYLE_CONFIG, 100);

        server.on("user/receive_reward", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject reward = today(store, user);
            String type = String.valueOf(PlayActions.string(request.info(), "type"));
            long now = System.currentTimeMillis();
            int coin;
            switch (type) {
                case "free":
                    if (!due(reward, "free", FREE_NUM, 0, now)) throw notDue();
                    coin = FREE_COIN;
                    break;
                case "int":
                    if (!due(reward, "int", INT_NUM, AD_WAIT_MS, now)) throw notDue();
                    coin = INT_COIN;
                    break;
                case "video":
                    if (!due(reward, "video", VIDEO_NUM, AD_WAIT_MS, now)) throw notDue();
                    coin = VIDEO_COIN;
                    break;
                default:
                    throw new GameServer.ActionError("error", "unknown reward " + type);
            }
            reward.addProperty(type + "Num", SystemActions.number(reward, type + "Num") + 1);
            reward.addProperty(type + "At", now);
            user.addProperty("coin", SystemActions.number(user, "coin") + coin);
            return null;
        });

        GameServer.Action updateState = server.action("user/update_state");
        server.on("user/update_state", request -> {
            JsonArray data = updateState.handle(request);
            rewardState(store, UserActions.user(store, request), data.get(0).getAsJsonObject());
            return data;
        });

        server.on("user/feedback", request -> {
            JsonObject feedback = request.info().deepCopy();
            feedback.addProperty("userCode", request.getString("userCode"));
            feedback.addProperty("createAt", System.currentTimeMillis());
            store.add("feedback", feedback);
            return null;
        });

        server.on("user/set_style_config", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            if (!SystemActions.flag(info, "isVideo")) {
                pay(store, user, STYLE_CONFIG);
            }
            user.addProperty("gameStyleConfig", PlayActions.string(info, "gameStyleConfigJson"));
            return null;
        });

        server.on("sudoku/get_date_challenge_month_state", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            String first = SudokuActions.challengeCode(String.format(Locale.ROOT, "%04d%02d01",
                    SystemActions.number(info, "year"), SystemActions.number(info, "month")));
            String prefix = first.substring(0, first.length() - 2); // the month's challenge codes less the day
            JsonArray data = new JsonArray();
            for (JsonObject row : store.table("user_sudoku")) {
                String code = String.valueOf(PlayActions.string(row, "code"));
                if (row.get("userCode").getAsString().equals(user.get("code").getAsString())
                        && code.startsWith(prefix) && code.length() == prefix.length() + 2) {
                    JsonObject day = new JsonObject();
                    day.addProperty("day", Integer.parseInt(code.substring(prefix.length())));
                    day.addProperty("isBegin", true);
                    day.addProperty("isComplete", SystemActions.flag(row, "isComplete"));
                    data.add(day);
                }
            }
            return data;
        });
    }

    /** Adds the reward state (RewardResult fields and the day-reward flags) to an update_state answer. */
    static void rewardState(ServerStore store, JsonObject user, JsonObject state) {
        JsonObject reward = today(store, user);
        long now = System.currentTimeMillis();
        JsonObject result = new JsonObject();
        String[] types = {"free", "int", "video"};
        int[] nums = {FREE_NUM, INT_NUM, VIDEO_NUM};
        long[] waits = {0, AD_WAIT_MS, AD_WAIT_MS};
        for (int i = 0; i < types.length; i++) {
            String type = types[i];
            long num = SystemActions.number(reward, type + "Num");
            long left = num >= nums[i] ? 0 : Math.max(0, SystemActions.number(reward, type + "At") + waits[i] - now);
            result.addProperty(type + "Num", num);
            result.addProperty(type + "NumAll", nums[i]);
            result.addProperty("can" + Character.toUpperCase(type.charAt(0)) + type.substring(1),
                    due(reward, type, nums[i], waits[i], now));
            result.addProperty(type + "Time", left);
        }
        result.addProperty("freeCoin", FREE_COIN);
        result.addProperty("videoCoin", VIDEO_COIN);
        result.addProperty("interstitialCoin", INT_COIN);
        state.add("rewardResult", result);
        state.addProperty("canDayReward", result.get("canFree").getAsBoolean());
        state.addProperty("canDayRewardNewFree", result.get("canFree").getAsBoolean());
        state.addProperty("canDayRewardNewVideo", result.get("canVideo").getAsBoolean());
    }

    /** The user's reward row of today; a row of an earlier day starts over. */
    static JsonObject today(ServerStore store, JsonObject user) {
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        JsonObject reward = store.find("user_reward", "userCode", user.get("code").getAsString());
        if (reward == null) {
            reward = store.add("user_reward", new JsonObject());
            reward.add("userCode", user.get("code"));
        }
        if (!day.equals(PlayActions.string(reward, "day"))) {
            for (String type : new String[]{"free", "int", "video"}) {
                reward.addProperty(type + "Num", 0);
                reward.addProperty(type + "At", 0);
            }
            reward.addProperty("day", day);
        }
        return reward;
    }

    /** True when fewer than max rewards of the type were taken today and the wait since the last has passed. */
    static boolean due(JsonObject reward, String type, int max, long wait, long now) {
        return SystemActions.number(reward, type + "Num") < max
                && now - SystemActions.number(reward, type + "At") >= wait;
    }

    static GameServer.ActionError notDue() {
        return new GameServer.ActionError("error", "奖励已领取");
    }

    /** Takes the price of the service from the user's coins; "no_money" when short. */
    static void pay(ServerStore store, JsonObject user, String code) throws GameServer.ActionError {
        JsonObject service = store.find("service", "code", code);
        if (service == null) throw new GameServer.ActionError("error", "unknown service " + code);
        PlayActions.pay(user, (int) SystemActions.number(service, "price"));
    }

    static void service(ServerStore store, String code, int price) {
        if (store.find("service", "code", code) == null) {
            JsonObject service = new JsonObject();
            service.addProperty("code", code);
            service.addProperty("price", price);
            store.add("service", service);
        }
    }
}
