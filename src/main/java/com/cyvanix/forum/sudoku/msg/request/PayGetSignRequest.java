/*
 * Pay request with the get-sign parameter, sending one Info holding the product id.
 */
package com.cyvanix.forum.sudoku.msg.request;

public final class PayGetSignRequest extends BaseRequest<PayGetSignRequest.Info> {
    public PayGetSignRequest(String productId){
        super();
        requestCode = BaseRequest.CODE_PAY;
        parameter = BaseRequest.PARAMETER_PAY_GET_SIGN;
        Info info = new Info();
        info.setProductId(productId);
        setInfoFirst(info);
    }

    public final class Info{
        /**
         * Empty by default, but the constructor always replaces it with its argument, which may be
         * null.
         */
        private String productId = "";

        public final String getProductId() {
            return productId;
        }

        public final void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
