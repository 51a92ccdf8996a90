package callback;

/** Answers a request for an ad type: true once an ad of that type is ready, false when none could be loaded. */
public interface SceneCallback {
    void onResult(boolean ready);
}
