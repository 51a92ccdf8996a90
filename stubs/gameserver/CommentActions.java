/*
 * The game server stand-in's comment actions (see GameServer): puzzle comments ("su_comment", keyed by
 * the puzzle's sudokuCode) and forum posts ("in_comment"), each with replies ("su_reply" / "in_reply":
 * id, commentId, userId, data, createTime), and likes ("like": userCode, type, dataId; type 0 post,
 * 1 puzzle comment, 2 post reply, 3 comment reply). A comment row holds what was posted (type, data,
 * coin, sudokuData, sudokuCode, lockType, imgCode) plus id, userId, createTime and seeNum; lists add
 * the author, the like count and the asker's like and collection flags.
 * su_comment/add, in_comment/add: store a comment. su_comment/get_all: a puzzle's comments;
 * su_comment/get_user_comment: a user's; in_comment/get_all: all posts; newest first.
 * su_reply/add, in_reply/add: store a reply. su_reply/get_all, in_reply/get_all: a comment's replies,
 * oldest first, counting a view (su_reply also answers the comment as commentInfo).
 * like/base: likes or un-likes and answers the new state.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CommentActions {

    static final String[] LIKE_TABLES = {"in_comment", "su_comment", "in_reply", "su_reply"};

    public static void register(GameServer server) {
        ServerStore store = server.store;
        for (String kind : new String[]{"su", "in"}) {
            String comments = kind + "_comment", replies = kind + "_reply";
            int likeType = kind.equals("in") ? 0 : 1;
            server.on(comments + "/add", request -> {
                JsonObject user = UserActions.user(store, request);
                JsonObject comment = request.info().deepCopy();
                String data = PlayActions.string(comment, "data");
                if (data == null || data.length() < 5) throw new GameServer.ActionError("error", "内容不能少于5个字哦");
                comment.addProperty("id", store.nextId());
                comment.addProperty("userId", user.get("id").getAsInt());
                comment.addProperty("createTime", System.currentTimeMillis());
                comment.addProperty("seeNum", 0);
                store.add(comments, comment);
                return null;
            });
            server.on(comments + "/get_all", request -> {
                JsonObject user = UserActions.user(store, request);
                String code = PlayActions.string(request.info(), "code");
                JsonArray data = new JsonArray();
                for (int i = store.table(comments).size() - 1; i >= 0; i--) {
                    JsonObject comment = store.table(comments).get(i);
                    if (code == null || code.equals(PlayActions.string(comment, "sudokuCode"))) {
                        data.add(view(store, comment, user, likeType));
                    }
                }
                return data;
            });
            server.on(replies + "/add", request -> {
                JsonObject user = UserActions.user(store, request);
                JsonObject info = request.info();
                comment(store, comments, (int) SystemActions.number(info, "commentId"));
                String data = PlayActions.string(info, "data");
                if (data == null || data.length() < 5) throw new GameServer.ActionError("error", "内容不能少于5个字哦");
                JsonObject reply = new JsonObject();
                reply.addProperty("id", store.nextId());
                reply.add("commentId", info.get("commentId"));
                reply.addProperty("userId", user.get("id").getAsInt());
                reply.addProperty("data", data);
                reply.addProperty("createTime", System.currentTimeMillis());
                store.add(replies, reply);
                return null;
            });
            server.on(replies + "/get_all", request -> {
                JsonObject user = UserActions.user(store, request);
                int commentId = (int) SystemActions.number(request.info(), "id");
                JsonObject comment = comment(store, comments, commentId);
                comment.addProperty("seeNum", SystemActions.number(comment, "seeNum") + 1);
                JsonArray data = new JsonArray();
                for (JsonObject reply : store.table(replies)) {
                    if (SystemActions.number(reply, "commentId") == commentId) {
                        data.add(view(store, reply, user, likeType + 2));
                    }
                }
                if (kind.equals("su")) request.envelope.add("commentInfo", view(store, comment, user, likeType));
                return data;
            });
        }

        server.on("su_comment/get_user_comment", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject author = store.find("user", "id", PlayActions.string(request.info(), "userId"));
            JsonArray data = new JsonArray();
            for (int i = store.table("su_comment").size() - 1; author != null && i >= 0; i--) {
                JsonObject comment = store.table("su_comment").get(i);
                if (SystemActions.number(comment, "userId") == author.get("id").getAsInt()) {
                    data.add(view(store, comment, user, 1));
                }
            }
            return data;
        });

        server.on("like/base", request -> {
            JsonObject user = UserActions.user(store, request);
            JsonObject info = request.info();
            int type = (int) SystemActions.number(info, "type");
            if (type < 0 || type >= LIKE_TABLES.length) throw new GameServer.ActionError("error", "type " + type);
            int dataId = (int) SystemActions.number(info, "dataId");
            comment(store, LIKE_TABLES[type], dataId);
            JsonObject like = like(store, user, type, dataId);
            if (like != null) {
                store.table("like").remove(like);
            } else {
                like = new JsonObject();
                like.addProperty("userCode", user.get("code").getAsString());
                like.addProperty("type", type);
                like.addProperty("dataId", dataId);
                store.add("like", like);
            }
            JsonObject state = new JsonObject();
            state.addProperty("state", like(store, user, type, dataId) != null);
            return GameServer.one(state);
        });
    }

    /** A comment or reply row with its author, likes and the asker's like / collection flags. */
    private static JsonObject view(ServerStore store, JsonObject row, JsonObject user, int likeType) {
        JsonObject view = row.deepCopy();
        JsonObject author = store.find("user", "id", PlayActions.string(row, "userId"));
        view.add("userId", author.get("id"));
        view.add("userName", author.get("name"));
        view.add("userHead", author.get("head"));
        view.add("userLevel", author.get("level"));
        view.add("userRank", author.get("rank"));
        int id = row.get("id").getAsInt(), likes = 0;
        for (JsonObject like : store.table("like")) {
            if (SystemActions.number(like, "type") == likeType && SystemActions.number(like, "dataId") == id) likes++;
        }
        view.addProperty("likeNum", likes);
        view.addProperty("isLike", like(store, user, likeType, id) != null);
        boolean collected = false;
        for (JsonObject kept : likeType < 2 ? store.table("collection") : new java.util.ArrayList<JsonObject>()) {
            // collection types (CollectionRequest): 1 forum post, 2 puzzle comment
            collected |= kept.get("userCode").getAsString().equals(user.get("code").getAsString())
                    && SystemActions.number(kept, "type") == likeType + 1 && SystemActions.number(kept, "dataId") == id;
        }
        view.addProperty("isCollection", collected);
        return view;
    }

    private static JsonObject comment(ServerStore store, String table, int id) throws GameServer.ActionError {
        JsonObject row = store.find(table, "id", String.valueOf(id));
        if (row == null) throw new GameServer.ActionError("error", "内容不存在");
        return row;
    }

    private static JsonObject like(ServerStore store, JsonObject user, int type, int dataId) {
        for (JsonObject like : store.table("like")) {
            if (like.get("userCode").getAsString().equals(user.get("code").getAsString())
                    && SystemActions.number(like, "type") == type && SystemActions.number(like, "dataId") == dataId) {
                return like;
            }
        }
        return null;
    }
}
