/*
 * Adapts the Baidu Mobads SDK to the shared ad-handler contract: framework calls to create, load,
 * show, check and tear down ads become SDK calls, and SDK callbacks come back as ADHandlerListener
 * events. The companion holds the Baidu config and must run init with the Application before any
 * ad object is built. onCreate builds one interstitial and one reward video object per configured
 * code, stored in maps keyed by code that later calls look up; the banner and splash are single
 * instances created on demand. Each inner listener tags the events it forwards with the
 * AdParameter it was built for.
 */
package com.selvinor.adeasy.lib.baidu

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.baidu.mobads.AdSize
import com.baidu.mobads.AdView
import com.baidu.mobads.AdViewListener
import com.baidu.mobads.InterstitialAd
import com.baidu.mobads.InterstitialAdListener
import com.baidu.mobads.MobadsPermissionSettings
import com.baidu.mobads.SplashAd
import com.baidu.mobads.SplashAdListener
import com.baidu.mobads.rewardvideo.RewardVideoAd
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener
import org.json.JSONObject

class BaiduHandler : BaseAdHandler() {

    companion object{
        /**
         * Evaluated once, on first access from init or the config getter, so the value is fixed
         * from whatever adConfig holds at that moment.
         */
        private val config by lazy {
            BaseAdHandler.adConfig.toBaiduConfig()
        }

        @JvmStatic
        fun init(app : Application){
            // Both permission flags are set before the app id is registered, so they are in place
            // when the SDK is first configured.
            MobadsPermissionSettings.setPermissionReadDeviceID(true)
            MobadsPermissionSettings.setPermissionAppList(true)
            AdView.setAppSid(app, config.appId)
        }
    }

    override val config: PlatformConfig
        get() = BaiduHandler.config

    /**
     * Only one banner exists at a time; showing reuses it, and hiding or destroying drops it so
     * the next show builds a new one.
     */
    var bannerView : AdView? = null
    var bannerListener : TJAdViewListener? = null
    /**
     * Assigned only in onShowSplash, which is why onDestroy checks isInitialized before using it.
     */
    lateinit var splashAd: SplashAd


