/*
 * Request with the user code and the token parameter. Info holds one code, empty by default, and
 * the constructor adds none, so the caller must create and set it.
 */
package com.cyvanix.forum.sudoku.msg.request;

public final class GetWechatTokenRequest extends BaseRequest<GetWechatTokenRequest.Info> {
    public GetWechatTokenRequest(){
        super();
        requestCode = BaseRequest.CODE_USER;
        parameter = BaseRequest.PARAMETER_GET_WECHAT_TOKEN;
    }

    public final class Info{
        private String code = "";

        public final String getCode() {
            return code;
        }

        public final void setCode(String code) {
            this.code = code;
        }
    }
}
