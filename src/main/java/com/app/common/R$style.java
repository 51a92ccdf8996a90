/*
 * Holds one int constant, the CommonDialog style identifier.
 */
package com.app.common;

public final class R$style {
    private R$style() {}

    public static final int CommonDialog = 2131820779;
}
