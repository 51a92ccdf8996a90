/*
 * Builds an animator that slides the level type tip text of a LevelPositionLayout down 10 pixels
 * into its resting position.
 */
package app.hud.views

import android.animation.ObjectAnimator
import android.widget.TextView
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.ui.LevelPositionLayout

class TipAnimatorFunction(private val layout: LevelPositionLayout) : () -> ObjectAnimator {
    override fun invoke(): ObjectAnimator {
        // 飘移，从上到下
        val transitionTextView =
            ObjectAnimator.ofFloat(layout.findViewById<TextView>(R.id.tvLevelTypeTip), "translationY", -10F, 0F)
        // Returned unstarted; the caller must start it.
        return transitionTextView
    }
}
