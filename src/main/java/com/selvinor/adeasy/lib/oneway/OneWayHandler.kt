/*
 * Adapts the oneway SDK to the base ad handler. The SDK is configured once through init, using a
 * config derived lazily from adConfig. onCreate builds one rewarded, image-interstitial and
 * video-interstitial ad object per configured parameter, keyed by code in three maps, which
 * onHasAd, onLoadAd and onShowAd consult by parameter type. Splash ads are instead created on
 * request and shown as soon as they are ready. Each listener class forwards SDK callbacks to the
 * base listener with its own parameter, and onDestroy detaches and destroys every cached ad.
 */
package com.selvinor.adeasy.lib.oneway

import android.app.Activity
import android.app.Application
import android.view.ViewGroup

import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.OneWayConfig
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener

import mobi.oneway.export.Ad.OWInterstitialAd
import mobi.oneway.export.Ad.OWInterstitialImageAd
import mobi.oneway.export.Ad.OWRewardedAd
import mobi.oneway.export.Ad.OWSplashAd
import mobi.oneway.export.Ad.OnewaySdk
import mobi.oneway.export.AdListener.OWInterstitialAdListener
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener
import mobi.oneway.export.AdListener.OWRewardedAdListener
import mobi.oneway.export.AdListener.OWSplashAdListener
import mobi.oneway.export.enums.OnewayAdCloseType
import mobi.oneway.export.enums.OnewaySdkError

class OneWayHandler : BaseAdHandler() {

    override fun getConfig(): PlatformConfig {
        return config
    }

    companion object {

        /**
         * Lives in the companion, so all handler instances share one config, built from adConfig
         * on first access by init or getConfig.
         */
        private val config: OneWayConfig by lazy {
            adConfig.toOneWayConfig()
        }

        /**
         * Must run before ads can be checked or loaded: onHasAd and onLoadAd both return early
         * while OnewaySdk reports it is not configured.
         */
        @JvmStatic
        fun init(app: Application) {
            OnewaySdk.configure(app, config.appId)
            OnewaySdk.setDebugMode(adConfig.isDebug)
        }
    }

    /**
     * Keyed by parameter code, so two parameters with the same code leave only the later ad in the
     * map.
     */
    private val videoAdMap = linkedMapOf<String, OWRewardedAd>()

    private val insAdMap = linkedMapOf<String, OWInterstitialImageAd>()

    private val insAdVideoMap = linkedMapOf<String, OWInterstitialAd>()

    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        super.onCreate(activity, listener)
        // Each ad is bound to this activity and gets its own listener carrying its parameter, so
        // callbacks report the right parameter.
        config.parameterValues("video").forEach {
            val ad = OWRewardedAd(activity, it.code, TJOWRewardedAdListener(it))
            videoAdMap[it.code] = ad
        }
        config.parameterValues("ins").forEach {
            // Even within the "ins" group, only parameters whose type is exactly "ins" get an
            // image interstitial.
            if (it.type == "ins") {
                val ad =
                    OWInterstitialImageAd(activity, it.code, TJowInterstitialImageAdListener(it))
                insAdMap[it.code] = ad
            }
        }
        config.parameterValues("ins_video").forEach {
            val ad = OWInterstitialAd(activity, it.code, TJOWInterstitialAdListener(it))
            insAdVideoMap[it.code] = ad
        }
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        // Listeners are cleared before destroy so the SDK objects stop calling into this handler,
        // and the maps are emptied so onHasAd and onShowAd find nothing afterwards.
        videoAdMap.values.forEach {
            it.setListener(null)
            it.destory()
        }
        videoAdMap.clear()

        insAdMap.values.forEach {
            it.setListener(null)
            it.destory()
        }
        insAdMap.clear()

        insAdVideoMap.values.forEach {
            it.setListener(null)
            it.destory()
        }
        insAdVideoMap.clear()

