/*
 * Decides what happens once the splash ad's readiness is known. When the ad is ready, it registers
 * a "splash" scene with a SplashListener, stores the container on the adapter and shows the ad.
 * Otherwise it reports a default AdInfo with skipped set to false.
 */
package com.app.ad.adapter.gro.more

import android.view.ViewGroup
import app.ad.AdListener
import app.ad.SplashCallback
import com.app.ad.info.AdConfig
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.app.ad.manager.TempLifeContainer

class SplashShowAction(
    private val sceneInfo: SceneInfo,
    private val adapter: GroMoreAdapter,
    private val container: ViewGroup,
    private val callback: SplashCallback<AdInfo>,
    private val adParameter: AdConfig.AdParameter
) : (Boolean) -> Unit {

    override fun invoke(ready: Boolean) {
        if (ready) {
            val lifeContainer = TempLifeContainer
            val listener: AdListener<AdInfo> = SplashListener(callback)
            lifeContainer.create("splash", sceneInfo, listener)
            GroMoreAdapter.setSplashContainer(adapter, container)
            // If the adapter holds no splash ad, nothing is shown, so the callback is not called
            // from here.
            GroMoreAdapter.getSplashAd(adapter)?.showAd(container)
        } else {
            val default = GroMoreAdapter.buildAdInfo(adapter, adParameter)
            callback.onResult(default, false)
        }
    }
}
