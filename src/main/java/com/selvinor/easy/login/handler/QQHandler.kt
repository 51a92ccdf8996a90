/*
 * Signs the user in with QQ and reports the outcome to a LoginEasyListener as an AccountInfo.
 * login starts QQ authorization with loginListener, and the result comes back through
 * onActivityResult. handleLoginResult then stores the access token, expiry and openId in shared
 * preferences and on the shared Tencent instance, and asks for the profile with queryListener.
 * queryListener builds the AccountInfo with toAccountInfo, which reads token data from that same
 * Tencent instance, so the session must be set before the query is sent. checkAndLogin skips
 * authorization by reusing the credentials that isLogin restores from preferences.
 */
package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Intent
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.selvinor.easy.login.LoginEasy
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener
import com.selvinor.easy.login.utils.Tools
import org.json.JSONObject

internal class QQHandler(private val activity: Activity, private val listener: LoginEasyListener) :
    BaseHandler(activity, listener) {

    private val tools by lazy { Tools(activity) }
    /**
     * Shared by every step: the profile query and toAccountInfo take the token and openId stored
     * on this instance, not the values in the JSON responses.
     */
    private var mTencent: Tencent = Tencent.createInstance(LoginEasy.QQAppId, activity.applicationContext)

    private val loginListener = LoginIUiListener()
    private val queryListener = QueryIUiListener()

    override fun logout(function: (success: Boolean) -> Unit) {
        mTencent.logout(activity)
        function(true)
    }

    /**
     * Joins two profile fields from the query response with the session values held by mTencent.
     * getString throws if either profile key is missing, and QueryIUiListener catches that and
     * reports onFail.
     */
    private fun toAccountInfo(json: JSONObject): AccountInfo {
        val figureUrl = json.getString("figureurl_qq_2")
        val nickname = json.getString("nickname")
        val token = mTencent.accessToken
        val expires = mTencent.expiresIn
        val openId = mTencent.openId
        val appId = mTencent.appId

        return AccountInfo(AccountInfo.TYPE_QQ)
            .put("figureurl_qq_2", figureUrl)
            .put("nickname", nickname)
            .put("accessToken", token)
            .put("expiresIn", expires.toString())
            .put("openId", openId)
            .put("appId", appId)
    }

    private fun handleLoginResult(response: JSONObject) {
        val token = response.getString("access_token")
        val expires = response.getString("expires_in")
        val openId = response.getString("openid")
        // Preferences and the session are only updated, and the profile query only sent, when all
        // three values are non-empty.
        if (!token.isNullOrEmpty() && !expires.isNullOrEmpty() && !openId.isNullOrEmpty()) {
            tools.setSharedPreferencesValue("token", token)
            tools.setSharedPreferencesValue("expires", expires)
            tools.setSharedPreferencesValue("openId", openId)
            // Setting the session here is what lets the UserInfo query below, and later
            // toAccountInfo, use this login.
            mTencent.setAccessToken(token, expires)
            mTencent.openId = openId
            val info = UserInfo(activity, mTencent.qqToken)
            info.getUserInfo(queryListener)
        }
    }


    override fun checkAndLogin(): Boolean {
        // isLogin also loads the stored token, expiry and openId into mTencent, which this query
        // relies on. The profile arrives later through queryListener, so returning true only means
        // the query was sent.
        if (isLogin()) {
            val info = UserInfo(activity, mTencent.qqToken)
            info.getUserInfo(queryListener)
        } else {
            return false
        }
        return true
    }

    override fun isLogin(): Boolean {
        val token = tools.getSharedPreferencesValue("token", "")
        val expires = tools.getSharedPreferencesValue("expires", "")
        val openId = tools.getSharedPreferencesValue("openId", "")
        return if (!token.isNullOrEmpty() && !expires.isNullOrEmpty() && !openId.isNullOrEmpty()) {
            mTencent.setAccessToken(token, expires)
            mTencent.openId = openId
            // Both the SDK check for this app id and isSessionValid must pass; having stored
            // values is not enough on its own.
            mTencent.checkSessionValid(LoginEasy.QQAppId) && mTencent.isSessionValid
        } else {
            false
        }
    }

    override fun login() {
        // "all" is the requested scope; the outcome reaches loginListener through
        // onActivityResult.
        mTencent.login(activity, "all", loginListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes answered by the QQ SDK
        if (requestCode == 10102 || requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
    }

    internal inner class LoginIUiListener : IUiListener {

        override fun onComplete(response: Any?) {
            // Anything other than a non-empty JSONObject counts as a failed login.
            if (response != null && response is JSONObject && response.length() > 0) {
                handleLoginResult(response)
            } else {
                this@QQHandler.listener.onFail()
            }
        }

        override fun onCancel() {
            this@QQHandler.listener.onCancel()
        }

        override fun onError(e: UiError?) {
            this@QQHandler.listener.onFail()
        }
    }

    internal inner class QueryIUiListener : IUiListener {
        override fun onComplete(response: Any?) {
            if (response != null && response is JSONObject && response.length() > 0) {
                try {
                    // A ret of -1 is reported as failure; any other value is read as a profile,
                    // and missing fields fall to the catch below.
                    if (response.getInt("ret") == -1) {
                        listener.onFail()
                    } else {
                        val info = toAccountInfo(response)
                        listener.onSuccess(info)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.onFail()
                }

            } else {
                listener.onFail()
            }
        }

        override fun onCancel() {
            listener.onCancel()
        }

        override fun onError(e: UiError?) {
            listener.onFail()
        }
    }

}
