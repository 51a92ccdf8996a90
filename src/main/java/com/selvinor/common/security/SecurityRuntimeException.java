/*
 * Wraps any throwable as an unchecked exception and keeps it as the cause.
 */
package com.selvinor.common.security;

public class SecurityRuntimeException extends RuntimeException {

    public SecurityRuntimeException(Throwable cause) {
        super(cause);
    }
}
