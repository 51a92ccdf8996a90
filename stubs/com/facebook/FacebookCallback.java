/* Stand-in for the Facebook SDK (Facebook sign-in): the sign-in result callback. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
