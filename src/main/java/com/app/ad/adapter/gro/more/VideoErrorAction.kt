/*
 * Reports a video error by calling onAdError with the stored AdInfo and the fixed message
 * "onVideoError".
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class VideoErrorAction(
    private val adInfo: AdInfo
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdError(adInfo, "onVideoError")
    }
}
