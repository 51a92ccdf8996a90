/*
 * Shows the level-win dialog. showWithCoins fills in the earned coins, may restore one HP, and
 * randomly offers a reward multiplier panel before the next-step panel, while the talents button
 * slides in and may pulse. scheduleCollect credits the extra coins for the drawn multiplier,
 * recounts tvCoin and switches to the next panel. coins and multiplier are shared between these
 * two calls, so showWithCoins has to run first. Delayed work on conTalents is cancelled in
 * dismiss.
 */
package app.dialog2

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
import app.zip.CoinManager
import app.zip.HpManager
import app.zip.TalentManager
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.app.config.ConfigStore
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd
import com.cyvanix.framework.utils.cleanAnimListener
import java.util.Locale

@Suppress("DEPRECATION")
class WinDialog(context: Context) : GameDialog(context, R.layout.dialog_game_win_layout) {

    /**
     * Base coins from the last showWithCoins call; scheduleCollect credits coins * (multiplier -
     * 1) on top of them.
     */
    private var coins = 0
    /**
     * Starts at 1, so scheduleCollect adds nothing until a multiplier has been drawn.
     */
    private var multiplier = 1
    /**
     * Weighted pool. A uniform index over these 40 entries makes repeated values likelier: 2
     * appears 12 times (30%), while 8, 9 and 10 each appear once (2.5%).
     */
    private val multipliers = listOf(
        2, 3, 4, 5, 6, 7, 8, 9, 10,
        2, 3, 4, 5, 6, 7,
        2, 3, 4,
        2, 2, 3, 4,
        2, 3, 4,
        2, 5, 6, 7,
        2, 3, 4,
        2, 2, 3, 4,
        2, 3, 4,
        2
    )
    /**
     * Kept so that a new count animation can cancel the previous one.
     */
    private var coinAnimator: ValueAnimator? = null
    /**
     * Slides conTalents back from its -80 dp start, then checks the talents tip. It is posted with
     * a delay in showWithCoins and removed in dismiss.
     */
    private val slideTalents = Runnable {
        findViewById<View>(R.id.conTalents).animate().translationX(0f)
        showTalentsTip()
    }

