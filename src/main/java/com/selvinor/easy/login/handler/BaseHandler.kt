/*
 * Base type for the per-provider login handlers, plus a factory that maps an AccountInfo type
 * constant to the matching concrete handler. The caller supplies the Activity and listener once,
 * and each handler reports its results through that listener. An unknown type yields null, so
 * callers must check the result before using it.
 */
package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.selvinor.easy.login.LoginEasy
import com.selvinor.easy.login.imp.HandlerImp
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener

internal abstract class BaseHandler(activity: Activity, listener: LoginEasyListener) : HandlerImp {

    companion object {
        fun init(type: Int, context: Context) {
        }

        fun createHandler(
            type: Int,
            activity: Activity,
            listener: LoginEasyListener
        ): BaseHandler? {
            return when (type) {
                AccountInfo.TYPE_QQ -> {
                    QQHandler(activity, listener)
                }
                AccountInfo.TYPE_WECHAT -> {
                    WeChatHandler(activity, listener)
                }
                AccountInfo.TYPE_GOOGLE -> {
                    // Only the Google handler takes extra configuration: the client id is read
                    // from LoginEasy.googleClientId at the time the handler is created.
                    GoogleHandler(LoginEasy.googleClientId, activity, listener)
                }
                AccountInfo.TYPE_FACEBOOK -> {
                    FacebookHandler(activity, listener)
                }
                AccountInfo.TYPE_OPPO -> {
                    OppoHandler(activity, listener)
                }
                AccountInfo.TYPE_VIVO -> {
                    VivoHandler(activity, listener)
                }
                AccountInfo.TYPE_TAPTAP -> {
                    TapTapHandler(activity, listener)
                }
                else -> null
            }
        }
    }


    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that constructs
     * the handler.
     */
    protected val handler: Handler = Handler()
}
