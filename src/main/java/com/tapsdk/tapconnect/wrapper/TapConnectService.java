/*
 * Declares the interface exposed over the bridge. The annotation strings are the names that bridge
 * callers use, and they need not match the Java names; for example, initWithClientId's client id
 * travels under the key "initWithClientId" and the visibility flag under "setEntryVisible".
 */
package com.tapsdk.tapconnect.wrapper;

import android.app.Activity;

import com.tds.common.annotation.Keep;
import com.tds.common.bridge.IBridgeService;
import com.tds.common.bridge.annotation.BridgeMethod;
import com.tds.common.bridge.annotation.BridgeParam;
import com.tds.common.bridge.annotation.BridgeService;

@Keep
@BridgeService("TapConnectService")
public interface TapConnectService extends IBridgeService {

    @BridgeMethod("initWithClientId")
    void initWithClientId(
            Activity activity,
            @BridgeParam("initWithClientId") String clientId,
            @BridgeParam("clientToken") String clientToken,
            @BridgeParam("isCN") boolean isCN);

    @BridgeMethod("setEntryVisible")
    void setEntryVisible(@BridgeParam("setEntryVisible") boolean visible);
}
