/*
 * Request body for uploading custom events: app identifiers plus a list of Event records with
 * name, parameter, value, channel and version.
 */
package com.app.analysis.request

import androidx.annotation.Keep
import app.analysis.remote.AnalysisTimer

class EventCustomRequest {
    var oaid: String? = null
    var appKey: String = ""
    var uuid: String = ""
    var eventList = mutableListOf<Event>()

    @Keep
    class Event {
        var name: String = ""
        var param: String = ""
        var data: String = ""
        var channel: String = ""
        var version: String = ""
        // Starts as the device clock; the AnalysisTimer callback below may replace it.
        var localTime: Long = System.currentTimeMillis()

        init {
            AnalysisTimer.requestDelay {
                localTime = it
            }
        }
    }
}
