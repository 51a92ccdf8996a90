/*
 * Base type for animation value frames, with factories that return an IntValue or FloatValue
 * already holding the given number.
 */
package com.selvinor.cas.info

import anim.FloatValue
import anim.IntValue

open class ValueFrame {


    var valueType: Class<*>? = null


    companion object {

        fun setFloatValue(value: Float): FloatValue {
            return FloatValue().apply {
                setValue(value)
            }
        }

        fun setIntValue(value: Int): IntValue {
            return IntValue().apply {
                setValue(value)
            }
        }
    }

}
