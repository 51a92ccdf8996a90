package adapters

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import callback.AdListener
import callback.SceneCallback
import com.app.ad.info.AdConfig
import com.app.ad.info.SceneInfo
import types.AdType

/**
 * An ad platform as AppAd drives it: AppAd picks one by the ad config (AppAd.initAdapter) and
 * forwards every ad job and activity event to it. Members with a body are those a platform may
 * leave as they are.
 */
interface AdAdapter<T> {
    val platformName: String
    val adConfig: AdConfig

    fun init(app: Application)
    fun isInitialized(): Boolean
    fun isAvailable(): Boolean = isInitialized()
    fun setPrivacyAccepted(accepted: Boolean)
    fun setExtraInfo(extraInfo: String?)
    fun getPriority(context: Context): Int

    fun addListener(listener: AdListener<T>)
    fun removeListener(listener: AdListener<T>)
    fun clearListeners()

    fun isAdTypeReady(context: Context, @AdType adType: String): Boolean
    /** Loads an ad of the type unless one is ready; the callback hears whether one is ready. */
    fun requestAd(context: Context, @AdType adType: String, callback: SceneCallback?)
    fun loadScene(context: Context, sceneInfo: SceneInfo)

    fun getBannerHeight(context: Context): Int = 0
    fun canShowBanner(context: Context): Boolean
    fun showBanner(context: Context, adContainer: ViewGroup?, sceneInfo: SceneInfo): Boolean
    fun destroyBanner(context: Context)

    fun showNative(context: Context, viewGroup: ViewGroup, sceneInfo: SceneInfo): Boolean
    fun hideNative(context: Context, sceneInfo: SceneInfo) {}

    fun hasVideo(context: Context): Boolean
    fun showVideoWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<T>): Boolean
    fun hasInterstitial(context: Context): Boolean
    fun showInterstitialWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<T>): Boolean
    fun hasInterstitialVideo(context: Context): Boolean
    fun showInterstitialVideoWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<T>): Boolean
    fun canShowSplash(context: Context): Boolean
    fun showSplashWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<T>): Boolean

    fun onCreate(activity: Activity) {}
    fun onDestroy(activity: Activity) {}
    fun onPause(activity: Activity) {}
    fun onResume(activity: Activity) {}
    fun getAdContext(context: Context, activity: Activity?): Context = context
}
