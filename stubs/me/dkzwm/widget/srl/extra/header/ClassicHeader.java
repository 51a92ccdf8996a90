/*
 * Stand-in for SmoothRefreshLayout's classic header (not served by Maven Central), which the
 * recovered code creates: a line of text the layout shows while refreshing.
 */
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class ClassicHeader extends TextView implements IRefreshView<IIndicator> {
    public ClassicHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("Refreshing…");
    }

    @Override
    public View getView() {
        return this;
    }
}
