/*
 * Holds one AB string value together with an integer position; a new instance starts at position
 * -1 and an empty value unless a constructor or setter replaces them.
 */
package com.selvinor.ab.test.config;

import kotlin.jvm.internal.Intrinsics;

/**
 * 装载 AB value
 */
public final class ABValue {

    /**
     * -1 is kept when only the value is supplied, as in the single-argument constructor.
     */
    private int position = -1;
    private String value = "";

    public final int getPosition() {
        return this.position;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Rejects null before assigning.
     */
    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public ABValue(int position, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.position = -1;
        this.value = "";
        this.position = position;
        this.value = value;
    }

    public ABValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.position = -1;
        this.value = "";
        this.value = value;
    }

    public ABValue() {
    }
}
