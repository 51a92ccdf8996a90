/*
 * Animator listener interface whose cancel, end and repeat callbacks have do-nothing default
 * bodies in the nested DefaultImpls class, so implementers can delegate to them and only write
 * onAnimationStart.
 */
package app.tint.listener;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public interface AnimatorCallbacks extends Animator.AnimatorListener {

    /**
     * Each helper only checks that the receiver is non-null and does nothing more;
     * onAnimationStart has no helper and must always be implemented.
     */
    public final class DefaultImpls {
        public static void onAnimationCancel(AnimatorCallbacks animatorCallbacks, Animator animator) {
            Intrinsics.checkNotNullParameter(animatorCallbacks, "this");
        }

        public static void onAnimationEnd(AnimatorCallbacks animatorCallbacks, Animator animator) {
            Intrinsics.checkNotNullParameter(animatorCallbacks, "this");
        }

        public static void onAnimationRepeat(AnimatorCallbacks animatorCallbacks, Animator animator) {
            Intrinsics.checkNotNullParameter(animatorCallbacks, "this");
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    void onAnimationCancel(Animator animator);

    @Override // android.animation.Animator.AnimatorListener
    void onAnimationEnd(Animator animator);

    @Override // android.animation.Animator.AnimatorListener
    void onAnimationRepeat(Animator animator);

    @Override // android.animation.Animator.AnimatorListener
    void onAnimationStart(Animator animator);
}
