/*
 * Implements Google Sign-In. It builds options that request email, profile, id and an id token for
 * the given client id, and creates a client from those options. login launches the sign-in intent
 * with request code 1002. The host must forward onActivityResult so the returned intent can be
 * parsed into a Task and mapped to listener callbacks. checkAndLogin and isLogin rely only on the
 * last signed-in account that the library keeps.
 */
package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener

internal class GoogleHandler(
    clientId: String,
    private val activity: Activity,
    private val listener: LoginEasyListener
) : BaseHandler(activity, listener) {

    companion object {
        private const val REQUEST_CODE_SIGN_IN = 1002
    }

    private val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(
        GoogleSignInOptions.DEFAULT_SIGN_IN
    )
        .requestEmail()
        .requestProfile()
        .requestId()
        .requestIdToken(clientId) //请求用户当前的id_token
        .build()

    private val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(activity, gso)

    /**
     * The completion listener reports only success or cancellation, with cancellation passed as
     * false; for example, a cancelled sign-out calls function(false). A failed task is reported
     * through the failure listener instead.
     */
    override fun logout(function: (success: Boolean) -> Unit) {
        googleSignInClient.signOut()
            .addOnCompleteListener {
                if (it.isSuccessful || it.isCanceled) {
                    function(it.isSuccessful)
                }
            }.addOnFailureListener {
                function(false)
            }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            completedTask.exception?.printStackTrace()
            // Success with an account goes to onSuccess and cancellation goes to onCancel. Every
            // other path falls through to onFail, including a successful task whose account is
            // null. An ApiException thrown by getResult is also reported as onFail.
            if (completedTask.isSuccessful) {
                val account = completedTask.getResult(ApiException::class.java)
                if (account != null) {
                    val accountInfo = account.toAccountInfo()
                    listener.onSuccess(accountInfo)
                    return
                }
            } else if (completedTask.isCanceled) {
                listener.onCancel()
                return
            }
            listener.onFail()
        } catch (e: ApiException) {
            listener.onFail()
        }
    }

    private fun GoogleSignInAccount.toAccountInfo(): AccountInfo {
        // When photoUrl is null, a null value is stored under the photoUrl key.
        val headUrl = this.photoUrl?.toString()
        val displayName = this.displayName
        val familyName = this.familyName
        val givenName = this.givenName
        val email = this.email
        val info = AccountInfo(AccountInfo.TYPE_GOOGLE)
        info.put("photoUrl", headUrl)
            .put("id", this.id)
            .put("idToken", this.idToken)
            .put("displayName", displayName)
            .put("familyName", familyName)
            .put("givenName", givenName)
            .put("email", email)
        return info
    }

    override fun checkAndLogin(): Boolean {
        // A cached account reports success at once, without showing any UI. When no account is
        // cached, the method returns false and leaves sign-in to the caller.
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account != null) {
            //已登录
            val accountInfo = account.toAccountInfo()
            listener.onSuccess(accountInfo)
            return true
        }
        return false
    }

    override fun isLogin(): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        return account != null
    }

    override fun login() {
        val signInIntent: Intent = googleSignInClient.signInIntent
        // Checks that some activity can handle the sign-in intent before launching it. If no
        // activity can, the listener gets onFail and no launch is attempted.
        val resolveActivity = activity.packageManager.queryIntentActivities(signInIntent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolveActivity != null && resolveActivity.isNotEmpty()) {
            activity.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN)
        } else {
            listener.onFail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are ignored.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

}
