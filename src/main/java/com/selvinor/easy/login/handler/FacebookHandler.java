/*
 * Logs in with Facebook and reports the result to a LoginEasyListener. login registers a
 * TJFacebookCallback on the CallbackManager and starts a read-permission login for public_profile.
 * The host must forward onActivityResult here so the CallbackManager can route the outcome to that
 * callback. On success, the current Profile and access token become an AccountInfo of type 3.
 * Cancel maps to onCancel and error maps to onFail.
 */
package com.selvinor.easy.login.handler;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.selvinor.easy.login.info.AccountInfo;
import com.selvinor.easy.login.listener.LoginEasyListener;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookHandler extends BaseHandler {

    private final LoginEasyListener listener;
    private final Activity activity;

    private final CallbackManager callbackManager;
    private final LoginManager loginManager;

    @Override
    public void login() {

        // The callback is registered before the login starts, so it is in place when the result
        // comes back through onActivityResult.
        loginManager.registerCallback(callbackManager,new TJFacebookCallback());

        loginManager.logInWithReadPermissions(activity, CollectionsKt.listOf("public_profile"));
    }

    @Override
    public boolean isLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    @Override
    public boolean checkAndLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLogin = accessToken != null && !accessToken.isExpired();

        if (isLogin) {
            //执行登录逻辑
            login();
        }

        return isLogin;
    }

    @Override
    public void logout(Function1<? super Boolean, Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");

        // The listener function always receives true, because LoginManager.logOut returns nothing
        // to check.
        loginManager.logOut();
        function.invoke(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * A missing profile, which Profile.getCurrentProfile can return, counts as a failure rather
     * than as a success with empty fields.
     */
    private final void utilResult(Profile profile) {
        if (profile != null)
        {
            this.listener.onSuccess(toAccountInfo(profile));
        } else
        {
            this.listener.onFail();
        }
    }

    private final AccountInfo toAccountInfo(Profile profile) {
        // The picture URI is requested at 300 by 300 pixels.
        String headUrl = profile.getProfilePictureUri(300, 300).toString();
        String name = profile.getName();
        String firstName = profile.getFirstName();
        String lastName = profile.getLastName();
        String linkUri = profile.getLinkUri().toString();
        String middleName = profile.getMiddleName();
        // The user id and token come from the current access token, not from the profile.
        AccessToken accessToken =AccessToken.getCurrentAccessToken();
        String userId = accessToken.getUserId();
        String token = accessToken.getToken();
        AccountInfo accountInfo =new AccountInfo(3)
                .put("headUrl",headUrl)
                .put("name",name)
                .put("userId",userId)
                .put("token",token)
                .put("firstName",firstName)
                .put("lastName",lastName)
                .put("linkUri",linkUri)
                .put("middleName",middleName);

        return accountInfo;
    }

    public FacebookHandler(Activity activity, LoginEasyListener listener) {
        super(activity,listener);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.activity = activity;
        this.listener = listener;

        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
    }

    public static final Companion Companion = new Companion(null);

    public final class TJFacebookCallback implements FacebookCallback<LoginResult> {

        @Override
        public void onCancel() {
            listener.onCancel();
        }

        @Override
        public void onError(FacebookException error) {
            listener.onFail();
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // A null result returns without calling the listener, so neither success nor failure
            // is reported.
            if(loginResult==null){
                return ;
            }
            Profile profile = Profile.getCurrentProfile();
            utilResult(profile);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
