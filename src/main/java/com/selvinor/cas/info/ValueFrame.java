/*
 * Builds value frames on request: the nested Companion, reachable through the static companion
 * field, creates a new FloatValueFrame or IntValueFrame, stores the given number in it and returns
 * it. Each call yields a separate frame.
 */
package com.selvinor.cas.info;

import app.model.frame.FloatValueFrame;
import app.model.frame.IntValueFrame;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ValueFrame {

    public final void attachClass(Class<?> clazz){

    }

    public static final Companion companion=new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final FloatValueFrame setFloatValue(float value){
            FloatValueFrame valueFrame=new FloatValueFrame();
            valueFrame.setValue(value);
            return valueFrame;
        }

        public final IntValueFrame setIntValue(int value){
            IntValueFrame valueFrame=new IntValueFrame();
            valueFrame.setValue(value);
            return valueFrame;
        }

    }

}
