/*
 * Single-method callback handed to the provider with interstitial video requests.
 */
package app.ad;

public interface AdCallback<T> {
    void onCallback(T adInfo);
}
