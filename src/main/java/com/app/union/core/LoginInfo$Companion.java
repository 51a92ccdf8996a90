/*
 * Holds no state; its synthetic constructor only delegates to the private one.
 */
package com.app.union.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginInfo$Companion {
    private LoginInfo$Companion() {
    }

    public /* synthetic */ LoginInfo$Companion(DefaultConstructorMarker marker) {
        this();
    }
}
