/*
 * Identical to ShowAdAction: invoking it calls onAdShow with the stored AdInfo.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class ShowReportAction(
    private val adInfo: AdInfo
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdShow(adInfo)
    }
}
