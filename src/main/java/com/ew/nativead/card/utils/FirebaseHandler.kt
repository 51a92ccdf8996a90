package com.ew.nativead.card.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseHandler {
    /**
     * 上报普通事件
     * @param context
     * @param eventId 事件ID
     * @param map 事件属性
     */
    fun event(context: Context, eventId: String, map: Map<String, String?>) {
        val bundle = Bundle()
        for (key in map.keys) {
            map[key]?.let { bundle.putString(key, it) }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle)
    }

    /**
     * 上报数值事件
     * @param context
     * @param eventId 事件ID
     * @param map 事件属性
     */
    fun eventNum(context: Context, eventId: String, map: Map<String, Int?>) {
        val bundle = Bundle()
        for (key in map.keys) {
            map[key]?.let { bundle.putInt(key, it) }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle)
    }


}
