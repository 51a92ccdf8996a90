/*
 * Small helpers for images and animations: tinting an ImageView's drawable, and attaching or
 * clearing end-of-animation callbacks. Each animator helper returns the animator it was given, for
 * chaining.
 */
package app.network;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.cyvanix.framework.listener.TJAnimatorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LottieColorUtil {
    /**
     * The drawable is wrapped with DrawableCompat before tinting, and the wrapper is set back on
     * the view so the tinted image is the one displayed.
     */
    public static final void tint(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();
        Drawable wrap = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrap, color);
        imageView.setImageDrawable(wrap);
    }

    /**
     * addListener adds to the animator's existing listeners rather than replacing them; the
     * function runs from onAnimationEnd.
     */
    public static final ValueAnimator onMinSdk2(ValueAnimator valueAnimator, Function0<Unit> function) {
        valueAnimator.addListener(new TJAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                function.invoke();
            }
        });
        return valueAnimator;
    }

    /**
     * setListener replaces any listener already set on this ViewPropertyAnimator, so only the last
     * callback attached here runs.
     */
    public static final ViewPropertyAnimator onMinSdk(ViewPropertyAnimator viewPropertyAnimator, Function0<Unit> function) {
        viewPropertyAnimator.setListener(new TJAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                function.invoke();
            }
        });
        return viewPropertyAnimator;
    }

    /**
     * Setting null drops a callback set by onMinSdk, so it no longer fires for later animations
     * run through this animator.
     */
    public static final ViewPropertyAnimator clearListener(ViewPropertyAnimator viewPropertyAnimator) {
        viewPropertyAnimator.setListener(null);
        return viewPropertyAnimator;
    }
}
