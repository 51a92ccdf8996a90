/*
 * Coordinator behavior that hides a FloatingActionButton while content scrolls one way and shows
 * it again when content scrolls back. onStartNestedScroll opts in to vertical nested scrolls, and
 * onNestedScroll decides from the sign of dyConsumed alone.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BehaviorDefault extends FloatingActionButton.Behavior {
    public BehaviorDefault(Context context, AttributeSet attrs) {
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed, scrolling toward the end of the content, hides the button. Only a
        // VISIBLE button is hidden, so repeated scroll events do not restart the animation.
        if(dyConsumed>0){
            if (child.getVisibility() == View.VISIBLE) {
                child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        super.onHidden(fab);
                        // CoordinatorLayout skips GONE children when dispatching nested scrolls,
                        // so leaving the button INVISIBLE keeps this behavior receiving the
                        // reverse scroll that shows it again.
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }else if(dyConsumed<0){
            if(child.getVisibility()!=View.VISIBLE){
                child.show();
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        // Returns true for a purely vertical scroll. Because axes is a bit mask, any other value
        // falls back to the base class decision.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }
}
