/*
 * Connects an activity's lifecycle and its requests to show ads to a set of per-platform AdHandler
 * objects built from the configuration registered in init. init must run first: it copies every
 * group whose class loads and whose weight is positive into the shared adConfig. Each ActivityAds
 * created afterwards builds one handler per configured group and forwards lifecycle calls to all
 * of them. While hung up it queues those calls and replays them later. Show requests pick a
 * handler by random weighted choice and retry the remaining handlers when the chosen one has no
 * ad; close events return through ActivityAdListener, which stamps the close time and reloads ads.
 */
package com.cyvanix.utils.adeasy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import com.bytedance.bdtracker.ar1
import com.bytedance.bdtracker.br1
import com.bytedance.bdtracker.fr1
import com.bytedance.bdtracker.kr1
import com.bytedance.bdtracker.mr1
import com.cyvanix.utils.adeasy.handler.AdHandler
import com.cyvanix.utils.adeasy.info.ADInfo

class ADEasy {

    companion object {

        /**
         * Serves only as the outer object that getInstance needs to construct inner ActivityAds
         * instances.
         */
        private val instance = ADEasy()
        internal val adConfig = fr1()
        /**
         * Keyed by the activity's simple class name, so a second ActivityAds for the same class
         * replaces the first entry; insertion order is kept for loadAds.
         */
        private val activities = LinkedHashMap<String,ActivityAds>()
        private var initialized = false
        /**
         * Milliseconds since the epoch of the last ad close. 0 means no auto-show resume has
         * happened yet; 1 marks that the first one was seen.
         */
        private var lastCloseTime = 0L
        private lateinit var applicationImp: br1
        /**
         * Shared by every ActivityAds and set only after a full onCreate, so onInitActivity runs
         * for each handler only during the first onCreate in the process.
         */
        private var activityCreated = false

        /**
         * Only groups for which applicationImp.a returns a config are considered. Groups whose
         * class cannot be loaded, or whose weight is 0 or negative, are left out of adConfig and
         * are never given handlers.
         */
        fun init(context: Context,applicationImp: br1) {
            this.applicationImp = applicationImp
            for(group in ADInfo.allGroup()) {
                applicationImp.a(group)?.let {
                    if(containsClass(it.className) && it.weight > 0) {
                        mr1.b("[putAppConfig]:$group")
                        adConfig.a(group,it)
                        AdHandler.initApplication(context,group)
                    }
                }
            }
            initialized = true
        }


        /**
         * 是否打印Log
         */
        fun setDebug(debug: Boolean) {
            mr1.a(debug)
        }

        /**
         * 设置插页广告时间间隔
         */
        fun setInterstitialTime(time: Int) {
            adConfig.a(time)
        }

        /**
         *  判断类是否存在
         */
        private fun containsClass(className: String): Boolean {
            return try {
                Class.forName(className)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

        /**
         * 获取ActivityAds实例
         */
        fun getInstance(activity: Activity, imp: ar1): ActivityAds {
            // Only warns and goes on; without init, adConfig holds no groups, so the new instance
            // gets an empty handler map and every show call returns false.
            if (!initialized) mr1.a("检测到没有调用ADEasy.init()")
            return instance.ActivityAds(activity,imp).apply {
                activities[activity.javaClass.simpleName] = this
            }
        }


        /**
         * 尝试改变当前一个广告平台的权重，
         */
        fun changeWeight(group:String,weight: Int) {
            // The safe call makes this a no-op for a group that init did not register.
            adConfig.a(group)?.weight = weight
        }

        fun exitApp() {
        }
    }


    /**
     * Each instance is bound to one activity. It owns one handler per configured group, and all of
     * its lifecycle, load and show calls go through that map.
     */
    inner class ActivityAds(private val activity: Activity, private var adImp: ar1):AdContext,AdShower {
        private val activityName
            get() = activity.javaClass.simpleName
        private var isReady = false
        private var isHangUp = false
        private var isDestroy = false
        private val pendingEvent = ArrayList<String>()
        /**
         * One listener per instance is passed to every handler in onCreate, so all ad events for
         * this activity arrive in one place.
         */
        private val adListener = ActivityAdListener(activityName)
        private val closeListener = ArrayList<AdCloseListener>()
        private val adHandlerMap = LinkedHashMap<String,AdHandler>()
        /**
         * The no-argument Handler binds to the Looper of the constructing thread and throws if
         * that thread has none. Posted callbacks therefore run on the thread that called
         * getInstance.
         */
        private val mainHandler = Handler()
        var autoShowOnResumeEnabled = false
        private var skipNextResumeAutoShow = false
        private var isActive = true

        /**
         * Handlers are created in adConfig's iteration order. LinkedHashMap keeps that order, and
         * the weighted choice below depends on it.
         */
        init {
            adConfig.a {
                val handler = AdHandler.createHandler(it.group)
                if(handler!=null) {
                    adHandlerMap[it.group] = handler
                }
            }
            if(adHandlerMap.isEmpty()) {
                mr1.a("空的AdConfig,请为广告平台配置AdConfig")
            }
        }

        fun onCreate() {
            if(!isActive) return
            if(!isHangUp) {
                mr1.b("[$activityName][onCreate]")
                anyAdHandler {
                    if(!activityCreated){
                        it.onInitActivity(activity)
                    }
                    it.onCreate(activity,adListener)
                    false
                }
                // Until this runs, loadAds, hasVideo, hasInterstitialVideo and every show method
                // return early or return false.
                isReady = true
                activityCreated = true
            } else {
                mr1.b("[$activityName][hangUpOnCreate]")
                pendingEvent.add("onCreate")
            }
        }

        fun loadAds() {
            if(!isReady) return
            // Inside apply, anyAdHandler, activity and activityName resolve to each registered
            // instance. Every tracked activity's handlers therefore load with their own activity,
            // and only this instance's isReady gates the call.
            activities.forEach {
                it.value.apply {
                    anyAdHandler {h->
                        mr1.b("[$activityName][callLoadAd]:${h.config.group}")
                        h.loadAd(activity)
                        false
                    }
                }
            }
        }

        fun onResume() {
            if(!isActive) return
            if(!isHangUp) {
                mr1.b("[$activityName][onResume]")
                anyAdHandler {
                    it.onResume(activity)
                    false
                }

                // Example: the first qualifying resume finds lastCloseTime 0, sets it to 1 and
                // shows nothing. A later resume with no close in between computes now minus 1,
                // which exceeds any realistic interval, so it shows. After a real close, a show
                // happens only once adConfig.a() milliseconds have passed.
                if (!skipNextResumeAutoShow && autoShowOnResumeEnabled && applicationImp.a() && !applicationImp.b()) {
                    if (lastCloseTime > 0 && System.currentTimeMillis() - lastCloseTime >= adConfig.a()) {
                        showInterstitial()
                    } else if (lastCloseTime == 0L) {
                        // 首次进入只做标记，不展示广告
                        lastCloseTime = 1
                    }
                }
                skipNextResumeAutoShow = false
            } else {
                mr1.b("[$activityName][hangUpOnResume]")
                pendingEvent.add("onResume")
            }
        }

        fun onPause() {
            if(!isActive) return
            if(!isHangUp) {
                mr1.b("[$activityName][onPause]")
                anyAdHandler {
                    it.onPause(activity)
                    false
                }
            } else {
                mr1.b("[$activityName][hangUpOnPause]")
                pendingEvent.add("onPause")
            }
        }

        /**
         * A hung-up destroy is queued and returns before cleanup. A deactivated instance skips the
         * handler calls but still unregisters itself and clears its maps.
         */
        fun onDestroy() {
            if(isActive) {
                if(!isHangUp) {
                    mr1.b("[$activityName][onDestroy]")
                    anyAdHandler {
                        it.onDestroy(activity)
                        false
                    }
                    isDestroy = true
                } else {
                    mr1.b("[$activityName][hangUpOnDestroy]")
                    pendingEvent.add("onDestroy")
                    return
                }
            }
            // The identity check keeps a newer instance registered under the same class name from
            // being removed.
            if (activities[activityName] === this) {
                activities.remove(activityName)
            }
            // With the map empty, later forwarding and show calls find no handlers and do nothing.
            adHandlerMap.clear()
            pendingEvent.clear()
            closeListener.clear()
        }

        fun onStart() {
            if(!isActive) return
            if(!isHangUp) {
                anyAdHandler {
                    it.onStart(activity)
                    false
                }
            } else {
                pendingEvent.add("onStart")
            }
        }

        fun onStop() {
            if(!isActive) return
            if(!isHangUp) {
                anyAdHandler {
                    it.onStop(activity)
                    false
                }
            } else {
                pendingEvent.add("onStop")
            }
        }

        /**
         * 尝试暂停监听回调
         */
        fun pauseUntilFurtherNotice() {
            // From now until continueUntilFurtherNotice, lifecycle calls are stored as strings in
            // pendingEvent instead of reaching the handlers.
            isHangUp = true
        }

        /**
         * 继续监听
         */
        fun continueUntilFurtherNotice() {
            isHangUp = false
            // Replays queued lifecycle events in the order they arrived. isHangUp is cleared first
            // so the replayed calls run instead of queuing again. The queue is copied and emptied
            // before replay.
            val events = ArrayList(pendingEvent)
            pendingEvent.clear()
            events.forEach {
                when(it){
                    "onCreate"->{
                        onCreate()
                    }
                    "onPause"->{
                        onPause()
                    }
                    "onResume"->{
                        onResume()
                    }
                    "onDestroy"->{
                        onDestroy()
                    }
                    "onStart"->{
                        onStart()
                    }
                    "onStop"->{
                        onStop()
                    }
                }
            }
        }

        /**
         * 停止使用实例。
         */
        fun deactivate() {
            // Lifecycle and result calls become no-ops; onDestroy still performs its cleanup.
            isActive = false
        }

        val hasVideo: Boolean
            get() {
                if(!isReady) return false
                // True if any handler reports a video ad, because anyAdHandler stops at the first
                // true.
                return anyAdHandler { it.hasAd("video") }.apply {
                    mr1.b("[$activityName][callHasVideo]:$this")
                }
            }
        override fun showVideo(onClose:(ADInfo,Boolean)->Unit):Boolean {
            return  if(isReady) {
                tryShowVideo(activity, "video",onClose)
            } else {
                false
            }
        }
        /**
         * Each wrapper removes itself when it fires, so a listener runs at most once.
         */
        fun addCloseListener(onClose:(ADInfo,Boolean)->Unit) {
            val listener = object :AdCloseListener{
                override fun onClosed(adInfo: ADInfo, isFullShow: Boolean) {
                    closeListener.remove(this)
                    onClose(adInfo,isFullShow)
                }
            }
            closeListener.add(listener)
        }
        fun addCloseListener(onClose:(ADInfo)->Unit) {
            val listener = object :AdCloseListener{
                override fun onClosed(adInfo: ADInfo, isFullShow: Boolean) {
                    closeListener.remove(this)
                    onClose(adInfo)
                }
            }
            closeListener.add(listener)
        }
        val hasInterstitialVideo: Boolean
            get() {
                if(!isReady) return false
                return anyAdHandler { it.hasAd("interstitial_video") }.apply {
                    mr1.b("[$activityName][callHasInterstitialVideo]:$this")
                }
            }
        fun showInterstitialVideo(onClose:(ADInfo)->Unit):Boolean {
            return  if(isReady) {
                tryShowInterstitial(activity,"interstitial_video",onClose)
            } else {
                false
            }
        }
        override fun showInterstitial(onClose:(ADInfo)->Unit):Boolean {
            return  if(isReady) {
                tryShowInterstitial(activity,"interstitial", onClose)
            } else {
                false
            }
        }
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if(!isActive) return
            adHandlerMap.values.forEach {
                it.onActivityResult(activity, requestCode, resultCode, data)
            }
        }

        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if(!isActive) return
            adHandlerMap.values.forEach {
                it.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
            }
        }

        /**
         * 尝试显示广告
         */
        private fun tryShowInterstitial(activity: Activity,type: String,onClose:(ADInfo)->Unit,list: List<AdHandler> = adHandlerMap.values.toList()): Boolean {
            // Returns false after destroy, because isDestroy is set while the handler map may
            // still be populated.
            if(isDestroy) return false
            if(list.isEmpty()) {
                mr1.b("[$activityName][callShowAd1]:没有匹配的广告平台")
                return false
            } else {
                // The copy is mutated below, so the caller's list and adHandlerMap stay intact.
                val list2 = ArrayList<AdHandler>().apply {
                    addAll(list)
                }
                // 遍历所有广告平台计算总权重
                val totalWeight = list2.sumOf { it.config.weight }
                // 随机选择一个点
                val point = (Math.random() * totalWeight).toInt()

                // Weighted draw, walking the list from the end. With weights A=2 and B=3 in that
                // order, the total is 5 and point is 0..4. B comes first, with count 3, and wins
                // for points 0–2. A brings count to 5 and wins for points 3–4, giving odds of 3/5
                // and 2/5.
                var count = 0
                for (i in list2.indices.reversed()) {
                    count += list2[i].config.weight
                    if(point < count) {
                        if(list2[i].showAd(activity, type)) {
                            // 显示成功
                            mr1.b("[$activityName][callShowAd1]:按权分配成功:${list2[i].config.group}")
                            addCloseListener(onClose)
                            return true
                        } else {
                            mr1.b("[$activityName][callShowAd1]:按权分配失败:无广告，除权重新分配:${list2[i].config.group}")
                            // The handler that had no ad is asked to load for next time, then
                            // dropped, and a new draw runs over the remaining weights.
                            list2[i].loadAd(activity)
                            list2.remove(list2[i])
                            if(list2.isEmpty()) {
                                return false
                            }
                            return tryShowInterstitial(activity,type,onClose,list2)
                        }
                    }
                }
            }
            // Reached when every weight is 0: point is 0, count never exceeds it, and no handler
            // is tried.
            return false
        }

        /**
         * 尝试显示广告
         */
        private fun tryShowVideo(activity: Activity,type: String,onClose:(ADInfo,Boolean)->Unit,list: List<AdHandler> = adHandlerMap.values.toList()): Boolean {
            // Uses the same weighted draw and reload-and-drop retry as tryShowInterstitial, but
            // takes the close callback that also receives isFullShow.
            if(isDestroy) return false
            if(list.isEmpty()) {
                mr1.b("[$activityName][callShowAd2]:没有匹配的广告平台")
                return false
            } else {
                val list2 = ArrayList<AdHandler>().apply {
                    addAll(list)
                }
                // 遍历所有广告平台计算总权重
                val totalWeight = list2.sumOf { it.config.weight }
                // 随机选择一个点
                val point = (Math.random() * totalWeight).toInt()

                var count = 0
                for (i in list2.indices.reversed()) {
                    count += list2[i].config.weight
                    if(point < count) {
                        if(list2[i].showAd(activity, type)) {
                            // 显示成功
                            mr1.b("[$activityName][callShowAd2]:按权分配成功:${list2[i].config.group}")
                            addCloseListener(onClose)
                            return true
                        } else {
                            mr1.b("[$activityName][callShowAd2]:按权分配失败:无广告，除权重新分配:${list2[i].config.group}")
                            list2[i].loadAd(activity)
                            list2.remove(list2[i])
                            if(list2.isEmpty()) {
                                return false
                            }
                            if(tryShowVideo(activity,type,onClose,list2)) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        private inner class ActivityAdListener(override val tag:String) :kr1{
            override fun a(success: Boolean, adInfo: ADInfo) {
                // Every callback here, except the load-failure one, is dropped when adImp.a() is
                // true or the instance is destroyed.
                if(adImp.a() || isDestroy) return
                mr1.b("[$tag][onAdLoad]:${adInfo}")
                // The load result is posted to mainHandler, so adImp.b runs on the Looper thread
                // bound in the constructor.
                mainHandler.post {
                    adImp.b(adInfo,success)
                }
            }


            override fun onAdClick(adInfo: ADInfo) {
                if(adImp.a() || isDestroy) return
                mr1.b("[$tag][onAdShow]:${adInfo}")
            }

            override fun onAdShow(adInfo: ADInfo) {
                if(adImp.a() || isDestroy) return
                mr1.b("[$tag][onAdShow]:${adInfo}")
                mainHandler.post {
                    adImp.onAdShow(adInfo)
                }
            }

            override fun b(adInfo: ADInfo?, error: String?) {
                if(adImp.a() || isDestroy) return
                mr1.b("[$tag][onAdShowFail]:${adInfo},${error}")
            }

            override fun c(adInfo: ADInfo?, error: String?) {
                // Unlike the other callbacks, this one is not skipped after destroy.
                if(adImp.a()) return
                mr1.b("[$tag][onAdLoadFail]:${adInfo},${error}")
            }

            override fun a(adInfo: ADInfo, isFullShow: Boolean) {
                if(adImp.a() || isDestroy) return
                mr1.b("[$tag][onAdClose]:${adInfo},${isFullShow}")
                // The listeners, the timestamp and the reload all run inside this post, on the
                // constructing thread's Looper.
                mainHandler.post {
                    adImp.a(adInfo,isFullShow)
                    // 倒序回调，回调中监听器会将自身移除
                    for(i in closeListener.indices.reversed()) {
                        closeListener[i].onClosed(adInfo,isFullShow)
                    }
                    // Restarts the interval that onResume checks before auto-showing, then has
                    // every tracked activity reload.
                    lastCloseTime = System.currentTimeMillis()
                    loadAds()
                }
            }

            override fun a(adInfo: ADInfo?, error: String?) {
                if(adImp.a() || isDestroy) return
                mr1.b("[$tag][onAdError]:${adInfo},${error}")
                mainHandler.post {
                    adImp.a(adInfo,error)
                }
            }


        }

        /**
         * Stops at the first handler for which block returns true and reports whether any did.
         * Lifecycle callers return false so every handler is visited. After destroy it returns
         * false without calling block.
         */
        private fun anyAdHandler(block:(h:AdHandler)->Boolean): Boolean {
            if(isDestroy) return false
            adHandlerMap.values.forEach {
                if(block(it)) {
                    return true
                }
            }
            return false
        }


    }

    interface AdContext

    interface AdShower {

        /**
         * 插屏广告
         * @param onClose 广告被关闭，返回成功的adInfo
         * @return  true表示有广告正在展示，只要返回结果为true，关闭回调onClose是必然会调用的
         */
        fun showInterstitial(onClose: (ADInfo) -> Unit = { _ -> }):Boolean
        /**
         * 激励视频广告
         * @param onClose 广告被关闭，返回成功的adInfo
         * @return  true表示有广告正在展示，只要返回结果为true，关闭回调onClose是必然会调用的
         */
        fun showVideo(onClose: (ADInfo, Boolean) -> Unit = { _, _ -> }):Boolean

    }

    fun interface AdCloseListener {
        /**
         * 回调后该listener会被移除
         */
        fun onClosed(adInfo: ADInfo,isFullShow:Boolean)
    }
}
