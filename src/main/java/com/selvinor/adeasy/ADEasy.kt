/*
 * Coordinates ad platforms for an app: a process-wide companion loads configuration once, and a
 * per-activity ADEasyInstance forwards lifecycle and ad calls to an AdManager. init reads manifest
 * metadata and, when online, asks OnlineConfigLoader for remote config; it registers the listed
 * platforms whose classes exist, and then initSuccess marks the SDK ready and initializes every
 * registered instance. Instances created before that point queue their lifecycle events and replay
 * them once initialized. Interstitial pacing (step count and minimum interval) lives in companion
 * fields, so all activities share it. Platform callbacks return through MyADHandlerListener, which
 * logs, tracks and reposts them on the instance's handler.
 */
package com.selvinor.adeasy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.ViewGroup
import androidx.annotation.Keep
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.selvinor.adeasy.base.listener.ADInitListener
import com.selvinor.adeasy.base.utils.ADGarriLin
import com.selvinor.adeasy.base.utils.ADGarriLinUtil
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.selvinor.adeasy.imp.ADEasyADImp
import com.selvinor.adeasy.imp.ADEasyActivityImp
import com.selvinor.adeasy.imp.ADEasyApplicationImp
import com.selvinor.adeasy.imp.ADEasyLifeImp
import com.selvinor.adeasy.info.OLConfig
import com.selvinor.adeasy.info.OLParameter
import com.selvinor.adeasy.inner.b.AdPlatformRegistry
import com.selvinor.adeasy.inner.d.AdEventTracker
import com.selvinor.adeasy.inner.d.InnerInfo
import com.selvinor.adeasy.inner.d.PrivacyPreferences
import com.selvinor.adeasy.inner.d.OnlineConfigLoader
import com.selvinor.adeasy.inner.e.SdkInitializer
import com.selvinor.adeasy.listener.AdListener
import com.selvinor.adeasy.listener.SplashListener
import com.selvinor.adeasy.manager.AdManager
import com.selvinor.adeasy.manager.ConfigManager
import com.selvinor.adeasy.utils.UmengHelper
import kotlin.math.max

/**
 * The outer class holds no state of its own; everything shared lives in the companion, and the
 * class exists so that ADEasyInstance can be an inner class.
 */
class ADEasy {

