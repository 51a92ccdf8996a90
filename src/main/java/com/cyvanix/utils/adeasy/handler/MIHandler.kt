/*
 * Drives the Mimo ad SDK for the adeasy handler framework. The companion initialises the SDK with
 * values from the shared config, and its init callback reaches the currently resumed handler
 * through the static instance field. Once an activity exists and the SDK reports ready, loadAds
 * creates one reward-video worker per "video" entry and one interstitial worker per
 * "interstitial"/"interstitial_video" entry, keyed by each entry's a() value, then asks every
 * worker that is not ready to load. isReady and show pick the matching map by the entry's b()
 * value, the inner listeners forward SDK events to the registered listeners, and onDestroy
 * recycles and empties both maps.
 */
package com.cyvanix.utils.adeasy.handler

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.bdtracker.gr1
import com.bytedance.bdtracker.hr1
import com.bytedance.bdtracker.kr1
import com.miui.zeus.mimo.sdk.MimoSdk
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory
import com.miui.zeus.mimo.sdk.ad.IAdWorker
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener
import com.miui.zeus.mimo.sdk.listener.MimoAdListener
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener
import com.cyvanix.utils.adeasy.ADEasy
import com.cyvanix.utils.adeasy.info.config.ADAppConfig
import com.xiaomi.ad.common.pojo.AdType

class MIHandler: AdHandler() {
    /**
     * Keyed by parameter.a(). Storing a new worker under an existing key recycles the displaced
     * one, so each key holds at most one worker.
     */
    private val rewardVideoWorkers = mutableMapOf<String,IRewardVideoAdWorker>()
    private val interstitialWorkers = mutableMapOf<String,IAdWorker>()

    companion object{
        // Evaluated once, when the companion is first used, and shared by every MIHandler.
        private val config: gr1 = ADEasy.adConfig.b()
        // Set in onResume and cleared in onPause, so SDK init callbacks only reach a handler whose
        // activity is in the foreground. If none is, the callback still reports to
        // baseAdInitListener, but nothing loads until a later preload calls loadAds.
        private var instance:MIHandler?=null
        fun initApplication(context: Context){
            // The result arrives later through SdkInitListener, not as a return value.
            MimoSdk.init(context,config.e(),config.f(), config.g(),SdkInitListener())
            MimoSdk.setEnableUpdate(false)
        }
    }

    override fun getAdConfig(): ADAppConfig {
        return config
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        instance = null
    }

    override fun preload(activity: Activity, listener: kr1) {
        super.preload(activity, listener)
        // Does nothing while the SDK is not ready yet. In that case onSdkReady runs loadAds again
        // once init succeeds.
        loadAds()
    }

    fun loadInterstitials(activity: Activity){
        var decorView = activity.window.decorView
        // Workers get the decor view as their container. If it is not a ViewGroup, no interstitial
        // workers are created, and isReady and show return false or do nothing for those entries.
        if(decorView is ViewGroup){
            val parameters = config.a("interstitial","interstitial_video")
            for(parameter in parameters){
                val worker = AdWorkerFactory.getAdWorker(activity,decorView,InterstitialListener(parameter),AdType.AD_INTERSTITIAL)
                // put returns the worker previously stored under the same key, and that worker is
                // recycled here.
                interstitialWorkers.put(parameter.a(), worker)?.recycle()
            }
        }
    }
    /**
     * 激励视频
     */
    fun loadRewardVideos(activity: Activity){
        val parameters = config.a("video")
        for(parameter in parameters){
            val rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(activity,parameter.a(),AdType.AD_REWARDED_VIDEO)
            rewardVideoAdWorker.setListener(RewardVideoListener(parameter))
            // The displaced worker's listener is detached before recycling, so its old
            // RewardVideoListener receives no further events.
            rewardVideoWorkers.put(parameter.a(), rewardVideoAdWorker)?.let { it.setListener(null); it.recycle() }
        }
    }


    fun loadAds(){
        val activity = getActivity()
        // For example, preload called before init finishes skips everything here, and the ads load
        // later through onSdkReady.
        if(activity!=null&&MimoSdk.isSdkReady()){
            loadRewardVideos(activity)
            loadInterstitials(activity)
            loadPending(activity)
        }
    }
    override fun onResume(activity: Activity) {
        super.onResume(activity)
        instance = this
    }

    override fun onInitActivity(activity: Activity) {
    }

    fun onSdkReady(){
        loadAds()
    }

    fun onInitFailed(){

    }

