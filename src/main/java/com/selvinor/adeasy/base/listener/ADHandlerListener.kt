/*
 * Callback contract through which an ad handler reports each stage of an ad (load, show, click,
 * close and errors), passing ADInfo; the two failure callbacks also accept a null info.
 */
package com.selvinor.adeasy.base.listener

import com.selvinor.adeasy.base.info.ADInfo

interface ADHandlerListener {

    var tag: String?

    fun onAdLoadFail(
        info: ADInfo? = null,
        error: String
    )

    fun onAdLoad(isSuccess: Boolean, info: ADInfo)

    fun onAdShowFail(
        info: ADInfo? = null,
        error: String
    )

    fun onAdShow(info: ADInfo)

    fun onAdError(
        info: ADInfo,
        error: String
    )


    fun onAdClose(info: ADInfo, isClose: Boolean)

    fun onAdClick(info: ADInfo)

}