    companion object {

        /**
         * Outer receiver used only by getInstance, because an inner class can only be constructed
         * through an instance of ADEasy.
         */
        private val shared = ADEasy()

        /**
         * Assigned by init; reading it earlier throws. initSuccess and canShowInterstitial both
         * read it, so ads must not be checked before init has run.
         */
        private lateinit var applicationImp: ADEasyApplicationImp

        private val adConfig = AdConfig.adConfig

        /**
         * Becomes true only in initSuccess, which may run later from the online config callback
         * rather than inside init itself; instances created before then hang up their lifecycle.
         */
        private var initialized = false

        /**
         * Process-wide, not per instance: it turns true after the first un-hung onCreate of any
         * instance and stays true, and it gates initIfReady.
         */
        private var resumed = false

        private var offlineMode = false

        private var umengEnabled = false

        private var testMode = false

        /**
         * Ensures UmengHelper.init runs at most once per process, whether it is reached from
         * agreePrivacy or from init.
         */
        private var firstInit = true

        /**
         * Keyed by activity simple class name; initSuccess walks these values to initialize
         * instances that were created before the SDK was ready.
         */
        private val instanceMap: MutableMap<String, ADEasyInstance> = mutableMapOf()

        /**
         * Stays empty on the metadata path; only initFromOlConfig replaces it.
         */
        private var parameterMap: Map<String, OLParameter> = mutableMapOf()

        private val lifeLog = ADGarriLin.create(0)

        private val adLog = ADGarriLin.create(1)

        private val errorLog = ADGarriLin.create(2)

        private val ctrlLog = ADGarriLin.create(4)

        /**
         * Wall-clock millis of the last interstitial attempt or close; 0 means none yet, which
         * skips the interval check in canShowInterstitial.
         */
        private var lastInterstitialTime: Long = 0

        /**
         * Counts interstitial requests skipped since the last one allowed through. It lives in the
         * companion, so the step count runs across activities.
         */
        private var interstitialCount: Int = 0

        @JvmStatic
        @Suppress("MemberVisibilityCanBePrivate")
        var channel: String = "Order"
            set(value) {
                // The value is mirrored into adConfig and also passed to UmengHelper.preInit
                // during init, so it must be set before init to reach analytics.
                field = value
                adConfig.channel = value
            }

        /**
         * Runs when the companion is first initialized, after the property initializers above, so
         * the loggers and shared config already exist.
         */
        init {
            ADGarriLin.create(3)
            ADGarriLinUtil.VERSION_NAME = "3.2102-t41"
        }

        /**
         * The order matters: initialized is set first so that each instance's init, and the
         * initIfReady it triggers, sees the SDK as ready.
         */
        private fun initSuccess() {
            initialized = true
            instanceMap.values.forEach { it.init() }
            applicationImp.onInitAfter()
            AdEventTracker.start()
        }

        /**
         * Fallback path, used offline, without network, or when the online loader returns null.
         * adEasyAds is a comma-separated list of groups; entries are compared exactly as split, so
         * "a,b" matches group "b" but "a, b" does not.
         */
        private fun initFromMetaData(context: Application) {
            val ads = ADEasyTools.getAppMetaData(context, "adEasyAds", "")
            if (!ads.isNullOrEmpty()) {
                val usedList = ads.split(",")
                if (usedList.isNotEmpty()) {
                    ADInfo.allGroup().forEach {
                        if (usedList.contains(it)) {
                            val ins = applicationImp.createAdPlatformConfig(it)
                            // A group is registered only if the implementation supplies a config,
                            // its className is on the classpath and its weight is positive; a
                            // weight of 0 leaves the platform out.
                            if (ins != null && ADEasyTools.containsClass(ins.className) && ins.weight > 0) {
                                ADGarriLinUtil.i("[putAppConfig]:$it")
                                adConfig.putAppConfig(it, ins)
                                AdPlatformRegistry.register(context, it)
                            }
                        }
                    }
                }
            }
            // Called even when the metadata list is empty, so init always completes and no
            // platform is registered.
            initSuccess()
        }

        /**
         * Online path. Platform entries come from the remote config but are kept only if their
         * group is also listed in adEasyAds metadata and their class exists. Unlike the metadata
         * path, there is no weight check here.
         */
        private fun initFromOlConfig(context: Application, olConfig: OLConfig) {
            val ads = ADEasyTools.getAppMetaData(context, "adEasyAds", "")

            if (!ads.isNullOrEmpty()) {
                val usedList = ads.split(",")
                if (usedList.isNotEmpty()) {

                    olConfig.toADConfig(context) {
                        if (usedList.contains(it.group)) {
                            if (ADEasyTools.containsClass(it.className)) {
                                ADGarriLinUtil.i("[initOLConfig][putAppConfig]:${it.group}")
                                adConfig.putAppConfig(it.group, it)
                                AdPlatformRegistry.register(context, it.group)
                            }
                        } else {
                            ADGarriLinUtil.w("[initOLConfig][putAppConfig]:未启用的平台:${it.group}")
                        }
                    }

                }
            }

            // Native entries are appended to adConfig.nativeList rather than replacing it, and
            // this runs even when no platform group was listed.
            olConfig.toNativeList(context) {
                adConfig.nativeList.add(it)
            }

            // Each control block replaces the default only when the remote config supplies it; a
            // missing block keeps whatever adConfig already held.
            olConfig.insCtrl?.let {
                adConfig.insCtrl = it
            }
            olConfig.videoCtrl?.let {
                adConfig.videoCtrl = it
            }
            olConfig.bannerCtrl?.let {
                adConfig.bannerCtrl = it
            }
            olConfig.splashCtrl?.let {
                adConfig.splashCtrl = it
            }
            olConfig.userOpt?.let {
                adConfig.userOpt = it
            }
            olConfig.baseCtrl?.let {
                adConfig.baseCtrl = it
            }
            olConfig.nativeCtrl?.let {
                adConfig.nativeCtrl = it
            }

            parameterMap = olConfig.toParameterMap(context)

            initSuccess()
        }

        /**
         * Runs UmengHelper.init only on the first call; later calls do nothing.
         */
        fun initUmeng(context: Context) {
            if (firstInit) {
                firstInit = false
                UmengHelper.init(context)
            }
        }

        @JvmStatic
        fun agreePrivacy(context: Context) {
            PrivacyPreferences.putBoolean("is_agree_privacy", true)
            initUmeng(context)
        }

        @JvmStatic
        fun changeWeight(group: String, weight: Int) {
            adConfig.getAppConfig(group)?.weight = weight
        }

        @JvmStatic
        fun exitApp(context: Context) {
            if (umengEnabled) {
                UmengHelper.onKillProcess(context)
            }
            AdPlatformRegistry.release()
        }

        @JvmStatic
        internal val adCtrlConfig: AdConfig
            get() = adConfig

        @JvmStatic
        fun getConfigManager(): ConfigManager {
            return ConfigManager(adConfig)
        }

        @JvmStatic
        fun getInstance(activity: Activity, imp: ADEasyActivityImp): ADEasyInstance {
            val instance = shared.ADEasyInstance(activity, imp)
            instanceMap[activity.javaClass.simpleName] = instance
            return instance
        }

        @JvmStatic
        fun getOLParameter(key: String): OLParameter {
            return if (parameterMap.containsKey(key)) {
                val item = parameterMap[key]
                item ?: OLParameter(null)
            } else {
                OLParameter(null)
            }
        }

        @JvmStatic
        fun init(context: Application, applicationImp: ADEasyApplicationImp) {
            // Guards only against calls after initSuccess; the platform setup itself may finish
            // asynchronously in the loader callback.
            if (initialized) {
                return
            }
            ADEasy.applicationImp = applicationImp

            //初始化数据
            PrivacyPreferences.init(context)
            SdkInitializer.init(context)

            //初始化日志打印开关
            ADEasyTools.getAppMetaData(context, "adEasyDebug", true)?.let {
                // Debug defaults to true when the metadata is absent, so logging is on unless the
                // manifest turns it off.
                setDebug(it)
                if (!it) {
                    //如果关闭debug，则无视测试模式
                    testMode = false
                }
            }

            //初始化内部信息
            InnerInfo.init(context)
            AdEventTracker.init(context)

            //初始化友盟服务
            umengEnabled = ADEasyTools.getAppMetaData(context, "adEasyUmengSwitch", false) ?: false
            // Analytics pre-init needs a non-empty key; without it preInit is skipped even when
            // the switch is on.
            if (umengEnabled) {
                val umengKey = ADEasyTools.getAppMetaData(context, "adEasyUmengKey", "")
                val umengType = ADEasyTools.getAppMetaData(context, "adEasyUmengDeviceType", 1)
                val umengPushSecret = ADEasyTools.getAppMetaData(context, "adEasyUmengPushSecret", "")
                if (!umengKey.isNullOrEmpty() && umengType != null) {
                    UmengHelper.preInit(context, umengKey, channel, umengType, umengPushSecret)
                }
            }

            // toOfflineMode must be called before this point to force local config; with no
            // network the metadata path is taken too.
            if (!offlineMode && ADEasyTools.isNetworkConnected(context)) {
                OnlineConfigLoader.load(context) {
                    if (it == null) {
                        initFromMetaData(context)
                    } else {
                        //初始化配置信息
                        initFromOlConfig(context, it)
                    }
                }
            } else {
                initFromMetaData(context)
            }

            // Consent given in an earlier session starts analytics here; in a new session without
            // consent, agreePrivacy triggers it later.
            if (PrivacyPreferences.getBoolean("is_agree_privacy", false)) {
                initUmeng(context)
            }
        }

        @JvmStatic
        fun isInit(): Boolean {
            return initialized
        }

        @JvmStatic
        internal fun isTestMode(): Boolean {
            return testMode
        }

        @JvmStatic
        fun openLog() {
            ADGarriLinUtil.setDebug(true)
        }

        @JvmStatic
        fun setDebug(debug: Boolean) {
            ADGarriLinUtil.setDebug(debug)
            adConfig.debug = debug
        }

        @JvmStatic
        fun setInitListener(initListener: ADInitListener) {
            AdPlatformRegistry.addInitListener(initListener)
        }

        @JvmStatic
        @Suppress("MemberVisibilityCanBePrivate")
        fun setInterstitialTime(time: Int) {
            // Interval in milliseconds: canShowInterstitial compares it with the difference of two
            // currentTimeMillis values, and its log divides the remainder by 1000 to show seconds.
            adConfig.insCtrl.intTime = time
        }

        /**
         * 设置为离线模式，强制使用本地配置，需在init之前调用
         */
        @JvmStatic
        fun toOfflineMode() {
            offlineMode = true
        }

        /**
         * 设置为测试模式，需在init之前调用
         */
        @JvmStatic
        fun toTestMode() {
            testMode = true
        }
    }

