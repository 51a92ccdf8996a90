package app.ad;

/**
 * Tells AppCore, at init, whether the ad SDKs may be initialised.
 */
public interface AdSdkDefiner {
    boolean isAdSdkInitable();
}
