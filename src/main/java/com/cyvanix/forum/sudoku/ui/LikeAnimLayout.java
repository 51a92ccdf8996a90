/*
 * A RelativeLayout that shrinks to 80% while pressed and springs back when the touch ends.
 * onTouchEvent starts the animations and then hands the event to the normal handling, so clicks
 * still work.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public final class LikeAnimLayout extends RelativeLayout {
    public LikeAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scaleDown() {
        float width = getWidth();
        // The pivot is the centre of the view, using its width and height.
        ScaleAnimation animation = new ScaleAnimation(
                1.0F,
                0.8F,
                1.0F,
                0.8F,
                0.5F * width,
                getHeight() * 0.5F
        );
        animation.setDuration(170L);
        // Keeps the layout at 80% after the 170 ms animation, so it stays shrunk while the finger
        // is down.
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    public void scaleUp() {
        float width = getWidth();
        // Starts at 0.8 to match the held shrink. The overshoot interpolator passes 1.0 briefly
        // before settling.
        ScaleAnimation animation = new ScaleAnimation(
                0.8F,
                1.0F,
                0.8F,
                1.0F,
                width * 0.5F,
                getHeight() * 0.5F
        );
        animation.setDuration(270L);
        animation.setInterpolator(new OvershootInterpolator());
        startAnimation(animation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cases are MotionEvent action codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is
        // ACTION_CANCEL, so both release and cancel restore the size.
        switch (event.getAction()) {
            default:
                break;
            case 1:
            case 3:
                scaleUp();
                break;
            case 0:
                scaleDown();
                break;
        }
        // The later UP or CANCEL only arrives if the down event was consumed, which View's
        // handling does when the layout is clickable.
        return super.onTouchEvent(event);
    }
}
