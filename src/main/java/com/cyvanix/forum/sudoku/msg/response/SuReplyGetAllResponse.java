/*
 * Reply list response in which data holds Info replies, while commentInfo, which reuses
 * SuCommentResponse.Info, sits beside the list and stays null until assigned.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class SuReplyGetAllResponse extends BaseResponse<SuReplyGetAllResponse.Info>{
    public SuCommentResponse.Info commentInfo;

    public SuReplyGetAllResponse(String _resultCode) {
        super(_resultCode);
    }

    public class Info{
        public int id;
        public String data;
        public long createTime;
        public int likeNum;
        public boolean isLike;
        public String userName;
        public String userHead;
        public int userLevel;
        public int userRank;
    }
}