    /**
     * Per-activity facade. Most ad calls return false or do nothing until onCreate has set
     * created, and lifecycle calls are queued while the SDK is still initializing.
     */
    inner class ADEasyInstance(private val activity: Activity, private var adImp: ADEasyActivityImp) :
        ADEasyLifeImp, ADEasyADImp {

        /**
         * Lifecycle event names recorded while hung up, replayed in order by hangLifeDown.
         */
        private val hangUpEvents = mutableListOf<String>()
        /**
         * Per-type listeners added through ADPrivateListener; callbacks reach only the listeners
         * whose adType matches the ad's type.
         */
        private val adListeners = mutableListOf<AdListener>()
        private val platforms = mutableMapOf<String, AdPlatformRegistry>()
        /**
         * The no-argument Handler binds to the looper of the constructing thread, so every posted
         * callback and delayed show runs on that thread.
         */
        private val handler: Handler = Handler()

        private var created = false
        private var hangUp = false
        private var destroyed = false
        private var skipInterstitial = false
        /**
         * When true, a closed ad's type is reloaded right after its close callbacks.
         */
        private var autoLoad = true
        /**
         * Cleared by closeAD; after that, lifecycle and result calls are no longer forwarded, but
         * onDestroy still cleans up.
         */
        private var active = true
        /**
         * needInit makes init run once; initPending makes the delayed splash and onAdInit run
         * once.
         */
        private var needInit = true
        private var initPending = true

        private val activityName: String
            get() = activity.javaClass.simpleName

        private val adHandlerListener = MyADHandlerListener(activityName)
        private val adManager = AdManager(activity, adHandlerListener, adImp, ADPrivateListener())


        /**
         * Runs during construction, so an instance created before initSuccess starts hung up and
         * is released later when initSuccess calls init.
         */
        init {
            if (!initialized) {
                hangLifeUp()
            } else {
                init()
            }
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun canShowInterstitial(check: Boolean = true): Boolean {
            if (!created) {
                return false
            }
            if (!check) {
                return true
            }
            val result: Boolean
            if (skipInterstitial) {
                result = false
                skipInterstitial = false
            } else {
                val insCtrl = adConfig.insCtrl
                // Step example: with intStep 2, the first two calls raise the shared count to 1
                // and 2 and return false; the third finds 2 not below 2, resets the count to 0 and
                // moves on to the interval check.
                if (insCtrl.intStep > 0) {
                    if (interstitialCount < insCtrl.intStep) {
                        interstitialCount++
                        adLog.logInfo(activityName, "callShowInterstitial", null, false)
                        return false
                    }
                }
                interstitialCount = 0
                val countDown = (System.currentTimeMillis() - lastInterstitialTime)
                if (lastInterstitialTime != 0L) {
                    // Interval example: with intTime 30000 and the last show 10000 ms ago,
                    // countDown 10000 is below 30000, so the result is false and the log reports
                    // 20s remaining.
                    if (countDown < insCtrl.intTime) {
                        result = false
                        ctrlLog.logInfo(
                            activityName,
                            "canShowInterstitial",
                            null,
                            "false:auto show ins countdown:${max(
                                0L,
                                (insCtrl.intTime - countDown) / 1000
                            )}s"
                        )
                        if (lastInterstitialTime == 0L) {
                            lastInterstitialTime = System.currentTimeMillis()
                        }
                    } else {
                        // Host-defined progress; a negative level always blocks the interstitial.
                        val completeLevel = applicationImp.getCompleteLevel()
                        ctrlLog.logInfo(
                            activityName,
                            "canShowInterstitial",
                            null,
                            "false:completeLevel:$completeLevel,offset:${insCtrl.offset}"
                        )
                        result = completeLevel >= 0 && completeLevel >= insCtrl.offset && hasInterstitial()
                    }
                } else {
                    // Reached when no interstitial has been recorded yet, so the interval is not
                    // applied to the first one.
                    val completeLevel = applicationImp.getCompleteLevel()
                    ctrlLog.logInfo(
                        activityName,
                        "canShowInterstitial",
                        null,
                        "false:completeLevel:$completeLevel,offset:${insCtrl.offset}"
                    )
                    result = completeLevel >= 0 && completeLevel >= insCtrl.offset && hasInterstitial()
                }
                skipInterstitial = false
            }
            adLog.logInfo(activityName, "canShowInterstitial", null, result)
            return result
        }

