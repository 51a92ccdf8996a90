package callback;

/** Called once when the splash ad is over: success is false when it failed to load or show. */
public interface SplashCallback<T> {
    void onResult(T adInfo, boolean success);
}
