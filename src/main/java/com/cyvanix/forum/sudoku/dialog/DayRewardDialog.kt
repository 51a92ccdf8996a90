/*
 * Shows a daily reward dialog with a free-claim row and a video row, each labelled with used and
 * total counts and a cooldown. show() reads the coin amount from online parameters, redraws from
 * the last RewardResult and starts countdownTask. countdownTask ticks both cooldowns down each
 * second and calls listener once both reach zero; dismiss() stops it. onBtContinueClick sends a
 * free-claim request only when the app config allows it and rewardResult.canFree is true. One
 * rewardResult feeds the views, the countdown start values and the claim check, so refreshViews
 * must run before show() for the countdown to start from current times.
 */
package com.cyvanix.forum.sudoku.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.MoneyActivity
import com.cyvanix.forum.sudoku.info.RewardResult
import com.cyvanix.forum.sudoku.msg.request.DayRewardRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.OnLineParameterUtil
import com.cyvanix.forum.sudoku.utils.ParameterKey
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.framework.utils.BaseTimerTask
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class DayRewardDialog(context: Context) : VirtualDialog(context, 2131427394) {
    /**
     * Starts as an empty RewardResult and is replaced only by a non-null argument to refreshViews;
     * freeNum is also incremented locally after a successful claim.
     */
    private var rewardResult=RewardResult()
    /**
     * show() reads this parameter again before displaying it, so the coin text reflects the value
     * at the moment the dialog is shown.
     */
    private var rewardCoin=OnLineParameterUtil.getInt(ParameterKey.DayRewardCoin,1000)
    /**
     * Called from the countdown when both cooldowns finish; cleared in destroy().
     */
    var listener:OnFinishListener?=null

    override fun onInitView(baseView: View) {
        setBtClickClose(false)
    }

    override fun onInitClick(): IntArray {
        // The continue button and the money row; onClick below adds the money-row navigation on
        // top of the base handling.
        return intArrayOf(R.id.fw_dialog_win_bt_continue,R.id.llMoney)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Only the money row opens MoneyActivity; every other id is left to super.onClick.
        if(v.id==R.id.llMoney){
            val intent=Intent(context, MoneyActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Passing null redraws from the stored result, which is how show() uses it. The video row
     * keeps the disabled background in both branches; only its label and timer differ. Each
     * cooldown label is visible only while its row is unavailable and its time is above zero.
     */
    fun refreshViews(b:RewardResult?){
        if(b!=null){
            rewardResult=b
        }
        if(rewardResult.canVideo){
            findViewById<LinearLayoutCompat>(R.id.llVideo).setBackgroundResource(R.drawable.dialog_money_bt_disabled)
            findViewById<TextView>(R.id.tvVideo).setText(R.string.win_btn_reward_video)
            findViewById<TextView>(R.id.tvVideoTime).visibility=View.GONE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llVideo).setBackgroundResource(R.drawable.dialog_money_bt_disabled)
            // Fills the used/total pattern, e.g. videoNum 2 and videoNumAll 5 put those two
            // numbers into the dialog_day_reward_bt_3 string.
            findViewById<TextView>(R.id.tvVideo).text=String.format(Locale.getDefault(), Tools.getResString(R.string.dialog_day_reward_bt_3),rewardResult.videoNum,rewardResult.videoNumAll)
            if(rewardResult.videoTime>0){
                findViewById<TextView>(R.id.tvVideoTime).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tvVideoTime).text=formatTime(rewardResult.videoTime)
            }else{
                findViewById<TextView>(R.id.tvVideoTime).visibility=View.GONE
            }
        }
        // An available free claim gets the active button background, matching the canFree check in
        // onBtContinueClick.
        if(rewardResult.canFree){
            findViewById<TextView>(R.id.tvFree).text=String.format(Locale.getDefault(), Tools.getResString(R.string.dialog_day_reward_bt_1),rewardResult.freeNum,rewardResult.freeNumAll)
            findViewById<LinearLayoutCompat>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.main_button_bg)
            findViewById<TextView>(R.id.tvFreeTime).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tvFree).text=String.format(Locale.getDefault(), Tools.getResString(R.string.dialog_day_reward_bt_3),rewardResult.freeNum,rewardResult.freeNumAll)
            findViewById<LinearLayoutCompat>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.dialog_money_bt_disabled)
            if(rewardResult.freeTime>0){
                findViewById<TextView>(R.id.tvFreeTime).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tvFreeTime).text=formatTime(rewardResult.freeTime)
            }else{
                findViewById<TextView>(R.id.tvFreeTime).visibility=View.GONE
            }
        }
        // An empty tip leaves whatever text the view already holds.
        if(rewardResult.tip.isNotEmpty()) {
            findViewById<TextView>(R.id.tvTip).text = rewardResult.tip
        }
    }

    /**
     * Takes milliseconds and drops any remainder below one second. Example: 3,725,000 ms is 3725
     * s, giving hh 1, mm 125/60 = 2, ss 5 and "01:02:05"; 65,000 ms gives "01:05" because hours
     * are omitted when zero.
     */
    private fun formatTime(l:Long):String{
        val time = l / 1000
        val hh = time / 60 / 60
        val mm = (time % 3600) / 60
        val ss = time % 60
        return if (hh > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hh, mm, ss)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", mm, ss)
        }
    }

    override fun onBtContinueClick(view: View) {
        // Both the global config flag and the per-result canFree must be true; otherwise the click
        // does nothing.
        val canReward=AppConfigUtil.CAN_DAY_REWARD.get() as Boolean
        if(canReward && rewardResult.canFree) {
            val request=DayRewardRequest("user", "receive_reward")
            request.setInfoFirst(request.Info().apply {
                type="free"
            })
            // The lambda runs only on a successful response. It bumps freeNum locally instead of
            // fetching a new result, switches the label to the dialog_day_reward_bt_1 pattern and
            // greys the button before closing.
            UIGoHttp.go(request,NullResponse::class.java){
                setState(1)
                UMengUtil.onEvent(context,"reward_free")
                Tools.showToast("领取成功！",1)
                rewardResult.freeNum++
                findViewById<TextView>(R.id.tvFree).text=String.format(Locale.getDefault(), Tools.getResString(R.string.dialog_day_reward_bt_1),rewardResult.freeNum,rewardResult.freeNumAll)
                findViewById<LinearLayoutCompat>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.dialog_money_bt_disabled)
                dismiss()
            }
        }
    }


    override fun show() {
        super.show()
        // Reread on each show, so a changed online parameter appears without recreating the
        // dialog.
        rewardCoin=OnLineParameterUtil.getInt(ParameterKey.DayRewardCoin,300)
        findViewById<TextView>(R.id.tvCoinNum).text="+$rewardCoin"
        setState(0)
        // Null keeps the last RewardResult passed to refreshViews.
        refreshViews(null)
        // startTimer copies rewardResult's freeTime and videoTime as its starting values; the
        // first tick comes one second later, then one every second.
        countdownTask.startTimer(1000,1000)
        if(OnLineParameterUtil.getBooleanByKey(ParameterKey.IsShowMoney.key,false)){
            findViewById<LinearLayoutCompat>(R.id.llMoney).visibility=View.VISIBLE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llMoney).visibility=View.GONE
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Stopping here means a dismissed dialog no longer ticks or fires the listener; show()
        // restarts from the current rewardResult.
        countdownTask.stopTimer()
    }

    override fun destroy() {
        super.destroy()
        listener=null
    }

    /**
     * Counts down local copies of both cooldowns, so rewardResult's own times do not change while
     * it runs.
     */
    private val countdownTask=object : BaseTimerTask(){
        var videoTimeLeft=0L
        var freeTimeLeft=0L
        override fun startTimer(delay: Long, period: Long): BaseTimerTask {
            freeTimeLeft=rewardResult.freeTime
            videoTimeLeft=rewardResult.videoTime
            return super.startTimer(delay, period)
        }

        override fun run() {
            // Subtracts a fixed 1000 per tick, matching the one-second period passed in show().
            // Example: freeTime 2500 gives 1500, then 500, then -500 clamped to 0.
            freeTimeLeft-=1000
            videoTimeLeft-=1000
            if(freeTimeLeft<0){
                freeTimeLeft=0
            }
            if(videoTimeLeft<0){
                videoTimeLeft=0
            }
            // View updates go through baseHandler.post, while the arithmetic above runs in the
            // timer's run().
            baseHandler.post {
                val freeTimeLeftStr=formatTime(freeTimeLeft)
                val videoTimeLeftStr=formatTime(videoTimeLeft)
                findViewById<TextView>(R.id.tvFreeTime).text=freeTimeLeftStr
                findViewById<TextView>(R.id.tvVideoTime).text=videoTimeLeftStr
                // The timer ends and fires the listener only once both countdowns reach 00:00.
                if (videoTimeLeft<=0 && freeTimeLeft<=0){
                    listener?.onFinish()
                    stopTimer()
                }
            }
        }
    }

    interface OnFinishListener{
        fun onFinish()
    }
}
