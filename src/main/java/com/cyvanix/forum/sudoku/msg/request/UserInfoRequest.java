/*
 * Builds a "user" request whose caller-supplied parameter selects the operation and whose single
 * Info entry holds the target user id.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class UserInfoRequest extends BaseRequest<UserInfoRequest.Info>{

    public UserInfoRequest(int userId,String param){
        requestCode = "user";
        parameter = param;
        Info info  = new Info();
        info.userId = userId;
        setInfoFirst(info);
    }


    public class Info{
        public int userId;
    }
}
