/*
 * Reports a splash load failure that carries an AdError. It builds the AdInfo from the splash load
 * callback's ad parameter, unlike TimeoutAction, and passes the adapter-formatted error text to
 * onAdLoadFail.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

class TimeoutErrorAction(
    private val adapter: GroMoreAdapter,
    private val callback: GroMoreAdapter.SplashLoadCallback,
    private val error: AdError
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdLoadFail(
            GroMoreAdapter.buildAdInfo(adapter, GroMoreAdapter.SplashLoadCallback.getAdParameter(callback)),
            GroMoreAdapter.formatError(adapter, error)
        )
    }
}
