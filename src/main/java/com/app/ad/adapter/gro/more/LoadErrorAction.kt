/*
 * Reports an ad error by passing the stored AdInfo and the adapter's formatting of the AdError to
 * onAdError, where ErrorReportAction uses onAdShowFail instead.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

class LoadErrorAction(
    private val adInfo: AdInfo,
    private val adapter: GroMoreAdapter,
    private val error: AdError
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdError(adInfo, GroMoreAdapter.formatError(adapter, error))
    }
}
