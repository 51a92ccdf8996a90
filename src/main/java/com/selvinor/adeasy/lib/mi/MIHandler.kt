/*
 * Connects the MimoSdk banner, interstitial and rewarded-video ads to the BaseAdHandler callbacks.
 * init has to run first with the Application, and onCreate then builds one ad object for each
 * configured code and starts loading it. Each ad object is stored in a map keyed by code, beside
 * the load listener for that code. A listener's hasAd flag is set when its ad loads and cleared
 * when that ad is shown, and onHasAd reads these flags. Every SDK callback is passed to
 * getListener() together with the AdParameter it was created for, and onDestroy releases the
 * stored ads.
 */
package com.selvinor.adeasy.lib.mi

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.miui.zeus.mimo.sdk.BannerAd
import com.miui.zeus.mimo.sdk.InterstitialAd
import com.miui.zeus.mimo.sdk.MimoSdk
import com.miui.zeus.mimo.sdk.RewardVideoAd
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener

class MIHandler : BaseAdHandler() {

    companion object {
        /**
         * Converted from adConfig on first use, either in init or in getConfig. Because it lives
         * in the companion, every handler instance shares the same converted config.
         */
        private val config = lazy {
            adConfig.toMIConfig()
        }

        @JvmStatic
        fun init(context: Application) {
            // The appId comes from the lazy config, and both SDK switches below follow the single
            // adConfig.isDebug flag.
            MimoSdk.init(context, config.value.appId)
            MimoSdk.setDebugOn(adConfig.isDebug)
            MimoSdk.setStagingOn(adConfig.isDebug)
        }

    }

    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        //激励视频
        if (rewardVideoAds.isEmpty()) {
            // This runs only while the map is empty, so calling onCreate again does not reload ads
            // that already exist. Entries are keyed by code, so a repeated code overwrites the
            // earlier ad and listener. For example, parameters with codes A and B produce two
            // entries.
            config.value.parameterValues("video").forEach {
                val rewardVideoLoadListener = RewardVideoLoadListener(it)
                val rewardVideoAd = RewardVideoAd(activity)
                rewardVideoAd.loadAd(it.code, rewardVideoLoadListener)
                rewardVideoLoadListeners[it.code] = rewardVideoLoadListener
                rewardVideoAds[it.code] = rewardVideoAd
            }
        }
        //插屏
        if (interstitialAds.isEmpty()) {
            val activityView = activity.window.decorView
            // Interstitials are built only when the decor view is a ViewGroup. If it is not, the
            // maps stay empty and the next onCreate tries again.
            if (activityView is ViewGroup) {
                // The "ins" and "ins_video" types are both served by InterstitialAd objects held
                // in the same maps.
                config.value.parameterValues("ins", "ins_video").forEach {
                    val interstitialAdLoadListener = InterstitialAdLoadListener(it)
                    val interstitialAd = InterstitialAd(activity)
                    interstitialAd.loadAd(it.code, interstitialAdLoadListener)
                    interstitialLoadListeners[it.code] = interstitialAdLoadListener
                    interstitialAds[it.code] = interstitialAd
                }
            }
        }
    }

    //-----------------banner---------------------------

    private var bannerAd: BannerAd? = null
    /**
     * Replaced on every onCreateBanner call; onHasAd reads this for the "banner" type.
     */
    private var bannerLoadListener: BannerLoadListener? = null

    override fun onCreateBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        bannerLoadListener = BannerLoadListener(parameter)
        loadBanner(parameter)
    }

    /**
     * Reuses the current banner and creates and loads a new one only when it is null. It needs
     * bannerLoadListener to be set by onCreateBanner first, otherwise the !! throws. The ad is
     * built with getMActivity(), not with a passed-in activity.
     */
    private fun loadBanner(parameter: AdParameter): BannerAd {
        if (bannerAd == null) {
            bannerAd = BannerAd(getMActivity())
            bannerAd!!.loadAd(parameter.code, bannerLoadListener!!)
        }
        return bannerAd!!
    }

    /**
     * Setting the banner to null makes the next onShowBanner create and load a fresh BannerAd.
     * bannerLoadListener is kept, so its hasAd flag stays as last set.
     */
    override fun onHideBanner() {
        bannerAd?.destroy()
        bannerAd = null
    }

    override fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        // After the banner has been hidden, this call loads a new BannerAd and calls showAd on it
        // straight away.
        loadBanner(parameter).showAd(parent, BannerInteractionListener(parameter))
    }

    inner class BannerLoadListener(private val parameter: AdParameter) :
        BannerAd.BannerLoadListener {
        var hasAd = false

        override fun onBannerAdLoadSuccess() {
            hasAd = true
            getListener().onAdLoad(parameter)
        }

        /**
         * The error text is built as "code:<p0>,msg:<p1>". For example, 300 and "timeout" give
         * "code:300,msg:timeout".
         */
        override fun onAdLoadFailed(p0: Int, p1: String?) {
            getListener().onAdLoadFail(parameter, "code:$p0,msg:$p1")
        }

    }

    inner class BannerInteractionListener(private val parameter: AdParameter) :
        BannerAd.BannerInteractionListener {
        override fun onAdShow() {
            getListener().onAdShow(parameter)
        }

        override fun onAdClick() {
            getListener().onAdClick(parameter)
        }

        override fun onAdDismiss() {
            // A banner never grants a reward, so closing always reports false.
            getListener().onAdClose(parameter, false)
        }

        override fun onRenderSuccess() {
        }

        override fun onRenderFail(p0: Int, p1: String?) {
            // Render failures go to onAdError, while load failures go to onAdLoadFail.
            getListener().onAdError(parameter, "code:$p0,msg:$p1")
        }

    }

    //-----------------开屏---------------------------

    override fun onShowSplash(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
    }

    //-----------------插屏---------------------------
    private val interstitialAds = mutableMapOf<String, InterstitialAd>()
    private val interstitialLoadListeners = mutableMapOf<String, InterstitialAdLoadListener>()

    private inner class InterstitialAdLoadListener(private val parameter: AdParameter) :
        InterstitialAd.InterstitialAdLoadListener {

        // Set on load success and cleared by InterstitialAdInteractionListener.onAdShow.
        var hasAd = false

        override fun onAdLoadSuccess() {
            hasAd = true
            getListener().onAdLoad(parameter)
        }

        override fun onAdLoadFailed(p0: Int, p1: String?) {
            getListener().onAdLoadFail(parameter, "code:$p0,msg:$p1")
        }

    }

    private inner class InterstitialAdInteractionListener(private val parameter: AdParameter) :
        InterstitialAd.InterstitialAdInteractionListener {
        override fun onAdShow() {
            getListener().onAdShow(parameter)
            // Marks this code's ad as used, so onHasAd returns false until a reload succeeds.
            interstitialLoadListeners[parameter.code]?.hasAd = false
        }

        override fun onAdClick() {
            getListener().onAdClick(parameter)
        }

        override fun onRenderFail(p0: Int, p1: String?) {
            getListener().onAdError(parameter, "code:$p0,msg:$p1")
        }

        override fun onAdClosed() {
            getListener().onAdClose(parameter, false)
        }

    }

    //-----------------激励视频---------------------------

    private val rewardVideoAds = mutableMapOf<String, RewardVideoAd>()
    private val rewardVideoLoadListeners = mutableMapOf<String, RewardVideoLoadListener>()

    private inner class RewardVideoLoadListener(private val parameter: AdParameter) :
        RewardVideoAd.RewardVideoLoadListener {
        var hasAd = false
        override fun onAdLoadSuccess() {
            hasAd = true
            getListener().onAdLoad(parameter)
        }

        override fun onAdLoadFailed(p0: Int, p1: String?) {
            getListener().onAdLoadFail(parameter, "code:$p0,msg:$p1")
        }
    }

    private inner class RewardVideoInteractionListener(private val parameter: AdParameter) :
        RewardVideoAd.RewardVideoInteractionListener {

        /**
         * Cleared when the ad is presented, set on onVideoComplete, and reported on dismiss. If
         * the user closes the ad before completion, onAdClose receives false.
         */
        private var rewarded = false

        override fun onAdPresent() {
            getListener().onAdShow(parameter)
            rewarded = false
            // Marks this code as used, so onHasAd returns false for it until onLoadAd reloads it.
            rewardVideoLoadListeners[parameter.code]?.hasAd = false
        }

        override fun onVideoStart() {
        }

        override fun onVideoComplete() {
            rewarded = true
        }

        override fun onVideoPause() {
        }

        override fun onPicAdEnd() {
        }

        override fun onAdClick() {
            getListener().onAdClick(parameter)
        }

        override fun onAdDismissed() {
            getListener().onAdClose(parameter, rewarded)
        }

        override fun onAdFailed(p0: String?) {
            // The SDK message is passed on as is, and it may be null.
            getListener().onAdError(parameter, p0)
        }

    }

    /**
     * Unknown types and codes that have no stored ad are ignored. Each show gets a new interaction
     * listener, so the rewarded state starts fresh every time.
     */
    override fun onShowAd(activity: Activity, parameter: AdParameter) {
        when (parameter.type) {
            "video" -> {
                rewardVideoAds[parameter.code]?.showAd(RewardVideoInteractionListener(parameter))
            }
            "ins", "ins_video" -> {
                interstitialAds[parameter.code]?.show(InterstitialAdInteractionListener(parameter))
            }
        }
    }

    override fun onHasAd(parameter: AdParameter): Boolean {
        // Banner availability comes from the single banner listener. The other types look up the
        // listener for their code, and anything missing counts as false.
        return when (parameter.type) {
            "banner" -> {
                bannerLoadListener?.hasAd ?: false
            }
            "video" -> {
                rewardVideoLoadListeners[parameter.code]?.hasAd ?: false
            }
            "ins", "ins_video" -> {
                interstitialLoadListeners[parameter.code]?.hasAd ?: false
            }
            else -> false
        }
    }

    /**
     * Reloads reuse the ad object and listener stored for the code. The "ins_video" branch does
     * nothing, so once that ad is shown its hasAd stays false.
     */
    override fun onLoadAd(activity: Activity, parameter: AdParameter) {
        when (parameter.type) {
            "video" -> {
                rewardVideoLoadListeners[parameter.code]?.let {
                    rewardVideoAds[parameter.code]?.loadAd(parameter.code, it)
                }
            }
            "ins" -> {
                interstitialLoadListeners[parameter.code]?.let {
                    interstitialAds[parameter.code]?.loadAd(parameter.code, it)
                }
            }
            "ins_video" -> {
            }
        }
    }

    override fun onInitActivity(activity: Activity) {
    }

    /**
     * Video ads are recycled and interstitials destroyed, and both maps are cleared so that the
     * next onCreate rebuilds them. The listener maps are left as they are, and onCreate overwrites
     * them for each code.
     */
    override fun onDestroy(activity: Activity) {
        rewardVideoAds.values.forEach {
            it.recycle()
        }
        interstitialAds.values.forEach {
            it.destroy()
        }
        rewardVideoAds.clear()
        interstitialAds.clear()
        bannerAd?.destroy()
        bannerAd = null
    }

    override fun getConfig(): PlatformConfig {
        // Reading the value triggers the lazy conversion if init has not done it yet.
        return config.value
    }

}
