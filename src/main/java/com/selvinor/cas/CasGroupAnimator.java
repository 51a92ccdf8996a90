/*
 * Fades in key-frame items group by group on a linear 0-to-1 animator, giving each group its own
 * staggered window of the timeline. On each frame the update listener sets item alpha from the
 * fraction, forces alpha to 1 in groups whose window has passed, and reports changed items and
 * then the frame to the optional Listener, which is read anew on every callback; start and end go
 * to onAnimShow and onAnimEnd.
 */
package com.selvinor.cas;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import app.model.frame.ItemGroup;
import app.model.frame.KeyFrameItem;

import f.p.c.Intrinsics;

import java.util.List;

/**
 * 逐组淡入动画
 */
public final class CasGroupAnimator extends ValueAnimator {

    private final List<ItemGroup> groupList;
    /**
     * Fraction of a window that separates consecutive group starts: 0 fades all groups together, 1
     * runs them back to back, and values between overlap them.
     */
    private final float delay;

    private Listener listener;

    public static interface Listener {

        public void onAnimEnd();

        public void onAnimShow();

        public void onUpdateAnim(ValueAnimator animator);

        public void onUpdateItem(KeyFrameItem item);

        final class DefaultImpls {
            public static void onAnimEnd(Listener listener) {
            }

            public static void onAnimShow(Listener listener) {
            }
        }

    }

    public final Listener getListener() {
        return this.listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public CasGroupAnimator(List<ItemGroup> groupList, float delay) {
        Intrinsics.f(groupList, "groupList");
        this.groupList = groupList;
        this.delay = delay;
        setFloatValues(0.0f, 1.0f);
        // Linear timing keeps animatedFraction proportional to elapsed time, so every window is an
        // equal share of the duration.
        setInterpolator(new LinearInterpolator());
        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                Intrinsics.b(valueAnimator, "it");
                float animatedFraction = valueAnimator.getAnimatedFraction();
                int size = CasGroupAnimator.this.groupList.size();
                int i = 0;
                for (ItemGroup itemGroup : CasGroupAnimator.this.groupList) {
                    int i2 = i + 1;
                    // Each group gets an equal slice of the timeline, starting offset by delay
                    float f2 = 1.0f / ((CasGroupAnimator.this.delay * (size - 1)) + 1.0f);
                    // Window start of group i. With 3 groups and delay 0.5, width f2 is
                    // 1/(0.5*2+1) = 0.5 and the starts are 0, 0.25 and 0.5, so the last window
                    // ends exactly at 1.
                    float f3 = ((float) i) * f2 * CasGroupAnimator.this.delay;
                    // The lower bound is strict, so a group is untouched at its exact start and
                    // before it, and its items keep their current alpha until the window opens.
                    if (animatedFraction > f3 && animatedFraction <= f3 + f2) {
                        float f4 = (animatedFraction - f3) / f2;
                        for (KeyFrameItem it : itemGroup.getItems()) {
                            it.setAlpha(f4);
                            Listener listener = getListener();
                            if (listener != null) {
                                listener.onUpdateItem(it);
                            }
                        }
                    } else if (animatedFraction > f3 + f2) {
                        for (KeyFrameItem it2 : itemGroup.getItems()) {
                            if (it2.getAlpha() < 1.0f) {
                                it2.setAlpha(1.0f);
                                Listener listener2 = getListener();
                                if (listener2 != null) {
                                    listener2.onUpdateItem(it2);
                                }
                            }
                        }
                    }
                    i = i2;
                }
                Listener listener3 = getListener();
                if (listener3 != null) {
                    listener3.onUpdateAnim(valueAnimator);
                }
            }
        });
        addListener(new AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) { }
            @Override
            public void onAnimationEnd(Animator animator) {
                Listener listener = getListener();
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
            @Override
            public void onAnimationRepeat(Animator animator) { }
            @Override
            public void onAnimationStart(Animator animator) {
                Listener listener = getListener();
                if (listener != null) {
                    listener.onAnimShow();
                }
            }
        });
    }

}
