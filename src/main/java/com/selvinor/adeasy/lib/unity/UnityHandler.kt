/*
 * Adapts the Unity Ads SDK to the BaseAdHandler lifecycle. onCreate registers a shared SDK
 * listener and starts initialization with the lazily built config. After that, load, readiness and
 * show requests go through UnityAds by placement code, while banners use the single BannerView
 * field. Both inner listeners turn SDK callbacks into ADHandlerListener events by looking up the
 * placement id in config, and ids with no match are dropped.
 */
package com.selvinor.adeasy.lib.unity

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class UnityHandler : BaseAdHandler() {

    /**
     * Holds the only live banner; onShowBanner sets it, and onHideBanner and onDestroy clear it.
     */
    private var banner: BannerView? = null

    /**
     * A single instance per handler, so onDestroy removes exactly the listener that onCreate
     * added.
     */
    private val adsListener = TJIUnityAdsListener()

    override fun getConfig(): PlatformConfig = config

    override fun onInitActivity(activity: Activity) {

    }

    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        super.onCreate(activity, listener)
        // Registering before initialize means the listener is already in place when the SDK starts
        // reporting readiness or errors.
        UnityAds.addListener(adsListener)
        UnityAds.initialize(activity, config.appId, adConfig.isDebug)
    }

    override fun onLoadAd(activity: Activity, parameter: AdParameter) {
        // Load requests made before initialization completes are ignored, and nothing reports the
        // skip.
        if (UnityAds.isInitialized()) {
            when (parameter.type) {
                "banner" -> {
                    // Only reloads the current banner; if onShowBanner has not run yet, banner is
                    // null and nothing happens.
                    banner?.load()
                }
                else -> {
                    UnityAds.load(parameter.code)
                }
            }
        }
    }

    override fun onHasAd(parameter: AdParameter): Boolean {
        return when (parameter.type) {
            "banner" -> {
                // True as soon as a banner view exists, whether or not it has finished loading.
                banner != null
            }
            else -> {
                UnityAds.isReady(parameter.code)
            }
        }
    }

    override fun onShowAd(activity: Activity, parameter: AdParameter) {
        UnityAds.show(activity, parameter.code)
    }

    override fun onCreateBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
    }

    override fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        // Detaching first takes the old view out of the layout before onHideBanner destroys it.
        this.banner?.let { (it.parent as? ViewGroup)?.removeView(it) }
        onHideBanner()
        val banner = BannerView(activity, parameter.code, UnityBannerSize(320, 50))
        this.banner = banner
        banner.listener = TJUnityBannerListener()
        banner.load()
        banner.visibility = View.VISIBLE
        // Each call builds a new view and replaces the stored reference after removing and
        // destroying the previous one.
        parent.addView(banner, bannerViewParameter)
    }

    override fun onShowSplash(activity: Activity, parent: ViewGroup, parameter: AdParameter) {

    }

    override fun onHideBanner() {
        banner?.destroy()
        banner?.listener = null
        banner = null
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        banner?.destroy()
        banner?.listener = null
        banner = null
        UnityAds.removeListener(adsListener)
    }


    inner class TJIUnityAdsListener : IUnityAdsListener {

        override fun onUnityAdsFinish(placementId: String?, state: UnityAds.FinishState?) {
            // A null state produces no event; COMPLETED closes with true, and any other state,
            // such as SKIPPED or ERROR, closes with false.
            when (state) {
                UnityAds.FinishState.COMPLETED -> {
                    config.findParameter(placementId)?.let {
                        listener.onAdClose(it, true)
                    }
                }
                null -> {
                }
                else -> {
                    config.findParameter(placementId)?.let {
                        listener.onAdClose(it, false)
                    }
                }
            }
        }

        override fun onUnityAdsReady(placementId: String?) {
            config.findParameter(placementId)?.let {
                listener.onAdLoad(it)
            }
        }

        override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {
            // No placement is known here, so adInfo is null; the message joins name and text, e.g.
            // a null error with message "x" gives "null,x".
            listener.onAdError(null, "${error?.name},$message")
        }

        override fun onUnityAdsStart(placementId: String?) {
            config.findParameter(placementId)?.let {
                listener.onAdShow(it)
            }
        }
    }

    inner class TJUnityBannerListener : BannerView.IListener {

        override fun onBannerLeftApplication(banner: BannerView?) {

        }

        override fun onBannerClick(banner: BannerView?) {
            // Banner events are matched through the view's placement id, which is the code passed
            // to BannerView in onShowBanner.
            config.findParameter(banner?.placementId)?.let {
                listener.onAdClick(it)
            }
        }

        override fun onBannerFailedToLoad(banner: BannerView?, errorInfo: BannerErrorInfo?) {
            config.findParameter(banner?.placementId)?.let {
                listener.onAdLoadFail(it, errorInfo?.errorMessage)
            }
        }

        override fun onBannerLoaded(banner: BannerView?) {
            config.findParameter(banner?.placementId)?.let {
                listener.onAdLoad(it)
            }
        }
    }


    companion object {
        /**
         * Built once, on first access, from adConfig and shared by every handler instance, since
         * it lives in the companion.
         */
        private val config by lazy {
            adConfig.toUnityConfig()
        }

        @JvmStatic
        fun init(app: Application) {

        }
    }

}
