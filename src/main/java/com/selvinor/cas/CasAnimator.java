/*
 * Animator over two value frames with a fluent setup: the constructor requires non-null start and
 * end frames, setDuration returns the same instance for chaining, and Companion.ofInt turns two
 * ints into frames through ValueFrame.companion.setIntValue.
 */
package com.selvinor.cas;

import com.selvinor.cas.info.ValueFrame;

import app.model.frame.IntValueFrame;

import f.p.c.DefaultConstructorMarker;
import f.p.c.Intrinsics;

/**
 * 对象动画
 */
public final class CasAnimator<Value extends ValueFrame> {

    /**
     * Stays 280 unless setDuration replaces it.
     */
    private long duration = 280;

    public CasAnimator(Value valueStart, Value valueEnd) {
        Intrinsics.f(valueStart, "valueStart");
        Intrinsics.f(valueEnd, "valueEnd");
    }

    public final CasAnimator<Value> setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public final void start() {
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CasAnimator<IntValueFrame> ofInt(int i, int i2) {
            ValueFrame.Companion companion = ValueFrame.companion;
            return new CasAnimator<>(companion.setIntValue(i), companion.setIntValue(i2));
        }
    }

    /**
     * Single shared factory, built through the marker constructor with a null argument.
     */
    public static final Companion Companion = new Companion(null);
}
