/*
 * Ranking entries, each with an id, a userId, a problemCount, the name and head, and an isMe flag.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class RankingResponse extends BaseResponse<RankingResponse.Info>{
    public RankingResponse(String _resultCode) {
        super(_resultCode);
    }

    public class Info{
        public int id;
        public int userId;
        public int problemCount;
        public boolean isMe;
        public String name;
        public String head;
    }
}
