/*
 * Response listing notices, each with an id, a title, content, a beginAt-to-endAt span as longs,
 * and three display flags that default to false.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class NoticeResponse extends BaseResponse<NoticeResponse.Info>{
    public NoticeResponse(String _resultCode) {
        super(_resultCode);
    }

    public class Info{
        public int id;
        public String title;
        public String content;
        public long beginAt;
        public long endAt;
        public boolean isCantClose;
        public boolean isImportant;
        public boolean isFirstStart;
    }
}
