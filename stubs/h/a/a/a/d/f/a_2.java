/*
 * Stand-in for SmoothRefreshLayout's classic header (not served by Maven Central), under the
 * obfuscated name the recovered code creates: a line of text the layout shows while refreshing.
 */
package h.a.a.a.d.f;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import h.a.a.a.d.c_2;

public class a_2 extends TextView implements c_2<h.a.a.a.e.b_2> {
    public a_2(Context context) {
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
