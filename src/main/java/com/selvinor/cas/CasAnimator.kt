/*
 * Holds a duration, 280 by default, that can be set in a fluent chain, and ofInt builds an
 * instance from two integer frames.
 */
package com.selvinor.cas

import anim.IntValue
import com.selvinor.cas.info.ValueFrame

class CasAnimator<Value : ValueFrame>(valueStart: Value, valueEnd: Value) {

    private var duration = 280L

    fun setDuration(duration: Long): CasAnimator<Value> {
        this.duration = duration
        return this
    }

    fun start() {
    }

    companion object {

        /**
         * Wraps both ends with ValueFrame.setIntValue, so the result is typed to IntValue.
         */
        fun ofInt(start: Int, end: Int): CasAnimator<IntValue> {

            return CasAnimator(ValueFrame.setIntValue(start), ValueFrame.setIntValue(end))
        }
    }


}
