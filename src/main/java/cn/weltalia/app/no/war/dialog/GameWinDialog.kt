/*
 * Shows the win screen: showResult displays the coin gain, may grant one HP, and rolls whether to
 * offer a coin multiplier in llReward or go straight to llNext. The chances of both rolls come
 * from ADEasy online parameters. collectReward grants the extra coins, animates the coin text and
 * calls hideRewardShowNext, which fades the reward panel out and llNext in. coinReward and
 * rewardMultiplier are only set in showResult, so it must run before collectReward. The talents
 * panel slides in 800 ms after showing and, once talents are unlocked, pulses and may open itself
 * once as a tutorial.
 */
package cn.weltalia.app.no.war.dialog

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
import app.game.core.common.base.dialog.BaseDialog
import app.game.core.common.base.manager.HpManager
import app.game.core.common.base.manager.RewardManager
import app.game.core.common.base.manager.TalentManager
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd
import com.cyvanix.framework.utils.cleanAnimListener
import com.selvinor.adeasy.ADEasy
import java.util.Locale

class GameWinDialog(context: Context) : BaseDialog(context, R.layout.dialog_game_win_layout) {
    /**
     * Base coin amount from the last showResult call, which collectReward multiplies.
     */
    private var coinReward: Int = 0
    /**
     * While it is 1, collectReward adds coinReward × 0 = 0 extra coins.
     */
    private var rewardMultiplier: Int = 1
    // Pool the multiplier is drawn from; repeated entries make low multipliers more likely
    private val rewardMultipliers = listOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 2, 3, 4, 5, 6, 7, 2, 3, 4, 2,
        2, 3, 4, 2, 3, 4, 2, 5, 6, 7, 2, 3, 4, 2, 2, 3, 4, 2, 3, 4, 2)
    /**
     * Kept so a new count animation can cancel one still running on tvCoin.
     */
    private var countAnimator: ValueAnimator? = null
    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.ivHome), false)
        Tools.setOnclickBackground(findViewById(R.id.ivContinue), false)
        Tools.setOnclickBackground(findViewById(R.id.ivReplay), false)
        isCantClose()
        setBtClickClose(false)
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the repeating scale pulse from playTalentsTutorial, which would otherwise keep
        // running on the panel.
        findViewById<ConstraintLayout>(R.id.conTalents).animation?.cancel()
    }

    /**
     * Used instead of show(). isShowReward and isNoHp can block the multiplier offer and the HP
     * bonus.
     */
    fun showResult(coinReward: Int, isShowReward: Boolean, isNoHp: Boolean) {
        super.show()
        findViewById<LinearLayout>(R.id.lllBox).layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.fw_list_anim)
        findViewById<TextView>(R.id.tvCoin).text = "+$coinReward"
        // Math.random() is in [0, 1), so if the parameter yields 1.0 the HP branch is always
        // taken, and if it yields 0 it never is.
        if (Math.random() < ADEasy.getOLParameter("winHpReta").getFloat(1.0f).toDouble()) {
            if (!isNoHp) {
                // At full HP nothing is added and the "+1" label stays hidden.
                if (HpManager.current() < HpManager.max()) {
                    findViewById<TextView>(R.id.tvHp).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHp).text = "+1"
                    HpManager.add(1)
                } else {
                    findViewById<TextView>(R.id.tvHp).visibility = View.GONE
                }
            } else {
                findViewById<TextView>(R.id.tvHp).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvHp).visibility = View.GONE
        }
        this.coinReward = coinReward
        // With the 0.3 fallback the offer rolls true about 30% of the time.
        val isRewardRolled = Math.random() < ADEasy.getOLParameter("winRewardReta").getFloat(0.3f)
        // Only levels 4 and above can see the offer.
        val isLevelReached = LevelManager.level() > 3
        if (isRewardRolled && isShowReward && isLevelReached) {
            // Picks an index from 0 to 39. Twelve of the 40 entries are 2, so ×2 comes up 30% of
            // the time, and ×10 only 2.5%.
            rewardMultiplier = rewardMultipliers[(Math.random() * rewardMultipliers.size).toInt()]
            findViewById<TextView>(R.id.tvReward).text = String.format(
                Locale.getDefault(),
                context.getString(R.string.win_dialog_reward_x),
                rewardMultiplier
            )
            // INVISIBLE keeps llNext's space, so the layout does not jump when the panels swap.
            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llReward).alpha = 0.0f
            findViewById<LinearLayoutCompat>(R.id.llReward)
                .animate().alpha(1.0f).animOnEnd {
                    // The skip text appears 800 ms after the reward panel, and only then gets its
                    // click listener, so it cannot be tapped before it is visible.
                    findViewById<TextView>(R.id.tvIDontNeed).alpha = 0.0f
                    findViewById<TextView>(R.id.tvIDontNeed)
                        .animate().alpha(1.0f).setStartDelay(800).animOnEnd {
                            findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener {
                                // Removed on the first tap so a quick second tap cannot run
                                // hideRewardShowNext twice.
                                findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener(null)
                                hideRewardShowNext()
                            }
                        }
                }
        } else {
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).alpha = 0.0f
            findViewById<LinearLayoutCompat>(R.id.llNext).animate().alpha(1.0f)
        }
        // Starts the talents panel 80 dp to the left; after 800 ms it slides back to 0 and the
        // tutorial check runs.
        findViewById<ConstraintLayout>(R.id.conTalents).translationX = -Tools.dpToPx(80).toFloat()
        findViewById<ConstraintLayout>(R.id.conTalents).postDelayed({
            findViewById<ConstraintLayout>(R.id.conTalents).animate().translationX(0.0f)
            playTalentsTutorial()
        }, 800)
    }

    private fun hideRewardShowNext() {
        // Also called from collectReward, so the skip text is disabled there too.
        findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener(null)
        findViewById<LinearLayoutCompat>(R.id.llReward).animate().alpha(0.0f).animOnEnd {
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).alpha = 0.0f
            findViewById<LinearLayoutCompat>(R.id.llNext).animate().alpha(1.0f)
            // animate() hands back the same animator for a view, so this end listener is cleared
            // so it cannot fire again on later llReward fades.
            findViewById<LinearLayoutCompat>(R.id.llReward).animate().cleanAnimListener()
        }
    }

    // Grants the extra coins of the multiplier after a short delay
    fun collectReward() {
        baseHandler.postDelayed({
            // Example: coinReward 50 with a ×3 multiplier adds 50 × (3 − 1) = 100 coins.
            val amount = coinReward * (rewardMultiplier - 1)
            RewardManager.add(amount)
            val tvCoin = findViewById<TextView>(R.id.tvCoin)
            animateCoinCount(tvCoin)
            hideRewardShowNext()
        }, 800)
    }

    private fun animateCoinCount(tvCoin: TextView) {
        // Text that does not parse as an Int starts the count at 0.
        val currentNum: Int = try { tvCoin.text.toString().toInt() } catch (_: Exception) { 0 }
        countAnimator?.cancel()
        // Counts from the shown number up to RewardManager.limit() in 128 ms.
        countAnimator = ValueAnimator.ofInt(currentNum, RewardManager.limit().toInt())
        countAnimator!!.duration = 128
        countAnimator!!.addUpdateListener {
            tvCoin.text = (it.animatedValue as Int).toString()
        }
        countAnimator!!.start()
    }
    override fun onInitClick(): IntArray? {
        return intArrayOf(R.id.ivHome, R.id.ivContinue, R.id.ivReplay, R.id.conTalents, R.id.tvReward)
    }

    private fun playTalentsTutorial() {
        if (TalentManager.isUnlocked()) {
            findViewById<AppCompatImageView>(R.id.ivTalentsTip).visibility = View.VISIBLE
            // Scales from 80% to 100%, with the pivot at the panel's left edge and vertical
            // center.
            val scaleAnimation = ScaleAnimation(
                0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.duration = 580
            // REVERSE with 20 repeats gives 21 passes of 580 ms, about 12.2 s of pulsing.
            scaleAnimation.repeatCount = 20
            scaleAnimation.repeatMode = Animation.REVERSE
            findViewById<ConstraintLayout>(R.id.conTalents).startAnimation(scaleAnimation)
            if (AppConfigUtil.CAN_SHOW_TUTORIALS_2.value()) {
                // The flag is cleared before the click, so the panel opens itself only once across
                // shows.
                AppConfigUtil.CAN_SHOW_TUTORIALS_2.value(false)
                findViewById<ConstraintLayout>(R.id.conTalents).callOnClick()
            }
        } else {
            findViewById<AppCompatImageView>(R.id.ivTalentsTip).visibility = View.GONE
        }
    }
}
