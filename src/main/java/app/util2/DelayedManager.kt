/*
 * Schedules per-key retries on a Handler with growing delays. retryStates keeps each key's attempt
 * count across posts until cancel. runningKeys causes a post to be ignored while that key's
 * delayed callback has not fired yet.
 */
package app.util2

import android.os.Handler
import app.ui.Logger

/**
 * 延迟管理类
 */
object DelayedManager {
    private val retryStates: MutableMap<String, RetryInfo> = mutableMapOf()
    private val runningKeys: MutableList<String> = mutableListOf()

    class RetryInfo {
        var retryNum: Int = 0

        val waitTime: Long
            get() = if (retryNum < 3) {
                5 * 1000L
            } else if (retryNum < 5) {
                30 * 1000L
            } else if (retryNum < 10) {
                60 * 1000L
            } else {
                2 * 60 * 1000L
            }

        fun scheduleRetry(handler: Handler, key: String, listener: () -> Unit) {
            val dt = this.waitTime
            Logger.log("[DelayedManager][retry]:key=$key,retryNum=$retryNum,waitTime=$dt")
            if (dt == 0L) {
                this.retryNum++
                listener.invoke()
            } else {
                runningKeys.add(key)
                this.retryNum++
                handler.postDelayed({ this.onRetryFire(key, listener) }, dt)
            }
        }

        private fun onRetryFire(key: String, listener: () -> Unit) {
            runningKeys.remove(key)
            listener.invoke()
        }
    }

    @JvmStatic
    fun post(handler: Handler, key: String, listener: () -> Unit) {
        if (runningKeys.contains(key)) {
            Logger.log("[DelayedManager][retry]:key=$key,is retrying!")
        } else {
            retryStates.getOrPut(key) { RetryInfo() }.scheduleRetry(handler, key, listener)
        }
    }

    @JvmStatic
    fun cancel(key: String) {
        // Only resets the count; a callback that is already posted still fires and then clears
        // runningKeys.
        retryStates.remove(key)
    }
}
