/*
 * Stand-in for SmoothRefreshLayout's refresh view (header or footer) type; T is the pull indicator
 * it follows. getView() is what the layout shows.
 */
package me.dkzwm.widget.srl.extra;

import android.view.View;

public interface IRefreshView<T> {
    View getView();
}
