/*
 * Logs in through the game center SDK in three chained asynchronous steps: doLogin, then
 * doGetTokenAndSsoid, then doGetUserInfo with that token and ssoid. Every field of the returned
 * user JSON, plus the token, is copied into a TYPE_OPPO AccountInfo that is passed to onSuccess.
 * Login state is only the in-memory loggedIn flag. It is set after a successful user-info reply,
 * cleared by logout, and false in every new handler.
 */
package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Intent
import com.nearme.game.sdk.GameCenterSDK
import com.nearme.game.sdk.callback.ApiCallback
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener
import org.json.JSONObject

internal class OppoHandler(
    private val activity: Activity,
    private val listener: LoginEasyListener
) : BaseHandler(activity, listener) {

    /**
     * Failures are already reported to the listener here, with an empty token and ssoid, so
     * callers act only when success is true.
     */
    private fun getTokenAndSSOid(function: (success: Boolean, token: String, ssoid: String) -> Unit) {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(object : ApiCallback {
            override fun onSuccess(json: String) {
                try {
                    val accountInfo = JSONObject(json)
                    val token = accountInfo.getString("token")
                    val ssoid = accountInfo.getString("ssoid")
                    function(true, token, ssoid)
                } catch (e: Exception) {
                    e.printStackTrace()
                    function(false, "", "")
                    listener.onFail()
                }
            }

            override fun onFailure(msg: String, errorCode: Int) {
                function(false, "", "")
                listener.onFail()
            }
        })

    }

    override fun logout(function: (success: Boolean) -> Unit) {
        function(true)
        // Makes no SDK call: it reports success and clears the flag.
        loggedIn = false
    }

    private fun getUserInfo(token: String, ssoid: String) {
        val param = ReqUserInfoParam(token, ssoid)
        GameCenterSDK.getInstance().doGetUserInfo(param, object : ApiCallback {
            override fun onSuccess(json: String) {
                val userInfo = JSONObject(json)
                val accountInfo = AccountInfo(AccountInfo.TYPE_OPPO)
                // Each value is read with getString, so values that are not strings are stored in
                // their string form.
                userInfo.keys().forEach {
                    accountInfo.put(it, userInfo.getString(it))
                }
                accountInfo.put("token", token)
                listener.onSuccess(accountInfo)
                loggedIn = true
            }

            override fun onFailure(msg: String?, errorCode: Int) {
                listener.onFail()
            }

        })
    }

    override fun checkAndLogin(): Boolean {
        // When the flag is set, this fetches a fresh token and user info rather than reusing
        // earlier data. It returns true before those asynchronous calls finish.
        if (loggedIn) {
            getTokenAndSSOid { success, token, ssoid ->
                if (success) {
                    getUserInfo(token, ssoid)
                }
            }
            return true
        }
        return false
    }

    private var loggedIn = false
    override fun isLogin(): Boolean {
        return loggedIn
    }

    override fun login() {
        GameCenterSDK.getInstance().doLogin(activity, object : ApiCallback {
            override fun onSuccess(result: String) {
                getTokenAndSSOid { success, token, ssoid ->
                    if (success) {
                        getUserInfo(token, ssoid)
                    }
                }
            }

            override fun onFailure(msg: String?, errorCode: Int) {
                listener.onFail()
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //目前看不需要实现
    }
}
