/*
 * Shows the end-of-game result: the time, the coin reward, the rank and a counting animation of
 * the coin balance. onInitView first writes the stored coin total into tvCoin. showGameResult then
 * shows the dialog, fills the result views and animates tvCoin from that shown value up to the
 * total plus the reward. The single animator field is shared by every call to animateNumber, so a
 * new count replaces any count still running.
 */
package app.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import kotlin.math.abs

class GameCompleteDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_game_complete_layout) {

    /**
     * Holds the count currently running, if any, so animateNumber can cancel it before starting
     * another.
     */
    var animator : ValueAnimator? = null

    override fun onInitView(baseView: View) {
        findViewById<TextView>(R.id.tvCoin).text  = AppConfigUtil.USER_COIN.get<Any>().toString()
    }

    fun showGameResult(time: String, rewardCoin: Int, rank: Int) {
        super.show()
        findViewById<AppCompatTextView>(R.id.tvTime).text =  time
        findViewById<TextView>(R.id.tvReward).text = rewardCoin.toString()
        // Counts from the number already in tvCoin to the stored total plus this reward, e.g. 500
        // shown and 120 reward counts up to 620.
        animateNumber(findViewById<TextView>(R.id.tvCoin),AppConfigUtil.USER_COIN.get<Int>()+rewardCoin)
        if(rewardCoin<=0){
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.GONE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.VISIBLE
        }
        // A rank of zero or below hides the rank row; the text is still set below.
        if(rank<=0){
            findViewById<LinearLayoutCompat>(R.id.llRank).visibility = View.GONE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llRank).visibility = View.VISIBLE
        }
        // Ranks above 1000 get a trailing plus, e.g. 1500 shows "1500+"; 1000 shows "1000".
        findViewById<AppCompatTextView>(R.id.tvRank).text = if(rank>1000) "$rank+" else rank.toString()
        highlightVideoButton()
    }

    @SuppressLint("SetTextI18n")
    fun animateCoinCount() {
        val target = findViewById<TextView>(R.id.tvCoin)
        // Counts toward the stored coin total alone, with no reward added.
        animateNumber(target,AppConfigUtil.USER_COIN.get<Int>())
    }

    fun highlightVideoButton(){
        findViewById<TextView>(R.id.tvVideo).setBackgroundResource(R.drawable.app_bt_bg_video)
    }

    private fun updateTextFromAnimator(textView: TextView, value: ValueAnimator){
        textView.text = (value.animatedValue as Int).toString()
    }

    fun animateNumber(object1: TextView, value: Int) {
        var current = 0
        try {
            // If tvCoin holds no parsable integer, the count starts from 0.
            current = object1.text.toString()
                .toInt()
        } catch (ignored: Exception) {
        }

        animator?.cancel()
        val increaseAnimator = ValueAnimator.ofInt(current, value)
        animator = increaseAnimator
        val diff = abs(value - current)
        // Large jumps get a longer run: 500 to 1700 is a difference of 1200, so 2580 ms; 500 to
        // 620 takes 580 ms.
        increaseAnimator.duration = if(diff>1000) 2580L else 580L
        increaseAnimator.interpolator = DecelerateInterpolator()
        increaseAnimator.addUpdateListener {
            updateTextFromAnimator(object1,it)
        }
        // The count begins 580 ms after start is called.
        increaseAnimator.startDelay = 580L
        increaseAnimator.start()
    }

    override fun onInitClick(): IntArray? {
        return intArrayOf(R.id.tvHome,R.id.tvNext,R.id.tvVideo,R.id.tvReplay,R.id.ivShare)
    }
}
