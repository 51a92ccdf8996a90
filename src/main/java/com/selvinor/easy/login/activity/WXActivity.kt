/*
 * Receives the callback intent from the WeChat SDK, turns it into one LoginEasy.callbackWeChat
 * report and then closes itself. onCreate passes the launching intent to a lazily built IWXAPI for
 * LoginEasy.weChatAppId, along with an inner event handler that the SDK calls through onReq or
 * onResp. Requests are not forwarded. A response is reduced to its error code and, for a
 * successful SendAuth reply, the authorization code.
 */
package com.selvinor.easy.login.activity

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selvinor.easy.login.LoginEasy

open class WXActivity : Activity() {

    private val api: IWXAPI by lazy {
        val api = WXAPIFactory.createWXAPI(this, LoginEasy.weChatAppId, false)
        api
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, MyIWXAPIEventHandler())
    }


    inner class MyIWXAPIEventHandler : IWXAPIEventHandler {

        /**
         * 微信发送的请求将回调到onReq方法
         */
        override fun onReq(req: BaseReq?) {
            if (req == null) {
                return
            }
            // Any non-null request only closes the activity, and nothing reaches LoginEasy.
            finish()
        }

        /**
         * 发送到微信请求的响应结果
         */
        override fun onResp(resp: BaseResp?) {
            if (resp == null) {
                return
            }
            // Denied, cancelled and any other error code report their error code with a null code.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    LoginEasy.callbackWeChat(resp.errCode, null)
                }
                else -> {
                    if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                        LoginEasy.callbackWeChat(resp.errCode, null)
                    }
                }
            }
            // Only an OK response of type COMMAND_SENDAUTH passes a code. An OK response of any
            // other type reports nothing before finishing.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    when (resp.type) {
                        ConstantsAPI.COMMAND_SENDAUTH -> {
                            val authResp = resp as SendAuth.Resp
                            val code = authResp.code
                            LoginEasy.callbackWeChat(authResp.errCode, code)
                        }
                    }
                }
            }
            finish()
        }
    }
}
