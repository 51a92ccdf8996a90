/*
 * Stand-in for SmoothRefreshLayout's default view creator (not served by Maven Central), under the
 * obfuscated name the recovered code implements. a(layout): the header shown while refreshing;
 * b(layout): the footer shown while loading more. SmoothRefreshLayout.setDefaultCreator installs
 * one for every layout that sets no footer of its own.
 */
package h.a.a.a;

import h.a.a.a.d.c_2;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

public interface b_2 {
    c_2<h.a.a.a.e.b_2> a(SmoothRefreshLayout layout);

    c_2<h.a.a.a.e.b_2> b(SmoothRefreshLayout layout);
}
