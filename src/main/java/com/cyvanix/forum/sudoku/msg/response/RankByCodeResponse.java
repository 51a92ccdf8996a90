/*
 * Ranking entries for a code; each Info holds ids, a comment id, a time, the player's name and
 * head, and an isMe flag.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class RankByCodeResponse extends BaseResponse<RankByCodeResponse.Info>{
    public RankByCodeResponse(String resultCode) {
        super(resultCode);
    }

    public class Info{
        public int id;
        public int userId;
        public int commentId;
        public long time;
        public boolean isMe;
        public String name;
        public String head;
    }
}
