/*
 * Completes a finished game: stores the response's time as the config end time, schedules the
 * callback on the activity handler, saves the config under the game code, and broadcasts an update
 * intent carrying that code.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.content.Intent
import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse

class DelayedResultPoster(
    private val startTime: Long,
    private val response: CompleteResultResponse,
    private val activity: GameActivity,
    private val callback: (CompleteResultResponse.Info?) -> Unit
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // The result is delivered no earlier than 880 ms after startTime
        val delayTime: Long = if (currentTime - startTime < 880)
            // For example, 300 ms elapsed gives a 580 ms delay, while 1000 ms elapsed gives a
            // delay of 0.
            880 - (currentTime - startTime)
        else 0
        val info = response.infoFirst
        // Without info, nothing is saved, posted or broadcast.
        if (info != null) {
            activity.configInfo.endTime = info.time
            activity.handler.postDelayed(
                { callback(info) },
                delayTime
            )
            activity.paperUtil.writeValue(activity.code, activity.configInfo)
            val intent = Intent("cyvanix_update_item")
            intent.putExtra("code", activity.code)
            activity.sendBroadcast(intent)
        }
    }
}
