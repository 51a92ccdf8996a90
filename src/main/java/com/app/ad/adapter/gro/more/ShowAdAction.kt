/*
 * Reports that an ad was shown by passing the stored AdInfo to onAdShow.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class ShowAdAction(
    private val adInfo: AdInfo
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdShow(adInfo)
    }
}
