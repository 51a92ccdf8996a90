/*
 * Adapts the ad SDK's splash, banner, interstitial and reward-video ads to the BaseAdHandler
 * contract by turning each SDK callback into a call on the listener held by the base class.
 * onCreate builds one ad object and one callback listener per configured parameter and stores the
 * pair in maps keyed by the parameter code. onLoadAd, onHasAd and onShowAd look both up by that
 * same code, so onCreate must run first; before it, every lookup misses and the call does nothing
 * or reports no ad. Readiness is tracked by isAdLoad flags that the listeners set on load and
 * clear on show or failure. A single banner view is kept at a time, while splash ads are built
 * fresh on each show.
 */
package com.selvinor.adeasy.lib.gdt

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.GDTConfig
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener

class GDTHandler : BaseAdHandler() {

    companion object {
        /**
         * Lazy, so adConfig is converted only on the first read of gdtConfig, from init or
         * getConfig, and every handler instance shares that one result.
         */
        private val config = lazy { adConfig.toGDTConfig() }
        val gdtConfig: GDTConfig by config

        /**
         * Must run before ads are requested, because onHasAd reports no ad while the manager is
         * uninitialized. A channelId of zero or less falls back to 999: channelId 5 is passed as
         * is, while 0 or -1 becomes 999.
         */
        @JvmStatic
        fun init(app: Application) {
            GDTADManager.getInstance().initWith(app, gdtConfig.appId);
            GlobalSetting.setChannel(
                if (gdtConfig.channelId > 0) gdtConfig.channelId else 999
            )
        }
    }


    /**
     * Reward-video ads and their listeners, both keyed by parameter code. The two maps are filled
     * together in onCreate and cleared together in onDestroy, so a code found in one is also found
     * in the other.
     */
    private val rewardVideoAds = mutableMapOf<String, RewardVideoAD>()
    private val rewardVideoListeners = mutableMapOf<String, TJRewardVideoADListener>()

    /**
     * Ads of type ins and ins_video share these maps. Two parameters with the same code but
     * different types therefore overwrite each other, and only one ad survives.
     */
    private val interstitialAds = mutableMapOf<String, UnifiedInterstitialAD>()
    private val interstitialListeners = mutableMapOf<String, TJInterstitialADListener>()

    /**
     * Only one banner exists at a time, and onCreateBanner replaces both fields. bannerListener is
     * lateinit, so onHasAd checks isInitialized before reading it.
     */
    private var bannerView: UnifiedBannerView? = null
    private lateinit var bannerListener: TJUnifiedBannerListener

    /**
     * Passes splash callbacks to the shared listener. Dismissal is always reported with false as
     * the second argument, and exposure and tick events are ignored.
     */
    inner class MySplashADListener(private val parameter: AdParameter) : SplashADListener {
        override fun onADDismissed() {
            listener.onAdClose(parameter, false)
        }

        override fun onNoAD(p0: AdError?) {
            listener.onAdLoadFail(parameter, p0?.errorMsg)
        }

        override fun onADLoaded(p0: Long) {
            listener.onAdLoad(parameter)
        }

        override fun onADPresent() {
            listener.onAdShow(parameter)
        }

        override fun onADExposure() {
        }

        override fun onADClicked() {
            listener.onAdClick(parameter)
        }

        override fun onADTick(p0: Long) {
        }
    }

    /**
     * isAdLoad becomes true on receive and false on no ad, and a display is reported when the
     * overlay opens. A failure with message x and code 7 is reported as "msg:x,code:7", and a null
     * error gives "msg:null,code:null".
     */
    inner class TJUnifiedBannerListener(private val parameter: AdParameter) : UnifiedBannerADListener {

        var isAdLoad = false

        override fun onADClosed() {
            listener.onAdClose(parameter, false)
        }

        override fun onADReceive() {
            isAdLoad = true
            listener.onAdLoad(parameter)
        }

        override fun onNoAD(p0: AdError?) {
            isAdLoad = false
            listener.onAdError(parameter, "msg:" + p0?.errorMsg + ",code:" + p0?.errorCode)
        }

        override fun onADClicked() {
            listener.onAdClick(parameter)
        }

        override fun onADExposure() {
        }

        override fun onADLeftApplication() {
        }

        override fun onADOpenOverlay() {
            //浮层打开时触发
            listener.onAdShow(parameter)
        }

        override fun onADCloseOverlay() {
        }
    }

