package listener;

/**
 * The user's answer to AppSdk.showPrivacyDialog: accepted, or chose to leave the app.
 */
public interface PrivacyCallback {
    void onAccept();

    void onExit();
}
