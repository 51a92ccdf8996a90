/*
 * Reports a splash ad's outcome as its info plus a success flag.
 */
package app.ad;

public interface SplashCallback<T> {
    void onResult(T adInfo, boolean success);
}
