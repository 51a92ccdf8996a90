/*
 * Hosts a single ad (rewarded video, interstitial or interstitial video) on its own screen, chosen
 * by the "model" intent extra, and moves its task to the back instead of finishing. The static
 * showVideo/showInterstitial/showInterstitialVideo entries store one shared callback and start
 * this activity. onCreate and onNewIntent then try to show the ad at once, and onAdLoad retries
 * when a matching ad arrives later. If nothing is shown, a delayed handler message reports (false,
 * false) and moves the task back. adShowIng is shared by all these paths and stops a second ad
 * from showing and stops the timeout from restarting.
 */
package com.selvinor.adeasy.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.selvinor.adeasy.ADEasy
import com.selvinor.adeasy.R
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.selvinor.adeasy.imp.ADEasyActivityImp

class AdActivity : AppCompatActivity(), ADEasyActivityImp {

    /**
     * Runs on the main looper with the inner Callback; the only message it handles is the
     * MSG_WATH_FINISH timeout.
     */
    private val handler: Handler
    /**
     * Set only after showAd returns true; onResume and onAdLoad read it so a showing ad is not
     * interrupted by the timeout or by a second show.
     */
    private var adShowIng = false
    /**
     * Lets onNewIntent inflate the layout only on its first call.
     */
    private var canSetContentView=true

    /**
     * Applies the same transition to any activity launched from this screen.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(
            R.anim.adeasy_no_activity_transfer_anim_in,
            R.anim.adeasy_no_activity_transfer_anim_out
        )
    }

    init {
        handler = Handler(Looper.getMainLooper(), Callback())
    }

    companion object {
        /**
         * Assigned in onCreate, so the has* queries return false until the activity has been
         * created once.
         */
        private lateinit var adEasy: ADEasy.ADEasyInstance
        /**
         * Timeout in milliseconds before the task is pushed back without an ad; setWaitTime
         * changes it for all later timeouts.
         */
        private var waitTime: Long = 8000
        /**
         * One static callback shared by every request; each new showAd call replaces the previous
         * one.
         */
        private var callBack: (show: Boolean, done: Boolean) -> Unit = { _: Boolean, _: Boolean -> }
        private var EXTRA_MODEL = "model"
        private var MSG_WATH_FINISH = 11001
        private var MODEL_VIDEO = "video"
        private var MODEL_INS = "ins"
        private var MODEL_INS_VIDEO = "ins_video"

        @JvmStatic
        fun setWaitTime(time: Long) {
            waitTime = time;
        }

        //展示视频广告
        @JvmStatic
        fun showVideo(activity: Activity, callBack: (show: Boolean, done: Boolean) -> Unit) {
            showAd(MODEL_VIDEO, activity, callBack)
        }

        //展示插屏广告
        @JvmStatic
        fun showInterstitial(activity: Activity, callBack: (show: Boolean, done: Boolean) -> Unit) {
            showAd(MODEL_INS, activity, callBack)
        }

        //展示视频插屏广告
        @JvmStatic
        fun showInterstitialVideo(
            activity: Activity,
            callBack: (show: Boolean, done: Boolean) -> Unit
        ) {
            showAd(MODEL_INS_VIDEO, activity, callBack)
        }

        private fun showAd(
            model: String,
            activity: Activity,
            callBack: (show: Boolean, done: Boolean) -> Unit
        ) {
            // When cantOnClick() is true the request is dropped before the callback is stored, so
            // this callback is never invoked.
            if (ADEasyTools.cantOnClick()) return
            AdActivity.callBack = callBack
            activity.startActivity(Intent(activity, AdActivity::class.java).apply {
                putExtra(EXTRA_MODEL, model)
            })
            activity.overridePendingTransition(
                R.anim.adeasy_no_activity_transfer_anim_in,
                R.anim.adeasy_no_activity_transfer_anim_out
            )
        }

        //是否拥有插屏广告
        @JvmStatic
        fun hasInterstitial(): Boolean {
            return if (!this::adEasy.isInitialized) false else adEasy.hasInterstitial()
        }

        //是否拥有视频插屏广告
        @JvmStatic
        fun hasInterstitialVideo(): Boolean {
            return if (!this::adEasy.isInitialized) false else adEasy.hasInterstitialVideo()
        }

