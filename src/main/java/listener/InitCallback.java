package listener;

/** The result of an ad SDK's start. */
public interface InitCallback {
    void onSuccess();

    void onFail(String message);
}
