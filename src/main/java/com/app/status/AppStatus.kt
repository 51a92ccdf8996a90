/*
 * Registers event listeners. The ad listener is added only when AppUiUtil.hasClass reports the ad
 * class; the SDK listener is always added.
 */
package com.app.status

import adevent.AdEventTracker
import app.ui.AppUiUtil

object AppStatus {

    @JvmStatic
    fun init(){
        if(AppUiUtil.hasClass("com.app.ad.AppAd")){
            AdEventTracker.register(AdMsgFactory())
        }
        AdEventTracker.register(SdkMsgFactory())
    }
}
