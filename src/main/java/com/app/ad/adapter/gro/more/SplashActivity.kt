/*
 * Shows a GroMore splash ad in a full-screen activity and reports its lifecycle to the caller's
 * AdListener. showSplash keeps the listener in the companion, because an Intent cannot carry it,
 * and passes the ad id and timeout as extras. onCreate reads those extras and starts the load.
 * SplashLoadListener turns a render success into onAdLoad and attaches SplashShowListener, which
 * reports show, click and close. Load or render failures go through finishWithFailure, and the
 * activity finishes when the ad closes or after a failure.
 */
package com.app.ad.adapter.gro.more

import callback.AdListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.AppUiUtil
import com.app.ad.config.GroMoreAdConfig
import com.app.ad.info.AdConfig
import com.app.ad.info.AdInfo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

class SplashActivity : AppCompatActivity() {
    companion object {
        /**
         * Static so the activity can reach the listener given to showSplash; each showSplash call
         * replaces it.
         */
        private var adListener: AdListener<AdInfo>? = null

        fun showSplash(activity: Activity,parameter: AdConfig.AdParameter,adConfig:GroMoreAdConfig,adListener:AdListener<AdInfo>) {
            this.adListener=adListener
            val intent = Intent(activity, SplashActivity::class.java).apply {
                putExtra("code",parameter.adId)
                putExtra("appId",adConfig.appId)
                putExtra("timeOut",adConfig.splashTimeOut)
            }
            activity.startActivity(intent)
        }
    }
    private lateinit var splashLayout: FrameLayout
    private val handler = Handler(Looper.getMainLooper())
    private val startTime = System.currentTimeMillis()
    /**
     * Captures the listener current when this activity is built, so onDestroy clears the static
     * field only if no later showSplash has replaced it.
     */
    private val ownListener = adListener

    /**
     * Left empty so back cannot leave the splash before the ad closes or fails.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing && adListener === ownListener) {
            adListener = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eyewind_ad_gromore_splash_ad_activity_layout)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(applicationInfo.icon)
        findViewById<TextView>(R.id.tvAppName).text=AppUiUtil.getAppName()
        splashLayout=findViewById(R.id.splashLayout)
        //设置系统UI空间为隐藏状态，支持在开屏广告显示期间，上下滑动调出系统UI上下还栏，影响用户体验
        val attributes=window.attributes
        attributes.systemUiVisibility=View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.attributes=attributes

        val code=intent.getStringExtra("code")
        // Seconds; defaults to 5 when the extra is absent, which loadSplashAd turns into 5000 ms.
        val timeOut=intent.getIntExtra("timeOut",5)
        // Without an ad id nothing is requested; the caller still gets a load failure and
        // onAdClose(false), both with an empty ad code.
        if(code.isNullOrEmpty()){
            finishWithFailure("","开屏广告id为空")
            return
        }
        loadSplashAd(this, code, timeOut)
    }
    private fun loadSplashAd(activity: Activity?, adId: String, splashTimeOut: Int){
        if (activity == null) return
        val adNativeLoader: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        //step2:创建开屏广告请求参数AdSlot,具体参数含义参考文档
        val adSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setImageAcceptedSize(AppUiUtil.getScreenWidth(), AppUiUtil.getScreenHeight())
            .build()
        //step3:创建开屏广告加载监听器
        val listener = SplashLoadListener(adId)

        //step4:请求广告
        val timeout = splashTimeOut * 1000 // milliseconds

        adNativeLoader.loadSplashAd(adSlot, listener, timeout)
        adListener?.onAdLoadStart(createAdInfo(adId))
    }

    private fun finishWithFailure(adId: String, errorMsg: String) {
        // The load failure is reported before onAdClose(false), always in this order.
        adListener?.onAdLoadFail(createAdInfo(adId),errorMsg)
        adListener?.onAdClose(createAdInfo(adId),false)
        val runTime=System.currentTimeMillis()-startTime
        // Keeps the splash up for at least 2000 ms: a failure at 500 ms waits another 1500 ms
        // before finish.
        if(runTime<2000){
            handler.postDelayed({
                finish()
            },2000-runTime)
        }else{
            finish()
        }
    }

    private inner class SplashLoadListener(val adCode :String): TTAdNative.CSJSplashAdListener{
        override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        }

        override fun onSplashLoadFail(error: CSJAdError?) {
            finishWithFailure(adCode,"code=${error?.code},msg=${error?.msg}")
        }

        override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
            adListener?.onAdLoad(createAdInfo(adCode))
            if (ad != null) {
                // Click, show and close now arrive through SplashShowListener while the ad draws
                // into splashLayout.
                ad.setSplashAdListener(SplashShowListener(adCode))
                ad.showSplashView(splashLayout)
            }
        }

        override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
            if (ad != null && ad.mediationManager != null) {
                ad.mediationManager.destroy()
            }
            finishWithFailure(adCode,"code=${error?.code},msg=${error?.msg}")
        }
    }

    private inner class SplashShowListener(val adCode:String): CSJSplashAd.SplashAdListener{
        override fun onSplashAdClick(ad: CSJSplashAd?) {
            adListener?.onAdClick(createAdInfo(adCode))
        }

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            // A shown ad reports close with true, unlike the false sent from finishWithFailure,
            // then frees its mediation manager and ends the activity.
            adListener?.onAdClose(createAdInfo(adCode),true)
            if (ad != null && ad.mediationManager != null) {
                ad.mediationManager.destroy()
            }
            finish()
        }

        override fun onSplashAdShow(ad: CSJSplashAd?) {
            adListener?.onAdShow(createAdInfo(adCode))
        }

    }
    /**
     * Builds a fresh AdInfo for each callback, tagged as a GroMore splash with the given code.
     */
    private fun createAdInfo(adCode:String):AdInfo{
        val adInfo=AdInfo()
        adInfo.code=adCode
        adInfo.type="splash"
        adInfo.platform="GroMore"
        return adInfo
    }
}