    /**
     * Unknown types give false. A type with no worker under parameter.a() also gives false,
     * through the run helpers.
     */
    override fun isReady(parameter: hr1): Boolean {
        return when(parameter.b()){
            "video"->{
                runRewardVideo(parameter){adWorker ->
                    adWorker.isReady()
                }
            }
            "interstitial_video","interstitial"->{
                runInterstitial(parameter){adWorker ->
                    adWorker.isReady()
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Workers that are already ready are skipped, so repeated calls do not reload an ad that is
     * waiting. Reward workers load without arguments, while interstitial workers are given their
     * map key.
     */
    override fun loadPending(activity: Activity) {
        val videoWorkers = rewardVideoWorkers.values
        for(worker in videoWorkers){
            if(!worker.isReady){
                worker.load()
            }
        }
        val keys = interstitialWorkers.keys
        for(key in keys){
            val worker = interstitialWorkers[key]
            if(worker!=null) {
                if (!worker.isReady) {
                    worker.load(key)
                }
            }
        }
    }

    /**
     * The helpers' boolean result is ignored. An unknown type or a missing worker makes this a
     * silent no-op.
     */
    override fun show(activity: Activity, parameter: hr1) {
        when (parameter.b()) {
            "video" -> {
                runRewardVideo(parameter) { worker ->
                    worker.show()
                    true
                }
            }
            "interstitial_video", "interstitial" -> {
                runInterstitial(parameter) { worker ->
                    worker.show()
                    true
                }
            }
        }
    }

    /**
     * Listeners are detached before recycling. The maps are then cleared so a later loadAds starts
     * from empty.
     */
    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        val rewardVideoWorkersValues = rewardVideoWorkers.values
        for(worker in rewardVideoWorkersValues){
            worker.setListener(null)
            worker.recycle()
        }
        val interstitialWorkersValues = interstitialWorkers.values
        for(worker in interstitialWorkersValues){
            worker.recycle()
        }
        rewardVideoWorkers.clear()
        interstitialWorkers.clear()
    }

    /**
     * Returns false when no worker is stored for parameter.a(); otherwise it returns whatever
     * action returns.
     */
    fun runRewardVideo(parameter: hr1,action:(adWorker:IRewardVideoAdWorker)->Boolean):Boolean{
        val key = parameter.a()
        if(rewardVideoWorkers.containsKey(key)){
            val worker = rewardVideoWorkers[key]
            if(worker!=null){
                return action(worker)
            }
        }
        return false
    }
    fun runInterstitial(parameter: hr1,action:(adWorker:IAdWorker)->Boolean):Boolean{
        val key = parameter.a()
        if(interstitialWorkers.containsKey(key)){
            val worker = interstitialWorkers[key]
            if(worker!=null){
                return action(worker)
            }
        }
        return false
    }

    class SdkInitListener:IMimoSdkListener{
        override fun onSdkInitSuccess() {
            // instance is null while no activity is resumed, and then no loading starts here.
            instance?.onSdkReady()
            AdHandler.baseAdInitListener.onInitSuccess("mi")
        }

        override fun onSdkInitFailed() {
            instance?.onInitFailed()
            AdHandler.baseAdInitListener.a("mi",null)
        }

    }

    /**
     * 激励视频
     */
    inner class RewardVideoListener(val parameter: hr1) : MimoRewardVideoListener{
        /**
         * Reset at each video start and set on completion, then reported on dismissal. Start then
         * dismiss reports false; start, complete, then dismiss reports true.
         */
        var rewarded = false
            private set
        override fun onAdLoaded(code: Int) {
            notifyListener(false) {
                // The first argument is true only when that listener's tag equals this handler's
                // getTag().
                it.a(it.tag == getTag(), this@MIHandler.createAdInfo(parameter))
            }
        }

        override fun onAdPresent() {

        }

        override fun onAdFailed(message: String?) {
            notifyListener{
                it.c(this@MIHandler.createAdInfo(parameter),message)
            }
        }

        override fun onAdClick() {
            notifyListener{
                it.onAdClick(createAdInfo(parameter))
            }
        }

        override fun onAdDismissed() {
            notifyListener{
                it.a(createAdInfo(parameter),rewarded)
            }
        }

        override fun onVideoStart() {
            rewarded = false
            notifyListener{
                it.onAdShow(createAdInfo(parameter))
            }
        }

        override fun onVideoPause() {

        }

        override fun onVideoComplete() {
            rewarded = true
        }

        override fun onStimulateSuccess() {

        }

    }
    inner class InterstitialListener(val parameter: hr1):MimoAdListener{
        override fun onAdLoaded(code: Int) {
            notifyListener(false) {
                it.a(it.tag == getTag(), this@MIHandler.createAdInfo(parameter))
            }
        }

        override fun onAdPresent() {

        }

        override fun onAdFailed(message: String?) {
            notifyListener{
                it.c(this@MIHandler.createAdInfo(parameter), message)
            }
        }

        override fun onAdClick() {
            notifyListener{
                it.onAdClick(createAdInfo(parameter))
            }
        }

        override fun onAdDismissed() {
            notifyListener{
                // Interstitials always report false as the second argument when dismissed.
                it.a(createAdInfo(parameter),false)
            }
        }

        override fun onStimulateSuccess() {

        }

    }
}
