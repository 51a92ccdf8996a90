/*
 * Callback base whose methods all default to doing nothing, so callers override only the events
 * they need; adType is optional and is set only through the secondary constructor.
 */
package com.selvinor.adeasy.listener

import com.selvinor.adeasy.base.info.ADInfo

open class AdListener() {
    var adType: String? = null

    constructor(adType: String) : this() {
        this.adType = adType
    }

    open fun onAdLoad(success: Boolean, adInfo: ADInfo) {}
    open fun onAdLoadFail(adInfo: ADInfo? = null, msg: String?) {}
    open fun onAdShow(adInfo: ADInfo) {}
    open fun onAdShowFail(adInfo: ADInfo? = null, msg: String?) {}
    open fun onAdClick(adInfo: ADInfo) {}
    open fun onAdClose(adInfo: ADInfo, isInSide: Boolean) {}
    open fun onAdError(adInfo: ADInfo?, msg: String?) {}

}
