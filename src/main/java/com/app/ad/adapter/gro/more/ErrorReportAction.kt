/*
 * Reports a failed show by passing the stored AdInfo and the AdError, as formatted by the adapter,
 * to the listener's onAdShowFail.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

class ErrorReportAction(
    private val adInfo: AdInfo,
    private val adapter: GroMoreAdapter,
    private val error: AdError
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdShowFail(adInfo, GroMoreAdapter.formatError(adapter, error))
    }
}
