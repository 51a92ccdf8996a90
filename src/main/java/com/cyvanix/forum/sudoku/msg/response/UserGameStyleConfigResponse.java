/*
 * Response wrapper whose Info payload holds one JSON string, gameStyleConfigJson, built from the
 * raw response text through BaseResponse.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class UserGameStyleConfigResponse extends BaseResponse<UserGameStyleConfigResponse.Info> {
    public UserGameStyleConfigResponse(String responseData) {
        super(responseData);
    }

    public class Info
    {
        public String gameStyleConfigJson;
    }
}