        fun closeAD() {
            active = false
            adLog.logInfo(activityName, "closeAD")
        }

        override fun destroyNative(tag: String, index: Int) {
            adManager.destroyNative(tag, index)
            adLog.logInfo(activityName, "callDestroyNative")
        }

        /**
         * Replays the queued events only after hangUp is cleared, so each replayed call takes its
         * normal path instead of being queued again.
         */
        fun hangLifeDown() {
            if (hangUp) {
                hangUp = false
                hangUpEvents.forEach {
                    when (it) {
                        "onCreate" -> {
                            onCreate()
                        }
                        "onResume" -> {
                            onResume()
                        }
                        "onPause" -> {
                            onPause()
                        }
                        "onDestroy" -> {
                            onDestroy()
                        }
                    }
                }
            }
        }

        fun hangLifeUp() {
            hangUp = true
        }

        override fun hasBanner(): Boolean {
            if (!created) {
                return false
            }
            val result = adManager.hasBanner()
            adLog.logInfo(activityName, "callHasBanner", null, result)
            return result
        }

        override fun hasInterstitial(): Boolean {
            if (!created) {
                return false
            }
            val result = adManager.hasInterstitial()
            adLog.logInfo(activityName, "callHasInterstitial", null, result)
            return result
        }

        override fun hasInterstitialVideo(): Boolean {
            if (!created) {
                return false
            }
            val result = adManager.hasInterstitialVideo()
            adLog.logInfo(activityName, "callHasInterstitialVideo", null, result)
            return result
        }

