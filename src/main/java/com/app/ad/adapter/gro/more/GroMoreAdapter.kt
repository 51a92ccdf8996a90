/*
 * Adapts the TTAdSdk, with mediation enabled, to the BaseAdAdapter contract so it can load, cache
 * and show banner, full-screen interstitial, rewarded video and splash ads. Settings come from the
 * "groMore" object of AdConfigManager.configJson, and each ad type's AdParameter is looked up by a
 * type key when loading or showing. startLoad requests interstitial or video ads. Their load
 * listeners store the returned ad in fullScreenVideoAd or rewardVideoAd, and the matching show
 * method attaches an interaction listener, shows the ad in the current activity and clears the
 * field. Banner ads are cached per activity in expressAds. Every SDK callback is forwarded to
 * relay with an AdInfo built from the parameter.
 */
package com.app.ad.adapter.gro.more

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import app.util.ActivityManager2
import com.app.ad.adapter.BaseAdAdapter
import com.app.ad.config.GroMoreAdConfig
import com.app.ad.info.AdConfig
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.app.ad.manager.AdConfigManager
import com.app.core.tools.GsonCache
import com.app.ad.info.AdConfig.AdParameter
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.google.gson.reflect.TypeToken
import app.config2.AppCore
import callback.AdListener
import app.ui.AppUiUtil
import app.ui.LocalStore
import app.ui.Logger

import org.json.JSONException
import org.json.JSONObject

class GroMoreAdapter : BaseAdAdapter {

    /**
     * Reads the "groMore" section and deserialises it with Gson, then calls check() on the result.
     * If the section is missing, if parsing throws, or if check() throws, parsed stays null and
     * config falls back to a default GroMoreAdConfig instead of staying uninitialised.
     */
    constructor() : super() {
        val allConfig = AdConfigManager.configJson
        var parsed: AdConfig? = null
        val groMoreConfig = allConfig?.optJSONObject("groMore")
        if (groMoreConfig != null) {
            try {
                // The TypeToken names GroMoreAdConfig, so Gson builds that subclass even though
                // the variable is typed AdConfig; this is what lets the later cast to
                // GroMoreAdConfig? succeed.
                val result: AdConfig? = GsonCache.getGson().fromJson<AdConfig>(
                    groMoreConfig.toString(),
                    object : TypeToken<GroMoreAdConfig>() {}.type
                )
                result?.check()
                parsed = result
            } catch (e: Exception) {
                Logger.error("getConfig Fail: 'app_ad_config.json'", e)
            }
        }
        // A null parsed casts to null, and the elvis operator then supplies the default config.
        config = parsed as GroMoreAdConfig? ?: GroMoreAdConfig()
    }

    /**
     * Uses the given config as is, without the check() call that the default constructor makes.
     */
    constructor(adConfig: GroMoreAdConfig) : super() {
        this.config = adConfig
    }

    /**
     * Both constructors assign this, so it is set before any other member reads it.
     */
    internal lateinit var config: GroMoreAdConfig


    override fun setPrivacyAccepted(accepted: Boolean) {

    }

    private var rewardVideoAd: TTRewardVideoAd? = null
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    /**
     * Holds one banner ad per activity, keyed by activityKey. An entry is destroyed when a new
     * load replaces it, when it fails to bind, or when its activity's onDestroy runs.
     */
    private val expressAds = mutableMapOf<String, TTNativeExpressAd>()

