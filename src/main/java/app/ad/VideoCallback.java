/*
 * Receives a video ad's info and success flag when it closes.
 */
package app.ad;

public interface VideoCallback<T> {
    void onResult(T adInfo, boolean success);
}
