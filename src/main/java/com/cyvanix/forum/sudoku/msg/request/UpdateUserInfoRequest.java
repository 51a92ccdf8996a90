/*
 * Request with code "user" and parameter "update" that carries the profile fields in Info; the
 * constructor attaches no Info of its own.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class UpdateUserInfoRequest extends BaseRequest<UpdateUserInfoRequest.Info>{
    public UpdateUserInfoRequest(){
        requestCode = "user";
        parameter = "update";
    }

    public class Info{
        public int sex;
        public String headCode = null;
        public String info;
        public String name = null;
        public String arg;
    }
}
