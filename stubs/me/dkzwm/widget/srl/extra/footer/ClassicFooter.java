/*
 * Stand-in for SmoothRefreshLayout's classic footer (not served by Maven Central), which the
 * recovered code creates: a line of text the layout shows while loading more.
 */
package me.dkzwm.widget.srl.extra.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class ClassicFooter extends TextView implements IRefreshView<IIndicator> {
    public ClassicFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("Loading…");
    }

    @Override
    public View getView() {
        return this;
    }
}
