/* Stand-in for the Oppo game center SDK (Oppo sign-in): result callback of its calls. */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String result);

    void onFailure(String message, int code);
}
