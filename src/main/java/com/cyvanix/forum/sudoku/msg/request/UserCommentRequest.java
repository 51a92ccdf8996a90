/*
 * Builds a "su_comment" request whose parameter is supplied by the caller and whose single Info
 * entry carries the given user id.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class UserCommentRequest extends BaseRequest<UserCommentRequest.Info>{

    public UserCommentRequest(int userId,String param){
        requestCode = "su_comment";
        parameter = param;
        Info info  = new Info();
        info.userId = userId;
        setInfoFirst(info);
    }


    public class Info{
        public int userId;
    }
}