        override fun hasVideo(): Boolean {
            if (!created) {
                return false
            }
            val result = adManager.hasVideo()
            adLog.logInfo(activityName, "callHasVideo", null, result)
            return result
        }

        override fun hideBanner() {
            if (!created) {
                return
            }
            adLog.logInfo(activityName, "callHideBanner")
            adManager.hideBanner()
        }

        /**
         * Called once, from the instance init block or from initSuccess. Platforms are set up
         * before the queued lifecycle is replayed, so the replayed onCreate reaches a prepared
         * AdManager.
         */
        internal fun init() {
            if (needInit) {
                needInit = false
                adManager.initPlatforms(activity)
                hangLifeDown()
                initIfReady()
            }
        }

        /**
         * Sets both the local reload-after-close flag and the manager's own auto-load setting
         * through setAutoLoad.
         */
        fun isAutoLoadAD(autoLoad: Boolean) {
            setAutoLoad(autoLoad)
        }

        fun isAutoShowBanner(autoShowBanner: Boolean) {
            // Writes the shared adConfig, so the setting applies to every activity, not just this
            // one.
            adConfig.bannerCtrl.autoShow = autoShowBanner
        }

        fun isAutoShowInterstitial(autoShowIns: Boolean) {
            adConfig.insCtrl.autoShow = autoShowIns
        }

