/*
 * Stand-in for SmoothRefreshLayout's pull indicator type, which the recovered code uses as the
 * refresh views' type argument; the stand-in layout moves no offsets, so it has no members.
 */
package me.dkzwm.widget.srl.indicator;

public interface IIndicator {
}
