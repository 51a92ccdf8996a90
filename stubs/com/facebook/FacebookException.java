/* Stand-in for the Facebook SDK (Facebook sign-in): the error a failed sign-in reports. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
