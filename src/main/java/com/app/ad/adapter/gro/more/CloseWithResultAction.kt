/*
 * Behaves the same as CloseAction: it calls onAdClose with the stored AdInfo and the skipped flag,
 * read from the interaction listener on invoke.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import com.app.ad.info.AdInfo

class CloseWithResultAction(
    private val adInfo: AdInfo,
    private val listener: GroMoreAdapter.SplashInteractionListener
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(callback: AdListener<AdInfo>) {
        callback.onAdClose(adInfo, GroMoreAdapter.SplashInteractionListener.getSkipped(listener))
    }
}
