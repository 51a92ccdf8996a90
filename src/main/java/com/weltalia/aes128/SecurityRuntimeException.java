/*
 * Unchecked exception for security setup failures such as a missing algorithm, so callers need not
 * declare them; it takes a message, a cause, or both.
 */
package com.weltalia.aes128;

/**
 * 安全运行时异常
 */
public class SecurityRuntimeException extends RuntimeException {
    
    public SecurityRuntimeException(final String message) {
        super(message);
    }
    
    public SecurityRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
    }
    
    public SecurityRuntimeException(final Throwable cause) {
        super(cause);
    }
}
