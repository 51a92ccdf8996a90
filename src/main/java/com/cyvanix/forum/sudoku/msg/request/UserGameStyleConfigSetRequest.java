/*
 * Builds a "user"/"set_style_config" request that carries a style configuration as a JSON string
 * plus the isVideo flag, both placed into one Info attached by setInfoFirst.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class UserGameStyleConfigSetRequest extends BaseRequest<UserGameStyleConfigSetRequest.Info>{

    public UserGameStyleConfigSetRequest(String gameStyleConfigJson,boolean isVideo){
        requestCode = "user";
        parameter = "set_style_config";
        Info info = new Info();
        info.isVideo = isVideo;
        info.gameStyleConfigJson = gameStyleConfigJson;
        setInfoFirst(info);
    }

    public class Info{
        public String gameStyleConfigJson;
        public boolean isVideo = false;
    }
}
