/*
 * Response for sudoku comments; each Info has the fields of InCommentResponse.Info except
 * lockType: id, type, text, sudoku data and code, coin, counters, viewer flags and author details.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class SuCommentResponse extends BaseResponse<SuCommentResponse.Info>{
    public SuCommentResponse(String _resultCode) {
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
    }
}
