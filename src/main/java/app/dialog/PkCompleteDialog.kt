/*
 * Shows the result of a head-to-head match: this player's avatar, name, time, reward and glory on
 * one side, and the opponent's on the other. The local player's avatar and name come from the
 * stored app config, and the numbers come from the server result passed in. A reward above zero is
 * treated as a win and a reward of zero or less as a loss. The win or loss picks the title and the
 * colour of the glory change, and a loss also tints the animation red. The dialog cannot be closed
 * by tapping outside it.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.PkPlayerInfo
import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.utils.Tools

class PkCompleteDialog(context: Context):
    BaseSudokuDialog(context, R.layout.dialog_pk_complete_layout) {


    override fun onInitView(baseView: View) {
        setCanOutsideClose(false)
    }

    fun showResult(info: CompleteResultResponse.Info, anotherPlayer: PkPlayerInfo?) {
        super.show()
        // Avatar URL and name for the local player come from stored config, not from the result.
        val headUrl = AppConfigUtil.USER_HEAD_URL.get<String>()
        val userName = AppConfigUtil.USER_NAME.get<String>()
        // Glide shows the signin_no drawable until the avatar loads.
        Glide.with(context)
            .load(headUrl)
            .placeholder(R.drawable.signin_no)
            .into(findViewById<RoundedImageView>(R.id.ivHead1))
        findViewById<TextView>(R.id.tvName1).text = userName
        findViewById<TextView>(R.id.tvTime1).text = SudokuView.toTimeStr(info.time)
        findViewById<TextView>(R.id.tvReward).text = info.rewardCoin.toString()
        findViewById<AppCompatTextView>(R.id.tvGlory).text = info.glory.toString()
        val dis = info.gloryAdd
        // A non-negative change gets an explicit plus, so 5 shows "+5", 0 shows "+0" and -3 shows
        // "-3".
        findViewById<TextView>(R.id.tvRankR).text = if(dis>=0) "+$dis" else dis.toString()
        // The reward decides the outcome: any reward above 0 takes this branch, and 0 or less
        // takes the red losing branch.
        if(info.rewardCoin>0){
            findViewById<TextView>(R.id.tvWinTitle).text = Tools.getResString(R.string.pk_win_title)
            findViewById<TextView>(R.id.tvRankR).setTextColor(Tools.getResColor(R.color.app_color))
        }else{
            findViewById<TextView>(R.id.tvWinTitle).text = Tools.getResString(R.string.pk_fail_title)
            findViewById<TextView>(R.id.tvRankR).setTextColor(Tools.getResColor(R.color.app_red))
            findViewById<LottieAnimationView>(R.id.lottieView).tintDrawable(Tools.getResColor(R.color.app_red))
        }
        // With no opponent info, the second player's views keep whatever the layout gives them.
        if(anotherPlayer!=null){
            Glide.with(context)
                .load(anotherPlayer.userHead)
                .placeholder(R.drawable.signin_no)
                .into(findViewById<RoundedImageView>(R.id.ivHead2))
            findViewById<TextView>(R.id.tvName2).text = anotherPlayer.userName
            findViewById<TextView>(R.id.tvTime2).text = SudokuView.toTimeStr(anotherPlayer.completeTime)
        }
    }
}
