/*
 * Coordinates ad display for one host Activity across the ad platform groups named in AdConfig. It
 * builds one registry per group, forwards lifecycle, result and permission callbacks to each, and
 * chooses which platform or ad parameter serves a request by random weighted choice. A successful
 * show registers a one-shot AdListener through AdPrivateListener; that listener sets the
 * AdStateController flags when the ad shows and clears them when it closes. Availability checks
 * and failed shows trigger reloads, limited per type by a minimum interval and a configured
 * maximum fill. initPlatforms fills platformMap, which every later step reads, so any call made
 * before it finds no platform.
 */
package com.selvinor.adeasy.manager

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.annotation.Keep

import com.selvinor.adeasy.ADEasy
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.Weight
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.selvinor.adeasy.base.utils.ADGarriLin
import com.selvinor.adeasy.base.utils.ADGarriLinUtil
import com.selvinor.adeasy.imp.ADEasyADImp
import com.selvinor.adeasy.imp.ADEasyActivityImp
import com.selvinor.adeasy.imp.ADEasyLifeImp
import com.selvinor.adeasy.inner.platform.AdPlatformRegistry
import com.selvinor.adeasy.inner.control.AdRefreshTimer
import com.selvinor.adeasy.inner.control.AdStateController
import com.selvinor.adeasy.inner.control.NativeAdManager
import com.selvinor.adeasy.listener.AdListener
import com.selvinor.adeasy.listener.SplashListener

/**
 *
 * 广告管理类
 *
 */