        // The splash reference is released as well, since it is created outside onCreate.
        owSplashAd?.destory()
        owSplashAd = null
    }

    override fun onInitActivity(activity: Activity) {

    }

    override fun onHasAd(parameter: AdParameter): Boolean {
        // Without SDK configuration every type reports no ad, including splash.
        if (!OnewaySdk.isConfigured()) return false
        return when (parameter.type) {
            "banner" -> {
                false
            }
            "splash" -> true
            "ins" -> insAdMap[parameter.code]?.isReady ?: false
            "ins_video" -> insAdVideoMap[parameter.code]?.isReady ?: false
            "video" -> videoAdMap[parameter.code]?.isReady ?: false
            else -> false
        }
    }

    override fun onLoadAd(activity: Activity, parameter: AdParameter) {
        if (!OnewaySdk.isConfigured()) return
        // Banner and splash need no preload here; an unknown code finds no map entry, and the safe
        // call makes it a no-op.
        when (parameter.type) {
            "banner" -> {

            }
            "ins" -> {
                insAdMap[parameter.code]?.loadAd()
            }
            "ins_video" -> {
                insAdVideoMap[parameter.code]?.loadAd()
            }
            "video" -> {
                videoAdMap[parameter.code]?.loadAd()
            }
            else -> {
            }
        }
    }

    override fun onShowAd(activity: Activity, parameter: AdParameter) {
        // There is no configuration check here; an unknown type or code does nothing.
        when (parameter.type) {
            "ins" -> {
                insAdMap[parameter.code]?.show(activity)
            }
            "ins_video" -> {
                insAdVideoMap[parameter.code]?.show(activity)
            }
            "video" -> {
                videoAdMap[parameter.code]?.show(activity)
            }
            else -> {
            }
        }
    }

    /**
     * Holds only the most recent splash ad, so its listener can show it once ready.
     */
    private var owSplashAd: OWSplashAd? = null

    override fun onShowSplash(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        owSplashAd = OWSplashAd(
            activity,
            parameter.code,
            TJOWSplashAdListener(parameter, parent)
        )
        // Loading only starts here; showing waits for TJOWSplashAdListener.onAdReady.
        owSplashAd?.loadSplashAd()
    }

    /**
     * Banners are not supported: this and the two methods below are empty, and onHasAd returns
     * false for "banner".
     */
    override fun onCreateBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {

    }

    override fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {

    }

    override fun onHideBanner() {

    }

    inner class TJOWRewardedAdListener(private val parameter: AdParameter) :
        OWRewardedAdListener {
        override fun onAdClick(adId: String?) {
            listener.onAdClick(parameter)
        }

        override fun onAdClose(adId: String?, closeType: OnewayAdCloseType?) {
            // Completion is true only for the COMPLETED close type; a null or any other close type
            // reports false.
            listener.onAdClose(parameter, closeType == OnewayAdCloseType.COMPLETED)
        }

        /**
         * Finish is ignored; completion is taken from onAdClose instead.
         */
        override fun onAdFinish(adId: String?, closeType: OnewayAdCloseType?, extra: String?) {

        }

        /**
         * Readiness after loadAd is what the base listener receives as a load.
         */
        override fun onAdReady() {
            listener.onAdLoad(parameter)
        }

        override fun onAdShow(adId: String?) {
            listener.onAdShow(parameter)
        }

        /**
         * Only the message is passed on; the error enum is dropped.
         */
        override fun onSdkError(error: OnewaySdkError?, message: String?) {
            listener.onAdError(parameter, message)
        }
    }

    /**
     * Same callback mapping as the rewarded listener, for video interstitials.
     */
    inner class TJOWInterstitialAdListener(private val parameter: AdParameter) :
        OWInterstitialAdListener {
        override fun onAdClick(adId: String?) {
            listener.onAdClick(parameter)
        }

        override fun onAdClose(adId: String?, closeType: OnewayAdCloseType?) {
            listener.onAdClose(parameter, closeType == OnewayAdCloseType.COMPLETED)
        }

        override fun onAdFinish(adId: String?, closeType: OnewayAdCloseType?, extra: String?) {

        }

        override fun onAdReady() {
            listener.onAdLoad(parameter)
        }

        override fun onAdShow(adId: String?) {
            listener.onAdShow(parameter)
        }

        override fun onSdkError(error: OnewaySdkError?, message: String?) {
            listener.onAdError(parameter, message)
        }
    }

    /**
     * Same callback mapping again, for image interstitials.
     */
    inner class TJowInterstitialImageAdListener(private val parameter: AdParameter) :
        OWInterstitialImageAdListener {
        override fun onAdClick(adId: String?) {
            listener.onAdClick(parameter)
        }

        override fun onAdClose(adId: String?, closeType: OnewayAdCloseType?) {
            listener.onAdClose(parameter, closeType == OnewayAdCloseType.COMPLETED)
        }

        override fun onAdFinish(adId: String?, closeType: OnewayAdCloseType?, extra: String?) {

        }

        override fun onAdReady() {
            listener.onAdLoad(parameter)
        }

        override fun onAdShow(adId: String?) {
            listener.onAdShow(parameter)
        }

        override fun onSdkError(error: OnewaySdkError?, message: String?) {
            listener.onAdError(parameter, message)
        }
    }

    inner class TJOWSplashAdListener(
        private val parameter: AdParameter,
        private val viewGroup: ViewGroup
    ) : OWSplashAdListener {
        override fun onAdClick() {
            listener.onAdClick(parameter)
        }

        override fun onAdError(error: OnewaySdkError?, message: String?) {
            listener.onAdError(parameter, message)
        }

        /**
         * Finishing the splash always counts as a completed close.
         */
        override fun onAdFinish() {
            listener.onAdClose(parameter, true)
        }

        /**
         * The splash is shown in the parent given to onShowSplash right after the load is
         * reported.
         */
        override fun onAdReady() {
            listener.onAdLoad(parameter)
            owSplashAd?.showSplashAd(viewGroup)
        }

        override fun onAdShow() {
            listener.onAdShow(parameter)
        }
    }
}
