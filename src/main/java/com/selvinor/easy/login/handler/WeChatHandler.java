/*
 * Logs in through WeChat and keeps the returned code in shared preferences. The constructor
 * creates the WeChat API with the app id from LoginEasy and registers it. login sends a SendAuth
 * request for snsapi_userinfo. handlerCode takes the response's error code and code, stores the
 * code on ERR_OK and reports it. checkAndLogin reuses a stored code, and logout clears it.
 */
package com.selvinor.easy.login.handler;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvinor.easy.login.LoginEasy;
import com.selvinor.easy.login.info.AccountInfo;
import com.selvinor.easy.login.listener.LoginEasyListener;
import com.selvinor.easy.login.utils.Tools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WeChatHandler extends BaseHandler {

    /**
     * Preference key under which the last successful code is stored.
     */
    private static final String SHARED_KEY_CODE = "wechat_code";

    private final Tools tools;
    private final IWXAPI api;
    private final LoginEasyListener listener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean checkAndLogin() {
        String code = tools.getSharedPreferencesValue(SHARED_KEY_CODE, (String)null);
        // Only a non-empty stored code counts, and it is reported as openId without contacting
        // WeChat.
        if (!(code ==null || code.length() == 0)) {
            AccountInfo accountInfo =new AccountInfo(1).put("openId",code);
            listener.onSuccess(accountInfo);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean isLogin() {
        String code = tools.getSharedPreferencesValue(SHARED_KEY_CODE, (String)null);
        // Unlike checkAndLogin, any non-null value counts here, so an empty stored string gives
        // true here but false there.
        return code != null;
    }

    @Override
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    @Override
    public void logout(Function1<? super Boolean, Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        tools.setSharedPreferencesValue(SHARED_KEY_CODE, (String) null);
        api.unregisterApp();
        // The function always gets true; neither the preference write nor unregisterApp is
        // checked.
        function.invoke(true);
    }

    public final void handlerCode(int errCode, String code) {
        // ERR_AUTH_DENIED and any unlisted code both map to onFail; only ERR_USER_CANCEL maps to
        // onCancel.
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The code is saved before success is reported, so checkAndLogin can reuse it
                // later.
                this.tools.setSharedPreferencesValue(SHARED_KEY_CODE, code);
                AccountInfo accountInfo =new AccountInfo(1)
                        .put("openId",code);
                listener.onSuccess(accountInfo);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                listener.onFail();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel();
                break;
            default:
                listener.onFail();
                break;

        }
    }



    public WeChatHandler(Activity activity, LoginEasyListener listener) {
        super(activity,listener);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // The API must exist before registerApp is called on it below, which fixes this order.
        this.api = WXAPIFactory.createWXAPI(activity, LoginEasy.Companion.getWeChatAppId$Library_release(), false);
        tools = new Tools(activity);
        api.registerApp(LoginEasy.Companion.getWeChatAppId$Library_release());
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }


}
