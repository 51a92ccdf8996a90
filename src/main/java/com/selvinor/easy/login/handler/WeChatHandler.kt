/*
 * Signs in through the WeChat open SDK and keeps the returned authorization code in shared
 * preferences under SHARED_KEY_CODE. login only sends the authorization request. handlerCode takes
 * the reply's errCode and code, stores the code on success and reports it as an AccountInfo. While
 * a code is stored, isLogin reports true and checkAndLogin reports it again without a new request;
 * logout clears it.
 */
package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selvinor.easy.login.LoginEasy
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener
import com.selvinor.easy.login.utils.Tools

internal class WeChatHandler(activity: Activity, private val listener: LoginEasyListener) : BaseHandler(activity,listener) {

    /**
     * Created and registered with LoginEasy.weChatAppId during construction, so that id must be
     * set before this handler is built.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(activity, LoginEasy.weChatAppId, false)
    init {
        api.registerApp(LoginEasy.weChatAppId)
    }

    companion object {
        /**
         * 获取的code存储位置
         */
        private const val SHARED_KEY_CODE = "wechat_code"
    }

    private val tools = Tools(activity)

    /**
     * Clearing the stored code makes isLogin and checkAndLogin report logged out; function is
     * called with true once done.
     */
    override fun logout(function: (success: Boolean) -> Unit) {
        tools.setSharedPreferencesValue(SHARED_KEY_CODE, null)
        api.unregisterApp()
        function(true)
    }

    override fun checkAndLogin():Boolean {
        val code = tools.getSharedPreferencesValue<String?>(SHARED_KEY_CODE, null)
        if (!code.isNullOrEmpty()) {
            // The stored code is placed under the "openId" key of the AccountInfo, the same as in
            // handlerCode.
            AccountInfo(AccountInfo.TYPE_WECHAT).put("openId", code).also {
                listener.onSuccess(it)
            }
            return true
        }
        return false
    }

    /**
     * Cancel reports onCancel, OK reports onSuccess, denied and any other errCode report onFail.
     */
    fun handlerCode(errCode: Int, code: String?) {
        when (errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> listener.onCancel()
            BaseResp.ErrCode.ERR_AUTH_DENIED -> listener.onFail()
            BaseResp.ErrCode.ERR_OK -> {
                // Saved before onSuccess, so later isLogin and checkAndLogin calls see it.
                tools.setSharedPreferencesValue(SHARED_KEY_CODE, code)
                AccountInfo(AccountInfo.TYPE_WECHAT).put("openId", code).also {
                    listener.onSuccess(it)
                }
            }
            else -> listener.onFail()
        }
    }

    override fun isLogin(): Boolean {
        // Checks only for null, so an empty stored code counts as logged in here while
        // checkAndLogin treats it as absent.
        return tools.getSharedPreferencesValue(SHARED_KEY_CODE, null) != null
    }

    override fun login() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // A fixed state string sent along with the request.
        req.state = "wechat_sdk_demo_test"
        api.sendReq(req)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
