package anim

import android.animation.Animator

/**
 * An Animator listener whose callbacks all default to doing nothing, so callers override only
 * the ones they need (mostly onAnimationEnd).
 */
interface AnimationListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {}

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}
}
