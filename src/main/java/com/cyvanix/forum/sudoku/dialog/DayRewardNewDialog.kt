package com.cyvanix.forum.sudoku.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.config2.AppCore
import app.crypto.CryptoUtil
import app.dialog.BaseSudokuDialog
import app.ui.AppUiUtil
import com.app.ad.AppAd
import com.app.ad.info.SceneInfo
import com.app.config.ConfigStore
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AboutActivity
import com.cyvanix.forum.sudoku.info.RewardResult
import com.cyvanix.forum.sudoku.msg.request.DayRewardRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.ParameterKey
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.PurchaseHelper
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.framework.listener.TJAnimatorListener
import com.cyvanix.framework.utils.BaseTimerTask
import com.cyvanix.framework.utils.Tools
import java.util.Locale
import kotlin.math.abs

/**
 * Dialog offering three daily coin rewards (free, interstitial ad, rewarded video) and two coin
 * purchases. Reward state lives in rewardResult, which only updateButtons assigns. CountdownTask
 * shrinks the cooldowns in that object and redraws the buttons every second.
 */
class DayRewardNewDialog(private val activity: Activity) : BaseSudokuDialog(activity, R.layout.dialog_day_reward_new_layout){

    /**
     * Stays null until updateButtons is called with data. While it is null, canReward returns
     * false and the reward click branches do nothing. CountdownTask edits its cooldown fields in
     * place, so the timer and updateButtons share this one object.
     */
    private var rewardResult : RewardResult? = null

    /**
     * show() calls this before drawing the buttons. It is also called after a successful reward,
     * after a purchase callback, and when a cooldown has run out with claims still left.
     */
    interface RefreshListener{
        fun onRefresh()
    }

    var refreshListener: RefreshListener? = null

    /**
     * Reset to false when the interstitial button is tapped, and set again the next time
     * updateButtons draws that button as available.
     */
    private var intButtonShown = false
    /**
     * Reset to false when the video button is tapped, and set again the next time updateButtons
     * draws that button as available.
     */
    private var videoButtonShown = false
    /**
     * The running coin-count animation, kept so it can be cancelled before a new one starts.
     */
    private var coinAnimator: ValueAnimator? = null
    /**
     * True from the start of a coin animation until onAnimationEnd. While it is set, later calls
     * to animateCoinCount return at once, so a target passed mid-animation is not applied.
     */
    private var animating = false

    /**
     * Maps the type string to the matching availability flag. An unknown type or a null
     * rewardResult gives false. requestReward checks this, and a successful claim clears the flag,
     * so the same reward is not requested twice before fresh data arrives.
     */
    fun canReward(type: String) : Boolean{
        var result = false
        if(rewardResult != null) {
            when(type){
                "free" -> result = rewardResult!!.canFree
                "video" -> result = rewardResult!!.canVideo
                "int" -> result = rewardResult!!.canInt
            }
        }
        return result
    }