    override fun onInitClick(): IntArray {
        return intArrayOf(R.id.ivHome, R.id.ivContinue, R.id.ivReplay, R.id.conTalents, R.id.tvReward)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.ivHome), false)
        Tools.setOnclickBackground(findViewById(R.id.ivContinue), false)
        Tools.setOnclickBackground(findViewById(R.id.ivReplay), false)
        this.isCantClose()
        this.setBtClickClose(false)
    }

    override fun dismiss() {
        super.dismiss()
        // Drops a pending slide and stops the pulse, so neither runs on the closed dialog.
        findViewById<View>(R.id.conTalents).removeCallbacks(slideTalents)
        findViewById<View>(R.id.conTalents).animation?.cancel()
    }

    private fun showNextPanel() {
        // Clears the skip listener so a tap cannot start this path again once scheduleCollect has
        // triggered it.
        findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener(null)
        findViewById<LinearLayoutCompat>(R.id.llReward).animate()
            .alpha(0f).animOnEnd {
                findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.INVISIBLE

                findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.llNext).alpha = 0f
                findViewById<LinearLayoutCompat>(R.id.llNext).animate().alpha(1f)
                // The view's property animator is reused by later animate() calls, so its end
                // callback is cleared to keep this block from firing again.
                findViewById<LinearLayoutCompat>(R.id.llReward).animate().cleanAnimListener()
            }
    }

    fun scheduleCollect() {
        baseHandler.postDelayed({
            // Example: 50 coins with multiplier 3 credits 100 more; with the default multiplier 1
            // nothing is added.
            var bonusCoins = coins * (multiplier - 1)
            CoinManager.addCoin(bonusCoins.toLong())
            animateCoinCount(findViewById(R.id.tvCoin))
            showNextPanel()
        }, 800L)
    }

    private fun animateCoinCount(
        tvCoin: TextView,
    ) {
        // Starts from whatever number tvCoin shows, or from 0 if its text does not parse.
        var currentCount = try {
            tvCoin.text.toString().toInt()
        } catch (ignored: Exception) {
            0
        }
        coinAnimator?.cancel()
        // Counts up to the new total from CoinManager over 128 ms. The local val shadows the field
        // until it is stored below.
        val coinAnimator = ValueAnimator.ofInt(currentCount, CoinManager.getCoin().toInt()).apply {
            duration = 128L
            addUpdateListener { animation ->
                tvCoin.text = (animation.animatedValue as Int).toString()
            }
        }
        this.coinAnimator = coinAnimator
        coinAnimator.start()
    }

    fun showWithCoins(coins: Int, random: Boolean, newLevelUnlocked: Boolean) {
        super.show()

        val lllBox = this.findViewById<LinearLayout>(R.id.lllBox)
        lllBox.setLayoutAnimation(
            AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.fw_list_anim
            )
        )

        findViewById<TextView>(R.id.tvCoin).text = "+$coins"

        val hpChance = ConfigStore.getFloat("winHpReta", 1f)
        //恢复1点生命值
        if (Math.random() < hpChance && !newLevelUnlocked) {
            if (HpManager.getHp() < HpManager.getMaxHp()) {
                findViewById<TextView>(R.id.tvHp).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHp).text = "+1"
                HpManager.addHp(1)
            } else {
                findViewById<TextView>(R.id.tvHp).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvHp).visibility = View.GONE
        }

        this.coins = coins

        val randomNum = ConfigStore.getFloat("winRewardReta", 0.3f)

        // Multiplier offer: with the default winRewardReta of 0.3, about 30% of wins from level 4
        // on get it, and only when random is true.
        if (Math.random() < randomNum && random && LevelManager.getLevelNumber() > 3) {
            // Index falls in 0..39, because Math.random() stays below 1.
            val index = (Math.random() * multipliers.size).toInt()
            multiplier = multipliers[index]
            findViewById<TextView>(R.id.tvReward).text = String.format(
                Locale.getDefault(),
                context.getString(R.string.win_dialog_reward_x),
                multiplier
            )

            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.INVISIBLE

            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llReward).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.llReward).animate()
                .alpha(1f)
                .animOnEnd {

                    findViewById<TextView>(R.id.tvIDontNeed).alpha = 0f
                    // The skip option fades in 800 ms after the panel appears and becomes
                    // clickable only once that fade ends.
                    findViewById<TextView>(R.id.tvIDontNeed).animate()
                        .setStartDelay(800)
                        .alpha(1f)
                        .animOnEnd {
                            findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener {
                                // Removing itself first stops repeated taps from starting
                                // showNextPanel again.
                                findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener(null)
                                showNextPanel()
                            }
                        }
                }
        } else {
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.llNext).animate().alpha(1f)
        }

        // conTalents starts 80 dp to the left and slides in after 800 ms.
        findViewById<View>(R.id.conTalents).translationX = -Tools.dpToPx(80).toFloat()
        findViewById<View>(R.id.conTalents).postDelayed(slideTalents, 800L)
    }

    /**
     * Runs once conTalents has slid in.
     */
    fun showTalentsTip() {
        if (TalentManager.hasAnyTalentAvailable()) {
            findViewById<AppCompatImageView>(R.id.ivTalentsTip).visibility = View.VISIBLE

            // Pulses from 80% to full size, pivoting on the left edge and vertical centre. 20
            // reversed repeats give 21 runs of 580 ms, about 12.2 s.
            val scaleAnimation =
                ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = 580
            scaleAnimation.repeatCount = 20
            scaleAnimation.repeatMode = Animation.REVERSE
            findViewById<View>(R.id.conTalents).startAnimation(scaleAnimation)

            // The tutorial runs once: the flag is cleared before the click is simulated, so later
            // wins only pulse.
            if (!AppConfigUtil.CAN_SHOW_TUTORIALS_2.value()) {
                return
            }
            //教程
            AppConfigUtil.CAN_SHOW_TUTORIALS_2.setValue(false)

            // Calls whatever click listener conTalents has, as a tap would.
            findViewById<View>(R.id.conTalents).callOnClick()
        } else {
            // With no talent available, the tip is hidden and no pulse is started.
            findViewById<AppCompatImageView>(R.id.ivTalentsTip).visibility = View.GONE
        }
    }
}
