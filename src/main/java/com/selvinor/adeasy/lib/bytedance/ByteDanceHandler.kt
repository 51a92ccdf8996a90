/*
 * Connects the handler base class to the ByteDance ad SDK. The companion must run init once per
 * app before any instance creates a TTAdNative in onCreate. onLoadAd uses that TTAdNative to
 * request interstitial ("ins"), reward video ("video") and full-screen video ("ins_video") ads.
 * The inner listener classes store each loaded ad in a map keyed by the ad code. onHasAd checks
 * those maps, and onShowAd shows an entry and removes it, so each loaded ad is shown once. Banner
 * and splash ads are requested only when shown and are attached to a stored parent ViewGroup.
 * Every SDK callback goes to the inherited listener with the request's parameter.
 */
package com.selvinor.adeasy.lib.bytedance

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.ByteDanceConfig
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.selvinor.adeasy.base.utils.ADGarriLin
import com.selvinor.adeasy.base.utils.ADEasyTools

class ByteDanceHandler : BaseAdHandler() {

    companion object {
        /**
         * Converted from adConfig on first access only; every later call to getByteDanceConfig
         * returns that same instance.
         */
        private val config: ByteDanceConfig by lazy {
            adConfig.toByteDanceConfig()
        }
        fun getByteDanceConfig(): ByteDanceConfig {
            return config
        }

        /**
         * Must run before any handler calls TTAdSdk.getAdManager(). It builds the SDK config from
         * the cached app id, the application's name and the debug flag in adConfig.
         */
        @JvmStatic
        fun init(app: Application) {
            val builder = TTAdConfig.Builder()
            builder.appId(getByteDanceConfig().appId)
                .useTextureView(false)
                .appName(ADEasyTools.getAppName(app))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(adConfig.isDebug)
                .directDownloadNetworkType(4, 5, 3)
                .supportMultiProcess(true)
            TTAdSdk.init(app, builder.build())
            log.logInfo("Application", "init", null, "appId:${getByteDanceConfig().appId}")
        }
        /**
         * Created once for the companion; init uses it to record which app id was passed to the
         * SDK.
         */
        private val log = ADGarriLin.create(202)
    }

    /**
     * Null until onCreate and again after onDestroy. Loads use a safe call, so a request made
     * outside that window is dropped with no load or failure callback.
     */
    var adNative: TTAdNative? = null

    /**
     * The single current banner. Each banner load replaces it, and onHideBanner or onDestroy
     * destroys it.
     */
    var bannerAd: TTNativeExpressAd? = null

    /**
     * parentSplash is kept from the last onShowSplash and used by SplashAdListener when the ad
     * arrives. bannerViewGroup is set by onCreateBanner and receives the rendered banner view.
     */
    var parentSplash: ViewGroup? = null
    var bannerViewGroup: ViewGroup? = null

    /**
     * Interstitials that are loaded but not yet shown, at most one per ad code.
     */
    val interactionAds = mutableMapOf<String, TTNativeExpressAd>()

    /**
     * Showing an interstitial removes it from interactionAds, so it is kept here until onDestroy
     * can destroy it.
     */
    private val shownInteractionAds = mutableListOf<TTNativeExpressAd>()

    /**
     * Reward videos that are loaded but not yet shown, keyed by code. A later load with the same
     * code replaces the entry.
     */
    val rewardVideoAds = mutableMapOf<String, TTRewardVideoAd>()

    val fullScreenVideoAds = mutableMapOf<String, TTFullScreenVideoAd>()

