package com.cyvanix.framework.listener;

import android.animation.Animator;

/**
 * Animator.AnimatorListener with empty bodies, so subclasses override only what they need.
 */
public class TJAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
