/*
 * Forwards analytics events to UMeng's MobclickAgent, with either string-valued or object-valued
 * attribute maps, and reports process exit through onKillProcess.
 */
package com.ew.nativead.card.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

object UMengHandler {
    @JvmStatic
    fun event(context: Context, eventId: String, map: Map<String, String?>) {
        MobclickAgent.onEvent(context, eventId, map)
    }

    @JvmStatic
    fun eventObject(context: Context, eventId: String, map: Map<String, Any>) {
        MobclickAgent.onEventObject(context, eventId, map)
    }

    fun onExit(context: Context){
        MobclickAgent.onKillProcess(context)
    }

}