    /**
     * Only three type strings request anything here. Banner and splash are requested by their show
     * methods, and any other type is ignored.
     */
    override fun onLoadAd(activity: Activity, parameter: AdParameter) {
        when (parameter.type) {
            "ins" -> {
                val builder = AdSlot.Builder()
                builder.setCodeId(parameter.code)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                val adSlot = builder.setExpressViewAcceptedSize(
                    ADEasyTools.getScreenXDp(activity).toFloat(),
                    ADEasyTools.getScreenYDp(activity).toFloat()
                )
                    .setImageAcceptedSize(
                        ADEasyTools.getScreenWidth(activity),
                        ADEasyTools.getScreenHeight(activity)
                    )
                    .build()
                // Each request gets its own listener holding the parameter, so the callback files
                // the ad under the code that was requested.
                val listener = TJInteractionAdListener(parameter)
                adNative?.loadInteractionExpressAd(adSlot, listener)
            }
            "video" -> {
                // Reward video requests use a fixed 500x500 express size and the fixed user id
                // "user".
                val builder = AdSlot.Builder()
                builder.setCodeId(parameter.code)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500f, 500f) //期望模板广告view的size,单位dp
                    .setUserID("user")
                    .setAdCount(1)
                    .setOrientation(
                        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            // Only exactly SCREEN_ORIENTATION_LANDSCAPE selects HORIZONTAL. For
                            // example, sensorLandscape, reverseLandscape or unspecified all fall
                            // through to VERTICAL.
                            TTAdConstant.HORIZONTAL
                        } else {
                            TTAdConstant.VERTICAL
                        }
                    )
                val adSlot = builder.setImageAcceptedSize(
                    ADEasyTools.getScreenWidth(activity),
                    ADEasyTools.getScreenHeight(activity)
                )
                    .build()
                adNative?.loadRewardVideoAd(adSlot, TJRewardVideoAdListener(parameter))
            }
            "ins_video" -> {
                // Unlike the other two types, the full-screen request sets no ad count.
                val builder = AdSlot.Builder()
                builder.setCodeId(parameter.code)
                    .setSupportDeepLink(true)
                val adSlot = builder.setImageAcceptedSize(
                    ADEasyTools.getScreenWidth(activity),
                    ADEasyTools.getScreenHeight(activity)
                ).setOrientation(
                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        TTAdConstant.HORIZONTAL
                    } else {
                        TTAdConstant.VERTICAL
                    }
                ).setExpressViewAcceptedSize(500f, 500f)
                    .build()
                adNative?.loadFullScreenVideoAd(adSlot, TJFullScreenVideoAdListener(parameter))
            }
        }
    }

    override fun getConfig(): PlatformConfig {
        return getByteDanceConfig()
    }

    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        super.onCreate(activity, listener)
        // super.onCreate runs first, then the TTAdNative is bound to this activity, which enables
        // every onLoadAd request.
        adNative = TTAdSdk.getAdManager().createAdNative(activity)
    }

    override fun onCreateBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        // Only records the container. The banner request itself happens in onShowBanner.
        bannerViewGroup = parent
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        bannerAd?.destroy()
        bannerAd = null

        // Express ads get their listener detached and are destroyed, so no more callbacks reach
        // this handler's listener.
        interactionAds.forEach { (_, ad) ->
            ad.setExpressInteractionListener(null)
            ad.destroy()
        }
        interactionAds.clear()

        shownInteractionAds.forEach { ad ->
            ad.setExpressInteractionListener(null)
            ad.destroy()
        }
        shownInteractionAds.clear()

        // Video ads only have their listeners detached. Clearing the maps makes onHasAd return
        // false for every code.
        rewardVideoAds.forEach { (_, ad) ->
            ad.setRewardAdInteractionListener(null)
        }
        rewardVideoAds.clear()

        fullScreenVideoAds.forEach { (_, ad) ->
            ad.setFullScreenVideoAdInteractionListener(null)
        }
        fullScreenVideoAds.clear()

        adNative = null
    }

    override fun onHasAd(parameter: AdParameter): Boolean {
        // Banner and splash always report true because they are fetched at show time. The other
        // types are true only between a successful load and the show that removes the entry.
        return when (parameter.type) {
            "banner" -> {
                true
            }
            "splash" -> {
                true
            }
            "ins" -> {
                interactionAds.containsKey(parameter.code)
            }
            "video" -> {
                rewardVideoAds.containsKey(parameter.code)
            }
            "ins_video" -> {
                fullScreenVideoAds.containsKey(parameter.code)
            }
            else -> false
        }
    }

    override fun onHideBanner() {
        bannerAd?.destroy()
        bannerAd = null
    }

    override fun onInitActivity(activity: Activity) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    /**
     * Showing an ad removes it. For example, after code "a" loads, onHasAd is true, onShowAd shows
     * it, and onHasAd stays false until "a" loads again. An unknown code does nothing and sends no
     * callback.
     */
    override fun onShowAd(activity: Activity, parameter: AdParameter) {
        when (parameter.type) {
            "ins" -> {
                if (interactionAds.containsKey(parameter.code)) {
                    interactionAds[parameter.code]?.showInteractionExpressAd(activity)
                    // The shown interstitial moves to shownInteractionAds so onDestroy can still
                    // destroy it.
                    interactionAds.remove(parameter.code)?.let { shownInteractionAds.add(it) }
                }
            }
            "video" -> {
                if (rewardVideoAds.containsKey(parameter.code)) {
                    rewardVideoAds[parameter.code]?.showRewardVideoAd(activity)
                    rewardVideoAds.remove(parameter.code)
                }
            }
            "ins_video" -> {
                if (fullScreenVideoAds.containsKey(parameter.code)) {
                    fullScreenVideoAds[parameter.code]?.showFullScreenVideoAd(activity)
                    fullScreenVideoAds.remove(parameter.code)
                }
            }
        }
    }

    override fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        // Destroying the previous banner first keeps at most one banner alive.
        onHideBanner()
        val builder = AdSlot.Builder()
        // The width comes from the parent's current pixel width, which is 0 before the parent has
        // been laid out, passed through px2dp. The height is passed as 0.
        val adSlot = builder.setCodeId(parameter.code)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(
                ADEasyTools.px2dp(activity, parent.width).toFloat() / 1,
                0f
            ) // 期望模板广告view的size,单位dp
            .setImageAcceptedSize(640, 320)
            .build()
        val listener = TJBannerAdListener(parameter)
        adNative?.loadBannerExpressAd(adSlot, listener)
    }

    override fun onShowSplash(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        parentSplash = parent
        // A parent that has not been laid out yet reports width 0; the request is skipped and an
        // error reported rather than sent with a zero image size, and parentSplash is still kept.
        if (parent.width <= 0) {
            listener.onAdError(parameter, "parent not laid out")
            return
        }
        // A fresh TTAdNative is created from the activity, so splash works without the field set
        // by onCreate.
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        //创建开屏广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(parameter.code)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(parent.width, parent.height)
            .build()
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, SplashAdListener(parameter))
    }

    //=========================   插屏广告 start    =======================//
    inner class TJInteractionAdListener(val parameter: AdParameter): TTAdNative.NativeExpressAdListener {

        override fun onError(code: Int, msg: String?) {
            // The SDK error code and message are folded into a single failure string.
            listener.onAdLoadFail(parameter, "code=$code,msg=$msg")
        }

        override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
            // A null or empty result is reported as a load failure.
            if (list.isNullOrEmpty()) {
                listener.onAdLoadFail(parameter, "empty ad list")
                return
            }
            val ad = list.first()
            // The interaction listener is attached before render(), so the render result reaches
            // TJTTInteractionAdListener.
            ad.setExpressInteractionListener(TJTTInteractionAdListener(parameter))
            ad.render()
            // Only the first ad is kept, and a later load with the same code replaces and destroys
            // the earlier ad in the map.
            interactionAds.put(parameter.code, ad)?.destroy()
            // The load is reported right after render() is called, without waiting for render
            // success.
            listener.onAdLoad(parameter)
        }
    }
    //=========================   插屏广告 end    =======================//

    //==========================   互动广告View交互 start   =============================//
    inner class TJTTInteractionAdListener(val parameter: AdParameter): TTNativeExpressAd.AdInteractionListener {

        /**
         * Used by both interstitial and banner ads, so each event is reported under whichever
         * parameter created it.
         */
        override fun onAdClicked(view: View?, type: Int) {
            listener.onAdClick(parameter)
        }

        override fun onAdDismiss() {
            // An interstitial or banner close always reports false as its second argument.
            listener.onAdClose(parameter, false)
        }

        override fun onAdShow(view: View?, type: Int) {
            listener.onAdShow(parameter)
        }

        /**
         * Render failures are not reported, so the caller sees no error for them.
         */
        override fun onRenderFail(view: View?, msg: String?, code: Int) {

        }

        override fun onRenderSuccess(view: View, width: Float, height: Float) {
            // Only banner parameters attach their view here, replacing whatever bannerViewGroup
            // held. Interstitials appear through showInteractionExpressAd instead.
            if (parameter.type == "banner") {
                bannerViewGroup?.let {
                    it.removeAllViews()
                    it.addView(view)
                }
            }
        }
    }
    //==========================   互动广告View交互 end   =============================//

    //=========================   banner广告 start    =======================//
    inner class TJBannerAdListener(val parameter: AdParameter): TTAdNative.NativeExpressAdListener {

        override fun onError(code: Int, msg: String?) {
            listener.onAdLoadFail(parameter, "code=$code,msg=$msg")
        }

        override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
            // A null or empty list returns before first() is called.
            if (list.isNullOrEmpty()) return
            bannerAd = list.first()
            // The banner's slide interval comes from adConfig.bannerCtrl.refreshTime.
            bannerAd?.setSlideIntervalTime(adConfig.bannerCtrl.refreshTime)
            bannerAd?.setExpressInteractionListener(TJTTInteractionAdListener(parameter))
            bannerAd?.render()
            // onAdLoad fires before rendering finishes. The banner becomes visible only in
            // onRenderSuccess, and only if bannerViewGroup was set.
            listener.onAdLoad(parameter)
        }
    }
    //=========================   banner广告 end    =======================//

    //=========================   激励广告 start    =======================//
    inner class TJRewardVideoAdListener(val parameter: AdParameter): TTAdNative.RewardVideoAdListener {

        override fun onError(code: Int, msg: String?) {
            listener.onAdLoadFail(parameter, "code=$code,msg=$msg")
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
            // A null ad is ignored, so that request ends with neither a load nor a failure
            // callback.
            ad ?: return
            // The ad is stored before its listener is attached, and from here onHasAd returns true
            // for this code.
            rewardVideoAds[parameter.code] = ad
            ad.setRewardAdInteractionListener(TJTTRewardVideoAdListener(parameter))
            listener.onAdLoad(parameter)
        }

        override fun onRewardVideoCached() {

        }
    }

    inner class TJTTRewardVideoAdListener(val parameter: AdParameter): TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * Cleared on each show, set by a verified reward or by video completion, and reported on
         * close. For example, if the viewer closes early with no verified reward, close reports
         * false. A video that finishes reports true even if no verify call arrived.
         */
        private var rewarded = false

        override fun onAdClose() {
            listener.onAdClose(parameter, rewarded)
        }

        override fun onAdShow() {
            rewarded = false
            listener.onAdShow(parameter)
        }

        override fun onAdVideoBarClick() {
            listener.onAdClick(parameter)
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            code: Int,
            msg: String?
        ) {
            if (rewardVerify) {
                // A verify call with rewardVerify false leaves the flag as it is and never clears
                // it.
                rewarded = true
            }
        }

        /**
         * Skipping does not touch the flag, so a video skipped after completing still closes with
         * true.
         */
        override fun onSkippedVideo() {

        }

        override fun onVideoComplete() {
            rewarded = true
        }

        override fun onVideoError() {
            // Playback errors are reported with a null message.
            listener.onAdError(parameter, null)
        }
    }
    //=========================   激励广告 end    =======================//

    //=========================   全屏视频广告 start    =======================//
    inner class TJFullScreenVideoAdListener(val parameter: AdParameter): TTAdNative.FullScreenVideoAdListener {
        override fun onError(code: Int, msg: String?) {
            listener.onAdLoadFail(parameter, "code=$code,msg=$msg")
        }

        /**
         * A null ad is ignored without a callback. Otherwise the ad is stored by code and its
         * interaction listener attached.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            ad ?: return
            fullScreenVideoAds[parameter.code] = ad
            ad.setFullScreenVideoAdInteractionListener(TJFullScreenVideoAdInteractionListener(parameter))
            listener.onAdLoad(parameter)
        }

        override fun onFullScreenVideoCached() {

        }
    }

    inner class TJFullScreenVideoAdInteractionListener(val parameter: AdParameter): TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        /**
         * The same pattern as the reward flag, but only onVideoComplete sets it, because this
         * listener has no verify step.
         */
        private var completed = false

        override fun onAdClose() {
            listener.onAdClose(parameter, completed)
        }

        override fun onAdShow() {
            completed = false
            listener.onAdShow(parameter)
        }

        override fun onAdVideoBarClick() {
            listener.onAdClick(parameter)
        }

        override fun onSkippedVideo() {

        }

        override fun onVideoComplete() {
            completed = true
        }
    }
    //=========================   全屏视频广告 end    =======================//

    //=========================   开屏广告 start    =======================//
    inner class SplashAdListener(val parameter: AdParameter) : TTAdNative.SplashAdListener {

        override fun onError(code: Int, msg: String?) {
            listener.onAdError(parameter, "code:$code,msg:$msg")
        }

        override fun onSplashAdLoad(ad: TTSplashAd?) {
            // The load is reported before any check, so it is reported even when the ad or its
            // view is null or the activity is finishing and nothing is attached.
            listener.onAdLoad(parameter)
            val splashView = ad?.splashView
            if (parentSplash != null && splashView != null) {
                // A null or finishing activity drops the splash view without attaching it or its
                // interaction listener.
                if (activity == null || activity!!.isFinishing) {
                    return
                }
                ad?.setSplashInteractionListener(AdInteractionListener(parameter))
                // The splash view replaces everything in parentSplash.
                parentSplash?.removeAllViews()
                parentSplash?.addView(splashView)
            }
        }

        override fun onTimeout() {
            // A timeout goes through onAdError rather than onAdLoadFail, like splash errors.
            listener.onAdError(parameter, "time out")
        }
    }

    inner class AdInteractionListener(val parameter: AdParameter) : TTSplashAd.AdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            listener.onAdClick(parameter)
        }

        override fun onAdShow(view: View?, type: Int) {
            listener.onAdShow(parameter)
        }

        override fun onAdSkip() {
            // A skipped splash reports false as its close argument, while a countdown that runs
            // out reports true.
            listener.onAdClose(parameter, false)
        }

        override fun onAdTimeOver() {
            listener.onAdClose(parameter, true)
        }
    }
    //=========================   开屏广告 end    =======================//

}
