/*
 * Reports a splash ad click by building an AdInfo from the adapter and the interaction listener's
 * ad parameter, then passing it to onAdClick.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class ClickAction(
    private val adapter: GroMoreAdapter,
    private val listener: GroMoreAdapter.SplashInteractionListener
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(callback: AdListener<AdInfo>) {
        callback.onAdClick(
            GroMoreAdapter.buildAdInfo(adapter, GroMoreAdapter.SplashInteractionListener.getAdParameter(listener))
        )
    }
}
