/*
 * Stands in as a platform with nothing to show. Init only sets a flag, so isInitialized turns true
 * while isAvailable stays false. The listeners it keeps are added and removed but never called by
 * anything here. Every has, can and show check answers false at once without touching the context,
 * scene or listener passed in, so callers get a fixed no-ad answer.
 */
package adapters

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import callback.AdListener
import callback.SceneCallback
import com.app.ad.info.AdConfig
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The adapter AppAd holds until the ad config picks a platform, and keeps when none is configured:
 * it has no ads, so every show answers false and every request answers not ready.
 */
class DefaultAdapter : AdAdapter<AdInfo> {
    /**
     * A copy-on-write list, so adds and removes from different threads need no locking by the
     * caller.
     */
    private val listeners = CopyOnWriteArrayList<AdListener<AdInfo>>()
    private var initialized = false

    override val platformName: String get() = "Default"
    override val adConfig: AdConfig = AdConfig()

    override fun init(app: Application) {
        initialized = true
    }

    override fun isInitialized(): Boolean = initialized
    /**
     * Overrides the interface default, which would return isInitialized, so this adapter never
     * counts as available, even after init.
     */
    override fun isAvailable(): Boolean = false
    override fun setPrivacyAccepted(accepted: Boolean) {}
    override fun setExtraInfo(extraInfo: String?) {}
    override fun getPriority(context: Context): Int = 0

    override fun addListener(listener: AdListener<AdInfo>) {
        // addIfAbsent compares by equals, so adding the same listener twice leaves one entry.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: AdListener<AdInfo>) {
        listeners.remove(listener)
    }

    override fun clearListeners() = listeners.clear()

    override fun isAdTypeReady(context: Context, adType: String): Boolean = false
    /**
     * Answers not ready at once on the calling thread; with a null callback the call does nothing.
     */
    override fun requestAd(context: Context, adType: String, callback: SceneCallback?) {
        callback?.onResult(false)
    }

    override fun loadScene(context: Context, sceneInfo: SceneInfo) {}
    override fun canShowBanner(context: Context): Boolean = false
    override fun showBanner(context: Context, adContainer: ViewGroup?, sceneInfo: SceneInfo): Boolean = false
    override fun destroyBanner(context: Context) {}
    override fun showNative(context: Context, viewGroup: ViewGroup, sceneInfo: SceneInfo): Boolean = false
    override fun hasVideo(context: Context): Boolean = false
    override fun showVideoWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<AdInfo>): Boolean = false
    override fun hasInterstitial(context: Context): Boolean = false
    override fun showInterstitialWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<AdInfo>): Boolean = false
    override fun hasInterstitialVideo(context: Context): Boolean = false
    override fun showInterstitialVideoWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<AdInfo>): Boolean = false
    override fun canShowSplash(context: Context): Boolean = false
    override fun showSplashWithListener(context: Context, sceneInfo: SceneInfo, listener: AdListener<AdInfo>): Boolean = false
}
