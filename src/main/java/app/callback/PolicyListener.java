/*
 * Callback with one method for acceptance and one for a decline.
 */
package app.callback;

public interface PolicyListener {

    void onAccept();

    void onDecline();

}
