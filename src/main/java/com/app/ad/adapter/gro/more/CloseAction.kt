/*
 * Forwards an ad close with the stored AdInfo and the skipped flag, which is read from the splash
 * interaction listener when invoked.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class CloseAction(
    private val adInfo: AdInfo,
    private val listener: GroMoreAdapter.SplashInteractionListener
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(callback: AdListener<AdInfo>) {
        callback.onAdClose(adInfo, GroMoreAdapter.SplashInteractionListener.getSkipped(listener))
    }
}
