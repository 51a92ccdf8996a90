/*
 * Shows the coin count from an inflated layout, either set at once from CoinManager or counted up
 * to a new total with a short integer animation. One animator field is shared by every
 * animateCoinText call, so a new call cancels the running one.
 */
package cn.weltalia.app.no.war.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import cn.weltalia.app.no.war.R

import app.zip.CoinManager

class GameCoinLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.game_coin_anim_layout, this)
    }

    private fun updateTextFromAnimator(view: TextView, animator: ValueAnimator) {
        // animatedValue is an Int because the animator is built with ofInt.
        val currentValue = animator.animatedValue as Int
        view.text = CoinManager.formatCoin(currentValue)
    }

    fun showCoinCount() {
        findViewById<TextView>(R.id.tvCoin).text = CoinManager.getCoinText()
    }

    private var currentAnimator: ValueAnimator? = null

    fun animateCoinText(view: TextView, targetCoins: Long) {
        var startCoins = 0
        try {
            // Starts from the value shown: "12k" becomes 12000 and plain digits parse as they are.
            // Any text that fails to parse, such as "1.5k", leaves the start at 0.
            startCoins = if (view.text.contains("k")) {
                view.text.toString().replace("k", "").toInt() * 1000
            } else {
                view.text.toString().toInt()
            }
        } catch (e: Exception) {
        }

        // 取消之前的动画
        currentAnimator?.cancel()

        // 创建新的数值动画
        currentAnimator = ValueAnimator.ofInt(startCoins, targetCoins.toInt()).apply {
            duration = 128
            addUpdateListener {
                updateTextFromAnimator(view, it)
            }
        }
        currentAnimator?.start()
    }

    fun setCoin(targetCoins: Long) {
        animateCoinText(findViewById(R.id.tvCoin), targetCoins)
    }
}
