/*
 * Checked exception signalling that an expected signature could not be found, with a message and
 * optionally an underlying cause.
 */
package com.meituan.android.walle;

/**
 * 未找到签名时的异常情况
 */
public class SignatureNotFoundException extends Exception {

    /**
     * Fixed serialization version for this exception class.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 给定的错误消息构造一个新的{@code SignatureNotFoundException}实例。
     */
    public SignatureNotFoundException(String message) {
        super(message);
    }

    /**
     * 给定的错误消息和原因构造一个新的{@code SignatureNotFoundException}实例。
     */
    public SignatureNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
