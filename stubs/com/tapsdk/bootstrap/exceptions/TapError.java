/* Stand-in for TapSDK (TapTap sign-in): the error a failed or cancelled sign-in reports. */
package com.tapsdk.bootstrap.exceptions;

public class TapError extends Exception {
    public final int code;

    public TapError(int code, String message) {
        super(message);
        this.code = code;
    }
}
