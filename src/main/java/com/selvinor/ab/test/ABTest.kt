package com.selvinor.ab.test

import analytics.EventTracker
import android.content.Context

/**
 * Events of the A/B tests run by the mini-games. Each goes to Umeng and AppAnalysis through
 * EventTracker; a single value is sent under "data", as the other events of the app send theirs.
 */
class ABTest private constructor() {

    fun event(name: String, value: Any) {
        EventTracker.trackUmengEventLegacy(name, mapOf("data" to value))
    }

    fun event(name: String, params: Map<String, Any>) {
        EventTracker.trackUmengEventLegacy(name, params)
    }

    companion object {
        private val instance = ABTest()

        /**
         * One instance for the process; the context is not needed, so callers may pass null.
         */
        @JvmStatic
        fun getInstance(context: Context?): ABTest {
            return instance
        }
    }
}
