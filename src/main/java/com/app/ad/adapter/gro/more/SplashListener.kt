/*
 * Listens for the splash scene's close event. On close, it hands the AdInfo and the skipped flag
 * to the SplashCallback first, then destroys the "splash" scene.
 */
package com.app.ad.adapter.gro.more

import app.ad.AdListener
import app.ad.SplashCallback
import com.app.ad.info.AdInfo
import com.app.ad.manager.TempLifeContainer

class SplashListener(
    private val callback: SplashCallback<AdInfo>
) : AdListener<AdInfo> {

    override fun onAdClose(
        adInfo: AdInfo,
        skipped: Boolean
    ) {
        callback.onResult(adInfo, skipped)
        // Release the temporary "splash" scene registered before showing the ad
        val lifeContainer = TempLifeContainer
        lifeContainer.destroy("splash")
    }
}
