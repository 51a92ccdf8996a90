/*
 * Info exposes openId and token only through getters, and no code in this class assigns them, so
 * they read null until set by other means.
 */
package com.cyvanix.forum.sudoku.msg.response;

public final class GetWechatTokenResponse extends BaseResponse<GetWechatTokenResponse.Info> {
    public GetWechatTokenResponse(String resultCode) {
        super(resultCode);
    }

    public final class Info {

        private String openId;
        private String token;


        public final String getOpenId() {
            return openId;
        }

        public final String getToken() {
            return token;
        }
    }

}
