package callback;

/** Called once when a rewarded video closes: success is true when the reward was earned. */
public interface VideoCallback<T> {
    void onResult(T adInfo, boolean success);
}
