/*
 * Signs a user in through the Facebook SDK and turns the resulting profile into an AccountInfo for
 * the listener. login registers a callback with the shared LoginManager and starts a
 * read-permission login for public_profile. The result only reaches that callback after the host
 * Activity forwards onActivityResult into callbackManager. On success, the current Profile and the
 * current AccessToken are read together and flattened into string fields, and a missing profile is
 * reported as a failure.
 */
package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener

internal class FacebookHandler(
    private val activity: Activity,
    private val listener: LoginEasyListener
) : BaseHandler(activity, listener) {

    companion object

    /**
     * Holds the pending login so that onActivityResult can route the SDK result to the registered
     * callback.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private val loginManager: LoginManager = LoginManager.getInstance()

    override fun logout(function: (success: Boolean) -> Unit) {
        loginManager.logOut()
        function(true)
    }

    private fun Profile.toAccountInfo(): AccountInfo {
        val headUrl = this.getProfilePictureUri(300, 300).toString()
        val name = this.name
        val firstName = this.firstName
        val lastName = this.lastName
        val linkUri = this.linkUri.toString()
        val middleName = this.middleName
        // The user id and token come from the current access token, not from the profile, so they
        // reflect whichever token is active at the time of conversion.
        val accessToken = AccessToken.getCurrentAccessToken()
        val userId = accessToken.userId
        val token = accessToken.token
        val info = AccountInfo(AccountInfo.TYPE_FACEBOOK)
            .put("headUrl", headUrl)
            .put("name", name)
            .put("userId", userId)
            .put("token", token)
            .put("firstName", firstName)
            .put("lastName", lastName)
            .put("linkUri", linkUri)
            .put("middleName", middleName)
        return info
    }

    private fun utilResult(profile: Profile?) {
        if (profile != null) {
            val accountInfo = profile.toAccountInfo()
            listener.onSuccess(accountInfo)
        } else {
            listener.onFail()
        }
    }

    /**
     * A valid, unexpired token does not return cached data. Instead it runs login again, so the
     * listener receives its result through the callback. With no token, or an expired one, nothing
     * starts and the method returns false.
     */
    override fun checkAndLogin(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        val isLogin = accessToken != null && !accessToken.isExpired
        if (isLogin) {
            login()
        }
        return isLogin
    }

    override fun isLogin(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        return accessToken != null && !accessToken.isExpired
    }

    override fun login() {
        loginManager.registerCallback(callbackManager, TJFacebookCallback())
        loginManager.logInWithReadPermissions(activity, listOf("public_profile"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    inner class TJFacebookCallback : FacebookCallback<LoginResult> {

        override fun onSuccess(loginResult: LoginResult?) {
            // A null login result produces no listener call.
            loginResult?.let {
                val currentProfile = Profile.getCurrentProfile()
                utilResult(currentProfile)
            }
        }

        override fun onCancel() {
            listener.onCancel()
        }

        override fun onError(error: FacebookException?) {
            listener.onFail()
        }
    }

}
