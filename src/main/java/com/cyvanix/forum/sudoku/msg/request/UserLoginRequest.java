/*
 * Sets up a "user"/"login" request; the name, head and type payload is attached only when setInfo
 * is called after construction, which builds a fresh Info each time.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class UserLoginRequest extends BaseRequest<UserLoginRequest.Info>{
    public UserLoginRequest(){
        requestCode = "user";
        parameter = "login";
    }

    public void setInfo(String name,String head,int type){
        Info info = new Info();
        info.name = name;
        info.head = head;
        info.type = type;
        setInfoFirst(info);
    }

    public class Info{
        public String name;
        public String head;
        public int type;
    }
}
