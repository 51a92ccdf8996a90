/*
 * Logs in through the vivo union SDK and keeps a local logged-in flag. login registers an account
 * callback and then starts the SDK login. On login, that callback sets the flag and reports an
 * AccountInfo of type 5. It also reports cancel, and on logout it clears the flag.
 */
package com.selvinor.easy.login.handler;

import android.app.Activity;
import android.content.Intent;

import com.selvinor.easy.login.info.AccountInfo;
import com.selvinor.easy.login.listener.LoginEasyListener;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VivoHandler extends BaseHandler {

    private final Activity activity;
    private final LoginEasyListener listener;

    /**
     * Only the account callback and logout change this flag, so it starts false for each new
     * handler.
     */
    private boolean isLogin = false;

    @Override
    public boolean checkAndLogin() {
        // Starts the SDK login and returns true every time, without waiting for a result. Results
        // go to the registered account callback, which this class sets up only in login.
        VivoUnionSDK.login(this.activity);
        return true;

    }

    @Override
    public boolean isLogin() {
        return this.isLogin;
    }

    @Override
    public void login() {

        VivoUnionSDK.registerAccountCallback(this.activity, new VivoAccountCallback() {
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                Intrinsics.checkNotNullParameter(userName, "userName");
                Intrinsics.checkNotNullParameter(openId, "openId");
                Intrinsics.checkNotNullParameter(authToken, "token");
                AccountInfo accountInfo = new AccountInfo(5)
                        .put("userName",userName)
                        .put("openId",openId)
                        .put("token",authToken);
                isLogin = true;
                listener.onSuccess(accountInfo);
            }

            public void onVivoAccountLoginCancel() {
                listener.onCancel();
            }

            public void onVivoAccountLogout(int resultBackCode) {
                isLogin = false;
                listener.onLogout();
            }
        });
        VivoUnionSDK.login(activity);
    }

    @Override
    public void logout(Function1<? super Boolean, Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        // Logout only clears the local flag and reports true; the SDK is not called.
        this.isLogin = false;
        function.invoke(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public VivoHandler(Activity activity, LoginEasyListener listener) {
        super(activity,listener);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.activity = activity;
        this.listener = listener;
    }
}
