/*
 * Records where each touch gesture on this layout starts and ends, in raw screen coordinates,
 * together with the layout's size at release. The intercept hook fills a TouchEventInfo and then
 * defers to the normal intercept logic, so touches still reach child views.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miui.zeus.mimo.sdk.tracker.TouchEventInfo;

public class RewardVideoFrameLayout extends FrameLayout {

    /**
     * Replaced on every ACTION_DOWN, so a reference obtained earlier keeps the previous gesture's
     * values.
     */
    public TouchEventInfo viewEventInfo;

    public RewardVideoFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RewardVideoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViewEventInfo();
    }

    private void initViewEventInfo() {
        viewEventInfo = new TouchEventInfo();

    }

    public TouchEventInfo getViewEventInfo() {
        return viewEventInfo;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A fresh object per gesture keeps up coordinates from pairing with an older down.
            viewEventInfo = new TouchEventInfo();
            viewEventInfo.downX = (int) ev.getRawX();
            viewEventInfo.downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            viewEventInfo.upX = (int) ev.getRawX();
            viewEventInfo.upY = (int) ev.getRawY();

            // Size is read at release time, so it reflects any layout change made during the
            // gesture.
            viewEventInfo.width = getWidth();
            viewEventInfo.height = getHeight();
        }
        // Recording is only a side effect; interception follows the FrameLayout default.
        return super.onInterceptTouchEvent(ev);
    }
}