        override fun loadAd(vararg types: String) {
            if (!created) {
                return
            }
            adManager.loadTypes(types.toList())
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun notShowInterstitialOnce() {
            skipInterstitial = true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (!active) {
                return
            }
            adManager.onActivityResult(requestCode, resultCode, data)
        }

        /**
         * Nothing is queued when closeAD has run. When not hung up, it marks the instance created
         * and the process resumed, then tries the one-time splash and onAdInit.
         */
        override fun onCreate() {
            if (!active) {
                return
            }
            if (!hangUp) {
                lifeLog.logInfo(activityName, "onCreate")
                adManager.onCreate()
                created = true
                resumed = true
                initIfReady()
            } else {
                lifeLog.logInfo(activityName, "hangUpOnCreate")
                hangUpEvents.add("onCreate")
            }
        }

        override fun onDestroy() {
            // A destroy while hung up drops the queued events, so they are never replayed for a
            // dead activity.
            if (active) {
                lifeLog.logInfo(activityName, "onDestroy")
                destroyed = true
                if (hangUp) {
                    hangUpEvents.clear()
                    lifeLog.logInfo(activityName, "onDestroy-hangUp-clean")
                }
            }
            adManager.onDestroy()
            // Also cancels a pending delayed interstitial or splash that has not fired yet.
            handler.removeCallbacksAndMessages(null)
            // The map is keyed by the activity's simple class name. Two live activities of the
            // same class overwrite each other's entry, and destroying one removes the entry only
            // while it still holds that instance.
            if (instanceMap[activityName] === this) {
                instanceMap.remove(activityName)
            }
            platforms.clear()
            hangUpEvents.clear()
            adListeners.clear()
        }

        override fun onPause() {
            // Analytics pause and resume are reported even after closeAD, because they run before
            // the active check.
            if (umengEnabled) {
                UmengHelper.onPause(activity)
            }
            if (!active) {
                return
            }
            if (!hangUp) {
                lifeLog.logInfo(activityName, "onPause")
                adManager.onPause()
            } else {
                lifeLog.logInfo(activityName, "hangUpOnPause")
                hangUpEvents.add("onPause")
            }
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            if (!active) {
                return
            }
            adManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        override fun onResume() {
            if (umengEnabled) {
                UmengHelper.onResume(activity)
            }
            if (!active) {
                return
            }
            if (!hangUp) {
                lifeLog.logInfo(activityName, "onResume")
                adManager.onResume()
                // Auto-show runs through the checked path, so the step, interval and level rules
                // still apply; skipInterstitial is then reset, so a skip request covers at most
                // the current resume.
                if (adConfig.insCtrl.autoShow) {
                    showInterstitial(true)
                }
                if (adConfig.bannerCtrl.autoShow) {
                    showBanner()
                }
                skipInterstitial = false
            } else {
                lifeLog.logInfo(activityName, "hangUpOnResume")
                hangUpEvents.add("onResume")
            }
        }

        override fun showBanner(): Boolean {
            if (!created) {
                return false
            }
            val result = adManager.showBanner()
            adLog.logInfo(activityName, "callShowBanner", null, result)
            return result
        }

        override fun showInterstitial(onClose: (adInfo: ADInfo) -> Unit): Boolean {
            return showInterstitialDelayed(onClose, false)
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun showInterstitial(
            check: Boolean,
            onClose: (adInfo: ADInfo) -> Unit
        ): Boolean {
            return showInterstitialDelayed(onClose, check)
        }

        fun showInterstitial(check: Boolean): Boolean {
            return showInterstitialDelayed({ }, check)
        }

        fun showInterstitial(): Boolean {
            return showInterstitialDelayed({ }, true)
        }

        @Suppress("MoveVariableDeclarationIntoWhen", "FoldInitializerAndIfToElvis")
        private fun showInterstitialDelayed(onClose: (adInfo: ADInfo) -> Unit, check: Boolean): Boolean {
            if (canShowInterstitial(check) && hasInterstitial()) {
                handler.postDelayed({
                    val result = adManager.showInterstitial(onClose)
                    lastInterstitialTime = System.currentTimeMillis()
                    adLog.logInfo(activityName, "callShowInterstitial", null, result)
                }, 300)
                return true
            }
            return false
        }

        override fun showInterstitialVideo(onClose: (adInfo: ADInfo) -> Unit): Boolean {
            if (!created) {
                return false
            }
            val result = adManager.showInterstitialVideo(onClose)
            adLog.logInfo(activityName, "callShowInterstitialVideo", null, result)
            return result
        }

        override fun showNative(viewGroup: ViewGroup, tag: String, index: Int): Boolean {
            if (!created) {
                return false
            }
            adManager.showNative(viewGroup, tag, index)
            adLog.logInfo(activityName, "callShowNative")
            return true
        }

        /**
         * Not gated by created, so it can be called before onCreate; the AdManager decides when
         * the splash is shown.
         */
        override fun showSplash(viewGroup: ViewGroup, listener: SplashListener) {
            adManager.showSplash(viewGroup, listener)
            adLog.logInfo(activityName, "callShowSplash")
        }

        @Suppress("MoveVariableDeclarationIntoWhen", "FoldInitializerAndIfToElvis")
        fun showVideo(): Boolean {
            return showVideo { _, _ ->

            }
        }

        override fun showVideo(onClose: (adInfo: ADInfo, isReward: Boolean) -> Unit): Boolean {
            if (!created) {
                return false
            }
            val result = adManager.showVideo(onClose)
            adLog.logInfo(activityName, "callShowVideo", null, result)
            return result
        }

        @Suppress("MemberVisibilityCanBePrivate", "MoveVariableDeclarationIntoWhen")
        fun showVideo(listener: AdListener): Boolean {
            if (!created) {
                return false
            }

            val result = adManager.showVideoWith(listener)

            adLog.logInfo(activityName, "callShowVideo", null, result)
            return result
        }

        /**
         * After a video, the next interstitial gets a shorter wait. Example: intTime 30000 and
         * afVideoTime 10000 give a cap of 20000; if the last interstitial was 50000 ms ago,
         * lastInterstitialTime becomes now-20000, leaving 10000 ms to wait. If it was 5000 ms ago,
         * the step is 5000 and the time is unchanged.
         */
        private fun updateLastShowTime(isAfterVideo: Boolean) {
            lastInterstitialTime = if (isAfterVideo) {
                val countDown = (System.currentTimeMillis() - lastInterstitialTime)
                val resetStep = kotlin.math.min(
                    countDown,
                    (adCtrlConfig.insCtrl.intTime - adCtrlConfig.insCtrl.afVideoTime).toLong()
                )
                System.currentTimeMillis() - resetStep
            } else {
                System.currentTimeMillis()
            }
        }

        private fun initIfReady() {
            // Needs the SDK initialized, some onCreate to have run, and this instance not yet
            // started, so the splash and onAdInit fire at most once per instance, 300 ms after
            // both conditions hold.
            if (resumed && initialized && initPending) {
                initPending = false
                handler.postDelayed({
                    adManager.showPendingSplash()
                    adImp.onAdInit()
                }, 300)
            }
        }

        internal fun setAutoLoad(autoLoad: Boolean) {
            this.autoLoad = autoLoad
            adManager.setAutoLoad(autoLoad)
        }

        /**
         * Every callback is dropped once the activity is finishing or this instance was destroyed
         * (onAdLoadFail only checks finishing). Logging and tracking happen on the calling thread;
         * host and listener callbacks are posted to the handler.
         */
        inner class MyADHandlerListener(override var tag: String) : ADHandlerListener {
            override fun onAdClick(adInfo: ADInfo) {
                if (adImp.isActivityFinish() || destroyed) {
                    return
                }
                errorLog.logInfo(tag, "onAdClick", adInfo)
                UmengHelper.onEvent(activity, "adEasy", mapOf("onAdClick" to "${adInfo.group}-${adInfo.type}"))
                AdEventTracker.track(adInfo, "onAdClick")
                handler.post {
                    adImp.onAdClick(adInfo)
                }
            }

            override fun onAdClose(adInfo: ADInfo, isReward: Boolean) {
                if (adImp.isActivityFinish() || destroyed) {
                    return
                }
                errorLog.logInfo(tag, "onAdClose", adInfo, "isReward:$isReward")
                UmengHelper.onEvent(activity, "adEasy", mapOf("onAdClose" to "${adInfo.group}-${adInfo.type}"))
                AdEventTracker.track(adInfo, "onAdClose")

                // Only interstitial closes restart the full interval; an interstitial video counts
                // as one when isMergeInterstitial is on.
                if (adInfo.type == "ins" || (adCtrlConfig.baseCtrl.isMergeInterstitial && adInfo.type == "ins_video")) {
                    updateLastShowTime(false)
                }
                if (adInfo.type == "video" && adCtrlConfig.insCtrl.afVideoTime > 0) {
                    updateLastShowTime(true)
                }
                handler.post {
                    adImp.onAdClose(adInfo, isReward)
                    // Iterating by index from the end lets a listener remove itself during its
                    // callback without another being skipped.
                    for (index in adListeners.size - 1 downTo 0) {
                        val listener = adListeners[index]
                        if (adInfo.type == listener.adType) {
                            listener.onAdClose(adInfo, isReward)
                        }
                    }
                    // Reloads only the type that just closed.
                    if (autoLoad) {
                        loadAd(adInfo.type)
                    }
                }
            }

            override fun onAdError(adInfo: ADInfo?, error: String?) {
                if (adImp.isActivityFinish() || destroyed) {
                    return
                }
                // An error with no adInfo uses an empty code for the message lookup and skips
                // tracking and the per-type listeners, but the host still gets onAdError with a
                // null adInfo.
                val errorCode = adInfo?.code ?: ""
                errorLog.logError(tag, "onAdError-${AdPlatformRegistry.getErrorMessage(errorCode)}", adInfo, error)
                if (adInfo != null) {
                    AdEventTracker.track(adInfo, "onAdError")
                    UmengHelper.onEvent(
                        activity, "adEasy",
                        mapOf(
                            "onAdError" to "${adInfo.group}-${adInfo.type}",
                            "onAdErrorDetails" to "${adInfo.group}-${adInfo.type}-$error"
                        )
                    )
                    handler.post {
                        for (index in adListeners.size - 1 downTo 0) {
                            val listener = adListeners[index]
                            if (adInfo.type == listener.adType) {
                                listener.onAdError(adInfo, error)
                            }
                        }
                    }
                }
                handler.post {
                    adImp.onAdError(adInfo, error)
                }
            }

            @Keep
            override fun onAdLoad(success: Boolean, adInfo: ADInfo) {
                if (adImp.isActivityFinish() || destroyed) {
                    return
                }
                // Analytics and tracking count only successful loads; the log line records the
                // fill count for the type in both cases.
                if (success) {
                    UmengHelper.onEvent(activity, "adEasy", mapOf("onAdLoad" to "${adInfo.group}-${adInfo.type}"))
                    AdEventTracker.track(adInfo, "onAdLoad")
                }
                errorLog.logInfo(tag, "onAdLoad", adInfo, AdPlatformRegistry.getFillCount(adInfo.type))
                handler.post {
                    adImp.onAdLoad(adInfo, success)
                    for (index in adListeners.size - 1 downTo 0) {
                        val listener = adListeners[index]
                        if (adInfo.type == listener.adType) {
                            listener.onAdLoad(success, adInfo)
                        }
                    }
                }
            }

            override fun onAdLoadFail(adInfo: ADInfo?, error: String?) {
                if (adImp.isActivityFinish()) {
                    return
                }
                val errorCode = adInfo?.code ?: ""
                errorLog.logError(tag, "onAdLoadFail-${AdPlatformRegistry.getErrorMessage(errorCode)}", adInfo, error)
                if (adInfo != null) {
                    AdEventTracker.track(adInfo, "onAdLoadFail")
                    handler.post {
                        for (index in adListeners.size - 1 downTo 0) {
                            val listener = adListeners[index]
                            if (adInfo.type == listener.adType) {
                                listener.onAdLoadFail(adInfo, error)
                            }
                        }
                    }
                }
            }

            override fun onAdShow(adInfo: ADInfo) {
                if (adImp.isActivityFinish() || destroyed) {
                    return
                }
                errorLog.logInfo(tag, "onAdShow", adInfo)
                UmengHelper.onEvent(activity, "adEasy", mapOf("onAdShow" to "${adInfo.group}-${adInfo.type}"))
                AdEventTracker.track(adInfo, "onAdShow")
                handler.post {
                    adImp.onAdShow(adInfo)
                    for (index in adListeners.size - 1 downTo 0) {
                        val listener = adListeners[index]
                        if (adInfo.type == listener.adType) {
                            listener.onAdShow(adInfo)
                        }
                    }
                }
            }

            override fun onAdShowFail(adInfo: ADInfo?, error: String?) {
                if (adImp.isActivityFinish() || destroyed) {
                    return
                }
                errorLog.logWarning(tag, "onAdShowFail", adInfo, error)
                if (adInfo != null) {
                    AdEventTracker.track(adInfo, "onAdShowFail")
                    handler.post {
                        for (index in adListeners.size - 1 downTo 0) {
                            val listener = adListeners[index]
                            if (adInfo.type == listener.adType) {
                                listener.onAdShowFail(adInfo, error)
                            }
                        }
                    }
                }
            }
        }

        @Keep
        inner class ADPrivateListener : AdManager.AdPrivateListener {
            override fun addAdListener(listener: AdListener) {
                synchronized(adListeners) {
                    for (index in adListeners.size - 1 downTo 0) {
                        val existing = adListeners[index]
                        if (existing.adType == listener.adType) {
                            adListeners.remove(existing)
                        }
                    }
                    adListeners.add(listener)
                }
            }

            override fun removeAdListener(listener: AdListener) {
                adListeners.remove(listener)
            }
        }
    }
}
