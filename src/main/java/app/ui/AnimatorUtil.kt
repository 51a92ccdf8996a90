/*
 * Kotlin extensions that attach end or update listeners to Android animators from plain lambdas
 * and return the receiver, so calls can be chained.
 */
package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewPropertyAnimator

/**
 * 添加动画完成事件
 *
 * @return 当前 [Animator]
 */
fun Animator.addEndListener(function: () -> Unit): Animator {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator?) {}
        // Android also calls onAnimationEnd after a cancel, so the function runs on cancel too.
        override fun onAnimationEnd(animator: Animator?) {
            function.invoke()
        }

        override fun onAnimationCancel(animator: Animator?) {}
        override fun onAnimationRepeat(animator: Animator?) {}
    })

    return this
}

fun ViewPropertyAnimator.addEndListenerForProperty(function: () -> Unit): ViewPropertyAnimator {
    // setListener replaces any listener already set on this ViewPropertyAnimator, unlike
    // addListener above.
    setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator?) {}
        override fun onAnimationEnd(animator: Animator?) {
            function.invoke()
        }

        override fun onAnimationCancel(animator: Animator?) {}
        override fun onAnimationRepeat(animator: Animator?) {}
    })
    return this
}

fun ValueAnimator.addUpdateListener(function: (ValueAnimator) -> Unit): ValueAnimator {
    // Member functions win over extensions, so this resolves to the platform addUpdateListener,
    // not a recursive call.
    addUpdateListener {
        function.invoke(it)
    }
    return this
}
