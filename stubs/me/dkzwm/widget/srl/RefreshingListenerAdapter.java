/*
 * Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, not served by Maven Central): its refresh
 * listener. onLoadingMore(): the list was pulled up past its end; onRefreshing(): it was pulled down
 * past its top.
 */
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter {
    public abstract void onLoadingMore();

    public abstract void onRefreshing();
}
