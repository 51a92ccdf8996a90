/*
 * Supplies the current access token for TapMoment's notice fetch, choosing a path by whether
 * XDSDKHelper reports an XD SDK. Both paths end by reading the token synchronously from the ISC
 * "TapLogin" service's currentAccessToken method and answering the listener once.
 */
package com.tapsdk.moment;

import com.tds.common.isc.IscException;
import com.tds.common.isc.IscServiceManager;
import com.tds.common.reactor.exceptions.FlowException;

public class TapTapMomentModel {

    public void getAccessToken(boolean refresh, GetTapTokenListener listener) {
        if (XDSDKHelper.hasXDSdk()) {
            getTapTokenByXDSDK(refresh, listener);
        } else {
            getTapTokenByISCAsync(listener);
        }
    }

    public void getTapTokenByISCAsync(final GetTapTokenListener listener) {
        try {
            // The result is cast to String and may be null, which TapMoment reports as a failure.
            // An IscException becomes a FlowException with code 9999 and the same message.
            String accessToken = (String) IscServiceManager.service("TapLogin")
                    .method("currentAccessToken")
                    .call();
            listener.onSuccess(accessToken);
        } catch (IscException exception) {
            exception.printStackTrace();
            listener.onFail(new FlowException(9999, exception.getMessage()));
        }
    }

    public void getTapTokenByXDSDK(final boolean refresh, final GetTapTokenListener listener) {
        XDSDKHelper.getCurrentTapToken(refresh, new XDSDKHelper.InvokeHandler() {
            @Override
            public void onResult(final int errorCode, String extra) {
                // Once the helper calls back, the listener is answered by the ISC lookup. The
                // helper's errorCode and extra are not passed on, and refresh reaches only the
                // helper.
                getTapTokenByISCAsync(listener);
            }
        });
    }

    public interface GetTapTokenListener {

        void onSuccess(String token);

        void onFail(FlowException exception);
    }
}
