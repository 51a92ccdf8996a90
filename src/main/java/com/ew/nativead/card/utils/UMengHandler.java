/*
 * Thin wrappers over the UMeng MobclickAgent for reporting events and process exit.
 */
package com.ew.nativead.card.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public final class UMengHandler {
    public static final UMengHandler INSTANCE = new UMengHandler();

    private UMengHandler() {
    }

    public static final void event(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context,eventId,map);
    }

    /**
     * The raw Map cast lets a map with any value type reach onEventObject.
     */
    public static final void eventObject(Context context, String eventId, Map<String, ? extends Object> map) {
        MobclickAgent.onEventObject(context, eventId, (Map) map);

    }

    /**
     * Unlike the event methods, this is an instance method and is reached through INSTANCE.
     */
    public final void onExit(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
