/*
 * Shows the daily reward dialog. Each show reloads the coin amount, paints the free and video
 * buttons from rewardResult and starts a one-second countdown. refreshReward turns a RewardResult
 * into button text, backgrounds and remaining-time labels. CountdownTask copies the free and video
 * wait times when it starts, lowers them on every tick and posts redraws through baseHandler.
 * Claiming the free reward sends a DayRewardRequest and, in its response callback, updates the
 * shown count and closes the dialog. dismiss stops the timer and destroy drops the callback.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.AppUiUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.MoneyActivity
import com.cyvanix.forum.sudoku.info.RewardResult
import com.cyvanix.forum.sudoku.msg.request.DayRewardRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.ParameterKey
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.framework.utils.BaseTimerTask
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class DayRewardDialog(context: Context): BaseSudokuDialog(context, R.layout.dialog_day_reward_layout) {

    /**
     * show reads this again with a different default, so this starting value only matters before
     * the first show.
     */
    var coinNum= ParameterManager.instance.getInt(ParameterKey.DayRewardCoin,1000)
    /**
     * Starts as an empty RewardResult and is replaced only when refreshReward is given a non-null
     * result.
     */
    var rewardResult=RewardResult()
    var callback:Callback2?=null
    /**
     * One timer object is reused across shows: dismiss stops it and show starts it again.
     */
    val timerTask=CountdownTask()
    override fun onInitView(baseView: View) {
        // Passes false to setBtClickClose; the free claim below closes the dialog itself with
        // dismiss() once its response arrives.
        setBtClickClose(false)
    }

    override fun destroy() {
        super.destroy()
        // With the callback cleared, the countdown's callback?.onClose() reaches no listener after
        // destroy.
        callback=null
    }

    override fun dismiss() {
        super.dismiss()
        // Stopping the timer here keeps the countdown from ticking and posting redraws while the
        // dialog is hidden.
        timerTask.stopTimer()
    }

    override fun show() {
        super.show()
        coinNum= ParameterManager.instance.getInt(ParameterKey.DayRewardCoin,300)
        findViewById<TextView>(R.id.tvCoinNum).text="+${coinNum}"
        // Resets state on every show; the free claim sets it to 1.
        state=0
        // Redraws from the current rewardResult before startTimer, which copies its freeTime and
        // videoTime as the countdown's starting values.
        refreshReward(null)
        timerTask.startTimer(1000,1000)
        if (ParameterManager.instance.getBoolean(ParameterKey.IsShowMoney.value,false)){
            findViewById<LinearLayoutCompat>(R.id.llMoney).visibility=View.VISIBLE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llMoney).visibility=View.GONE
        }
    }



    /**
     * Stores result if it is non-null, otherwise redraws from the last one. The video button shows
     * a loading text when canVideo is set. Otherwise the video button, and the free button when
     * canFree is false, show used and total counts, plus the formatted wait when that wait is
     * above zero.
     */
    fun refreshReward(result: RewardResult?){

        if (result!=null){
            rewardResult=result
        }

        if (rewardResult.canVideo){
            findViewById<LinearLayoutCompat>(R.id.llVideo).setBackgroundResource(R.drawable.app_bt_bg_cancel)
            findViewById<TextView>(R.id.tvVideo).setText(R.string.day_reward_ad_loading)
            findViewById<TextView>(R.id.tvVideoTime).visibility= View.GONE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llVideo).setBackgroundResource(R.drawable.app_bt_bg_cancel)
            findViewById<TextView>(R.id.tvVideo).text=String.format(Locale.getDefault(),Tools.getResString(R.string.dialog_day_reward_bt_3),rewardResult.videoNum,rewardResult.videoNumAll)
            if (rewardResult.videoTime>0){
                findViewById<TextView>(R.id.tvVideoTime).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tvVideoTime).text= formatTime(rewardResult.videoTime)
            }else{
                findViewById<TextView>(R.id.tvVideoTime).visibility= View.GONE
            }
        }

        if (rewardResult.canFree){
            findViewById<TextView>(R.id.tvFree).text=String.format(Locale.getDefault(),Tools.getResString(R.string.dialog_day_reward_bt_1),rewardResult.freeNum,rewardResult.freeNumAll)
            findViewById<LinearLayoutCompat>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg)
            findViewById<TextView>(R.id.tvFreeTime).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tvFree).text=String.format(Locale.getDefault(),Tools.getResString(R.string.dialog_day_reward_bt_3),rewardResult.freeNum,rewardResult.freeNumAll)
            findViewById<LinearLayoutCompat>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg_cancel)
            if (rewardResult.freeTime>0){
                findViewById<TextView>(R.id.tvFreeTime).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tvFreeTime).text= formatTime(rewardResult.freeTime)
            }else{
                findViewById<TextView>(R.id.tvFreeTime).visibility=View.GONE
            }
        }

        // An empty tip leaves the tip text that was already shown.
        if (rewardResult.tip.isNotEmpty()){
            findViewById<TextView>(R.id.tvTip).text=rewardResult.tip
        }
    }

    override fun onBtContinueClick(view: View) {
        // When CAN_DAY_REWARD is false, the click does nothing.
        val canDayReward:Boolean = AppConfigUtil.CAN_DAY_REWARD.get()
        if (canDayReward){
            val request= DayRewardRequest("user","receive_reward")
            val info=request.Info()
            info.type="free"
            request.infoFirst=info
            // The response lambda raises freeNum locally instead of refetching, so 1 of 3 shows as
            // 2 of 3. It then greys the button and closes the dialog.
            UIGoHttp.go(request,NullResponse::class.java){
                state=1
                UMengUtil.onEvent(context,"reward_free")
                AppUiUtil.showToast("领取成功！")
                rewardResult.freeNum++
                findViewById<TextView>(R.id.tvFree).text=String.format(Locale.getDefault(),Tools.getResString(R.string.dialog_day_reward_bt_1),rewardResult.freeNum,rewardResult.freeNumAll)
                findViewById<LinearLayoutCompat>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg_cancel)
                dismiss()
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Only llMoney is handled in this method; llVideo, also registered in onInitClick, gets
        // nothing here beyond super.onClick.
        if (v.id==R.id.llMoney){
            val intent=Intent(context, MoneyActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onInitClick(): IntArray? {
        return intArrayOf(R.id.llVideo,R.id.llMoney)
    }

    /**
     * Takes milliseconds and drops any part below a second. For example, 3725000 gives 3725 s:
     * hour 1, min 2, sec 5, shown as 01:02:05. 65000 has no hour, so it gives 01:05.
     */
    fun formatTime(time:Long):String{
        val lSec = time / 1000
        val hour = lSec / 60 / 60
        val min: Long = lSec % 3600 / 60
        val sec: Long = lSec % 60
        val format: String
        format = if (hour > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", min, sec)
        }
        return format
    }

    /**
     * Inner, so it can read rewardResult and the dialog's baseHandler; both counters hold
     * milliseconds left.
     */
    inner class CountdownTask:BaseTimerTask(){
        var freeLeft=0L
        var videoLeft=0L

        override fun startTimer(delay: Long, period: Long): BaseTimerTask {
            // The wait times are copied only here, so a later refreshReward does not change the
            // running counters.
            freeLeft=rewardResult.freeTime
            videoLeft=rewardResult.videoTime
            return super.startTimer(delay, period)
        }

        override fun run() {
            // Each tick subtracts one second to match the 1000 ms period passed in show. The
            // counters are clamped at 0, so formatTime never gets a negative value.
            freeLeft-=1000
            videoLeft-=1000
            if (freeLeft<0){
                freeLeft=0
            }
            if (videoLeft<0){
                videoLeft=0
            }
            // The text changes are posted to baseHandler rather than made inside run.
            this@DayRewardDialog.baseHandler.post { refresh(this@DayRewardDialog,this) }
        }

        private fun refresh(dialog: DayRewardDialog, countdownTask: CountdownTask){
            val freeTimeStr=dialog.formatTime(countdownTask.freeLeft)
            val videoTimeStr=dialog.formatTime(countdownTask.videoLeft)

            dialog.findViewById<TextView>(R.id.tvFreeTime).text=freeTimeStr
            dialog.findViewById<TextView>(R.id.tvVideoTime).text=videoTimeStr
            // Only the video countdown ends the timer and fires onClose; if videoTime was already
            // 0, the first tick does this.
            if (countdownTask.videoLeft<=0){
                dialog.callback?.onClose()
                countdownTask.stopTimer()
            }
        }
    }

    interface Callback2{
        fun onClose()
    }

}
