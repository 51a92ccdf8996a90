/*
 * Response for comments; each Info holds the comment's id, type, text, linked sudoku data and
 * code, coin and lock type, counters, viewer flags and the author's name, head, level and rank.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class InCommentResponse extends BaseResponse<InCommentResponse.Info>{
    public InCommentResponse(String _resultCode) {
        super(_resultCode);
    }

    public class Info{
        public int id;
        public int type;
        public String sudokuData;
        public String sudokuCode;
        public String data;
        public int coin;
        public int userId;
        public long createTime;
        public int likeNum;
        public int seeNum;
        public boolean isLike;
        public boolean isCollection;
        public String userName;
        public String userHead;
        public int userLevel;
        public int userRank;
        public int lockType;
    }
}
