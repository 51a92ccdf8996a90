/*
 * Reloads a reward ad with the stored ad parameter, using the adapter's current activity as it is
 * looked up at invoke time.
 */
package com.app.ad.adapter.gro.more

import com.app.ad.info.AdConfig

class RetryLoadAction(
    private val adapter: GroMoreAdapter,
    private val adParameter: AdConfig.AdParameter
) : () -> Unit {

    override fun invoke() = GroMoreAdapter.loadRewardAd(adapter, GroMoreAdapter.getCurrentActivityStatic(adapter), adParameter)
}
