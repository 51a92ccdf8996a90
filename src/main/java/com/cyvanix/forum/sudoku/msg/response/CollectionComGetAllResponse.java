/*
 * Response listing collected entries; each Info describes one item with its content, its counters,
 * flags for the viewer and its author's details.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class CollectionComGetAllResponse extends BaseResponse<CollectionComGetAllResponse.Info>{

    /**
     * Int constants 0, 1 and 2 named for item kinds; this class itself never reads them.
     */
    public static final int TYPE_SUDOKU = 0;
    public static final int TYPE_COMMENT_IN = 1;
    public static final int TYPE_COMMENT_SU = 2;

    public CollectionComGetAllResponse(String resultCode) {
        super(resultCode);
    }

    public class Info{
        public int id;
        public String sudokuData;
        public String data;
        public int type;
        public int coin;
        public int commentType;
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
        public String imageUrl;
    }
}
