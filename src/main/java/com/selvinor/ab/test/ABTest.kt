package com.selvinor.ab.test

import android.content.Context
import analytics.EventTracker

/**
 * The A/B test event log: an event goes out with its value under "data" (a map goes out as it is),
 * on the analytics channel every other game event uses.
 */
class ABTest private constructor() {
    companion object {
        private val instance = ABTest()

        @JvmStatic
        fun getInstance(context: Context?): ABTest = instance
    }

    fun event(name: String, value: String) = event(name, mapOf("data" to value))

    fun event(name: String, value: Int) = event(name, value.toString())

    fun event(name: String, map: Map<String, Any>) {
        EventTracker.trackUmengEventLegacy(name, HashMap<String, Any>(map))
    }
}
