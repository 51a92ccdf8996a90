/*
 * Shows the level-won dialog: the coin gain, a possible +1 HP, and then either an offer to
 * multiply the coins or the next-step buttons, while a talents panel slides in from the left.
 * showWin fills the view and stores coinCount and rewardMultiplier. scheduleApplyReward later
 * reads both to pay the extra coins, animate the total and swap the offer for the next-step
 * buttons. The companion's static helpers take the dialog as an argument, and dismiss cancels the
 * pending slide and the talents pulse.
 */
package app.res.loader.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.coin.CoinManager
import app.coin.HpManager
import app.coin.TalentsManager
import app.config.RemoteConfig
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd
import com.cyvanix.framework.utils.cleanAnimListener
import java.util.Locale

class WinDialog(context: Context) : AppDialog2(context, R.layout.dialog_game_win_layout) {

    /**
     * Kept so that a new count-up can cancel one still running on the same text.
     */
    private var coinAnimator: ValueAnimator? = null
    /**
     * A single instance is reused so that dismiss can remove exactly the callback showWin posted.
     */
    private val slideTalentsRunnable = Runnable { slideTalents(this) }
    /**
     * Stays 1 unless showWin picks an offer, and in that case applyReward adds nothing: coinCount
     * * (1 - 1) = 0.
     */
    private var rewardMultiplier: Int = 1
    private var coinCount: Int = 0

    companion object {

        private fun slideTalents(dialog: WinDialog) {
            dialog.findViewById<ConstraintLayout>(R.id.conTalents)
                .animate()
                .translationX(0f)
            dialog.showTalentsTip()
        }

        private fun updateAnimatedText(textView: TextView, animator: ValueAnimator) {
            val value = animator.animatedValue as Int
            textView.text = value.toString()
        }

        private fun applyReward(dialog: WinDialog) {
            // Pays only the extra part, since the base coins shown in tvCoin aren't added here; 50
            // coins at x3 adds 50 * 2 = 100.
            val additionalCoins = dialog.coinCount * (dialog.rewardMultiplier - 1)
            CoinManager.addCoin(additionalCoins)
            val tvCoin = dialog.findViewById<TextView>(R.id.tvCoin)
            dialog.animateCoinCount(tvCoin)
            dialog.hideRewardShowNext()
        }
    }

    // Multipliers picked at random; repeated entries make the small ones more likely
    private val rewardList = listOf(
        2, 3, 4, 5, 6, 7, 8, 9, 10,
        2, 3, 4, 5, 6, 7,
        2, 3, 4,
        2, 2, 3, 4,
        2, 3, 4,
        2,
        5, 6, 7,
        2, 3, 4,
        2, 2, 3, 4,
        2, 3, 4,
        2
    )

    override fun dismiss() {
        super.dismiss()
        // Removing the posted slide stops it from running, and from touching the talents views,
        // after the dialog is gone.
        findViewById<ConstraintLayout>(R.id.conTalents).removeCallbacks(slideTalentsRunnable)
        val animation = findViewById<ConstraintLayout>(R.id.conTalents).animation
        // This is the scale pulse that showTalentsTip started with startAnimation, which can
        // repeat for about 12 seconds.
        animation?.cancel()
    }

