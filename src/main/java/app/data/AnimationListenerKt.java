/*
 * Attaches a one-shot end callback to a ViewPropertyAnimator or a ValueAnimator and returns the
 * same animator so calls can be chained. Each helper installs an anonymous AnimatorCallbacks that
 * forwards start, cancel and repeat to the interface's default implementations and, on end,
 * detaches its listeners before running the supplied function.
 */
package app.data;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewPropertyAnimator;

import app.tint.listener.AnimatorCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationListenerKt {

    // set end-action to the animator
    public static final ViewPropertyAnimator setOnEndAction(
            final ViewPropertyAnimator viewAnimator,
            final Function0<Unit> onEnd) {
        viewAnimator.setListener(new AnimatorCallbacks() {
            @Override
            public void onAnimationCancel(Animator it) {
                AnimatorCallbacks.DefaultImpls.onAnimationCancel(this, it);
            }

            @Override
            public void onAnimationStart(Animator it) {
                AnimatorCallbacks.DefaultImpls.onAnimationStart(this, it);
            }

            @Override
            public void onAnimationRepeat(Animator it) {
                AnimatorCallbacks.DefaultImpls.onAnimationRepeat(this, it);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A ViewPropertyAnimator keeps its listener for later animations of the same view,
                // so clearing it here stops onEnd from running again the next time the view is
                // animated.
                viewAnimator.setListener(null);
                onEnd.invoke();
            }
        });
        return viewAnimator;
    }

    // set end-action to the animator
    public static final ValueAnimator addOnEndAction(
            final ValueAnimator valueAnimator,
            final Function0<Unit> onEnd) {
        valueAnimator.addListener(new AnimatorCallbacks() {
            @Override
            public void onAnimationCancel(Animator animator) {
                AnimatorCallbacks.DefaultImpls.onAnimationCancel(this, animator);
            }
            @Override
            public void onAnimationStart(Animator animator) {
                AnimatorCallbacks.DefaultImpls.onAnimationStart(this, animator);
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
                AnimatorCallbacks.DefaultImpls.onAnimationRepeat(this, animator);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
            // Removes every listener on this animator, including any the caller added, before
            // onEnd runs; ValueAnimator also reports end after a cancel, so onEnd runs for a
            // cancelled animation too.
            valueAnimator.removeAllListeners();
            onEnd.invoke();
        }
        });
        return valueAnimator;
    }
}
