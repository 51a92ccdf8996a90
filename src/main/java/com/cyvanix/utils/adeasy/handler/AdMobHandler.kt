/*
 * Wraps the Google Mobile Ads SDK's rewarded ("video") and interstitial ads behind the AdHandler
 * contract. The companion starts the SDK and reports readiness to the shared init listener.
 * setupAds builds one ad object per configured parameter, keyed by its id, then requests them all
 * through loadAds. isAdReady and showAd look ads up by type and id. The inner callback classes
 * turn SDK events into notifyListeners calls carrying createAdInfo(parameter). onDestroy empties
 * both maps.
 */
package com.cyvanix.utils.adeasy.handler

import android.app.Activity
import android.content.Context
import com.bytedance.bdtracker.AdEasyListener
import com.bytedance.bdtracker.AdParameter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.cyvanix.utils.adeasy.ADEasy
import com.cyvanix.utils.adeasy.info.config.ADAppConfig

class AdMobHandler : AdHandler() {
    companion object {
        /**
         * Read once, when the companion is first initialised, so ADEasy.adConfig must already be
         * set up before this class is first used.
         */
        private val adConfig = ADEasy.adConfig.getAdMobAppConfig()
        fun initApplication(context: Context) {
            MobileAds.initialize(context, object : OnInitializationCompleteListener {
                override fun onInitializationComplete(initializationStatus: InitializationStatus?) {
                    // Reports "adMob" with a null second argument whatever the initialization
                    // status holds.
                    AdHandler.baseAdInitListener.onInitialized("adMob", null)
                }

            })
        }
    }
    /**
     * Keyed by ad unit id; if the config repeats an id, the later parameter's ad overwrites the
     * earlier one.
     */
    private val rewardedAds = LinkedHashMap<String, RewardedAd>()
    private val interstitialAds = LinkedHashMap<String, InterstitialAd>()
    override fun getAdConfig(): ADAppConfig {
        return adConfig
    }
    override fun onInitActivity(activity: Activity) {

    }

    /**
     * Ads must be created before loadAds runs, because loadAds only looks ids up in these maps and
     * skips any that are missing.
     */
    override fun setupAds(activity: Activity, listener: AdEasyListener) {
        super.setupAds(activity, listener)
        adConfig.getParameters("video").forEach {
            val rewardedAd = createRewardedAd(activity,it)
            rewardedAds[it.id] = rewardedAd
        }
        adConfig.getParameters("interstitial").forEach {
            interstitialAds[it.id] = createInterstitialAd(activity,it)
        }
        loadAds(activity)
    }

    /**
     * Any type other than "video" or "interstitial" falls through to false, as does an id with no
     * ad object, such as after onDestroy.
     */
    override fun isAdReady(parameter: AdParameter): Boolean {
        parameter.let {
            when(it.type){
                "video" -> {
                    return rewardedAds[parameter.id]?.isLoaded ?: false
                }
                "interstitial" ->{
                    return interstitialAds[parameter.id]?.isLoaded ?: false
                }
            }
        }
        return false
    }

    /**
     * Does nothing when the id has no ad object. Each rewarded show gets a fresh
     * RewardedShowCallback, so the reward flag is tracked per showing.
     */
    override fun showAd(activity: Activity, parameter: AdParameter) {
        parameter.let {
            when(it.type){
                "video" -> {
                    rewardedAds[parameter.id]?.show(activity,RewardedShowCallback(parameter))
                }
                "interstitial" ->{
                    interstitialAds[parameter.id]?.show()
                }
            }
        }
    }

    /**
     * Builds a new AdRequest for every ad. Rewarded ads get their load callback here, while
     * interstitials report loading through the listener set at creation.
     */
    override fun loadAds(activity: Activity) {
        adConfig.getAllParameters().forEach {
            when(it.type){
                "video" -> {
                    rewardedAds[it.id]?.loadAd(AdRequest.Builder().build(),RewardedLoadCallback(it))
                }
                "interstitial" ->{
                    interstitialAds[it.id]?.loadAd(AdRequest.Builder().build())
                }
            }
        }
    }

    /**
     * After clearing, isAdReady returns false and showAd does nothing until setupAds runs again.
     */
    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        rewardedAds.clear()
        interstitialAds.clear()
    }
    private fun createRewardedAd(activity: Activity,adParameter: AdParameter):RewardedAd{
        val rewardedAd =  RewardedAd(activity,adParameter.id)
        return rewardedAd
    }
    private fun createInterstitialAd(activity: Activity,adParameter: AdParameter):InterstitialAd{
        val interstitialAd = InterstitialAd(activity)
        interstitialAd.adUnitId = adParameter.id
        // Attached once at creation, so every later load and show of this interstitial reports
        // through the same callback.
        interstitialAd.adListener = InterstitialCallback(adParameter)
        return interstitialAd
    }
    inner class RewardedLoadCallback(private val adParameter: AdParameter):
        RewardedAdLoadCallback() {
        override fun onRewardedAdLoaded() {
            notifyListeners(false) {
                // The first argument is true only for listeners whose tag equals this handler's
                // tag.
                it.onAdLoaded(it.tag == tag,createAdInfo(adParameter))
            }
        }
    }
    inner class RewardedShowCallback(private val adParameter: AdParameter):RewardedAdCallback(){
        /**
         * Reset on open, set on reward, and read on close. A user who closes a video before
         * earning the reward gets onAdClosed(..., false).
         */
        private var rewarded = false
        override fun onUserEarnedReward(rewardItem: RewardItem) {
            rewarded = true;
        }

        override fun onRewardedAdClosed() {
            // a fresh RewardedAd instance replaces the closed one
            getActivity()?.let {
                // Replaced only if an activity is still available; otherwise the closed instance
                // stays in the map.
                rewardedAds[adParameter.id] = createRewardedAd(it,adParameter)
            }
            notifyListeners {
                it.onAdClosed(createAdInfo(adParameter),rewarded)
            }
        }

        override fun onRewardedAdFailedToShow(errorCode: Int) {
            notifyListeners {
                it.onAdFailedToShow(createAdInfo(adParameter),errorCode.toString())
            }
        }

        override fun onRewardedAdOpened() {
            rewarded = false
            notifyListeners {
                it.onAdShow(createAdInfo(adParameter))
            }
        }
    }
    inner class InterstitialCallback(private val adParameter: AdParameter):AdListener(){
        override fun onAdClosed() {
            getActivity()?.let {
                // Reloads the same interstitial instance, but only while an activity is available.
                interstitialAds[adParameter.id]?.loadAd(AdRequest.Builder().build())
            }
            notifyListeners {
                // Interstitials never grant a reward, so the rewarded flag is always false.
                it.onAdClosed(createAdInfo(adParameter),false)
            }
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            notifyListeners {
                it.onAdFailedToLoad(createAdInfo(adParameter),errorCode.toString())
            }
        }

        override fun onAdLoaded() {
            notifyListeners(false) {
                it.onAdLoaded(it.tag == tag,createAdInfo(adParameter))
            }
        }

        override fun onAdOpened() {
            notifyListeners {
                it.onAdShow(createAdInfo(adParameter))
            }
        }

        override fun onAdClicked() {
            notifyListeners {
                it.onAdClick(createAdInfo(adParameter))
            }
        }
    }

}
