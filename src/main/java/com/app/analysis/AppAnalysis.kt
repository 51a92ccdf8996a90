/*
 * Queues custom analytics events, keeps them as JSON in a named preference store, and posts them
 * in batches only after a one-time start event succeeds. init restores saved events and schedules
 * the start event. trackEvent turns each map entry into an event, saves the queue and tries to
 * send. Uploads run on TaskExecutor, and failed batches are put back in the queue up to a size
 * cap. init must run first, or trackEvent and flush only log an error.
 */
package com.app.analysis

import android.content.Context
import app.analysis.remote.AnalysisTimer
import app.analysis.remote.HttpClient
import app.config2.AppCore
import app.util.AppLog
import app.util.GsonHolder
import app.util.PrefsStore
import app.util.TaskExecutor
import com.app.analysis.request.EventCustomRequest
import com.app.analysis.request.EventStartRequest
import com.app.analysis.response.BaseResponse
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object AppAnalysis {
    private lateinit var appKey: String
    private lateinit var sharedPreferences: PrefsStore//存储的地方
    /**
     * Copy-on-write so adds from callers and upload workers can run concurrently; save and send
     * also lock it to take their snapshots.
     */
    private val pendingEvents: MutableList<EventCustomRequest.Event> = CopyOnWriteArrayList()//发送前临时存储的
    /**
     * Set whenever the server returns a non-empty body, success or not; zero means no upload has
     * answered yet.
     */
    private var lastSendTime: Long = 0 //最近一次自定义发送的时间戳
    private var lastStartTime: Long = 0
    /** The host comes from the setting (system property) "sudoku.server.host" when it is set (the stand-in server). */
    private val baseUrl get() = "http://" + (System.getProperty("sudoku.server.host") ?: "stats-host.example:8010") + "/AppAnalysis/api/sdk"
    private val startEventUrl get() = "$baseUrl/event/start"
    private val customEventUrl get() = "$baseUrl/event/custom"
    val timeUrl get() = "$baseUrl/time"
    //标记本次启动是否成功
    private val startSucceeded = AtomicBoolean(false)
    /**
     * True while a start request is pending; reset in postStartEvent's finally so the next
     * trackEvent can retry after a failure.
     */
    private val startInProgress = AtomicBoolean(false)
    @JvmStatic
    fun init(context: Context, key: String) {
        AppCore.init(context)
        // An empty key is only logged; appKey stays uninitialized, so every later entry point
        // returns early.
        if (key.isNotEmpty().not()) {
            AppLog.logLibError("appAnalysis", "appKey不能为空!")
        } else {
            appKey = key
        }
        sharedPreferences = PrefsStore.getNamed(context, "app_analysis")
        // Restores events saved in an earlier run; they stay queued until a start event succeeds.
        val eventListJsonStr = sharedPreferences.getString("event_list", null)
        if (eventListJsonStr.isNullOrEmpty().not()) {
            val eventList: List<EventCustomRequest.Event>? = GsonHolder.getGson().fromJson(
                eventListJsonStr,
                object : TypeToken<List<EventCustomRequest.Event>>() {}.type
            )
            if (eventList != null) {
                pendingEvents.addAll(eventList)
            }
        }
        AnalysisTimer.requestDelay {
            if (::appKey.isInitialized) {
                sendStartEvent()
            }
        }
    }

    /**
     * 强制保存并发送缓存中的事件
     */
    @JvmStatic
    fun flush() {
        if (!::appKey.isInitialized) {
            AppLog.logLibError("appAnalysis", "appKey不能为空!")
            return
        }
        // force skips saveEvents' timing test and sendEvents' batch checks, but sending still
        // waits for a successful start event.
        saveEvents(true)
        sendEvents(true)
    }

    @JvmStatic
    fun trackEvent(eventName: String, data: Map<String, Any>) {
        if (::appKey.isInitialized.not()) {
            AppLog.logLibError("appAnalysis", "appKey不能为空!")
            return
        }
        sendStartEvent()
        // Each entry becomes one Event sharing eventName, e.g. {"level": 3, "mode": "hard"} adds
        // two events with data "3" and "hard"; an empty map adds none.
        for (key in data.keys) {
            val event = EventCustomRequest.Event()
            event.name = eventName
            event.param = key
            event.data = data[key]?.toString() ?: ""
            event.channel = AppCore.getAppInfo().channel2
            event.version = AppCore.getAppInfo().versionName
            pendingEvents.add(event)
        }
        saveEvents()
        sendEvents()
    }

    /**
     * Receives a batch already removed from pendingEvents; on a success code it persists the
     * shrunken queue, otherwise the batch returns to the queue.
     */
    private fun uploadEvents(tempList: List<EventCustomRequest.Event>) {
        val requestBody = EventCustomRequest()

        requestBody.appKey = appKey
        requestBody.uuid = AppCore.getAppInfo().uuid
        requestBody.eventList.addAll(tempList)
        val requestJsonBody = GsonHolder.getGson().toJson(requestBody)
        try {
            val responseBodyStr = HttpClient.postText(customEventUrl, requestJsonBody)
            if (AppCore.isDebug()) {
                AppLog.logLibInfo("AppAnalysis", "发送自定义事件:$requestJsonBody\n$responseBodyStr")
            }
            if (responseBodyStr.isNullOrEmpty().not()) {
                lastSendTime = System.currentTimeMillis()
                val responseBody: BaseResponse =
                    GsonHolder.getGson().fromJson(responseBodyStr, BaseResponse::class.java)
                if (responseBody.result == BaseResponse.CODE_SUCCESS) {
                    saveEvents()
                    //发送成功
                    return
                }
            }
        } catch (e: Exception) {
            AppLog.logLibError("AppAnalysis", "发送自定义事件失败:$e")
        }
        // A failed batch is dropped when the queue or the batch has 100 or more events; e.g. 12
        // failed events with 95 pending are re-added, giving 107.
        if (pendingEvents.size >= 100 || tempList.size >= 100) {
            return
        }
        //发送失败，把事件重新压入缓存中
        pendingEvents.addAll(tempList)
    }

    /**
     * A success code marks the session started and at once sends queued events, including restored
     * ones; any failure leaves startSucceeded false for a retry.
     */
    private fun postStartEvent(requestData: EventStartRequest) {
        try {
            val requestBody = GsonHolder.getGson().toJson(requestData)
            val responseBodyStr = HttpClient.postText(startEventUrl, requestBody)
            if (AppCore.isDebug()) {
                AppLog.logLibInfo("AppAnalysis", "$startEventUrl\n发送启动事件:$requestBody\n$responseBodyStr")
            }
            if (responseBodyStr.isNullOrEmpty().not()) {
                val responseData =
                    GsonHolder.getGson().fromJson(responseBodyStr, BaseResponse::class.java)
                if (responseData.result == BaseResponse.CODE_SUCCESS) {
                    //发送成功
                    startSucceeded.set(true)
                    sendEvents()
                }
            }
        } catch (e: Exception) {
            AppLog.logLibError("AppAnalysis", "发送启动事件失败:$e")
        } finally {
            startInProgress.set(false)
        }
    }

    /**
     * 保存到本地存储
     */
    private fun saveEvents(force: Boolean = false) {
        // When the condition holds, overwrites "event_list" with a JSON snapshot of the whole
        // queue.
        if (force ||
            lastStartTime == 0L ||
            System.currentTimeMillis() - lastSendTime > 5000
        ) {
            synchronized(pendingEvents) {
                val tempList = ArrayList<EventCustomRequest.Event>()
                tempList.addAll(pendingEvents)
                sharedPreferences.putString("event_list", GsonHolder.getGson().toJson(tempList))
            }
        }
    }

    /**
     * 发送缓存中的事件
     */
    private fun sendEvents(force: Boolean = false) {
        if (startSucceeded.get()) {
            if (pendingEvents.isEmpty()) {
                return
            }
            synchronized(pendingEvents) {
                // Sends when 10 or more events wait, no upload has answered yet, 60 s have passed
                // since the last answer, or force is set; e.g. 4 events 30 s after an answer wait.
                val shouldFlush = pendingEvents.size >= 10
                val isWithinFlushWindow =
                    lastSendTime != 0L && System.currentTimeMillis() - lastSendTime < 60 * 1000
                if (!shouldFlush && isWithinFlushWindow && !force) {
                    return
                }
                val tempList = ArrayList<EventCustomRequest.Event>()
                tempList.addAll(pendingEvents)
                pendingEvents.clear()
                TaskExecutor.dispatchBounded { uploadEvents(tempList) }
            }
        }
    }

    /**
     * 发送启动事件
     */
    private fun sendStartEvent() {
        // compareAndSet lets just one caller start a request; the others return while it is
        // pending.
        if (startSucceeded.get() || !startInProgress.compareAndSet(false, true)) {
            return
        }
        val requestBody = EventStartRequest()
        requestBody.appKey = appKey
        requestBody.uuid = AppCore.getAppInfo().uuid
        requestBody.channel = AppCore.getAppInfo().channel2
        requestBody.version = AppCore.getAppInfo().versionName
        TaskExecutor.dispatchBounded { postStartEvent(requestBody) }
    }


}
