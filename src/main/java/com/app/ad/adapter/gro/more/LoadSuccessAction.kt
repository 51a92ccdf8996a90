/*
 * Reports a successful reward ad load by building an AdInfo from the adapter and the reward load
 * callback's ad parameter, then passing it to onAdLoad.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class LoadSuccessAction(
    private val adapter: GroMoreAdapter,
    private val callback: GroMoreAdapter.RewardLoadCallback
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        val adInfo = GroMoreAdapter.buildAdInfo(adapter, GroMoreAdapter.RewardLoadCallback.getAdParameter(callback))
        listener.onAdLoad(adInfo)
    }
}
