/*
 * Stand-in for the QQ open SDK (QQ sign-in). No QQ service is reached: login signs in the local
 * account of standin.LocalAccount (vendor "qq") and answers like the SDK does (access_token,
 * expires_in, openid), or reports the cancel/fail that the setting signin.result asks for.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import standin.LocalAccount;

public class Tencent {
    private static final long LIFETIME_SECONDS = 7776000L;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The listener answers on the calling thread before login returns, while the QQ SDK answers
     * only after its sign-in screen.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String result = LocalAccount.result();
        if (LocalAccount.CANCEL.equals(result)) {
            listener.onCancel();
        } else if (!LocalAccount.OK.equals(result)) {
            listener.onError(new UiError(-1, "login failed", null));
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("access_token", LocalAccount.token("qq"));
                json.put("expires_in", String.valueOf(LIFETIME_SECONDS));
                json.put("openid", LocalAccount.id("qq"));
                listener.onComplete(json);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        }
        return 0;
    }

    /**
     * Always false and never calls the listener, while the QQ SDK hands the sign-in screen's
     * result to the listener here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public long getExpiresIn() {
        return Math.max(0, (token.getExpiresAt() - System.currentTimeMillis()) / 1000);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getAppId() {
        return token.getAppId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean checkSessionValid(String appId) {
        return appId != null && appId.equals(token.getAppId());
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null
                && token.getExpiresAt() > System.currentTimeMillis();
    }
}