        //是否拥有视频激励广告
        @JvmStatic
        fun hasVideo(): Boolean {
            return if (!this::adEasy.isInitialized) false else adEasy.hasVideo()
        }
    }


    /**
     * Maps the model string to the matching ADEasy call and returns its result; a null or unknown
     * type returns false. On completion, interstitial paths always report done=true, while video
     * passes through its own done flag.
     */
    private fun showAd(type: String?): Boolean {
        if (type == MODEL_VIDEO) {
            return adEasy.showVideo { _, done ->
                callBack.invoke(true, done)
                moveTaskToBack(true);
                overridePendingTransition(0, 0)
            }
        } else if (type == MODEL_INS) {
            return adEasy.showInterstitial {
                callBack.invoke(true, true)
                moveTaskToBack(true);
                overridePendingTransition(0, 0)
            }
        } else if (type == MODEL_INS_VIDEO) {
            return adEasy.showInterstitialVideo {
                callBack.invoke(true, true)
                moveTaskToBack(true);
                overridePendingTransition(0, 0)
            }
        }
        return false
    }


    override fun isActivityFinish(): Boolean {
        return isFinishing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adeasy_ad_activity_layout)
        // Re-fetched on every create, so the static field always points at the instance bound to
        // the newest activity.
        adEasy = ADEasy.getInstance(this, this)
        adShowIng = false
        adEasy.onCreate()
        // A false result means no ad was ready, so a timeout is armed; onAdLoad may still show the
        // ad before it fires.
        if (!showAd(intent.getStringExtra(EXTRA_MODEL))) {
            handler.sendEmptyMessageDelayed(MSG_WATH_FINISH, waitTime)
        }else{
            adShowIng=true
        overridePendingTransition(
            R.anim.adeasy_no_activity_transfer_anim_in,
            R.anim.adeasy_no_activity_transfer_anim_out
        )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        adEasy.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onDestroy() {
        super.onDestroy()
        adEasy.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        adEasy.onResume()
        // removeMessages first keeps only one timeout pending; with waitTime 8000, a pause at 3 s
        // and a resume restart the full 8 s from the resume.
        if (!adShowIng) {
            handler.removeMessages(MSG_WATH_FINISH)
            handler.sendEmptyMessageDelayed(MSG_WATH_FINISH, waitTime)
        }
    }

    override fun onPause() {
        super.onPause()
        adEasy.onPause()
        // Leaving the screen cancels the pending timeout, so it cannot push the task back while
        // the user is elsewhere; onResume starts it again if no ad is showing.
        handler.removeMessages(MSG_WATH_FINISH)
        overridePendingTransition(
            R.anim.adeasy_no_activity_transfer_anim_in,
            R.anim.adeasy_no_activity_transfer_anim_out
        )
    }

    /**
     * The empty body stops back presses from closing the screen while an ad is pending or showing.
     */
    override fun onBackPressed() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        adEasy.onActivityResult(requestCode, resultCode, data)
    }

    internal inner class Callback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_WATH_FINISH -> {
                    // adShowIng is left unchanged, so a later onAdLoad can still show an ad after
                    // this timeout report.
                    callBack.invoke(false, false)
                    moveTaskToBack(true);
                }
            }
            return true
        }
    }

    override fun onAdClick(adInfo: ADInfo) {
        super.onAdClick(adInfo)
    }

    /**
     * Returning null means this screen provides no banner container.
     */
    override fun onCreateBanner(): ViewGroup? {
        return null
    }

    override fun onAdInit() {
        super.onAdInit()
    }

    /**
     * Late-load path, skipped when finishing, unfocused or already showing. "ins" and "ins_video"
     * count as interchangeable, so with a requested "ins" and a loaded "ins_video" the condition
     * holds and showAd("ins") runs.
     */
    override fun onAdLoad(adInfo: ADInfo, fromCache: Boolean) {
        if(isFinishing||!hasWindowFocus()) return
        if (adShowIng) return
        val type = intent.getStringExtra(EXTRA_MODEL)
        if ((type == adInfo.type || (type == MODEL_INS_VIDEO && adInfo.type == MODEL_INS) ||
                    (type == MODEL_INS && adInfo.type == MODEL_INS_VIDEO))
            && showAd(type)
        ) {
            adShowIng = true
        overridePendingTransition(
            R.anim.adeasy_no_activity_transfer_anim_in,
            R.anim.adeasy_no_activity_transfer_anim_out
        )
        }
    }

    override fun onAdShow(adInfo: ADInfo) {
        super.onAdShow(adInfo)
    }

    override fun onAdError(info: ADInfo?, error: String?) {
        super.onAdError(info, error)
    }

    override fun onAdClose(info: ADInfo, done: Boolean) {
        super.onAdClose(info, done)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(canSetContentView) {
            setContentView(R.layout.adeasy_ad_activity_layout)
            canSetContentView=false
        }
        // The reset and setIntent must come before showAd so that both this call and later
        // onAdLoad checks read the new model rather than the old one.
        adShowIng=false
        setIntent(intent)
        if (!showAd(getIntent().getStringExtra(EXTRA_MODEL))) {
            handler.sendEmptyMessageDelayed(MSG_WATH_FINISH, waitTime)
        }else{
            adShowIng=true
        }
    }
}
