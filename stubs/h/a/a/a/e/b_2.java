/*
 * Stand-in for SmoothRefreshLayout's pull indicator type, under the obfuscated name the recovered
 * code uses as the refresh views' type argument; the stand-in layout moves no offsets, so it has no
 * members.
 */
package h.a.a.a.e;

public interface b_2 {
}