    /**
     * The same activity instance always yields the same key, so show, load and destroy calls for
     * it meet on one map entry.
     */
    private fun activityKey(activity: Activity): String {
        return activity.hashCode().toString()
    }

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        //要求权限
        if (permissionRequestPending) {
            permissionRequestPending = false
            if (LocalStore.getBoolean("app_ad_can_request_permission",true)){
                LocalStore.putBoolean("app_ad_can_request_permission",false)
                config.run {
                    if (isAutoQueryPermission) {
                        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
                    }
                }
            }
        }
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        // remove returns the cached ad, if there is one, and it is destroyed together with its
        // activity.
        expressAds.remove(activityKey(activity))?.destroy()
    }

    /**
     * Starts true, so onCreate attempts the permission request at most once per adapter instance.
     */
    private var permissionRequestPending = true

    override fun isBannerReady(context: Context): Boolean {
        return true
    }

    override fun isInterstitialReady(context: Context): Boolean {
        // True from the moment a load listener stores an ad until showInterstitialAd consumes it.
        return fullScreenVideoAd != null
    }

    override fun isInterstitialVideoReady(context: Context): Boolean {
        // Shares its slot with interstitials, because "interstitial" and "interstitial_video"
        // loads both fill fullScreenVideoAd.
        return fullScreenVideoAd != null
    }

    override fun isSplashReady(context: Context): Boolean {
        return true
    }

    override fun isVideoReady(context: Context): Boolean {
        // True from the moment a reward load listener stores an ad until showVideoAd clears the
        // field.
        return rewardVideoAd != null
    }

    override fun releaseBanner(context: Context, group: ViewGroup?) {

    }

    override fun loadAd(context: Context, sceneInfo: SceneInfo) {

    }

    override fun init(app: Application) {
        // customLocalConfig is parsed as JSON; invalid JSON yields null instead of throwing.
        val extra = config.customLocalConfig?.run {

            try {
                JSONObject(this)
            } catch (e: JSONException) {
                null
            }
        }
        // Mediation is switched on, and debug mode follows AppCore.isDebug().
        TTAdSdk.init(
            app, TTAdConfig.Builder()

                .appId(config.appId)
                .useMediation(true)
                .debug(AppCore.isDebug())
                .customController(createCustomController())

                .build()
        )
        // The SDK start result is passed to initCallback; a failure is flattened into a single
        // "code=...,msg=..." string.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                initCallback.onSuccess()
            }

            override fun fail(code: Int, msg: String?) {
                initCallback.onFail("code=$code,msg=$msg")
            }
        })

    }

    /**
     * Returns true only when an ad already cached for the current activity binds into viewGroup.
     * Otherwise it starts a load and returns false, so the first call always reports false.
     * BannerLoadListener later binds the loaded ad into bannerView on its own, and the load is
     * skipped when bannerView is null.
     */
    override fun showBannerAd(
        context: Context,
        viewGroup: ViewGroup?,
        sceneInfo: SceneInfo,
    ): Boolean {
        viewGroup ?: return false
        val activity = currentActivity ?: return false
        val param = config.getParameter("banner") ?: return false
        val cachedAd = expressAds[activityKey(activity)]


        // The return inside run exits showBannerAd, so the trailing load only runs when nothing is
        // cached for this activity.
        cachedAd?.run {
            return if (bindExpressAdView(this, param, viewGroup)) {
                true
            } else {
                destroy()
                expressAds.remove(activityKey(activity))
                loadBannerAd(activity, param)
                false
            }
        }
        loadBannerAd(activity, param)
        return false
    }

    /**
     * Loads in startLoad use this activity, while showing and banner keys use currentActivity.
     */
    private val foregroundActivity: Activity? get() = ActivityManager2.homeActivity

    private val currentActivity: Activity? get() = ActivityManager2.nowActivity

    private fun getActivityByTag(tag: String): Activity? = ActivityManager2.findActivity(tag)

    /**
     * Only SCREEN_ORIENTATION_LANDSCAPE maps to 2. Every other requested orientation, including
     * sensor landscape or unspecified, maps to 1.
     */
    private fun getAdOrientation(activity: Activity): Int {
        return if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            2 // horizontal
        else
            1 // vertical
    }

    /**
     * Requests a banner sized to the full screen width and the configured height; for example, the
     * default height of 90 becomes dpToPxInt(90) pixels. relay is told the load has started once
     * the request is issued.
     */
    private fun loadBannerAd(activity: Activity?, param: AdParameter) {
        activity ?: return
        val bannerView = bannerView ?: return
        val height = param.param.getParameterInt(PARAM_KEY_BANNER_HEIGHT, 90)
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(
            AdSlot.Builder().setCodeId(param.adId)
                .setImageAcceptedSize(AppUiUtil.getScreenWidth(), AppUiUtil.dpToPxInt(height))
                .build(),
            BannerLoadListener(param)
        )
        notifyLoadStart { it.onAdLoadStart(buildAdInfo(param)) }
    }

    /**
     * 绑定 View
     */
    private fun bindExpressAdView(
        ad: TTNativeExpressAd,
        param: AdParameter,
        viewGroup: ViewGroup,
    ): Boolean {
        // The listener is set first, so show, click and render-failure events report with this
        // parameter.
        ad.setExpressInteractionListener(BannerInteractionListener(param))
        // A null expressAdView returns false and leaves viewGroup untouched, which makes
        // showBannerAd destroy the ad and reload.
        val view = ad.expressAdView ?: return false
        // Clears the container so only this ad's view remains in it.
        viewGroup.removeAllViews()
        viewGroup.addView(view)
        return true
    }

    /**
     * Shows the stored full-screen ad and nulls the field right after the show call. A second call
     * therefore returns false until another load callback refills it. The "interstitial" parameter
     * is used even when the ad was loaded under "interstitial_video".
     */
    override fun showInterstitialAd(context: Context, sceneInfo: SceneInfo): Boolean {
        if (!isInterstitialReady(context)) return false
        val activity = currentActivity ?: return false
        val param = config.getParameter("interstitial") ?: return false
        fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(
            FullScreenVideoInteractionListener(
                param
            )
        )
        fullScreenVideoAd?.showFullScreenVideoAd(activity)
        fullScreenVideoAd = null
        return true
    }

    override fun showInterstitialVideoAd(context: Context, sceneInfo: SceneInfo): Boolean {
        // Always returns false; ads of this type are shown through showInterstitialAd.
        Logger.log("已弃用，使用showInterstitial即可")
        return false
    }

    override fun showNativeAd(context: Context, viewGroup: ViewGroup?, sceneInfo: SceneInfo): Boolean {
        return false
    }

    override val platformName: String
        get() = "GroMore"

    /**
     * A null parameter gives an empty AdInfo; otherwise the code, type and platform fields are
     * filled from it.
     */
    private fun buildAdInfo(param: AdParameter?): AdInfo {
        if (param == null) {
            return AdInfo()
        }
        return AdInfo().also {
            it.code = param.adId
            it.type = param.adType
            it.platform = platformName
        }
    }

    override fun getPriority(context: Context): Int {
        return 0
    }

    override fun setExtraInfo(extraInfo: String?) {

    }

    override fun showSplashAd(context: Context, sceneInfo: SceneInfo): Boolean {
        // showSplash receives the context as an Activity, so any other context is rejected.
        if (context !is Activity) {
            return false
        }

        val param = config.getParameter("splash") ?: return false
        // Returns true as soon as the request is handed to SplashActivity, without waiting for any
        // load result.
        SplashActivity.showSplash(context, param, config, relay)
        return true
    }

    /**
     * Returns true once a stored ad and a current activity exist, even when no "video" parameter
     * is configured. In that case nothing is shown and the stored ad is kept.
     */
    override fun showVideoAd(context: Context, sceneInfo: SceneInfo): Boolean {
        if (!isVideoReady(context)) return false
        val activity = currentActivity ?: return false
        val param = config.getParameter("video")
        if (param != null) {
            // The listener is built before the field is cleared, so its shownAd captures the ad
            // being shown.
            rewardVideoAd?.setRewardAdInteractionListener(RewardVideoInteractionListener(param))
            rewardVideoAd?.showRewardVideoAd(activity)
            rewardVideoAd = null
        }

        return true
    }

    override val adConfig: AdConfig
        get() = config

    /**
     * Loads with homeActivity. It returns true whenever a parameter exists for the type, even when
     * the load returns early because that activity is null. Any other type, including "banner" and
     * "splash", returns false.
     */
    override fun startLoad(context: Context, adType: String): Boolean {
        val activity = foregroundActivity
        when (adType) {
            "interstitial" -> {

                val param = config.getParameter(adType)
                if (param != null) {
                    loadFullScreenVideoAd(activity, param)
                    return true
                } else {
                    return false
                }
            }

            "interstitial_video" -> {
                val param = config.getParameter(adType)
                if (param != null) {
                    loadFullScreenVideoAd(activity, param)
                    return true
                } else {
                    return false
                }
            }

            "video" -> {
                val param = config.getParameter("video")
                if (param != null) {
                    loadRewardVideoAd(activity, param)
                    return true
                } else {
                    return false
                }

            }
        }
        return false
    }


    /**
     * The orientation comes from the loading activity, as computed by getAdOrientation.
     */
    private fun loadFullScreenVideoAd(activity: Activity?, param: AdParameter) {
        activity ?: return
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
            AdSlot.Builder().setCodeId(param.adId)
                .setOrientation(getAdOrientation(activity)).build(),
            FullScreenVideoLoadListener(param)
        )
        notifyLoadStart { it.onAdLoadStart(buildAdInfo(param)) }
    }

    /**
     * config.splashTimeOut is in seconds and is converted to milliseconds; for example, 3 becomes
     * 3000.
     */
    private fun loadSplashAd(activity: Activity?, param: AdParameter) {
        activity ?: return
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
            AdSlot.Builder().setCodeId(param.adId)
                .setImageAcceptedSize(AppUiUtil.getScreenWidth(), AppUiUtil.getScreenHeight())
                .build(),
            SplashLoadListener(param),
            config.splashTimeOut * 1000
        )
        notifyLoadStart { it.onAdLoadStart(buildAdInfo(param)) }
    }

    private fun loadRewardVideoAd(activity: Activity?, param: AdParameter) {
        activity ?: return
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
            AdSlot.Builder().setCodeId(param.adId)
                .setOrientation(getAdOrientation(activity)).build(),
            RewardVideoLoadListener(param)
        )
        notifyLoadStart { it.onAdLoadStart(buildAdInfo(param)) }
    }


    /**
     * Runs the block against relay.
     */
    private fun notifyLoadStart(block: (AdListener<AdInfo>) -> Unit) {
        block(relay)
    }

    /**
     * An anonymous controller that overrides nothing, so every TTCustomController default applies.
     */
    private fun createCustomController(): TTCustomController {
        return object : TTCustomController() {}
    }

    private fun logInfo(msg:String?){
        Logger.info(platformName,msg)
    }

    private fun logWarning(msg:String?){
        Logger.warn(platformName,msg)
    }

    /**
     * Forwards load failures to relay. On success it replaces the current activity's cached ad,
     * destroying the old one, and binds the first ad into bannerView when bannerView is set.
     */
    inner class BannerLoadListener(private val param: AdParameter) :
        TTAdNative.NativeExpressAdListener {

        override fun onError(code: Int, msg: String?) {
            relay.onAdLoadFail(buildAdInfo(param), "code=$code,msg=$msg")
        }

        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
            // An empty or null list reports neither success nor failure.
            if (ads.isNullOrEmpty()) {
                return
            }
            // The key uses the activity that is current when the callback arrives, which may
            // differ from the one that started the load.
            val activity = currentActivity
            if (activity != null) {
                val key = activityKey(activity)
                val cachedAd = expressAds[key]
                cachedAd?.destroy()
                val newAd = ads.first()
                expressAds[key] = newAd

                bannerView?.let { bindExpressAdView(newAd, param, it) }
            }
            // Reported even when there is no current activity and the ad was therefore not cached.
            relay.onAdLoad(buildAdInfo(param))
        }
    }

    /**
     * Forwards click, show and render failure to relay; render success reports nothing.
     */
    inner class BannerInteractionListener(private val param: AdParameter) : TTNativeExpressAd.ExpressAdInteractionListener {

        override fun onAdClicked(view: View?, type: Int) {
            relay.onAdClick(buildAdInfo(param))
        }

        override fun onAdShow(view: View?, type: Int) {
            relay.onAdShow(buildAdInfo(param))
        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            relay.onAdShowFail(buildAdInfo(param), "code=$code,msg=$msg")
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        }
    }

    /**
     * Success is reported from render success, not from load success. The rendered ad is shown in
     * splashView with an interaction listener only when splashView is set.
     */
    inner class SplashLoadListener(private val param: AdParameter) : TTAdNative.CSJSplashAdListener {

        override fun onSplashLoadFail(error: CSJAdError?) {
            relay.onAdLoadFail(
                buildAdInfo(param),
                "code=${error?.code},msg=${error?.msg}"
            )
        }

        override fun onSplashLoadSuccess(ad: CSJSplashAd?) {

        }

        override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
            relay.onAdShowFail(
                buildAdInfo(param),
                "code=$ad,msg=$error"
            )
        }

        override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
            relay.onAdLoad(buildAdInfo(param))
            ad?.run {
                splashView?.let {
                    ad.setSplashAdListener(SplashInteractionListener(param))
                    ad.showSplashView(
                        it
                    )
                }
            }
        }
    }

    inner class SplashInteractionListener(private val param: AdParameter) :
        CSJSplashAd.SplashAdListener {

        override fun onSplashAdClick(ad: CSJSplashAd?) {
            relay.onAdClick(buildAdInfo(param))
        }

        /**
         * Close is always reported with true, and the ad's mediation manager is destroyed
         * afterwards when present.
         */
        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            relay.onAdClose(buildAdInfo(param), true)
            if (ad != null && ad.mediationManager != null) {
                ad.mediationManager.destroy()
            }
        }

        override fun onSplashAdShow(ad: CSJSplashAd?) {
            relay.onAdShow(buildAdInfo(param))
        }
    }

    /**
     * The ad is stored both on load and when cached, but relay.onAdLoad fires only from the cached
     * callback that carries the ad. isInterstitialReady can therefore turn true before onAdLoad is
     * reported. The overload without an argument does nothing.
     */
    inner class FullScreenVideoLoadListener(private val param: AdParameter) :
        TTAdNative.FullScreenVideoAdListener {

        override fun onError(code: Int, msg: String?) {
            relay.onAdLoadFail(buildAdInfo(param), "code=$code,msg=$msg")
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            ad?.let { fullScreenVideoAd = it }
        }

        override fun onFullScreenVideoCached() {
        }

        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            ad?.let { fullScreenVideoAd = it }
            relay.onAdLoad(buildAdInfo(param))
        }
    }


    /**
     * videoCompleted is reset on show and on skip, set on completion, and passed to onAdClose. For
     * example, show then skip closes with false, while show then complete closes with true.
     */
    inner class FullScreenVideoInteractionListener(private val param: AdParameter) :
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private var videoCompleted: Boolean = false
        override fun onAdVideoBarClick() {
            relay.onAdClick(buildAdInfo(param))
        }

        override fun onAdShow() {
            videoCompleted = false
            relay.onAdShow(buildAdInfo(param))
        }

        override fun onAdClose() {
            relay.onAdClose(buildAdInfo(param), videoCompleted)
        }

        override fun onSkippedVideo() {
            videoCompleted = false
        }

        override fun onVideoComplete() {
            videoCompleted = true
        }
    }

    /**
     * rewardArrived becomes true only when onRewardArrived reports a verified reward, and it is
     * passed to onAdClose. Show resets it, so each showing starts unrewarded.
     */
    inner class RewardVideoInteractionListener(private val param: AdParameter) :
        TTRewardVideoAd.RewardAdInteractionListener {
        private var rewardArrived: Boolean = false
        private val shownAd: TTRewardVideoAd? = rewardVideoAd
        override fun onAdVideoBarClick() {
            relay.onAdClick(buildAdInfo(param))
        }

        override fun onAdShow() {
            rewardArrived = false
            relay.onAdShow(buildAdInfo(param))
        }

        override fun onAdClose() {
            // Cleared on close only if it still holds the ad that was shown, so a newer load is
            // kept.
            if (rewardVideoAd === shownAd) rewardVideoAd = null
            relay.onAdClose(buildAdInfo(param), rewardArrived)
            // onAdClose marks the type not ready; a kept newer ad is ready again.
            if (rewardVideoAd != null) relay.setState("video", true)
        }

        override fun onRewardArrived(rewardVerify: Boolean, rewardType: Int, extraInfo: Bundle?) {
            if (rewardVerify) {
                rewardArrived = true
            }
        }

        override fun onSkippedVideo() {

        }

        /**
         * A playback error is reported as a show failure with a fixed message.
         */
        override fun onVideoError() {

            relay.onAdShowFail(buildAdInfo(param), "error")
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            errorCode: Int,
            errorMsg: String?,
        ) {
        }

        override fun onVideoComplete() {

        }


    }

    /**
     * Follows the same pattern as the full-screen load listener: the ad is stored on load and
     * again when cached, and relay.onAdLoad fires only from the cached callback that carries the
     * ad.
     */
    inner class RewardVideoLoadListener(private val param: AdParameter) :
        TTAdNative.RewardVideoAdListener {

        override fun onError(code: Int, msg: String?) {
            relay.onAdLoadFail(buildAdInfo(param), "code=$code,msg=$msg")
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
            ad?.let { rewardVideoAd = it }
        }

        override fun onRewardVideoCached() {
        }

        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            ad?.let { rewardVideoAd = it }
            relay.onAdLoad(buildAdInfo(param))
        }
    }


    /**
     * Keys looked up in AdParameter.param; loadBannerAd reads PARAM_KEY_BANNER_HEIGHT.
     */
    companion object {
        const val PARAM_KEY_INTERSTITIAL_WIDTH = "interstitial_width"
        const val PARAM_KEY_INTERSTITIAL_HEIGHT = "interstitial_height"
        const val PARAM_KEY_BANNER_WIDTH = "banner_width"
        const val PARAM_KEY_BANNER_HEIGHT = "banner_height"
    }
}
