/*
 * Declares an ad backend contract: load by any number of IDs, then show or query banner, native,
 * interstitial and video ads, or show a splash in a container.
 */
package com.selvinor.adeasy.imp

import android.view.ViewGroup
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.listener.SplashListener

interface ADEasyADImp {

    fun loadAd(vararg adIds: String)
    fun showBanner(): Boolean
    fun hideBanner()
    fun hasBanner(): Boolean

    fun showNative(
        container: ViewGroup,
        adType: String,
        nativeId: Int = 0
    ): Boolean

    /**
     * Takes the same type and ID pair passed to showNative, whose ID defaults to 0.
     */
    fun destroyNative(adType: String, nativeId: Int)

    fun showInterstitial(listener: (ADInfo) -> Unit = { _ -> }): Boolean
    fun hasInterstitial(): Boolean
    fun hasInterstitialVideo(): Boolean
    fun showInterstitialVideo(listener: (ADInfo) -> Unit = { _ -> }): Boolean
    fun showVideo(listener: (ADInfo, Boolean) -> Unit = { _, _ -> }): Boolean
    fun hasVideo(): Boolean

    fun showSplash(container: ViewGroup, listener: SplashListener)
}
