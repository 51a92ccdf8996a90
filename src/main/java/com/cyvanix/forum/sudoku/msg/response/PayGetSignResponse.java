/*
 * Response whose Info wraps a single string, data, which starts empty rather than null and is
 * changed through setData.
 */
package com.cyvanix.forum.sudoku.msg.response;

public final class PayGetSignResponse extends BaseResponse<PayGetSignResponse.Info> {
    public PayGetSignResponse(String resultCode) {
        super(resultCode);
    }

    public final class Info {

        private String data = "";

        public final String getData() {
            return data;
        }

        public final void setData(String data) {
            this.data = data;
        }
    }

}
