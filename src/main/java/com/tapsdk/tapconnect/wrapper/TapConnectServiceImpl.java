/*
 * Implements the bridge interface by passing each call with its arguments straight to the static
 * TapConnect methods, and keeps no state of its own.
 */
package com.tapsdk.tapconnect.wrapper;

import android.app.Activity;

import com.tapsdk.tapconnect.TapConnect;
import com.tds.common.annotation.Keep;

@Keep
public class TapConnectServiceImpl implements TapConnectService {

    @Override
    public void initWithClientId(Activity activity, String clientId, String clientToken, boolean isCN) {
        TapConnect.init(activity, clientId, clientToken, isCN);
    }

    @Override
    public void setEntryVisible(boolean visible) {
        TapConnect.setEntryVisible(visible);
    }
}