class AdManager(
    private val hostActivity: Activity,
    private val handlerListener: ADHandlerListener,
    private val activityImp: ADEasyActivityImp,
    private val privateListener: AdPrivateListener
) : ADEasyADImp, ADEasyLifeImp {

    //是否自动加载广告
    private var autoLoad = true

    //广告载入频率控制
    private var lastVideoLoadTime = 0L
    /**
     * Each ad type pairs a last-check timestamp with a 5000 ms minimum gap. A timestamp of 0 means
     * the type has not been checked yet, and loadIfExpired starts the clock on that first check
     * instead of loading.
     */
    private var videoIntervalMs = 5000
    private var lastInsLoadTime = 0L
    private var insIntervalMs = 5000
    private var lastInsVideoLoadTime = 0L
    private var insVideoIntervalMs = 5000
    private var lastBannerLoadTime = 0L
    private var bannerIntervalMs = 5000

    //广告平台集
    private val platformMap = LinkedHashMap<String, AdPlatformRegistry>()

    //广告配置
    private val adConfig = AdConfig.getAdConfig()

    //Banner刷新定时器
    private val refreshTimer = AdRefreshTimer().apply {
        // Each tick goes to BannerRefreshHandler, which re-shows the banner only while one is
        // flagged as showing. onPause and onResume stop and restart this timer.
        setCallback(BannerRefreshHandler())
    }
    /**
     * Native ads go entirely through this manager. showNative, destroyNative and onDestroy
     * delegate to it without weighting or fill checks.
     */
    private val nativeManager = NativeAdManager(hostActivity, handlerListener)

    //广告状态管理
    private val stateController = AdStateController()

    //日志工具
    private val logger = ADGarriLin.create(4)

    //开屏广告相关
    private var pendingSplashContainer: ViewGroup? = null
    /**
     * Set by every showSplash call that is not ignored, and kept so showPendingSplash can repeat
     * the call. onDestroy clears it.
     */
    private var splashListener: SplashListener? = null
    /**
     * True from a successful splash show until the splash callback or the timeout ends it. While
     * it is true, further showSplash calls return at once and splash events are acted on.
     */
    private var splashShowing = false

    /**
     * Carries both the splash timeout and the banner refresh posts. onDestroy and the splash
     * callback remove every pending message on it, so both kinds are cancelled together.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    //初始化adEasyPlatform
    fun initPlatforms(activity: Activity) {

        // One registry is made per app config group. A group for which AdPlatformRegistry.create
        // returns null is skipped, and a repeated group replaces the earlier entry because the map
        // is keyed by group.
        adConfig.allAppConfig {
            val platform = AdPlatformRegistry.create(it.group, activity)
            if (platform != null) {
                platformMap[it.group] = platform
            }
        }

        // An empty map is only logged. After that, every show and has call returns false, and
        // every load or lifecycle call does nothing.
        if (platformMap.isEmpty()) {
            ADGarriLinUtil.e("空的AdConfig,请为广告平台配置AdConfig")
        }
    }

    //更新广告状态
    fun updateAdState(info: ADInfo, clicked: Boolean) {
        // Runs when an ad closes and clears the request and shown flags for the ad's type, so the
        // next request starts clean. A splash or any other type matches no branch and changes
        // nothing.
        when (info.type) {
            AD_BANNER -> {
                stateController.isBannerShowing = false
                stateController.isBannerShown = false
            }
            // Both interstitial kinds share the same pair of flags.
            AD_INS_VIDEO, AD_INS -> {
                stateController.isInsRequested = false
                stateController.isInsShown = false
            }
            AD_VIDEO -> {
                stateController.isVideoRequested = false
                stateController.isVideoShown = false
            }
        }
    }

    /**
     * Iterates a snapshot list of the platforms, so func may add to or remove from platformMap
     * without disturbing the loop.
     */
    fun forEachPlatform(func: (AdPlatformRegistry) -> Unit) {
        // Every registered platform is visited once, in map order, whatever its weight.
        platformMap.values.toList().forEach {
            func(it)
        }
    }

    //注册广告监听
    private fun registerAdListener(type: String, listener: AdListener) {
        // Wraps the caller's listener so this manager sees show and close first. On show it
        // updates the state flags before the caller hears of it. On close it unregisters the
        // wrapper and resets the flags, and only then forwards the event. Other events pass
        // straight through.
        val adListener = object : AdListener(type) {
            override fun onAdClick(info: ADInfo) {
                listener.onAdClick(info)
            }

            override fun onAdClose(info: ADInfo, clicked: Boolean) {
                privateListener.removeAdListener(this)
                updateAdState(info, clicked)
                listener.onAdClose(info, clicked)
            }

            override fun onAdError(info: ADInfo?, errorMsg: String?) {
                listener.onAdError(info, errorMsg)
            }

            override fun onAdLoad(success: Boolean, info: ADInfo) {
                listener.onAdLoad(success, info)
            }

            override fun onAdLoadFail(info: ADInfo?, errorMsg: String?) {
                listener.onAdLoadFail(info, errorMsg)
            }

            override fun onAdShow(info: ADInfo) {
                this@AdManager.onAdShow(info)
                listener.onAdShow(info)
            }

            override fun onAdShowFail(info: ADInfo?, errorMsg: String?) {
                listener.onAdShowFail(info, errorMsg)
            }
        }
        privateListener.addAdListener(adListener)
    }

    private fun registerCloseCallback(type: String, func: (ADInfo?) -> Unit) {
        // A lighter wrapper for callers that only want the close. Show events only update the
        // state flags. Close unregisters the wrapper, resets the flags and then calls func with
        // the closed ad.
        val closeListener = object : AdListener(type) {
            override fun onAdClose(info: ADInfo, clicked: Boolean) {
                privateListener.removeAdListener(this)
                updateAdState(info, clicked)
                func(info)
            }

            override fun onAdShow(info: ADInfo) {
                this@AdManager.onAdShow(info)
            }
        }
        privateListener.addAdListener(closeListener)
    }

    private fun registerCallback(type: String, func: (ADInfo, Int) -> Unit) {
        // Reports each event to func as a code: 0 when the ad shows, 1 when it closes, and -1 when
        // an error, load failure or show failure carries a non-null ADInfo. Failures with a null
        // info are not reported, and only close unregisters the listener.
        val callbackListener = object : AdListener(type) {
            override fun onAdClose(info: ADInfo, clicked: Boolean) {
                privateListener.removeAdListener(this)
                updateAdState(info, clicked)
                func(info, 1)
            }

            override fun onAdError(info: ADInfo?, errorMsg: String?) {
                super.onAdError(info, errorMsg)
                if (info != null) {
                    func(info, -1)
                }
            }

            override fun onAdLoadFail(info: ADInfo?, errorMsg: String?) {
                super.onAdLoadFail(info, errorMsg)
                if (info != null) {
                    func(info, -1)
                }
            }

            override fun onAdShow(info: ADInfo) {
                this@AdManager.onAdShow(info)
                func(info, 0)
            }

            override fun onAdShowFail(info: ADInfo?, errorMsg: String?) {
                super.onAdShowFail(info, errorMsg)
                if (info != null) {
                    func(info, -1)
                }
            }
        }
        privateListener.addAdListener(callbackListener)
    }

    fun loadTypes(typeList: List<String>) {
        // Every platform is asked to load every listed type. Two platforms and the types [video,
        // ins] make four loadAd calls, with no interval or fill check.
        forEachPlatform { platform ->
            typeList.forEach {
                platform.loadAd(hostActivity, it)
            }
        }
    }

    fun showVideoWith(listener: AdListener): Boolean {
        // The weighted choice runs over the video ad parameters rather than over platforms; each
        // parameter's group selects its registry. A parameter whose group has no registry counts
        // as a failure, so the next one is tried.
        return assignWeighted(adConfig.allParameter(AD_VIDEO)) {
            val platform = platformMap[it.group]
            if (platform != null) {
                val success = platform.showAd(hostActivity, it)
                // Success marks a video as requested and attaches the caller's listener for this
                // one showing. Nothing is attached for a failed attempt.
                if (success) {
                    stateController.isVideoRequested = true
                    logger.logInfo(
                        resolveActivityName(),
                        "callShowVideo",
                        null,
                        "success :" + platform.config.group
                    )
                    registerAdListener(AD_VIDEO, listener)
                } else {
                    logger.logWarning(
                        resolveActivityName(),
                        "callShowVideo",
                        null,
                        "no ad:" + platform.config.group
                    )
                    // A failed show asks the same platform to load a video unless the fill cap
                    // summed over all platforms is reached. This reload ignores the video
                    // interval.
                    if (canLoad(AD_VIDEO)) {
                        platform.loadAd(hostActivity, AD_VIDEO)
                    }
                }
                success
            } else false
        }
    }

    //判断是否能加载广告
    private fun canLoad(type: String): Boolean {
        // A negative cap means no limit, which is also what types without a control return.
        // Otherwise the summed fillCount must stay below the cap: with maxFill 3 and fills of 2
        // and 1 the total is 3, so loading stops.
        val maxFill = getMaxFill2(type)
        return if (maxFill < 0) {
            true
        } else {
            countFill(type) < maxFill
        }
    }

    //通过权重随机选择一个广告对象
    private fun assignPlatform(
        list: List<AdPlatformRegistry> = platformMap.values.toList(),
        handler: (AdPlatformRegistry) -> Boolean
    ): Boolean {
        // Picks a platform at random in proportion to its config weight and hands it to handler.
        // If handler returns false, that platform is dropped and the choice repeats with a fresh
        // random number over the rest. The result is true as soon as one platform succeeds and
        // false once all have failed.
        if (list.isEmpty()) {
            logger.logWarning(resolveActivityName(), "assignHandler", null, "fail - no platform")
            return false
        }
        val workList = ArrayList<AdPlatformRegistry>()
        workList.addAll(list)
        var totalWeight = 0
        for (item in workList) {
            val weight = item.config.weight
            if (weight > 0) {
                totalWeight += weight
            }
        }
        // Worked example: weights A=2 and B=3 give a total of 5 and a random number from 0 to 4.
        // The walk starts at the last item. B makes the running sum 3, so 0 to 2 choose B; A
        // raises it to 5, so 3 and 4 choose A. B wins three times in five.
        val randomNumber = (Math.random() * totalWeight).toInt()
        var baseNumber = 0

        var i = workList.size - 1
        while (i >= 0) {
            val item = workList[i]
            baseNumber += item.config.weight
            if (randomNumber < baseNumber) {
                val ret = handler(item)
                logger.logInfo(
                    resolveActivityName(),
                    "assignHandler",
                    null,
                    item.config.group + ":" + ret
                )
                return if (ret) {
                    true
                } else {
                    // Only the working copy loses the failed item; the caller's list is left
                    // unchanged.
                    workList.remove(item)
                    if (workList.isNotEmpty()) {
                        assignPlatform(workList, handler)
                    } else {
                        false
                    }
                }
            }
            i--
        }
        // Reached only when no running sum passed the random number, as when every weight is zero;
        // handler is never called then.
        return false
    }

    //计算广告填充次数
    private fun countFill(type: String): Int {
        var count = 0
        forEachPlatform {
            count += it.fillCount(type)
        }
        return count
    }

    private fun resolveActivityName(): String {
        return hostActivity::class.java.simpleName
    }

    /**
     * Read only in onCreate, so it must be set before onCreate to stop the initial load of all
     * types.
     */
    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    //通过权重随机选择一个广告参数
    private fun <T : Weight> assignWeighted(list: List<T>, handler: (T) -> Boolean): Boolean {
        // Uses the same weighted pick and retry as assignPlatform, but over ad parameters, whose
        // group names the platform. The list's own order sets the walk, from last to first.
        if (list.isEmpty()) {
            logger.logWarning(resolveActivityName(), "assignParameter", null, "fail - no platform")
            return false
        }
        val workList = ArrayList<T>()
        workList.addAll(list)
        var totalWeight = 0
        workList.forEach {
            val weight = it.weight
            if (weight > 0) {
                totalWeight += weight
            }
        }
        val randomNumber = (Math.random() * totalWeight).toInt()
        var baseNumber = 0

        var i = workList.size - 1
        while (i >= 0) {
            val item = workList[i]
            // A zero-weight parameter adds nothing here and so is never picked. Once the others
            // have failed, a list holding only zero weights ends in false.
            baseNumber += item.weight
            if (randomNumber < baseNumber) {
                val ret = handler(item)
                logger.logInfo(
                    resolveActivityName(),
                    "assignParameter",
                    null,
                    item.group + ":" + ret
                )
                return if (ret) {
                    true
                } else {
                    workList.remove(item)
                    if (workList.isNotEmpty()) {
                        assignWeighted(workList, handler)
                    } else {
                        false
                    }
                }
            }
            i--
        }
        return false
    }

    /**
     * Both interstitial kinds share the interstitial control. Any other type, splash included,
     * returns -1, which canLoad reads as no limit.
     */
    private fun getMaxFill2(type: String): Int {
        return when (type) {
            AD_INS, AD_INS_VIDEO -> adConfig.insCtrl.maxFill

            AD_BANNER -> adConfig.bannerCtrl.maxFill

            AD_VIDEO -> adConfig.videoCtrl.maxFill

            else -> -1
        }
    }

    //处理待展示的开屏
    fun showPendingSplash() {
        // Copied to locals so the check and the call see the same values. Nothing happens unless
        // an earlier showSplash stored a container that its init branch has not yet cleared.
        val container = pendingSplashContainer
        val listener = splashListener
        if (container != null && listener != null) {
            showSplash(container, listener)
        }
    }

    //加载间隔控制
    private fun loadIfExpired(type: String) {
        // Each branch follows one pattern. The first check only records the time. Later checks
        // load once the interval has passed and the fill cap allows, and they reset the time even
        // when the cap blocked the load. With 5000 ms: a check at time t stores t, a check at
        // t+3000 does nothing, and a check at t+6000 loads and stores t+6000. Splash and any other
        // type do nothing.
        when (type) {
            AD_BANNER -> {
                if (lastBannerLoadTime == 0L) {
                    lastBannerLoadTime = System.currentTimeMillis()
                }
                if (System.currentTimeMillis() - lastBannerLoadTime >= bannerIntervalMs) {
                    if (canLoad(type)) {
                        loadAd(type)
                    }
                    lastBannerLoadTime = System.currentTimeMillis()
                }
            }
            AD_INS -> {
                if (lastInsLoadTime == 0L) {
                    lastInsLoadTime = System.currentTimeMillis()
                }
                if (System.currentTimeMillis() - lastInsLoadTime >= insIntervalMs) {
                    if (canLoad(type)) {
                        loadAd(type)
                    }
                    lastInsLoadTime = System.currentTimeMillis()
                }
            }
            AD_INS_VIDEO -> {
                if (lastInsVideoLoadTime == 0L) {
                    lastInsVideoLoadTime = System.currentTimeMillis()
                }
                if (System.currentTimeMillis() - lastInsVideoLoadTime >= insVideoIntervalMs) {
                    if (canLoad(type)) {
                        loadAd(type)
                    }
                    lastInsVideoLoadTime = System.currentTimeMillis()
                }
            }
            AD_VIDEO -> {
                if (lastVideoLoadTime == 0L) {
                    lastVideoLoadTime = System.currentTimeMillis()
                }
                if (System.currentTimeMillis() - lastVideoLoadTime >= videoIntervalMs) {
                    if (canLoad(type)) {
                        loadAd(type)
                    }
                    lastVideoLoadTime = System.currentTimeMillis()
                }
            }
        }
    }

    override fun destroyNative(tagName: String, index: Int) {
        nativeManager.destroy(tagName, index)
    }

    /**
     * Tries platforms by weight until one reports a banner. If none has one, a throttled reload
     * starts. If one does, the banner clock is reset, so the next interval counts from this
     * moment.
     */
    override fun hasBanner(): Boolean {
        val hasAd = assignPlatform {
            it.hasAd(AD_BANNER)
        }
        if (!hasAd) {
            loadIfExpired(AD_BANNER)
        } else {
            lastBannerLoadTime = System.currentTimeMillis()
        }
        return hasAd
    }

    /**
     * Same pattern as hasBanner for interstitials, on its own clock.
     */
    override fun hasInterstitial(): Boolean {
        val hasAd = assignPlatform {
            it.hasAd(AD_INS)
        }
        if (!hasAd) {
            loadIfExpired(AD_INS)
        } else {
            lastInsLoadTime = System.currentTimeMillis()
        }
        return hasAd
    }

    /**
     * Same pattern for interstitial video, on its own clock.
     */
    override fun hasInterstitialVideo(): Boolean {
        val hasAd = assignPlatform {
            it.hasAd(AD_INS_VIDEO)
        }
        if (!hasAd) {
            loadIfExpired(AD_INS_VIDEO)
        } else {
            lastInsVideoLoadTime = System.currentTimeMillis()
        }
        return hasAd
    }

    /**
     * Same pattern for video, on its own clock.
     */
    override fun hasVideo(): Boolean {
        val hasAd = assignPlatform {
            it.hasAd(AD_VIDEO)
        }
        if (!hasAd) {
            loadIfExpired(AD_VIDEO)
        } else {
            lastVideoLoadTime = System.currentTimeMillis()
        }
        return hasAd
    }

    /**
     * Every platform is told to hide. Clearing the showing flag also stops the refresh timer from
     * re-showing the banner.
     */
    override fun hideBanner() {
        forEachPlatform {
            it.hideBanner(hostActivity)
        }
        stateController.isBannerShowing = false
    }

    override fun loadAd(vararg type: String) {
        // With no arguments all four types load; splash is never loaded this way.
        val loadTypes = if (type.isNotEmpty()) {
            type.asList()
        } else {
            listOf(AD_VIDEO, AD_INS, AD_INS_VIDEO, AD_BANNER)
        }
        loadTypes(loadTypes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        forEachPlatform {
            it.onActivityResult(hostActivity, requestCode, resultCode, data)
        }
    }

    fun onAdShow(info: ADInfo) {
        when (info.type) {
            AD_INS, AD_INS_VIDEO -> {
                stateController.isInsShown = true
            }
            AD_VIDEO -> {
                stateController.isVideoShown = true
            }
            AD_BANNER -> {
                stateController.isBannerShown = true
            }
        }
    }

    override fun onCreate() {
        // Every platform receives onCreate in turn. The companion flag is shared across all
        // AdManager instances, so every platform gets onInitActivity once per process, in the
        // first activity created.
        val initActivity = !activityInitialized
        activityInitialized = true
        forEachPlatform {
            if (initActivity) {
                it.onInitActivity(hostActivity)
            }
            it.onCreate(hostActivity, handlerListener)
            // onCreateBanner is asked again for each platform, and each platform attaches its
            // banner to the container returned.
            activityImp.onCreateBanner()?.let { bannerContainer ->
                it.attachBanner(hostActivity, bannerContainer)
            }
        }
        // Runs only after every platform has received onCreate.
        if (autoLoad) {
            loadAd()
        }
    }

    override fun onDestroy() {
        forEachPlatform {
            // Each platform's onDestroy is caught separately, so one platform that throws does not
            // stop the rest from being destroyed.
            try {
                it.onDestroy(hostActivity)
            } catch (e: Exception) {
                ADGarriLinUtil.exception(e)
            }
        }
        try {
            nativeManager.clear()
        } catch (e: Exception) {
            ADGarriLinUtil.exception(e)
        }
        // Drops the splash timeout and any queued banner refresh so neither runs afterward. The
        // stored splash arguments go too, so showPendingSplash does nothing after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        pendingSplashContainer = null
        splashListener = null
    }

    override fun onPause() {
        forEachPlatform {
            it.onPause(hostActivity)
        }
        // Pausing the timer stops refresh ticks while the activity is paused; onResume restarts it
        // after the platforms resume.
        refreshTimer.pause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        forEachPlatform {
            it.onRequestPermissionsResult(hostActivity, requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        forEachPlatform {
            it.onResume(hostActivity)
        }
        refreshTimer.resume()
    }

    override fun showBanner(): Boolean {
        // Success sets the showing flag that the refresh timer checks. Failure tries a fill-capped
        // reload on the same platform, and the weighted pick moves on to the next parameter.
        return assignWeighted(adConfig.allParameter(AD_BANNER)) {
            val platform = platformMap[it.group]
            if (platform != null) {
                val success = platform.showBanner(hostActivity, it)
                if (success) {
                    logger.logInfo(
                        resolveActivityName(),
                        "callShowBanner",
                        null,
                        "success :" + platform.config.group
                    )
                    stateController.isBannerShowing = true
                } else {
                    logger.logWarning(
                        resolveActivityName(),
                        "callShowBanner",
                        null,
                        "no ad:" + platform.config.group
                    )
                    if (canLoad(AD_BANNER)) {
                        platform.loadAd(hostActivity, AD_BANNER)
                    }
                }
                success
            } else false
        }
    }

    override fun showInterstitial(onClose: (ADInfo?) -> Unit): Boolean {
        return assignWeighted(adConfig.allParameter(AD_INS)) {
            val platform = platformMap[it.group]
            if (platform != null) {
                val success = platform.showAd(hostActivity, it)
                if (success) {
                    // The close callback is attached only after a successful show and fires once,
                    // when that interstitial closes.
                    stateController.isInsRequested = true
                    logger.logInfo(
                        resolveActivityName(),
                        "callShowInterstitial",
                        null,
                        "success :" + platform.config.group
                    )
                    registerCloseCallback(AD_INS, onClose)
                } else {
                    logger.logWarning(
                        resolveActivityName(),
                        "callShowInterstitial",
                        null,
                        "no ad:" + platform.config.group
                    )
                    if (canLoad(AD_INS)) {
                        platform.loadAd(hostActivity, AD_INS)
                    }
                }
                success
            } else false
        }
    }

    override fun showInterstitialVideo(onClose: (ADInfo?) -> Unit): Boolean {
        return assignWeighted(adConfig.allParameter(AD_INS_VIDEO)) {
            val platform = platformMap[it.group]
            if (platform != null) {
                val success = platform.showAd(hostActivity, it)
                if (success) {
                    logger.logInfo(
                        resolveActivityName(),
                        "callShowInterstitialVideo",
                        null,
                        "success :" + platform.config.group
                    )
                    // This close callback is registered under the interstitial-video type.
                    registerCloseCallback(AD_INS_VIDEO, onClose)
                } else {
                    logger.logWarning(
                        resolveActivityName(),
                        "callShowInterstitialVideo",
                        null,
                        "no ad:" + platform.config.group
                    )
                    if (canLoad(AD_INS_VIDEO)) {
                        platform.loadAd(hostActivity, AD_INS_VIDEO)
                    }
                }
                success
            } else {
                false
            }
        }
    }

    override fun showNative(viewGroup: ViewGroup, tagName: String, index: Int): Boolean {
        return nativeManager.show(viewGroup, tagName, index)
    }

    override fun showSplash(viewGroup: ViewGroup, listener: SplashListener) {
        // A second call while a splash is on screen is ignored. The container and listener are
        // stored before the init check so that showPendingSplash can retry later with the same
        // arguments; once init is done the container is dropped, so the retry never repeats a
        // splash that already ran.
        if (splashShowing) return
        pendingSplashContainer = viewGroup
        splashListener = listener
        if (!ADEasy.isInit()) return
        pendingSplashContainer = null

        // Splash parameters are chosen by weight. Splash has no fill cap, and platforms are not
        // asked to load first.
        val success = assignWeighted(adConfig.allParameter(AD_SPLASH)) {
            val platform = platformMap[it.group]
            if (platform != null) {
                val ret = platform.showSplash(hostActivity, viewGroup, it)
                ret
            } else {
                false
            }
        }
        if (success) {
            splashShowing = true
            // The registerCallback codes drive the end. 0 (shown) cancels the timeout. 1 (closed)
            // ends with onFinish(true). -1 (failed) ends with onFinish(false). Events after the
            // end are ignored because splashShowing is then false, so onFinish runs once.
            registerCallback(AD_SPLASH) { info, type ->
                if (info.type == AD_SPLASH && splashShowing) {
                    if (type == 0) {
                        mainHandler.removeCallbacksAndMessages(null)
                    } else if (type == 1) {
                        mainHandler.removeCallbacksAndMessages(null)
                        listener.onFinish(true)
                        splashShowing = false
                    } else {
                        mainHandler.removeCallbacksAndMessages(null)
                        listener.onFinish(false)
                        splashShowing = false
                    }
                }

            }
            // Timeout: if the splash has not shown within maxWaitTime, the caller gets
            // onFinish(false). A show event cancels it, after which only a close or a failure ends
            // the splash.
            mainHandler.postDelayed(object : Runnable {
                override fun run() {
                    listener.onFinish(false)
                    splashShowing = false
                }

            }, adConfig.splashCtrl.maxWaitTime)
        } else {
            // No platform could show a splash, so the caller is told at once.
            listener.onFinish(false)
        }

    }

    override fun showVideo(onClose: (ADInfo?, Boolean) -> Unit): Boolean {
        // Adapts the plain close callback to an AdListener that overrides only close; other events
        // fall to AdListener's own handlers.
        return showVideoWith(object : AdListener() {
            override fun onAdClose(info: ADInfo, clicked: Boolean) {
                onClose(info, clicked)
            }
        })
    }

    @Keep
    interface AdPrivateListener {
        fun addAdListener(listener: AdListener)

        fun removeAdListener(listener: AdListener)
    }

    inner class BannerRefreshHandler : AdRefreshTimer.RefreshCallback {
        override fun onTick() {
            // The tick is posted to the main looper, so showBanner runs on the main thread
            // whichever thread calls onTick. It re-shows only while the banner is flagged as
            // showing.
            mainHandler.post(object : Runnable {
                override fun run() {
                    if (stateController.isBannerShowing) {
                        showBanner()
                    }
                }

            })
        }
    }

    companion object {
        /**
         * Shared by every AdManager in the process; only onCreate reads and sets it.
         */
        var activityInitialized = false

        //广告类型
        private const val AD_VIDEO = "video"
        private const val AD_INS = "ins"
        private const val AD_INS_VIDEO = "ins_video"
        private const val AD_BANNER = "banner"
        private const val AD_SPLASH = "splash"
    }
}
