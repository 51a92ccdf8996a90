/*
 * Reports a splash load timeout as a load failure, with the AdInfo built from the splash load
 * callback's ad parameter and the fixed message "onAdLoadTimeout".
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class TimeoutAction(
    private val adapter: GroMoreAdapter,
    private val callback: GroMoreAdapter.SplashLoadCallback
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdLoadFail(
            GroMoreAdapter.buildAdInfo(adapter, GroMoreAdapter.SplashLoadCallback.getAdParameter(callback)),
            "onAdLoadTimeout"
        )
    }
}
