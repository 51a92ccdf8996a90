/*
 * Gives one entry point for several sign-in types, creating a handler for each type whose SDK
 * class loads and, for two types, whose app is installed. Handlers and listeners sit in companion
 * maps shared by every instance, so each handler is built once per process. All handlers report to
 * one StateListener, which fans each result out to every registered listener. Each instance
 * registers under its activity's simple class name, and onDestroy removes that entry. Results from
 * onActivityResult must be forwarded here so handlers can finish their flows.
 */
package com.selvinor.easy.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.selvinor.easy.login.handler.BaseHandler
import com.selvinor.easy.login.handler.WeChatHandler
import com.selvinor.easy.login.imp.LoginEasyImp
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener
import com.selvinor.easy.login.utils.LoginLog

class LoginEasy(private val activity: Activity, private val listener: LoginEasyListener) :
    LoginEasyImp {

    /**
     * Only types that pass containsModel and have no handler yet are built, and a null from
     * createHandler leaves that type out. Reused handlers keep the activity they were first built
     * with.
     */
    init {
        AccountInfo.allType().forEach {
            if (containsModel(it) && !handlerMap.containsKey(it)) {
                val handler = BaseHandler.createHandler(it, activity, staticListener)
                if (handler != null) {
                    handlerMap[it] = handler
                }
            }
        }
        // Because the key is the simple class name, a second instance from the same activity class
        // replaces the first listener.
        listenerMap[activity::class.java.simpleName] = listener
    }

    /**
     * Stops at the first handler, in map order, whose checkAndLogin returns true, and returns
     * false when none does or the map is empty.
     */
    override fun checkAndLogin(): Boolean {
        handlerMap.values.forEach {
            if (it.checkAndLogin()) {
                return true
            }
        }
        return false
    }

    override fun isLogin(accountType: Int): Boolean {
        return handlerMap[accountType]?.isLogin() ?: false
    }

    /**
     * Types without a handler are ignored silently; isLogin returns false for them.
     */
    override fun login(accountType: Int) {
        handlerMap[accountType]?.login()
    }

    /**
     * The callback runs once per logged-in handler, so with two active logins it fires twice and
     * with none it never fires.
     */
    override fun logout(function: (Boolean) -> Unit) {
        handlerMap.values.forEach {
            if (it.isLogin()) {
                it.logout {
                    function(it)
                }
            }
        }
    }

    fun getLoginList(): List<Int> {
        val list = ArrayList<Int>()
        list.addAll(handlerMap.keys)
        return list
    }

    /**
     * Passes each result to every handler, leaving any filtering by requestCode to them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //各种登录处理
        handlerMap.values.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onDestroy() {
        listenerMap.remove(activity::class.java.simpleName)
    }

    fun setDebug(debug: Boolean) {
        LoginLog.setDebug(debug)
    }

    /**
     * A type is usable only if its SDK class loads; TYPE_QQ and TYPE_WECHAT also need an app
     * package installed, TYPE_FAST always passes, and unknown types never do.
     */
    private fun containsModel(type: Int): Boolean {
        return when (type) {
            // QQ / TIM
            AccountInfo.TYPE_QQ -> {
                containsClass("com.tencent.tauth.Tencent")
                        && (queryInstalled("com.tencent.tim") || queryInstalled("com.tencent.mobileqq"))
            }

            // WeChat
            AccountInfo.TYPE_WECHAT -> {
                containsClass("com.tencent.mm.opensdk.openapi.IWXAPI") && queryInstalled("com.tencent.mm")
            }
            // TapTap
            AccountInfo.TYPE_TAPTAP -> {
                containsClass("com.tapsdk.bootstrap.account.TDSUser")
            }
            // Google
            AccountInfo.TYPE_GOOGLE -> {
                containsClass("com.google.android.gms.auth.api.signin.GoogleSignIn")
            }
            // Facebook
            AccountInfo.TYPE_FACEBOOK -> {
                containsClass("com.facebook.login.LoginManager")
            }
            // OPPO
            AccountInfo.TYPE_OPPO -> {
                containsClass("com.nearme.game.sdk.GameCenterSDK")
            }
            // vivo
            AccountInfo.TYPE_VIVO -> {
                containsClass("com.vivo.unionsdk.open.VivoUnionSDK")
            }
            // no SDK check needed
            AccountInfo.TYPE_FAST -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * A missing package throws NameNotFoundException, which maps to false.
     */
    private fun queryInstalled(packageName: String): Boolean {
        return try {
            activity.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Class.forName also initializes a class it finds, and only ClassNotFoundException is caught
     * here.
     */
    private fun containsClass(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    companion object {

        internal var googleClientId = ""
        internal var QQAppId = ""
        internal var weChatAppId = ""
        internal var tapAutoAnti = true

        /**
         * Keyed by account type in creation order, which sets the order that checkAndLogin and
         * logout visit.
         */
        private val handlerMap = LinkedHashMap<Int, BaseHandler>()
        private val listenerMap = LinkedHashMap<String, LoginEasyListener>()

        private val staticListener = StateListener()

        /**
         * Does nothing unless a TYPE_WECHAT handler exists, and casts that handler to
         * WeChatHandler.
         */
        internal fun callbackWeChat(resultCode: Int, code: String?) {
            // 1: WeChat
            if (handlerMap.containsKey(AccountInfo.TYPE_WECHAT)) {
                handlerMap[AccountInfo.TYPE_WECHAT]?.let {
                    (it as WeChatHandler).handlerCode(resultCode, code)
                }
            }
        }

        /**
         * 设置google id
         */
        @JvmStatic
        fun setGoogleClientId(id: String) {
            this.googleClientId = id
        }

        /**
         * 设置qq id
         */
        @JvmStatic
        fun setQQAppId(id: String) {
            this.QQAppId = id
        }

        /**
         * 设置微信 id
         */
        fun setWeChatAppId(id: String) {
            this.weChatAppId = id
        }

        /**
         * 开启自动防沉迷功能
         */
        @JvmStatic
        fun setTapAutoAnti(autoAnti: Boolean) {
            this.tapAutoAnti = autoAnti
        }

        /**
         * Sends each event to every listener registered at callback time, in registration order;
         * with none registered, the event is dropped.
         */
        class StateListener : LoginEasyListener {
            override fun onSuccess(accountInfo: AccountInfo) {
                listenerMap.values.forEach {
                    it.onSuccess(accountInfo)
                }
            }

            override fun onCancel() {
                listenerMap.values.forEach {
                    it.onCancel()
                }
            }

            override fun onFail() {
                listenerMap.values.forEach {
                    it.onFail()
                }
            }

            override fun onLogout() {
                listenerMap.values.forEach {
                    it.onLogout()
                }
            }
        }
    }

}
