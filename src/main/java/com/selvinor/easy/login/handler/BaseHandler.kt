package com.selvinor.easy.login.handler

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.selvinor.easy.login.LoginEasy
import com.selvinor.easy.login.imp.HandlerImp
import com.selvinor.easy.login.listener.LoginEasyListener

internal abstract class BaseHandler(activity: Activity, listener: LoginEasyListener) : HandlerImp {

    companion object {
        fun init(type: Int, context: Context) {
        }

        /**
         * Maps a login type to its handler: 0 QQ, 1 WeChat, 2 Google, 3 Facebook, 4 Oppo, 5 Vivo,
         * 6 TapTap; any other value gives null.
         */
        fun createHandler(
            type: Int,
            activity: Activity,
            listener: LoginEasyListener
        ): BaseHandler? {
            return when (type) {
                0 -> {
                    QQHandler(activity, listener)
                }
                1 -> {
                    WeChatHandler(activity, listener)
                }
                2 -> {
                    // The client id is passed on to requestIdToken in GoogleHandler.
                    GoogleHandler(LoginEasy.googleClientId, activity, listener)
                }
                3 -> {
                    FacebookHandler(activity, listener)
                }
                4 -> {
                    OppoHandler(activity, listener)
                }
                5 -> {
                    VivoHandler(activity, listener)
                }
                6 -> {
                    TapTapHandler(activity, listener)
                }
                else -> null
            }
        }
    }


    /**
     * Handler() binds to the constructing thread's looper, so handlers must be created on a looper
     * thread such as the main thread.
     */
    protected val handler: Handler = Handler()
}
