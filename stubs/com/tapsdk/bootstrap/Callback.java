/* Stand-in for TapSDK (TapTap sign-in): the result callback of TDSUser.loginWithTapTap. */
package com.tapsdk.bootstrap;

import com.tapsdk.bootstrap.exceptions.TapError;

public abstract class Callback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFail(TapError error);
}
