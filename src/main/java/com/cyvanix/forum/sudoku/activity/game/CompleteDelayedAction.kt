/*
 * Handles a completion response: records its end time on the config, saves the config under the
 * game code, broadcasts an update carrying that code, and passes the info to the callback at least
 * 880 ms after startTime.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.content.Intent

import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse

internal class CompleteDelayedAction(
    private val startTime: Long,
    private val response: CompleteResultResponse,
    private val activity: GameActivity,
    private val callback: (CompleteResultResponse.Info) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val spanTime = System.currentTimeMillis() - startTime
        // For example, 300 ms elapsed gives a 580 ms delay, and 1000 ms gives 0.
        val delay = if (spanTime < 880) 880 - spanTime else 0L
        val info = response.infoFirst
        // A null infoFirst skips every step below.
        info?.let {
            activity.configInfo.endTime = info.time
            activity.handler.postDelayed({
                callback(it)
            }, delay)
            activity.paperUtil.write(activity.code, activity.configInfo)
            val intent = Intent("cyvanix_update_item")
            intent.putExtra("code", activity.code)
            activity.sendBroadcast(intent)
        }
    }
}
