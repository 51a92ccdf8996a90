/*
 * Stand-in for ZLoadingView (com.zyao89:zloading, not served by Maven Central): a loading
 * indicator placed in layouts; here the platform's indeterminate spinner.
 */
package com.zyao89.view.zloading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ZLoadingView extends ProgressBar {
    public ZLoadingView(Context context) {
        this(context, null);
    }

    public ZLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
