/*
 * Extension helpers that wrap a plain lambda in an animation listener and return the receiver, so
 * calls can be chained. Two of them run the lambda when an animation ends. The third runs a lambda
 * with the ValueAnimator as its receiver on every update frame.
 */
package app.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewPropertyAnimator

fun Animator.addOnEndListener(function: () -> Unit): Animator {
    this.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
        }

        // Android also calls onAnimationEnd after a cancel, so the lambda runs on cancel too.
        override fun onAnimationEnd(animation: Animator?) {
            function()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }
    })
    return this
}
/**
 * setListener replaces any listener already on this ViewPropertyAnimator, whereas addOnEndListener
 * adds to the Animator's list.
 */
fun ViewPropertyAnimator.addViewPropertyEndListener(function: () -> Unit): ViewPropertyAnimator {
    this.setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            function()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }
    })
    return this
}
fun ValueAnimator.addUpdateListener(function: ValueAnimator.()->Unit):ValueAnimator{
    // The explicit AnimatorUpdateListener type picks the member overload, so this call does not
    // recurse into this extension.
    this.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
        it.function()
    })
    return this
}
