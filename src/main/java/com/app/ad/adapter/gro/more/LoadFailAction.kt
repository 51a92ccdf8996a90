/*
 * Reports a failed reward ad load. On invoke, the AdInfo is built from the adapter and the reward
 * load callback's ad parameter, then passed to onAdLoadFail with the adapter-formatted AdError.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

class LoadFailAction(
    private val adapter: GroMoreAdapter,
    private val callback: GroMoreAdapter.RewardLoadCallback,
    private val error: AdError
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdLoadFail(
            GroMoreAdapter.buildAdInfo(adapter, GroMoreAdapter.RewardLoadCallback.getAdParameter(callback)),
            GroMoreAdapter.formatError(adapter, error)
        )
    }
}
