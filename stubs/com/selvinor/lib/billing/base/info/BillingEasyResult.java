// Stand-in for the BillingEasy store library's result type (the store SDK is not served): whether
// a store request succeeded, with the store's code and message.
package com.selvinor.lib.billing.base.info;

public class BillingEasyResult {
    public final boolean isSuccess;
    public final int code;
    public final String message;

    public BillingEasyResult(boolean isSuccess, int code, String message) {
        this.isSuccess = isSuccess;
        this.code = code;
        this.message = message;
    }
}
