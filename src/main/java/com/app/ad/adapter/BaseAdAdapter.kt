/*
 * Bridges one ad SDK to the app: subclasses implement per-type loading, readiness checks and
 * showing, and report SDK events to relay. Relay passes each event to that show's listener and to
 * every global listener, tracks a ready flag per type, and queues another preload after a close,
 * error or failed load. requestAd keeps one pending load and one SceneCallback per type, and a
 * main-looper Handler answers the callback with false if no result arrives in time. Preloading
 * needs both onCreate and SdkInitCallback.onSuccess to have run, and each of them calls
 * preloadAll, so loading starts after whichever of the two runs second.
 */
package com.app.ad.adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.app.ad.AppAd
import adapters.AdAdapter
import types.AdType
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import callback.AdListener
import listener.InitCallback
import callback.SceneCallback
import com.app.ad.manager.TempLifeContainer
import adkeys.Category
import adevent.AdEventParams
import adevent.AdEventTracker
import app.ui.Logger
import app.util.ActivityManager2
import app.util.DelayedManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseAdAdapter : AdAdapter<AdInfo> {
    
    /**
     * Subclasses report SDK events here; every relay event goes through dispatchEvent, and load
     * results also go through notifyLoadResult.
     */
    val relay = AdEventRelay()
    /**
     * Global listeners that receive every event after the per-show listener; the copy-on-write
     * list lets listeners be added or removed while events are being delivered.
     */
    private val listeners = CopyOnWriteArrayList<AdListener<AdInfo>>()
    
    /**
     * Types whose startLoad returned true and that have not yet had a load result or a timeout;
     * while a type is here, requestAd starts no second load for it.
     */
    private val pendingTypes = mutableListOf<String>()
    /**
     * At most one callback per type: a new request replaces it, or removes it when no callback is
     * passed, and it is dropped after it has been called once.
     */
    private val callbacks = mutableMapOf<String, SceneCallback>()

    val initCallback = SdkInitCallback()
    
    /**
     * Set only by SdkInitCallback.onSuccess; preloadAd needs it, and isInitialized reports it.
     */
    private var initialized = AtomicBoolean(false)
    /**
     * Set only by onCreate; preloadAd also needs it.
     */
    private var created = AtomicBoolean(false)

    // Handles load timeouts and the fallback close of a splash ad
    private val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            MSG_LOAD_TIMEOUT -> {
                val adType = it.obj as String
                Logger.log("加载广告超时:${AppAd.switches.intervalSeconds}s")

                // On timeout the type stops being pending so a later requestAd can retry, and the
                // callback is removed after it reports false, so a late notifyLoadResult cannot
                // call it a second time.
                pendingTypes.remove(adType)
                callbacks[adType]?.onResult(false)
                callbacks.remove(adType)
            }

            MSG_SPLASH_CLOSE -> {
                // Fallback close for a splash that never reports closing: a bare AdInfo of type
                // splash runs through the normal close path with completed false, so listeners
                // hear about it and the container is destroyed.
                val adInfo = AdInfo()
                adInfo.type = "splash"
                relay.onAdClose(adInfo, false)
            }
        }
        // Returning true marks the message as handled by this callback.
        return@Handler true
    }

    abstract fun startLoad(context: Context, @AdType adType : String): Boolean

    abstract fun releaseBanner(context: Context, adContainer: ViewGroup?)

    abstract fun isSplashReady(context: Context): Boolean

    abstract fun showNativeAd(context: Context, adContainer: ViewGroup?, sceneInfo: SceneInfo): Boolean

    abstract fun isVideoReady(context: Context): Boolean
    abstract fun isBannerReady(context: Context): Boolean
    abstract fun isInterstitialReady(context: Context): Boolean
    abstract fun isInterstitialVideoReady(context: Context): Boolean

    /**
     * Overrides must call super, or created stays false and preloadAd never loads anything.
     */
    @CallSuper
    override fun onCreate(activity: Activity) {
        created.set(true)
        preloadAll()
    }

    override fun onDestroy(activity: Activity) {
        // Drops this activity's banner and splash containers; releaseBanner is not called here,
        // unlike destroyBanner.
        val hash = ActivityManager2.hashOf(activity)
        val bannerKey = buildSceneKey("banner", hash)
        val splashKey = buildSceneKey("splash", hash)

        TempLifeContainer.destroy(bannerKey)
        TempLifeContainer.destroy(splashKey)
    }

    /**
     * The container view that showBanner registered for the current activity, or null if there is
     * no current activity or no registered banner.
     */
    protected val bannerView: ViewGroup? get() {
        val activity = ActivityManager2.nowActivity
        return if (activity != null) {
            val sceneKey = buildSceneKey("banner", ActivityManager2.hashOf(activity))
            val container = TempLifeContainer.get(sceneKey)
            container?.view
        } else {
            null
        }
    }

    protected val splashView: ViewGroup? get() {
        val activity = ActivityManager2.nowActivity
        return if (activity != null) {
            val sceneKey = buildSceneKey("splash", ActivityManager2.hashOf(activity))
            val container = TempLifeContainer.get(sceneKey)
            container?.view
        } else {
            null
        }
    }

    /**
     * For example type "banner" and code "1a2b" give "banner_1a2b", so each activity gets its own
     * banner and splash entries.
     */
    private fun buildSceneKey(type : String, activityCode : String) : String
            = "${type}_$activityCode"

    /**
     * With no current activity nothing is registered and showBannerAd is not called; the container
     * stores the view and scene but no listener.
     */
    override fun showBanner(context: Context, adContainer: ViewGroup?, sceneInfo: SceneInfo): Boolean {
        val activity = ActivityManager2.nowActivity
        if (activity != null) {
            val activityCode = ActivityManager2.hashOf(activity)

            // 绑定banner视图
            val container = TempLifeContainer.create(
                scene = buildSceneKey("banner", activityCode),
                info= sceneInfo,
                listener = null
            )
            container.view = adContainer

            return showBannerAd(context, adContainer, sceneInfo)
        }

        return false
    }

    /**
     * Releases the SDK banner only when a container exists, but destroys the key either way.
     */
    override fun destroyBanner(context: Context) {
        val activity = ActivityManager2.nowActivity
        if (activity != null) {
            val activityCode = ActivityManager2.hashOf(activity)
            val bannerKey = buildSceneKey("banner", activityCode)
            val container = TempLifeContainer.get(bannerKey)
            if (container != null) {
                releaseBanner(context, container.view)
            }
            TempLifeContainer.destroy(bannerKey)
        }
    }

    /**
     * Arms the fallback close, registers the splash listener and then shows the ad; if showing
     * fails, the fallback is removed so no false close fires later.
     */
    override fun showSplashWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<AdInfo>): Boolean {
        val activity = ActivityManager2.nowActivity
        if (activity != null) {
            val activityCode = ActivityManager2.hashOf(activity)

            // 8 * 1000L is an 8000 ms limit before the fallback close runs.
            handler.sendEmptyMessageDelayed(
                MSG_SPLASH_CLOSE,
                8*1000L
            )

            TempLifeContainer.create(
                scene = buildSceneKey("splash", activityCode),
                info = sceneInfo,
                listener = listener
            )

            if (showSplashAd(context, sceneInfo)) {
                return true
            }
            handler.removeMessages(MSG_SPLASH_CLOSE)
        }

        return false
    }

    protected abstract fun showSplashAd(context: Context, sceneInfo: SceneInfo): Boolean
    protected abstract fun showBannerAd(context: Context, adContainer: ViewGroup?, sceneInfo: SceneInfo): Boolean

    /**
     * Ready only if the SDK reports ready and relay has seen onAdLoad since the last close or
     * error; otherwise a preload is queued as a side effect. The video and interstitial checks
     * below work the same way.
     */
    override fun hasVideo(context: Context): Boolean {
        val ready = isVideoReady(context) && relay.isReady("video")
        if (!ready) {
            preloadAd("video")
        }
        return ready
    }

    override fun hasInterstitial(context: Context): Boolean {
        val ready = isInterstitialReady(context) && relay.isReady("interstitial")
        if (!ready) {
            preloadAd("interstitial")
        }
        return ready
    }

    override fun hasInterstitialVideo(context: Context): Boolean {
        val ready = isInterstitialVideoReady(context) && relay.isReady("interstitial_video")
        if (!ready) {
            preloadAd("interstitial_video")
        }
        return ready
    }

    /**
     * Splash and banner checks ask only the subclass; they neither read the relay flag nor trigger
     * a preload.
     */
    override fun canShowSplash(context: Context) = isSplashReady(context)
    override fun canShowBanner(context: Context) = isBannerReady(context)

    override fun isInitialized(): Boolean = initialized.get()

    override fun showNative(context: Context, viewGroup: ViewGroup, sceneInfo: SceneInfo): Boolean {
        return showNativeAd(context, viewGroup, sceneInfo)
    }

    /**
     * The container key is the plain type, which is the key dispatchEvent looks up with info.type,
     * so events for this show reach this listener.
     */
    override fun showVideoWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<AdInfo>): Boolean {

        TempLifeContainer.create(
            scene = "video",
            info = sceneInfo,
            listener = listener
        )

        return showVideoAd(context, sceneInfo)
    }

    override fun showInterstitialWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<AdInfo>): Boolean {
        TempLifeContainer.create(
            scene = "interstitial",
            info = sceneInfo,
            listener = listener
        )
        return showInterstitialAd(context, sceneInfo)
    }

    override fun showInterstitialVideoWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<AdInfo>): Boolean {
        TempLifeContainer.create(
            scene = "interstitial_video",
            info = sceneInfo,
            listener = listener
        )
        return showInterstitialVideoAd(context, sceneInfo)
    }

    override fun loadScene(context: Context, sceneInfo: SceneInfo) {
        loadAd(context, sceneInfo)
    }

    protected abstract fun loadAd(context: Context, sceneInfo: SceneInfo)

    protected abstract fun showVideoAd(context: Context, sceneInfo: SceneInfo): Boolean
    protected abstract fun showInterstitialAd(context: Context, sceneInfo: SceneInfo): Boolean
    protected abstract fun showInterstitialVideoAd(context: Context, sceneInfo: SceneInfo): Boolean

    /**
     * Returns without doing anything when ads are disabled, the type has no config parameter, or
     * init or onCreate has not run; only video, interstitial and interstitial_video schedule a
     * retry.
     */
    private fun preloadAd(adType: String) {
        if (!AppAd.isAdEnabled()) {
            return
        }

        val configValue = adConfig.getParameter(adType)
        if (configValue==null || !initialized.get() || !created.get()) {
            return
        }

        when(adType) {
            "video", "interstitial_video", "interstitial" -> {
                
                DelayedManager.scheduleRetry(adType) {
                    val activity = ActivityManager2.homeActivity
                    // Checks again when the retry runs, because an ad may have loaded, or the home
                    // activity gone, between scheduling and running.
                    if (activity==null || isAdTypeReady(activity, adType) || relay.isReady(adType)) {
                        return@scheduleRetry
                    }

                    requestAd(activity, adType, null)
                }
            }
        }
    }

    /**
     * Removing first prevents duplicates; a listener added again moves to the end and is called
     * last.
     */
    final override fun addListener(listener: AdListener<AdInfo>) {
        listeners.remove(listener) // 移除可能存在的旧监听器
        listeners.add(listener)
    }

    final override fun clearListeners() {
        listeners.clear()
    }

    final override fun removeListener(listener: AdListener<AdInfo>) {
        listeners.remove(listener)
    }

    /**
     * Unknown types, including native, count as not ready.
     */
    override fun isAdTypeReady(context: Context, @AdType adType: String): Boolean {
        return when(adType) {
            "splash" -> isSplashReady(context)
            "video" -> isVideoReady(context)
            "banner" -> isBannerReady(context)
            "interstitial" -> isInterstitialReady(context)
            "interstitial_video" -> isInterstitialVideoReady(context)
            else -> false
        }
    }

    /**
     * Known types are normalized before they are used as the timeout token.
     */
    override fun requestAd(context: Context, adType: String, callback: SceneCallback?) {
        // Clears a leftover timeout only when no load is pending, so an in-flight load keeps its
        // own timeout.
        if (!pendingTypes.contains(adType)) {
            handler.removeMessages(MSG_LOAD_TIMEOUT, normalizeAdType(adType))
        }
        // An ad that is already ready is reported true at once and no load starts.
        if (isAdTypeReady(context, adType)) {
            callback?.onResult(true)
        } else if (!pendingTypes.contains(adType)) {
            if (callback!=null) {
                callbacks[adType] = callback
            } else {
                callbacks.remove(adType)
            }

            // Only a started load is marked pending and timed; for example an intervalSeconds of
            // 30 gives a 30000 ms timeout. A load that fails to start reports false at once.
            if (startLoad(context, adType)) {
                pendingTypes.add(adType)
                handler.sendMessageDelayed(
                    Message().apply {
                        what = MSG_LOAD_TIMEOUT
                        target = handler
                        obj = normalizeAdType(adType)
                    },
                    AppAd.switches.intervalSeconds * 1000L
                )
            } else {
                callback?.onResult(false)
            }
        } else {
            // While a load is pending, a further request gets false at once, and the earlier
            // request's callback stays registered.
            callback?.onResult(false)
        }
    }

    /**
     * Attaches the show's sceneInfo to info (null if there is no container), then calls the
     * per-show listener before a snapshot of the global listeners.
     */
    private fun dispatchEvent(info : AdInfo, block: (AdListener<AdInfo>) -> Unit) {
        val container = TempLifeContainer.get(info.type)
        info.sceneInfo = container?.sceneInfo

        if (container!=null) {
            container.listener?.let {
                block(it)
            }
        }

        val copy = mutableListOf<AdListener<AdInfo>>().apply {
            addAll(listeners)
        }
        copy.forEach { listener ->
            block(listener)
        }
    }

    /**
     * Handler matches the obj token by reference; known types map to string literals, which are
     * shared instances, so the removeMessages calls here and in notifyLoadResult match the posted
     * message. Unknown types come back as given and match only if the same instance is used.
     */
    private fun normalizeAdType(adType: String): String {
        return when (adType) {
            "banner" -> "banner"
            "splash" -> "splash"
            "video" -> "video"
            "interstitial" -> "interstitial"
            "interstitial_video" -> "interstitial_video"
            "native" -> "native"
            else -> adType
        }
    }

    // -------------------------------------------- 内部类 --------------------------------------------

    inner class AdEventRelay : AdListener<AdInfo> {

        /**
         * Per-type ready flags; a type with no entry counts as not ready.
         */
        private val states = mutableMapOf<String, Boolean>()

        fun setState(adType : String, ready : Boolean) {
            states[adType] = ready
        }

        fun isReady(adType : String) : Boolean = states[adType]?:false

        override fun onAdClick(adInfo: AdInfo) {
            dispatchEvent(adInfo) {
                it.onAdClick(adInfo)
            }
        }

        /**
         * Listeners are told before the container is destroyed, so the per-show listener can still
         * be found; then the flag is cleared and a new preload is queued.
         */
        override fun onAdClose(adInfo: AdInfo, completed: Boolean) {
            dispatchEvent(adInfo) {
                it.onAdClose(adInfo, completed)
            }

            when(adInfo.type) {
                "splash", "banner" -> {
                    // Removes the splash fallback for banner closes as well as splash closes.
                    handler.removeMessages(MSG_SPLASH_CLOSE)
                    val activity = ActivityManager2.nowActivity
                    if (activity != null) {
                        TempLifeContainer.destroy(buildSceneKey(adInfo.type, ActivityManager2.hashOf(activity)))
                    }
                }
                else -> TempLifeContainer.destroy(adInfo.type)
            }

            // Clearing the flag first means the preload's retry block sees the type as not ready.
            setState(adInfo.type, false)
            preloadAd(adInfo.type)
        }

        override fun onAdError(adInfo: AdInfo, error: String?) {
            dispatchEvent(adInfo) {
                it.onAdError(adInfo, error)
            }

            // Splash and banner containers are keyed per activity; other types use the plain type
            // key.
            when(adInfo.type) {
                "splash", "banner" -> {
                    val activity = ActivityManager2.nowActivity
                    if (activity != null) {
                        ActivityManager2.hashOf(activity)?.apply {
                            TempLifeContainer.destroy(buildSceneKey(adInfo.type, this))
                        }
                    }
                }
                else -> TempLifeContainer.destroy(adInfo.type)
            }

            setState(adInfo.type, false)
            preloadAd(adInfo.type)
        }

        /**
         * The ready flag is set before notifyLoadResult so that a waiting callback already sees
         * relay.isReady as true.
         */
        override fun onAdLoad(adInfo: AdInfo) {
            dispatchEvent(adInfo) {
                it.onAdLoad(adInfo)
            }

            setState(adInfo.type, true)

            notifyLoadResult(true, adInfo)
        }

        override fun onAdLoadStart(adInfo: AdInfo) {
            dispatchEvent(adInfo) {
                it.onAdLoadStart(adInfo)
            }
        }

        /**
         * The ready flag is left unchanged; notifyLoadResult(false) answers any callback and
         * queues another preload.
         */
        override fun onAdLoadFail(adInfo: AdInfo, error: String?) {

            dispatchEvent(adInfo) {
                it.onAdLoadFail(adInfo, error)
            }

            notifyLoadResult(false, adInfo)
        }
        override fun onAdShow(adInfo: AdInfo) {
            dispatchEvent(adInfo) {
                it.onAdShow(adInfo)
            }
        }
        /**
         * Besides cleanup, a failed show answers a pending callback with false and queues a
         * preload through notifyLoadResult.
         */
        override fun onAdShowFail(adInfo: AdInfo, error: String?) {
            dispatchEvent(adInfo) {
                it.onAdShowFail(adInfo, error)
            }

            if (adInfo.type=="splash") {
                handler.removeMessages(MSG_SPLASH_CLOSE)
                ActivityManager2.nowActivity?.let {
                    ActivityManager2.hashOf(it)?.apply {
                        TempLifeContainer.destroy(buildSceneKey(adInfo.type, this))
                    }
                }
            } else {
                TempLifeContainer.destroy(adInfo.type)
            }

            notifyLoadResult(false, adInfo)
        }
        override fun onAdReward(adInfo: AdInfo) {
            dispatchEvent(adInfo) {
                it.onAdReward(adInfo)
            }
        }

        override fun onAdRevenuePaid(adInfo: AdInfo) {
            dispatchEvent(adInfo) {
                it.onAdRevenuePaid(adInfo)
            }
        }

        /**
         * Cancels the timeout, clears the pending mark and calls the callback once; success
         * cancels any scheduled retry, and failure queues another preload.
         */
        fun notifyLoadResult(success: Boolean, adInfo: AdInfo) {
            handler.removeMessages(MSG_LOAD_TIMEOUT, normalizeAdType(adInfo.type))
            pendingTypes.remove(adInfo.type)
            callbacks[adInfo.type]?.onResult(success)
            callbacks.remove(adInfo.type)

            if (success) {
                DelayedManager.cancel(adInfo.type)
            } else {
                preloadAd(adInfo.type)
            }
        }
    }

    /**
     * Passed to the SDK's init; success enables preloading.
     */
    inner class SdkInitCallback : InitCallback {
        override fun onSuccess() {
            Logger.log("初始化成功")
            initialized.set(true)
            AdEventTracker.track("sys.sdk", "onInitSuccess",
                AdEventParams()
                    .put(Category.TYPE, Category.Kind.SYSTEM)
            )

            // Starts loads right away if onCreate has already run; otherwise onCreate's own
            // preloadAll does it.
            preloadAll()
        }

        /**
         * initialized stays false, so preloadAd keeps returning early.
         */
        override fun onFail(message: String?) {
            Logger.log("初始化失败:$message")
            AdEventTracker.track("sys.sdk", "onInitFail",
                AdEventParams()
                    .put(Category.TYPE, Category.Kind.SYSTEM)
                    .put(Category.MESSAGE, message)
            )
        }
    }

    /**
     * Runs adConfig.check first, then queues the three full-screen types; splash and banner are
     * never preloaded here.
     */
    private fun preloadAll() {
        adConfig.check()

        preloadAd("video")
        preloadAd("interstitial")
        preloadAd("interstitial_video")
    }

    companion object {
        /**
         * Message codes for this class's handler; the timeout uses the ad type as its obj token.
         */
        private const val MSG_LOAD_TIMEOUT = 1001
        private const val MSG_SPLASH_CLOSE = 1002
    }
}
