/*
 * Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, not served by Maven Central): a vertical
 * frame around a scrolling list. Pulling the list down past its top asks the listener to refresh,
 * pulling it up past its end asks it to load more (showing the footer view); refreshComplete(success)
 * ends either. setDefaultCreator gives every layout inflated afterwards the creator's header (shown
 * while refreshing) and, when it sets none itself, its footer.
 */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SmoothRefreshLayout extends LinearLayout {
    private boolean disableRefresh;
    private boolean disableLoadMore = true;
    private static IRefreshViewCreator defaultCreator;
    private View footerView;
    private View headerView;
    private RefreshingListenerAdapter listener;
    private boolean busy;
    private float downY;
    private final float threshold;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 48 * getResources().getDisplayMetrics().density;
    }

    public static void setDefaultCreator(IRefreshViewCreator creator) {
        defaultCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (defaultCreator != null) {
            headerView = defaultCreator.createHeader(this).getView();
            headerView.setVisibility(GONE);
            addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (footerView == null) {
                setFooterView(defaultCreator.createFooter(this).getView());
            }
        }
    }

    public void setDisableRefresh(boolean disable) {
        disableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        this.listener = listener;
    }

    /** Ends the refresh or load-more in progress. */
    public void refreshComplete(boolean success) {
        busy = false;
        if (footerView != null) footerView.setVisibility(GONE);
        if (headerView != null) headerView.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !busy) {
            int first = headerView != null ? 1 : 0;
            View content = getChildCount() > first ? getChildAt(first) : null;
            float dy = ev.getY() - downY;
            if (content != null && dy < -threshold && !disableLoadMore && !content.canScrollVertically(1)) {
                busy = true;
                if (footerView != null) footerView.setVisibility(VISIBLE);
                listener.onLoadingMore();
            } else if (content != null && dy > threshold && !disableRefresh && !content.canScrollVertically(-1)) {
                busy = true;
                if (headerView != null) headerView.setVisibility(VISIBLE);
                listener.onRefreshing();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
