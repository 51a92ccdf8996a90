/*
 * Extension helpers that run a callback once an animation ends and return the receiver, so calls
 * can be chained.
 */
package app.util2

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewPropertyAnimator
import anim.AnimationListener

fun ValueAnimator.doOnAnimationEnd(function: () -> Unit): ValueAnimator {
    this.addListener(object : AnimationListener {
        override fun onAnimationEnd(animator: Animator?) {
            // Removes every listener on this animator before running function, including listeners
            // added elsewhere.
            removeAllListeners()
            function()
        }
    })
    return this
}

fun ViewPropertyAnimator.doOnViewAnimationEnd(function: () -> Unit): ViewPropertyAnimator {
    this.setListener(object : AnimationListener {
        override fun onAnimationEnd(animator: Animator?) {
            this@doOnViewAnimationEnd.setListener(null)
            function()
        }
    })
    return this
}
