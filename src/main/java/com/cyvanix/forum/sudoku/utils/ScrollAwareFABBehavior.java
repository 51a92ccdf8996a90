/*
 * Hides a floating action button while content scrolls toward its end and brings it back when
 * scrolling reverses, as a CoordinatorLayout behavior. It claims vertical nested scrolls so that
 * onNestedScroll is called, then starts a shrink-and-fade or a grow-and-fade-in animation. The
 * animating and visible flags, both switched when an animation starts, make every scroll event
 * during an animation, or in the direction of the current state, do nothing.
 */
package com.cyvanix.forum.sudoku.utils;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvanix.framework.listener.TJAnimatorListener;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * True from an animation's start until its end, so scroll events cannot start a second
     * animation.
     */
    public boolean animating = false;
    /**
     * The state being moved to, flipped at animation start rather than at the end.
     */
    public boolean visible = true;

    /**
     * The Context and AttributeSet form lets the behavior be named in layout XML.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Claiming every vertical scroll is what lets onNestedScroll get called.
        if (axes != ViewCompat.SCROLL_AXIS_VERTICAL) {
            // Scrolls on any other axis are left to the superclass.
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        }
        return true;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull final FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // A positive dy means scrolling toward the end of the content, consumed or not.
        if ((dyConsumed > 0 || dyUnconsumed > 0) && !this.animating && this.visible) {
            child.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setListener(new TJAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // INVISIBLE, so the button keeps its place in the layout.
                    child.setVisibility(View.INVISIBLE);
                    ScrollAwareFABBehavior.this.animating = false;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    ScrollAwareFABBehavior.this.animating = true;
                    ScrollAwareFABBehavior.this.visible = !ScrollAwareFABBehavior.this.visible;
                }
            });
        } else if ((dyConsumed < 0 || dyUnconsumed < 0) && !this.animating && !this.visible) {
            // The button must be shown before it fades in, or nothing would be seen.
            child.setVisibility(View.VISIBLE);
            // Tension 2.0 lets the button grow past full size and settle back.
            child.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator(2.0f)).setListener(new TJAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    ScrollAwareFABBehavior.this.animating = false;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    ScrollAwareFABBehavior.this.animating = true;
                    ScrollAwareFABBehavior.this.visible = !ScrollAwareFABBehavior.this.visible;
                }
            });
        }
    }
}
