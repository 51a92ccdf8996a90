/*
 * Stand-in for SmoothRefreshLayout's refresh view (header or footer) type, under the obfuscated name
 * the recovered code uses; T is the pull indicator it follows. getView() is what the layout shows.
 */
package h.a.a.a.d;

import android.view.View;

public interface c_2<T> {
    View getView();
}
