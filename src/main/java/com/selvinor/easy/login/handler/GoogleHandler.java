/*
 * Signs in with a Google account and reports to a LoginEasyListener. The constructor builds
 * sign-in options that ask for email, profile, id and an id token for the given client id, then
 * gets a client for them. login launches the client's sign-in intent for a result with request
 * code 1002. The host must pass onActivityResult here, where the returned intent becomes a task
 * that maps to success, cancel or fail. checkAndLogin and isLogin rely on the last signed-in
 * account kept by the Google sign-in library.
 */
package com.selvinor.easy.login.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.selvinor.easy.login.info.AccountInfo;
import com.selvinor.easy.login.listener.LoginEasyListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GoogleHandler extends BaseHandler {

    private final GoogleSignInOptions gso;
    private final GoogleSignInClient googleSignInClient;
    private final Activity activity;
    private final LoginEasyListener listener;

    /**
     * Marks this handler's sign-in result; onActivityResult ignores any other request code.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1002;


    @Override
    public boolean checkAndLogin() {
        // An account that is already signed in is reported as a success at once, without showing
        // any UI.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account!=null) {
            AccountInfo accountInfo = toAccountInfo(account);
            listener.onSuccess(accountInfo);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean isLogin() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        return account!=null;
    }

    @Override
    public void login() {

        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Checks that some activity can handle the sign-in intent, so startActivityForResult runs
        // only when the intent can resolve. Otherwise the listener gets onFail.
        List lists = activity.getPackageManager().queryIntentActivities(signInIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (lists!=null&&!lists.isEmpty()) {
            activity.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
        }else{
            listener.onFail();
        }

    }

    @Override
    public void logout(Function1<? super Boolean, Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        googleSignInClient.signOut()
                .addOnCompleteListener(new OnCompleteListener() {
                    public final void onComplete(Task task) {
                        Intrinsics.checkNotNullParameter(task, "task");
                        // A failed task also reaches onComplete, but this test skips it, so only
                        // the failure listener reports a failure. A cancelled sign-out calls the
                        // function with false, and a successful one calls it with true.
                        if (task.isSuccessful() || task.isCanceled()) {
                            function.invoke(task.isSuccessful());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    public final void onFailure(Exception it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        function.invoke(false);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * A successful task with an account gives onSuccess, and one with no account gives onFail. A
     * cancelled task gives onCancel. Anything else, including an ApiException from getResult,
     * falls through to onFail, so each path calls the listener once.
     */
    private final void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // The exception is only printed and does not decide the outcome; isSuccessful and
            // isCanceled below decide it.
            if (task.getException()!=null) {
                task.getException().printStackTrace();
            }
            if (task.isSuccessful()) {
                GoogleSignInAccount account = (GoogleSignInAccount)task.getResult(ApiException.class);
                if (account!=null) {
                    AccountInfo accountInfo = toAccountInfo(account);
                    listener.onSuccess(accountInfo);
                    return ;
                }else{
                    listener.onFail();
                    return;
                }
            } else if(task.isCanceled()){
                listener.onCancel();
                return;
            }
        } catch (ApiException e) {
            listener.onFail();
            return;
        }
        listener.onFail();
        return;

    }


    private final AccountInfo toAccountInfo(GoogleSignInAccount account) {
        // getPhotoUrl is null when the account has no photo, so photoUrl is stored as null instead
        // of throwing.
        Uri it =account.getPhotoUrl();
        String photoUrl = it!=null?it.toString():null;
        String displayName = account.getDisplayName();
        String familyName = account.getFamilyName();
        String givenName = account.getGivenName();
        String email = account.getEmail();
        // The 2 matches the Google code in BaseHandler.createHandler.
        AccountInfo accountInfo =new AccountInfo(2)
                .put("photoUrl",photoUrl)
                .put("id",account.getId())
                .put("idToken",account.getIdToken())
                .put("displayName",displayName)
                .put("familyName",familyName)
                .put("givenName",givenName)
                .put("email",email);

        return accountInfo;
    }

    public GoogleHandler(String clientId, Activity activity, LoginEasyListener listener) {
        super(activity,listener);
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.activity = activity;
        this.listener = listener;

        gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken(clientId)
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity,gso);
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
