/*
 * Unchecked exception that adds no state; its three constructors pass a message, a cause, or both
 * straight to RuntimeException.
 */
package com.app.common.security;

public class SecurityRuntimeException extends RuntimeException {

    public SecurityRuntimeException(String message) {
        super(message);
    }

    public SecurityRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public SecurityRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
