/*
 * Response listing replies; each Info has an id, the text, a creation time, a like count, whether
 * the viewer liked it, and the replier's name, head, level and rank.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class InReplyGetAllResponse extends BaseResponse<InReplyGetAllResponse.Info>{
    public InReplyGetAllResponse(String _resultCode) {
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