    /**
     * Keyed by AdParameter.code, so a duplicate code keeps only the last ad object built for it.
     */
    private val interstitialAds = LinkedHashMap<String, InterstitialAd>()
    private val rewardVideoAds = LinkedHashMap<String, RewardVideoAd>()

    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        BaiduHandler.config.parameterValues("ins").forEach {
            val ad = InterstitialAd(activity, AdSize.InterstitialForVideoBeforePlay, it.code)
            ad.setListener(TJInterstitialAdListener(it))
            interstitialAds[it.code] = ad
        }
        BaiduHandler.config.parameterValues("video").forEach {
            val ad = RewardVideoAd(activity, it.code, RewardVideoAdListener(it))
            rewardVideoAds[it.code] = ad
        }
    }

    override fun onCreateBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        // Replaces the previous banner listener; createBanner attaches whatever this field holds
        // at the time it runs.
        bannerListener = TJAdViewListener(parameter)
        createBanner(activity, parameter)
    }

    override fun onDestroy(activity: Activity) {
        interstitialAds.values.forEach {
            it.destroy()
        }
        interstitialAds.clear()
        // Clearing the values view empties the map itself.
        rewardVideoAds.values.clear()
        bannerView?.destroy()
        bannerView = null
        if (::splashAd.isInitialized){
            splashAd.destroy()
        }
    }

    override fun onHasAd(parameter: AdParameter): Boolean {
        return when(parameter.type){
            "splash" -> true
            "banner" -> (bannerView != null && bannerListener?.hasAd == true)
            "video" -> rewardVideoAds[parameter.code]?.isReady == true
            // "ins_video" ads are served by the interstitial map as well
            "ins", "ins_video" -> {
                interstitialAds[parameter.code]?.isAdReady == true
            }

            else -> {
                // Unknown ad types are never reported as available.
                false
            }
        }
    }

    override fun onHideBanner() {
        bannerView?.destroy()
        bannerView = null
    }

    override fun onInitActivity(activity: Activity) {
    }

    override fun onLoadAd(activity: Activity, parameter: AdParameter) {
        // Types other than interstitial and video, and codes missing from the maps, fall through
        // as no-ops.
        when(parameter.type){
            "ins", "ins_video" -> {
                interstitialAds[parameter.code]?.loadAd()
            }
            "video" ->{
                rewardVideoAds[parameter.code]?.load()
            }
        }
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        // Walks the configured video codes rather than the map; a code with no stored ad is
        // skipped by the safe call.
        BaiduHandler.config.parameterValues("video").forEach {
            rewardVideoAds[it.code]?.pause()
        }
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        BaiduHandler.config.parameterValues("video").forEach {
            rewardVideoAds[it.code]?.resume()
        }
    }

    override fun onShowAd(activity: Activity, parameter: AdParameter) {
        when(parameter.type){
            "ins", "ins_video" -> {
                interstitialAds[parameter.code]?.showAd(activity)
            }
            "video" ->{
                rewardVideoAds[parameter.code]?.show()
            }
        }
    }

    override fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        // Reuses the existing banner and detaches it from any former parent first, since Android
        // rejects adding a view that already has a parent.
        val adView = bannerView ?: createBanner(activity, parameter)
        (adView.parent as? ViewGroup)?.removeView(adView)
        parent.addView(adView)
    }

    fun createBanner(activity: Activity, parameter: AdParameter): AdView {
        val adView = AdView(activity, AdSize.Banner, parameter.code)
        bannerView = adView
        adView.setListener(bannerListener)
        return adView
    }

    override fun onShowSplash(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        // The splash waits at most the configured maxWaitTime, truncated to Int, before giving up.
        splashAd = SplashAd(activity,parent,TJSplashAdListener(parameter),parameter.code
            , BaseAdHandler.adConfig.splashCtrl.maxWaitTime.toInt())
    }



    inner class TJSplashAdListener(private val parameter: AdParameter) : SplashAdListener {
        override fun onAdClick() {
            listener.onAdClick(parameter)
        }

        override fun onAdDismissed() {
            // A dismissed splash is always reported as a completed close.
            listener.onAdClose(parameter,true)
        }

        override fun onAdFailed(message: String?) {
            listener.onAdLoadFail(parameter, message)
        }

        override fun onAdPresent() {
            listener.onAdShow(parameter)
        }
    }

    inner class RewardVideoAdListener(private val parameter: AdParameter) : RewardVideoAd.RewardVideoAdListener {
        /**
         * Reset on each show and set by playCompletion, so close reports whether this showing
         * finished; show, playCompletion, close reports true, while show then close reports false.
         */
        private var completed = false

        override fun onAdClick() {
            listener.onAdClick(parameter)
        }

        override fun onAdClose(playScale: Float) {
            listener.onAdClose(parameter, completed)
        }

        override fun onAdFailed(message: String?) {
            listener.onAdError(parameter, message)
        }

        override fun onAdShow() {
            listener.onAdShow(parameter)
            completed = false
        }

        /**
         * A failed video download is reported as a load failure, while onAdFailed is reported as
         * an error.
         */
        override fun onVideoDownloadFailed() {
            listener.onAdLoadFail(parameter, null)
        }

        override fun onVideoDownloadSuccess() {
            listener.onAdLoad(parameter)
        }

        override fun playCompletion() {
            completed = true
        }

    }

    inner class TJAdViewListener(private val parameter: AdParameter) : AdViewListener {

        /**
         * Read by onHasAd; set by onAdReady and cleared on close or failure.
         */
        var hasAd = false

        override fun onAdClick(data: JSONObject?) {
            listener.onAdClick(parameter)
        }

        override fun onAdClose(data: JSONObject?) {
            hasAd = false
            listener.onAdClose(parameter,false)
        }

        override fun onAdFailed(message: String?) {
            hasAd = false
            listener.onAdError(parameter, message)
        }

        override fun onAdReady(adView: AdView?) {
            hasAd = true
            listener.onAdLoad(parameter)
        }

        override fun onAdShow(data: JSONObject?) {
            listener.onAdShow(parameter)
        }

        /**
         * Banner rotation raises no framework event.
         */
        override fun onAdSwitch() {

        }

    }

    inner class TJInterstitialAdListener(private val parameter: AdParameter) : InterstitialAdListener {
        override fun onAdClick(ad: InterstitialAd?) {
            listener.onAdClick(parameter)
        }

        override fun onAdDismissed() {
            // Interstitial dismissals are always reported as a close that did not complete.
            listener.onAdClose(parameter,false)
        }

        override fun onAdFailed(message: String?) {
            listener.onAdError(parameter, message)
        }

        override fun onAdPresent() {
            listener.onAdShow(parameter)
        }

        override fun onAdReady() {
            listener.onAdLoad(parameter)
        }

    }
}