    inner class TJUnifiedInterstitialMediaListener(private val parameter: AdParameter) :
        UnifiedInterstitialMediaListener {

        private var videoCompleted = false

        override fun onVideoLoading() {
            //插屏素材加载成功触发
            listener.onAdLoad(parameter)
        }

        /**
         * 插屏页面展示
         */
        override fun onVideoPageOpen() {
            //插屏页面展示时触发
            listener.onAdShow(parameter)
        }

        override fun onVideoReady(p0: Long) {
        }

        override fun onVideoStart() {
        }

        override fun onVideoPause() {
        }


        override fun onVideoComplete() {
            videoCompleted = true
        }

        override fun onVideoError(p0: AdError?) {
            //插屏素材加载失败
            listener.onAdError(parameter, p0?.errorMsg)
        }

        /**
         * 关闭了插屏-页面类型广告时，加载插屏视频的页面
         */
        override fun onVideoPageClose() {
            listener.onAdClose(parameter, videoCompleted)
            videoCompleted = false
        }

        override fun onVideoInit() {
        }

    }

    /**
     * isAdLoad is set when the ad arrives and cleared on failure and on opening. After one
     * showing, onHasAd therefore reports no ad until onLoadAd runs again and onADReceive fires.
     * Closing is always reported with false.
     */
    inner class TJInterstitialADListener(private val parameter: AdParameter) : UnifiedInterstitialADListener {

        var isAdLoad = false

        /**
         * 广告加载完成
         */
        override fun onADReceive() {
            //广告加载成功，可在此回调后进行广告展示
            isAdLoad = true
            listener.onAdLoad(parameter)
        }

        override fun onVideoCached() {
        }

        override fun onNoAD(p0: AdError?) {
            isAdLoad = false
            listener.onAdError(parameter, p0?.errorMsg)
        }

        override fun onADOpened() {
            isAdLoad = false
            //插屏展示时触发
            listener.onAdShow(parameter)
        }

        override fun onADExposure() {
        }

        override fun onADClicked() {
            //插屏被点击时触发
            listener.onAdClick(parameter)
        }

        override fun onADLeftApplication() {
        }

        override fun onADClosed() {
            //插屏关闭时触发
            listener.onAdClose(parameter, false)
        }
    }

    /**
     * rewarded becomes true on either onReward or onVideoComplete and is reset in onADShow, so the
     * value passed on close covers only the current showing. For example, show, complete, close
     * gives onAdClose(parameter, true), while closing early with no reward callback gives false.
     */
    inner class TJRewardVideoADListener(private val parameter: AdParameter) : RewardVideoADListener {
        var isAdLoad = false
        private var rewarded = false

        override fun onADExpose() {
        }

        override fun onReward() {
            rewarded = true
        }

        override fun onADLoad() {
            //广告加载完毕回调
            isAdLoad = true
            listener.onAdLoad(parameter)
        }

        override fun onVideoComplete() {
            rewarded = true
        }

        override fun onADClick() {
            //广告被点击时触发
            listener.onAdClick(parameter)
        }

        override fun onVideoCached() {
        }

        override fun onADShow() {
            isAdLoad = false
            rewarded = false
            //广告被展示时触发
            listener.onAdShow(parameter)
        }

        override fun onError(p0: AdError?) {
            //广告加载失败
            listener.onAdError(parameter, p0?.errorMsg)
        }

        override fun onADClose() {
            //广告被关闭时触发
            listener.onAdClose(parameter, rewarded)
        }
    }

    /**
     * Returns the config shared through the companion, which triggers the lazy conversion if
     * nothing has read it yet.
     */
    override fun getConfig(): PlatformConfig {
        return gdtConfig
    }

    override fun onInitActivity(activity: Activity) {
    }

    /**
     * Builds the ads for every video, ins and ins_video parameter and ties them to this activity.
     * Nothing is loaded here, so onLoadAd must follow before any ad can be ready.
     */
    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        super.onCreate(activity, listener)

        gdtConfig.parameterValues("video").forEach {
            val listener = TJRewardVideoADListener(it)
            val ad = RewardVideoAD(activity, it.code, listener)
            rewardVideoAds[it.code] = ad
            rewardVideoListeners[it.code] = listener
        }

