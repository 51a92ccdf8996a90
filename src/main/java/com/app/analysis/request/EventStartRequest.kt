/*
 * Request body for the start event; localTime starts as the device clock and is replaced by the
 * value AnalysisTimer's callback supplies.
 */
package com.app.analysis.request

import app.analysis.remote.AnalysisTimer

class EventStartRequest {
    var oaid: String? = null
    var version: String = ""
    var channel: String = ""
    var appKey: String = ""
    var uuid: String = ""
    var localTime: Long = System.currentTimeMillis()

    init {
        AnalysisTimer.requestDelay {
            localTime = it
        }
    }
}