    /**
     * Returns null instead of throwing when the class is not on the classpath. show() uses it to
     * test whether that payment SDK class is present.
     */
    fun loadClass(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * One task is reused for the dialog's whole life. Its running flag stops updateButtons from
     * scheduling it a second time.
     */
    private val timerTask = CountdownTask()

    // Counts the cooldowns down once per second and refreshes the buttons until all have run out
    private inner class CountdownTask : BaseTimerTask() {
        var running = false

        // Each tick subtracts 1000 ms from every positive cooldown and clamps it at zero, for
        // example 2500 → 1500 → 500 → 0. The timer stops itself once all three cooldowns are zero
        // or rewardResult is null.
        override fun run() {
            running = true
            rewardResult?.let {
                if (it.freeTime > 0) {
                    it.freeTime = it.freeTime - 1000
                    if (it.freeTime < 0) {
                        it.freeTime = 0
                    }
                }
                if (it.intTime > 0) {
                    it.intTime = it.intTime - 1000
                    if (it.intTime < 0) {
                        it.intTime = 0
                    }
                }
                if (it.videoTime > 0) {
                    it.videoTime = it.videoTime - 1000
                    if (it.videoTime < 0) {
                        it.videoTime = 0
                    }
                }
                // The redraw is posted through baseHandler instead of being run here. The last
                // post, made after the times reach zero, lets updateButtons see the zero values
                // and flip the matching can-flags back to true.
                baseHandler?.post(Runnable {
                    val coinValue = AppConfigUtil.USER_COIN.get<Int>()
                    updateButtons(it, coinValue)
                })
                if (it.freeTime > 0 || it.intTime > 0 || it.videoTime > 0) {
                    return
                }
            }
            stopTimer()
        }

        // Clearing running lets a later updateButtons call start the timer again, for example
        // after the dialog is shown again.
        override fun stopTimer() {
            super.stopTimer()
            running = false
        }
    }

    /**
     * 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "01:02:05". 65,000 ms has no
     * hours and gives "01:05".
     */
    private fun formatTime(ms: Long): String {
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 60 / 60
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Returns early when Tools.cantOnclik() says so or the reward is not currently claimable.
     * Otherwise it sends a receive_reward request. The success callback runs setState(1), clears
     * the claimed flag, logs an event, shows a toast and asks the listener to refresh.
     */
    private fun requestReward(type: String) {
        if(Tools.cantOnclik())return
        if(!canReward(type))return

        val request = DayRewardRequest("user", "receive_reward")
        val info = request.Info()
        // time must be set first, because videoId is computed from this same timestamp.
        info.time = System.currentTimeMillis().toString()
        info.videoId = CryptoUtil.encrypt(info.time,"REWARD_KEY_PLACEHOLDER")
        info.type = type
        request.setInfoFirst(info)
        UIGoHttp.go(request, NullResponse::class.java){
            setState(1)
            when(type){
                "free"->{
                    UMengUtil.onEvent(context, "reward_free")
                    rewardResult?.canFree = false
                }
                "video"->{
                    UMengUtil.onEvent(context, "video_reward_click")
                    rewardResult?.canVideo = false
                }
                "int" -> {
                    UMengUtil.onEvent(context, "video_reward_int_success")
                    rewardResult?.canInt = false
                }
            }

            AppUiUtil.showToast(context.getString(R.string.reward_success))
            refreshListener?.onRefresh()
        }
    }

    /**
     * Counts the coin text up or down from its current number, or from 0 if the text does not
     * parse as an integer. A difference above 1000 takes 2580 ms, otherwise 1080 ms; 200 → 1500
     * has a difference of 1300, so it runs 2580 ms. It starts after a 580 ms delay.
     */
    private fun animateCoinCount(tvPrice: TextView, targetCoin: Int) {
        if (animating) return
        var currentCoin = 0
        try {
            currentCoin = tvPrice.text.toString().toInt()
        } catch (e: Exception) {
        }
        animating = true
        coinAnimator?.cancel()
        val diff = abs(targetCoin - currentCoin)
        val totalGrowDuration = if (diff > 1000) 2580L else 1080L
        coinAnimator = ValueAnimator.ofInt(currentCoin, targetCoin).apply {
            duration = totalGrowDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                tvPrice.text = value.toString()
            }
            addListener(object : TJAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    animating = false
                }
            })
            startDelay = 580L
            start()
        }
    }

    /**
     * Stores result, then redraws the three buttons if it is not null. A passing null clears
     * rewardResult and draws nothing. For each button, an available reward gets the active style.
     * A reward with claims left and a cooldown shows the countdown. A reward whose cooldown has
     * expired is flipped to available and a refresh is requested, but it is not redrawn in this
     * pass. A reward with no claims left shows the exhausted text.
     */
    fun updateButtons(result: RewardResult? = null, coinValue : Int ){
        rewardResult = result
        result?.also {
            // Ends up true when at least one button is showing a countdown; this decides whether
            // the timer is started below.
            var idEnabled:Boolean
            idEnabled = if(it.canFree){
                findViewById<TextView>(R.id.tvFree).setBackgroundResource(R.drawable.app_bt_bg)
                findViewById<TextView>(R.id.tvFree).setText(R.string.dialog_reward_bt_1)
                false
            }else{
                if(it.freeNum < it.freeNumAll){
                    if(it.freeTime > 0){
                        findViewById<TextView>(R.id.tvFree).text = formatTime(it.freeTime)
                        findViewById<TextView>(R.id.tvFree).setBackgroundResource(R.drawable.app_bt_bg_cancel)
                        true
                    }else{
                        // Only the flag changes here. The button keeps its last text until the
                        // next call takes the available branch.
                        it.canFree = true
                        refreshListener?.onRefresh()
                        false
                    }
                }else{
                    findViewById<TextView>(R.id.tvFree).setBackgroundResource(R.drawable.app_bt_bg_cancel)
                    findViewById<TextView>(R.id.tvFree).setText(R.string.dialog_reward_do)
                    false
                }
            }

            if(it.canInt){
                if (!intButtonShown) {
                    findViewById<TextView>(R.id.tvInt).setBackgroundResource(R.drawable.app_bt_bg_video)
                    intButtonShown = true
                } else {
                    findViewById<TextView>(R.id.tvInt).setBackgroundResource(R.drawable.app_bt_bg_video)
                }
                findViewById<TextView>(R.id.tvInt).setText(R.string.dialog_reward_bt_2)
            }else{
                // intNum < intNumAll means claims remain today, so an expired cooldown makes the
                // button available again instead of marking it exhausted.
                if(it.intNum < it.intNumAll){
                    if(it.intTime > 0){
                        findViewById<TextView>(R.id.tvInt).text = formatTime(it.intTime)
                        idEnabled = true
                        findViewById<TextView>(R.id.tvInt).setBackgroundResource(R.drawable.app_bt_bg_cancel)
                    }else{
                        it.canInt = true
                        refreshListener?.onRefresh()
                    }
                }else{
                    findViewById<TextView>(R.id.tvInt).setBackgroundResource(R.drawable.app_bt_bg_cancel)
                    findViewById<TextView>(R.id.tvInt).setText(R.string.dialog_reward_no_num)
                }
            }

            if(it.canVideo){
                if (!videoButtonShown) {
                    findViewById<TextView>(R.id.tvVideo).setBackgroundResource(R.drawable.app_bt_bg_video)
                    videoButtonShown = true
                } else {
                    findViewById<TextView>(R.id.tvVideo).setBackgroundResource(R.drawable.app_bt_bg_video)
                }
                findViewById<TextView>(R.id.tvVideo).setText(R.string.dialog_reward_bt_3)
            }else{
                // Same rule as the interstitial button: remaining claims plus a zero cooldown flip
                // canVideo back to true.
                if(it.videoNum < it.videoNumAll){
                    if(it.videoTime > 0){
                        findViewById<TextView>(R.id.tvVideo).text = formatTime(it.videoTime)
                        idEnabled = true
                        findViewById<TextView>(R.id.tvVideo).setBackgroundResource(R.drawable.app_bt_bg_cancel)
                    }else{
                        it.canVideo = true
                        refreshListener?.onRefresh()
                    }
                }else{
                    findViewById<TextView>(R.id.tvVideo).setBackgroundResource(R.drawable.app_bt_bg_cancel)
                    findViewById<TextView>(R.id.tvVideo).setText(R.string.dialog_reward_no_num)
                }
            }

            // Each price reads "x" plus the reward amount, for example 50 becomes "x50".
            findViewById<TextView>(R.id.tvPriceFree).text = String.format(Locale.getDefault(), "x%d", it.freeCoin)
            findViewById<TextView>(R.id.tvPriceVideo).text = String.format(Locale.getDefault(), "x%d", it.videoCoin)
            findViewById<TextView>(R.id.tvPriceInt).text = String.format(Locale.getDefault(), "x%d", it.interstitialCoin)
            // The total animates from whatever number is shown now to coinValue, which comes from
            // the caller.
            findViewById<TextView>(R.id.tvPrice).also { price->
                animateCoinCount(price, coinValue)
            }

            // Start the countdown only while a cooldown is showing
            if(isShowing && idEnabled) {
                // Without this check, every tick's redraw would schedule another timer.
                if(!timerTask.running){
                    timerTask.startTimer(1000,1000)
                }
            }
        }
    }

    /**
     * For the vivo and oppo channels this hides the llIns row, the llQQ entry and the tip.
     */
    override fun onInitView(baseView: View) {
        setBtClickClose(false)
        if (AppCore.getChannel() == "vivo" || AppCore.getChannel() == "oppo") {
            findViewById<LinearLayoutCompat>(R.id.llIns).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.llQQ).visibility = View.GONE
            findViewById<TextView>(R.id.tvTip).visibility = View.GONE
        }
    }

    /**
     * The default tip index is (Math.random() * 3).toInt(), which is always 0 to 2, and
     * ConfigStore may override the text. rewardResult is read after the refresh call, so data the
     * listener supplies at once is drawn here. If it is still null, no buttons are drawn.
     */
    override fun show() {
        super.show()
        val tips = arrayOf(
            "# 广告收入有助于我们开发更优秀的功能 #",
            "# 广告收入是我们唯一的开发资金来源 #",
            "# 广告收入得以让我们继续创造优质内容 #"
        )
        findViewById<TextView>(R.id.tvTip).text = ConfigStore.getString("reward_dialog_tip", tips[(Math.random() * tips.size).toInt()])
        refreshListener?.onRefresh()

        val result = rewardResult
        val coinValue = AppConfigUtil.USER_COIN.get<Int>()
        updateButtons(result,coinValue)

        // The money rows appear only when the payment class loads and the IsShowMoney parameter is
        // true; the tip is hidden in that case.
        if(loadClass("com.alipay.sdk.app.PayTask")!=null&&ParameterManager.getBoolean(ParameterKey.IsShowMoney,false)){
            findViewById<LinearLayoutCompat>(R.id.llMoney).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llMoney10).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTip).visibility = View.GONE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llMoney).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.llMoney10).visibility = View.GONE
            // This keeps the tip hidden on vivo and oppo, as onInitView already did.
            if(AppCore.getChannel() != "vivo"&& AppCore.getChannel() != "oppo"){
                findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
            }
        }
        // This runs on every show and sets llIns visibility whatever onInitView set for the
        // channel.
        if(arrayOf("_233","ad233").contains(AppCore.getChannel())){
            findViewById<LinearLayoutCompat>(R.id.llIns).visibility = View.GONE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llIns).visibility = View.VISIBLE
        }
    }

    /**
     * Stopping the timer ends the per-second redraws after closing. The next updateButtons call
     * while the dialog is showing restarts it.
     */
    override fun dismiss() {
        super.dismiss()
        timerTask.stopTimer()
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.tvFree->{
                rewardResult?.also {
                    if(it.canFree){
                        requestReward("free")
                    }
                }
            }

            R.id.tvInt->{
                val result = rewardResult
                result?.also {
                    // also is inline, so this return exits onClick itself.
                    if(!it.canInt)return
                    intButtonShown = false
                    findViewById<TextView>(R.id.tvInt).text = "广告加载中"
                    // The button text is restored in the callback. The interstitial is shown only
                    // when isBan is true, and the reward is requested from the callback passed to
                    // showInterstitialWithSceneAndCallback.
                    AppAd.showScene(context, "interstitial") { isBan ->
                        findViewById<TextView>(R.id.tvInt).setText(R.string.dialog_reward_bt_2)

                        if (isBan) {
                            val isOk = AppAd.showInterstitialWithSceneAndCallback(context, SceneInfo.Builder().setMustBe(true).build(), { info ->
                                requestReward("int")
                            })
                            // A false return from the show call means no ad was shown, so the user
                            // gets the no-ads toast instead of a reward.
                            if (!isOk) {
                                AppUiUtil.showToast(context.getString(R.string.no_ads))
                            }
                        }
                    }
                }
            }
            R.id.tvVideo -> {
                val result = rewardResult
                result?.also {
                    if(!it.canVideo)return
                    videoButtonShown = false
                    findViewById<TextView>(R.id.tvVideo).text = "广告加载中"
                    // Unlike the interstitial branch, the video is attempted whatever isBan is.
                    // The reward is requested only when the ad callback reports isSuccess.
                    AppAd.showScene(context, "video") { isBan ->
                        findViewById<TextView>(R.id.tvVideo).setText(R.string.dialog_reward_bt_3)

                        val isOk = AppAd.showVideoWithAdIdAndCallback(context, "领取金币", { info, isSuccess ->
                            if(isSuccess){
                                requestReward("video")
                            }
                        })
                        if (!isOk) {
                            AppUiUtil.showToast(context.getString(R.string.no_ads))
                        }
                    }
                }
            }

            // The purchase callback only asks the listener to refresh; coin totals are not changed
            // here.
            R.id.tvRMB->{
                PurchaseHelper.purchase(activity, PRODUCT_ID_5W) {
                    refreshListener?.onRefresh()
                }
            }

            R.id.tvRMB10->{
                PurchaseHelper.purchase(activity, PRODUCT_ID_10W) {
                    refreshListener?.onRefresh()
                }
            }

            R.id.llQQ->{
                activity.startActivity(Intent(activity,AboutActivity::class.java))
            }
        }
    }

    /**
     * Only these views are sent to onClick. llIns is not among them.
     */
    override fun onInitClick(): IntArray? {
        return intArrayOf(R.id.tvFree, R.id.tvInt, R.id.tvVideo, R.id.tvRMB, R.id.tvRMB10,R.id.llQQ)
    }

    /**
     * The product identifiers passed to PurchaseHelper for the two coin purchases.
     */
    companion object {
        const val PRODUCT_ID_5W = "coin5w"
        const val PRODUCT_ID_10W = "coin10w"
    }
}
