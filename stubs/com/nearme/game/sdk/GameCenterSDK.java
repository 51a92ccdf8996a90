/*
 * Stand-in for the Oppo game center SDK (Oppo sign-in). No Oppo service is reached: doLogin signs
 * in the local account of standin.LocalAccount (vendor "oppo"), or reports the cancel/fail that
 * the setting signin.result asks for; the token and profile queries answer for that account.
 */
package com.nearme.game.sdk;

import android.app.Activity;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import standin.LocalAccount;

public class GameCenterSDK {
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private String token;

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        String result = LocalAccount.result();
        if (LocalAccount.CANCEL.equals(result)) {
            callback.onFailure("login cancelled", 1004);
        } else if (!LocalAccount.OK.equals(result)) {
            callback.onFailure("login failed", 1001);
        } else {
            token = LocalAccount.token("oppo");
            callback.onSuccess("{}");
        }
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not logged in", 1012);
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("token", token).put("ssoid", LocalAccount.id("oppo")).toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), 1001);
        }
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.token)) {
            callback.onFailure("bad token", 1012);
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("ssoid", param.ssoid).put("userName", LocalAccount.name("oppo")).toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), 1001);
        }
    }
}
