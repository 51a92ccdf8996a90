package callback;

/** Called once when a full-screen ad (interstitial) closes. */
public interface AdCallback<T> {
    void onCallback(T adInfo);
}
