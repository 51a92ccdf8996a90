/*
 * Signs in through the TapTap SDK, where TDSUser holds the current session, and turns the
 * signed-in user plus the current TapTap profile into an AccountInfo. login and checkAndLogin end
 * the same way. They build the info, start anti-addiction with its id when LoginEasy.tapAutoAnti
 * is set, then report onSuccess, or onFail when no profile is available. The class keeps no state
 * of its own, so isLogin and logout go straight to TDSUser.
 */
package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Intent
import com.tapsdk.antiaddictionui.AntiAddictionUIKit
import com.tapsdk.bootstrap.Callback
import com.tapsdk.bootstrap.account.TDSUser
import com.tapsdk.bootstrap.exceptions.TapError
import com.taptap.sdk.TapLoginHelper
import com.selvinor.easy.login.LoginEasy
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener
import com.selvinor.easy.login.utils.LoginLog

internal class TapTapHandler(private val activity: Activity, private val listener: LoginEasyListener) :
    BaseHandler(activity, listener) {

    override fun logout(function: (success: Boolean) -> Unit) {
        TDSUser.logOut()
        function(true)
    }

    private fun createInfo(user: TDSUser): AccountInfo? {
        // Returns null when TapLoginHelper has no current profile, even though user is present;
        // both callers turn that null into onFail.
        return TapLoginHelper.getCurrentProfile()?.let { profile ->
            AccountInfo(AccountInfo.TYPE_TAPTAP).apply {
                put("objectId", user.objectId)
                put("avatar", user.getString("avatar"))
                put("nickname", user.getString("nickname"))
                put("openid", profile.openid)
                put("unionid", profile.unionid)
                put("token", user.sessionToken)
            }
        }
    }

    /**
     * Returns true whenever a current user exists; if createInfo yields null, onFail is reported.
     */
    override fun checkAndLogin(): Boolean {
        TDSUser.currentUser()?.let { user ->
            createInfo(user)?.let { info ->
                if (LoginEasy.tapAutoAnti) {
                    // Anti-addiction is started before onSuccess is reported, using the id of the
                    // AccountInfo just built.
                    AntiAddictionUIKit.startupWithTapTap(activity, info.id)
                }
                listener.onSuccess(info)
            } ?: listener.onFail()
            return true
        }
        return false
    }

    override fun isLogin(): Boolean {
        return TDSUser.currentUser() != null
    }

    override fun login() {
        TDSUser.loginWithTapTap(activity, object : Callback<TDSUser>() {
            override fun onSuccess(user: TDSUser) {
                createInfo(user)?.let { info ->
                    if (LoginEasy.tapAutoAnti) {
                        AntiAddictionUIKit.startupWithTapTap(activity, info.id)
                    }
                    listener.onSuccess(info)
                } ?: listener.onFail()
            }

            override fun onFail(error: TapError) {
                LoginLog.e("[loginFail]code=${error.code},msg=${error.message}", error)
                listener.onFail()
            }
        }, "public_profile")
    }

    /**
     * Nothing to do here; login results reach the Callback passed in login.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

}
