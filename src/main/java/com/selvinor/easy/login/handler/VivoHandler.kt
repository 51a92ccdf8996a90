/*
 * Signs in through the vivo union SDK and tracks sign-in state in a local flag, which only the
 * account callback and logout change. login registers the callback, then starts the SDK login. A
 * successful login sets the flag and reports userName, openId and token; an SDK logout clears the
 * flag and reports onLogout.
 */
package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Intent
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener
import com.vivo.unionsdk.open.VivoAccountCallback
import com.vivo.unionsdk.open.VivoUnionSDK

internal class VivoHandler(private val activity: Activity, private val listener: LoginEasyListener) :
    BaseHandler(activity, listener) {
    private var isLogin = false
    /**
     * Only clears the local flag; the SDK is not called.
     */
    override fun logout(function: (success: Boolean) -> Unit) {
        isLogin = false
        function(true)
    }

    override fun checkAndLogin(): Boolean {
        // Starts the SDK login without registering a callback, so results reach the listener only
        // if login registered one earlier; returns true in every case.
        VivoUnionSDK.login(activity)
        return true
    }

    override fun isLogin(): Boolean {
        return isLogin
    }

    override fun login() {
        VivoUnionSDK.registerAccountCallback(activity, object : VivoAccountCallback {
            override fun onVivoAccountLogin(userName: String, openId: String, token: String) {
                val info = AccountInfo(AccountInfo.TYPE_VIVO)
                    .put("userName", userName)
                    .put("openId", openId)
                    .put("token", token)
                isLogin=true
                listener.onSuccess(info)
            }

            override fun onVivoAccountLoginCancel() {
                listener.onCancel()
            }

            override fun onVivoAccountLogout(status: Int) {
                isLogin = false
                listener.onLogout()
            }

        })
        VivoUnionSDK.login(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
