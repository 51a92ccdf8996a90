package com.app.status

import adevent.AdEventTracker
import runtime.ClassAvailability

object AppStatus {

    @JvmStatic
    fun init(){
        // The ad factory is registered only when the ad class is present at runtime; the SDK
        // factory always is.
        if(ClassAvailability.isAvailable("com.app.ad.AppAd")){
            AdEventTracker.register(AdMsgFactory())
        }
        AdEventTracker.register(SdkMsgFactory())
    }
}