        gdtConfig.parameterValues("ins", "ins_video").forEach {
            val listener = TJInterstitialADListener(it)
            // Every interstitial, of either type, gets the same settings: muted autoplay, plus
            // minimum and maximum video durations taken from the config.
            val ad = UnifiedInterstitialAD(activity, it.code, listener)
            // 设置广告视频播放策略
            ad.setVideoPlayPolicy(1)
            //设置视频广告最大时长
            ad.setMaxVideoDuration(gdtConfig.insMaxVideoDuration)
            //设置视频广告最小时长
            ad.setMinVideoDuration(gdtConfig.insMinVideoDuration)
            //设置视频播放配置
            val videoOption = VideoOption.Builder()
                //设置视频静音播放
                .setAutoPlayMuted(true)
                //PlayPolicy自定义播放策略，移动网络使用流量播放视频
                .setAutoPlayPolicy(1)
                .build()
            //给插屏广告设置视频播放配置
            ad.setVideoOption(videoOption)
            interstitialAds[it.code] = ad
            interstitialListeners[it.code] = listener
        }
    }

    /**
     * ins and ins_video use the same ad object, and the type alone decides between the normal load
     * and the full-screen load. Unknown types, and codes with no ad built, are ignored without any
     * callback.
     */
    override fun onLoadAd(activity: Activity, parameter: AdParameter) {
        when (parameter.type) {
            "video" -> rewardVideoAds[parameter.code]?.loadAD()
            "ins" -> interstitialAds[parameter.code]?.loadAD()
            "ins_video" -> interstitialAds[parameter.code]?.loadFullScreenAD()
        }
    }

    /**
     * Splash always counts as available because its ad is created only at show time. Every other
     * type needs an ad object, a listener and a received load.
     */
    override fun onHasAd(parameter: AdParameter): Boolean {
        // 如果没有初始化，直接返回无广告
        if (!GDTADManager.getInstance().isInitialized) return false

        when (parameter.type) {
            "video" -> {
                val ad = rewardVideoAds[parameter.code]
                val listener = rewardVideoListeners[parameter.code]
                if (listener == null || ad == null || !listener.isAdLoad) return false
                // The ad counts as available only if it has not been shown and more than one
                // second remains before expireTimestamp. Otherwise a reload starts and false is
                // returned, so a later call can succeed once onADLoad fires. For example, with
                // expiry 50000 and elapsedRealtime 49200, 49200 ≥ 49000, so the ad reloads.
                return if (ad.hasShown() || SystemClock.elapsedRealtime() >= ad.expireTimestamp - 1000) {
                    ad.loadAD()
                    false
                } else true
            }
            "ins" -> {
                val ad = interstitialAds[parameter.code]
                val listener = interstitialListeners[parameter.code]
                return ad != null && listener != null && listener.isAdLoad
            }
            "ins_video" -> {
                val ad = interstitialAds[parameter.code]
                val listener = interstitialListeners[parameter.code]
                // ins_video also requires the ad's pattern type to equal 2; with any other pattern
                // type, a loaded ad still reports no ad.
                return ad != null && listener != null && ad.adPatternType == 2 && listener.isAdLoad
            }
            "splash" -> {
                // 开屏广告直接按照有广告处理
                return true
            }
            "banner" -> return ::bannerListener.isInitialized && bannerListener.isAdLoad
        }
        // Any type not matched above reports no ad.
        return false
    }

    /**
     * No readiness check happens here, since onHasAd holds that logic. Unknown types and missing
     * codes do nothing.
     */
    override fun onShowAd(activity: Activity, parameter: AdParameter) {
        when (parameter.type) {
            "video" -> rewardVideoAds[parameter.code]?.showAD()
            "ins" -> interstitialAds[parameter.code]?.show(activity)
            "ins_video" -> interstitialAds[parameter.code]?.showFullScreenAD(activity)
        }
    }

    /**
     * Assigns the new listener first, then destroys any previous banner before building and
     * loading its replacement. From then on, only the latest banner's callbacks drive the isAdLoad
     * flag that onHasAd reads.
     */
    override fun onCreateBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        bannerListener = TJUnifiedBannerListener(parameter)
        bannerView?.destroy()
        bannerView = UnifiedBannerView(this.activity, parameter.code, bannerListener)
        bannerView!!.loadAD()
    }

    /**
     * Does nothing until onCreateBanner has made a view. The view is attached with
     * bannerViewParameter as its layout parameters.
     */
    override fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        bannerView?.let {
            // Detaches the view from any current parent first, so the same banner can be shown
            // again.
            (it.parent as? ViewGroup)?.removeView(it)
            parent.addView(it, bannerViewParameter)
            bannerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Only hides the banner. The view stays attached and loaded, so onShowBanner can make it
     * visible again.
     */
    override fun onHideBanner() {
        bannerView?.visibility = View.GONE
    }

    /**
     * Interstitial ads and the banner view are destroyed before their references are dropped,
     * while reward-video ads are only removed from the map. Until onCreate runs again, lookups by
     * code find nothing.
     */
    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        rewardVideoAds.clear()
        rewardVideoListeners.clear()
        interstitialAds.forEach {
            it.value.destroy()
        }
        interstitialAds.clear()
        interstitialListeners.clear()
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * Builds a new splash ad on every call and fetches and shows it in parent at once. No
     * reference is kept, so onDestroy has no splash ad to release.
     */
    override fun onShowSplash(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        SplashAD(activity, parameter.code, MySplashADListener(parameter), 3000)
            .fetchAndShowIn(parent)
    }
}
