/*
 * Handles a completion response by storing the info's time as endTime, saving the config under the
 * activity's code, and broadcasting an update carrying that code. It then passes the info to the
 * callback through the activity's handler.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.content.Intent
import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse

class CompleteDelayAction(
    private val startTime:Long,
    private val response: CompleteResultResponse,
    private val activity: GameActivity,
    private val callback:(info: CompleteResultResponse.Info)->Unit
) :()->Unit{
    override fun invoke() {
        val now =System.currentTimeMillis()
        // keep at least 880 ms between start and the callback
        val delayTime = if(now-startTime<880)880-(now-startTime) else 0L
        // A response without infoFirst does nothing.
        response.infoFirst?.let{ info->
            activity.configInfo.run {
                endTime = info.time
            }
            activity.handler.postDelayed({
                callback(info)
            },delayTime)
            activity.paperUtil.writeValue(activity.code,activity.configInfo)
            val intent = Intent("cyvanix_update_item")
            intent.putExtra("code", activity.code)
            activity.sendBroadcast(intent)
        }
    }
}
