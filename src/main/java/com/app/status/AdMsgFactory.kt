/*
 * Listens for ad events in the sys.ad namespace. It copies the message's scene, ad id, provider,
 * type, presence, flags and unit values into an AdEventInfo, then forwards that info to
 * EventTracker.
 */
package com.app.status

import analytics.EventTracker
import com.app.event.info.AdEventInfo
import adkeys.AdEventKeys
import adevent.AdEventMessage as Message
import adevent.AdEventListener as MsgFactory

/**
 * 广告事件
 */
class AdMsgFactory:MsgFactory(){
    override fun onReceive(message: Message) {
        val adInfo = AdEventInfo.Builder(message.getEventName())
            .setSceneId(message.getString(AdEventKeys.Keys.SCENE_ID))
            .setAdId(message.getString(AdEventKeys.Keys.AD_ID))
            .setAdProvider(message.getString(AdEventKeys.Keys.AD_PROVIDER))
            .setAdType(message.getString(AdEventKeys.Keys.AD_TYPE))
            .setHasAd(message.getBoolean(AdEventKeys.Keys.HAS_AD))
            .setFlags(message.getString(AdEventKeys.Keys.FLAGS))
            .setAdUnit(message.getString(AdEventKeys.Keys.AD_UNIT))
            .build()
        // Sent under the appAnalysis category with the message's own event name and the built info
        // converted to a bundle.
        EventTracker.trackEventWithBundle(
            "appAnalysis",
            message.getEventName(),
            adInfo.toBundle()
        )
    }

    override fun onGetNameSpace(): String {
        return "sys.ad"
    }
}