    private fun hideRewardShowNext() {
        // The skip listener is cleared first so that a tap during the fade can't start a second
        // hide.
        findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener(null)
        findViewById<LinearLayoutCompat>(R.id.llReward)
            .animate()
            .alpha(0f)
            .animOnEnd {
                findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.INVISIBLE
                findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.llNext).alpha = 0f
                findViewById<LinearLayoutCompat>(R.id.llNext)
                    .animate()
                    .alpha(1f)
                // animate() hands back the same animator for a view, so the end listener is
                // removed here to keep it from firing on a later fade of llReward.
                findViewById<LinearLayoutCompat>(R.id.llReward)
                    .animate()
                    .cleanAnimListener()
            }
    }

    public override fun onInitClick(): IntArray {
        return intArrayOf(R.id.ivHome, R.id.ivContinue, R.id.ivReplay, R.id.conTalents, R.id.tvReward)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.ivHome), false)
        Tools.setOnclickBackground(findViewById(R.id.ivContinue), false)
        Tools.setOnclickBackground(findViewById(R.id.ivReplay), false)
        isCantClose()
        setBtClickClose(false)
    }

    fun scheduleApplyReward() {
        // Waits 800 ms before paying; the payment reads coinCount and rewardMultiplier, so showWin
        // must run first.
        baseHandler.postDelayed({ applyReward(this) }, 800L)
    }

    fun showWin(coinCount: Int, allowReward: Boolean, recoverd: Boolean) {
        super.show()
        findViewById<LinearLayout>(R.id.lllBox).layoutAnimation =
            AnimationUtils.loadLayoutAnimation(context, R.anim.fw_list_anim)

        findViewById<TextView>(R.id.tvCoin).text = "+" + coinCount

        // With the default rate of 1, Math.random() is always below it, so HP is given whenever
        // this win has not already recovered HP and HP is below max.
        val randomHpRecover = RemoteConfig.getFloat("winHpReta", 1f)
        val hpManager = HpManager
        if (Math.random() < randomHpRecover && !recoverd && hpManager.getHp() < hpManager.getMaxHp()) {
            findViewById<TextView>(R.id.tvHp).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvHp).text = "+1"
            hpManager.addHp(1)
        } else {
            findViewById<TextView>(R.id.tvHp).visibility = View.GONE
        }

        this.coinCount = coinCount
        val randomRewardRate = RemoteConfig.getFloat("winRewardReta", 0.3f)
        var shouldShowReward = Math.random() < randomRewardRate
        // Levels 1 to 3 never get the offer, whatever the remote rate is (default 0.3, so about 3
        // wins in 10 otherwise).
        if (LevelManager.getLevelNumber() <= 3) {
            shouldShowReward = false
        }

        if (shouldShowReward && allowReward) {
            // Math.random() stays below 1, so the index stays within 0..39 for the 40 entries; 2
            // fills 12 of them (30%) and 10 only one (2.5%).
            rewardMultiplier = rewardList[(Math.random() * rewardList.size).toInt()]
            findViewById<TextView>(R.id.tvReward).text =
                String.format(Locale.getDefault(), context.getString(R.string.win_dialog_reward_x), rewardMultiplier)

            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llReward).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.llReward)
                .animate()
                .alpha(1f)
                .animOnEnd {
                    // The skip text stays hidden for 800 ms after the offer appears and gets its
                    // listener only when its fade ends, so it can't be tapped while invisible.
                    findViewById<TextView>(R.id.tvIDontNeed).alpha = 0f
                    findViewById<TextView>(R.id.tvIDontNeed)
                        .animate()
                        .alpha(1f)
                        .setStartDelay(800)
                        .animOnEnd {
                            findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener {
                                // Clearing itself first keeps a double tap from running
                                // hideRewardShowNext twice.
                                findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener(null)
                                hideRewardShowNext()
                            }
                        }
                }
        } else {
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.llNext)
                .animate()
                .alpha(1f)
        }

        // Starts 80 dp to the left; the runnable posted below slides it back to 0 after 800 ms.
        findViewById<ConstraintLayout>(R.id.conTalents).translationX = -Tools.dpToPx(80).toFloat()
        findViewById<ConstraintLayout>(R.id.conTalents).postDelayed(slideTalentsRunnable, 800L)
    }

    private fun showTalentsTip() {
        if (TalentsManager.canUpgradeAny()) {
            findViewById<AppCompatImageView>(R.id.ivTalentsTip).visibility = View.VISIBLE
            // Pulses from 80% to full size, pivoting on the left edge at mid height; 580 ms with
            // 20 reverse repeats makes 21 runs, about 12 seconds.
            val scaleAnimation = ScaleAnimation(
                0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 580
                repeatCount = 20
                repeatMode = Animation.REVERSE
            }
            findViewById<ConstraintLayout>(R.id.conTalents).startAnimation(scaleAnimation)
            // The flag is cleared before the click, so this automatic click on the talents panel
            // fires only once and later wins only pulse.
            if (AppConfigUtil.CAN_SHOW_TUTORIALS_2.value<Boolean>()) {
                AppConfigUtil.CAN_SHOW_TUTORIALS_2.set(false)
                findViewById<ConstraintLayout>(R.id.conTalents).callOnClick()
            }
        } else {
            findViewById<AppCompatImageView>(R.id.ivTalentsTip).visibility = View.GONE
        }
    }

    private fun animateCoinCount(textView: TextView) {
        var previousValue = 0
        try {
            // tvCoin holds text like "+50", which parses to 50; text that isn't a number leaves
            // the count-up starting at 0.
            previousValue = textView.text.toString().toInt()
        } catch (e: Exception) {
        }

        coinAnimator?.cancel()
        // Counts from that value to the current coin total in 128 ms, for example from 50 to 1250.
        coinAnimator = ValueAnimator.ofInt(previousValue, CoinManager.getCoin().toInt()).apply {
            duration = 128
            addUpdateListener { animation -> updateAnimatedText(textView, animation) }
            start()
        }
    }
}
