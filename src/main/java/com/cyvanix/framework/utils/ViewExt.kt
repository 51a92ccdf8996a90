package com.cyvanix.framework.utils

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import com.cyvanix.framework.listener.TJAnimatorListener

/**
 * Runs function when this animation ends; replaces any listener set before.
 */
fun ViewPropertyAnimator.animOnEnd(function: () -> Unit): ViewPropertyAnimator {
    return setListener(object : TJAnimatorListener() {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            function()
        }
    })
}

/**
 * Removes the listener, so later animations of the same view run nothing on end.
 */
fun ViewPropertyAnimator.cleanAnimListener(): ViewPropertyAnimator = setListener(null)

fun Animation.onEnd(function: () -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) = function()
        override fun onAnimationRepeat(animation: Animation?) {}
    })
}

/**
 * The bitmap's whole area: (0, 0, width, height).
 */
fun Rect.set(bitmap: Bitmap) = set(0, 0, bitmap.width, bitmap.height)
