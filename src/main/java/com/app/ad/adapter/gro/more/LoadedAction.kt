/*
 * Works like LoadSuccessAction, but for a splash load: the AdInfo is built from the splash load
 * callback's ad parameter before onAdLoad is called.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class LoadedAction(
    private val adapter: GroMoreAdapter,
    private val callback: GroMoreAdapter.SplashLoadCallback
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdLoad(
            GroMoreAdapter.buildAdInfo(adapter, GroMoreAdapter.SplashLoadCallback.getAdParameter(callback))
        )
    }
}
