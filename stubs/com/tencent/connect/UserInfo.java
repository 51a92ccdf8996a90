/* Stand-in for the QQ open SDK (QQ sign-in): answers the signed-in local account's profile. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import standin.LocalAccount;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers at once on the calling thread, while the QQ SDK asks its server and answers later.
     */
    public void getUserInfo(IUiListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("ret", token.getAccessToken() == null ? -1 : 0);
            json.put("nickname", LocalAccount.name("qq"));
            json.put("figureurl_qq_2", "");
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
