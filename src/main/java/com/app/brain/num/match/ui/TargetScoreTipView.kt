/*
 * Shows a floating tip when a target score matches a stored best score, fading and scaling it in,
 * then raising it by its own height while fading out and finally hiding it.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util2.GameStore
import app.util2.doOnViewAnimationEnd
import com.app.brain.num.match.R

class TargetScoreTipView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
  /**
   * Lazy so the lookup runs only after init has inflated the layout.
   */
  private val tvTextLazy = lazy { findViewById<TextView>(R.id.tvText) }
  private val tvText by tvTextLazy

  init {
    inflate(context, R.layout.nm_target_score_tip_layout, this)
  }

  private fun onAnimEnd() {
    visibility = View.INVISIBLE
  }

  fun showScoreTip(targetScore: Int): Boolean {
    // No tip appears before any main or calendar game has been played.
    if ((GameStore.getMainPlayNum() + GameStore.getCalendarPlayNum()) == 0) return false
    // Branches are checked in order and the first match wins, so a later getOrInit call runs only
    // when every earlier one failed; no match returns false.
    val textRs = when (targetScore) {
      GameStore.getHighestScore() -> R.string.nm_game_target_score_tip_high
      GameStore.getOrInitHighestScoreOfF(targetScore) -> R.string.nm_game_target_score_tip_month
      GameStore.getOrInitHighestScoreOfG(targetScore) -> R.string.nm_game_target_score_tip_week
      GameStore.getOrInitHighestScoreOfC(targetScore) -> R.string.nm_game_target_score_tip_today
      else -> return false
    }
    tvText.text = context.getString(textRs)
    visibility = View.VISIBLE
    alpha = 0f
    // Resetting translation makes a repeated call start from the resting place.
    translationY = 0f
    scaleX = 0.7f
    animate().alpha(1f).setDuration(380).setStartDelay(0).scaleX(1f).doOnViewAnimationEnd {
      animate().translationYBy(-height.toFloat()).alpha(0f).setStartDelay(800).setDuration(800).doOnViewAnimationEnd {
        onAnimEnd()
      }
    }
    return true
  }
}
