/*
 * Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, not served by Maven Central): its refresh
 * listener, under the name the recovered code calls it by. a(): the list was pulled up past its end
 * (load more); c(): it was pulled down past its top (refresh).
 */
package me.dkzwm.widget.srl;

public abstract class a_2 {
    public abstract void a();

    public abstract void c();
}
