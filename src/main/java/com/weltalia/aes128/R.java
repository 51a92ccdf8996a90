package com.weltalia.aes128;

/**
 * 资源类
 */
public final class R {
    private R() {
    }
}
