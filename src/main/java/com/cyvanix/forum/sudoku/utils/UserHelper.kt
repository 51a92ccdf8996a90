/*
 * Manages the player's sign-in: a quick register that keeps a code in a local encrypted file, and
 * third-party logins run through a LoginEasy instance whose results come back to an inner
 * listener. Both paths end in a UserLoginRequest sent through UIGoHttp. The reply's fields are
 * copied into AppConfigUtil entries and handed to the LoginCallback as a UserInfo2. AppConfigUtil
 * is the shared state: autoLogin, isLogin and notifyLoadTempData read what earlier logins wrote,
 * and logout clears it. The owning activity must forward onActivityResult,
 * onRequestPermissionsResult and destroy so the SDK and the storage-permission flow can finish.
 */
package com.cyvanix.forum.sudoku.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.config2.AppCore
import app.sudoku.db.SudokuDao
import app.ui.AppUiUtil
import com.cyvanix.framework.utils.FileUtil
import app.ui.LocalStore
import app.crypto.CryptoUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.GetWechatTokenRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.request.UserLoginRequest
import com.cyvanix.forum.sudoku.msg.response.GetWechatTokenResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.msg.response.UserLoginResponse
import com.cyvanix.framework.utils.ConstantUtil
import com.selvinor.easy.login.LoginEasy
import com.selvinor.easy.login.info.AccountInfo
import com.selvinor.easy.login.listener.LoginEasyListener
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.util.UUID
import org.json.JSONObject

/**
 * Bound to one activity, used for strings, permission checks and the LoginEasy instance. Set the
 * callback before starting a login, because every result is passed through callback?. and is
 * dropped while it is null.
 */
class UserHelper(private val activity: Activity) {
    /**
     * onLoadTempData receives values read from stored settings before any network reply, so the UI
     * can show the last known user. onComplete follows a server reply that carries user info.
     */
    interface LoginCallback {
        fun onComplete(userInfo: UserInfo2)

        fun onCancel()

        fun onFail()

        fun onLoadTempData(userInfo: UserInfo2)
    }

    /**
     * Created on first use. Quick registration and loginByCode put the user code into it under
     * game_user_code.
     */
    private val sdk: LocalStore by lazy { LocalStore.getInstance(activity, "tj-hello-sdk") }
    /**
     * Built at construction with the inner listener, so every SDK result arrives in
     * EasyLoginListener.
     */
    private val loginEasy: LoginEasy = LoginEasy(activity, EasyLoginListener())
    /**
     * Holds the name across the permission request: loginFast stores it so that
     * onRequestPermissionsResult can register with the same name. It starts as the localized
     * player string.
     */
    private var userName: String = activity.getString(R.string.player)

    private var callback: LoginCallback? = null

    fun setCallback(callback: LoginCallback?) {
        this.callback = callback
    }

    companion object {
        /**
         * Path of the encrypted quick-register file, inside a .config folder under the app path.
         * saveUserConfig creates that folder before writing.
         */
        private val fastLoginConfig = ConstantUtil.getMyAppPath() + ".config" + File.separator + ".user.config"
        private val PERMISSIONS_STORAGE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        /**
         * onRequestPermissionsResult matches this code and ignores every other one.
         */
        private const val REQUEST_EXTERNAL_STORAGE = 1001
        const val APP_ID = "YOUR_APP_ID"
    }

    /**
     * When both the stored token and the open id are present, the cached user is shown at once and
     * the SDK is asked to check and log in again. Otherwise it falls back to the quick-register
     * code.
     */
    fun autoLogin() {
        val oldToken = AppConfigUtil.USER_TOKEN.decrypt
        val oldOpenId = AppConfigUtil.USER_OPENID.decrypt
        if (oldToken.isNullOrEmpty() || oldOpenId.isNullOrEmpty()) {
            loginWithSavedUser()
        } else {
            notifyLoadTempData()
            loginEasy.checkAndLogin()
        }
    }

    /**
     * Acts only when the stored user type is 1, the type that quick registration writes; any other
     * type does nothing.
     */
    fun loginWithSavedUser() {
        val type = AppConfigUtil.USER_TYPE.get<Int?>()
        if (type != null && type == 1) {
            val code = AppConfigUtil.USER_CODE.get<String?>()
            // With no code in settings, the code and name come from the encrypted file. A missing
            // or undecodable file leaves the user logged out.
            if (code.isNullOrEmpty()) {
                val savedConfig = readUserConfig()
                if (savedConfig != null) {
                    val codeSave = savedConfig.getString("code")
                    val name = savedConfig.getString("name")
                    loginByCode(codeSave, name)
                }
                // Returns in both cases, so onLoadTempData fires only on the path where the code
                // came from settings.
                return
            }
            val oldName = AppConfigUtil.USERNAME.get<Any?>()
            loginByCode(code, oldName as String)

            notifyLoadTempData()
        }
    }

    /**
     * A stored code is required. After that, either a token (third-party login) or user type 1
     * (quick register) counts as logged in. For example, a code with no token and type 0 returns
     * false.
     */
    fun isLogin(): Boolean {
        val code = AppConfigUtil.USER_CODE.get<String?>()
        val token = AppConfigUtil.USER_TOKEN.decrypt
        val expires = AppConfigUtil.USER_EXPIRES.get<Any?>()
        if (code.isNullOrEmpty()) {
            return false
        }
        if (!token.isNullOrEmpty()) {
            return true
        }
        val type = AppConfigUtil.USER_TYPE.get<Int?>()
        if (type != null && type == 1) {
            return true
        }
        return false
    }

    /**
     * Stores the code before the request, so it stays stored even if no reply arrives. The request
     * sends the name with type 1 and no head URL.
     */
    fun loginByCode(code: String, name: String) {
        AppConfigUtil.USER_CODE.set(code)
        val userLoginRequest = UserLoginRequest()
        userLoginRequest.setInfo(name, null, 1)

        // The stored fields and onComplete depend on the reply's infoFirst being non-null.
        UIGoHttp.go(userLoginRequest, UserLoginResponse::class.java) {
            it.infoFirst?.let { info ->
                AppConfigUtil.USER_CODE.set(info.code)
                AppConfigUtil.USER_RANK.set(info.rank)
                AppConfigUtil.USER_LEVEL.set(info.level)
                AppConfigUtil.USER_COIN.set(info.coin)
                AppConfigUtil.USER_HEAD_URL.set(info.head)
                AppConfigUtil.USER_ID.set(info.id)
                // USER_NAME takes the name passed in, while the UserInfo2 built below carries the
                // name from the reply.
                AppConfigUtil.USER_NAME.set(name)
                AppConfigUtil.USER_TYPE.set(1)
                AppConfigUtil.USER_ARG.set(info.arg)
                AppConfigUtil.USER_SEX.set(info.sex)
                AppConfigUtil.USER_INFO.set(info.info)

                val userInfo = UserInfo2().apply {
                    this.code = info.code
                    this.head = info.head
                    this.level = info.level
                    this.rank = info.rank
                    this.coin = info.coin
                    this.name = info.name
                    this.type = 1
                    this.arg = info.arg
                    this.sex = info.sex
                    this.info = info.info
                }

                // Stores the code passed to this method, not the code from the reply.
                sdk.putString("game_user_code", code)

                callback?.onComplete(userInfo)
            }
            AppUiUtil.showToast(activity.getString(R.string.login_success))
        }
    }

    /**
     * Only re-sends the stored values to onLoadTempData; it makes no network call.
     */
    fun reloadUser() {
        notifyLoadTempData()
    }

    // Maps the login SDK's types to the server's user types, skipping unknown ones
    fun getLoginTypes(): List<Int> {
        val loginList = loginEasy.getLoginList()
        // For example, an SDK list [1, 3] yields [2, 3]. The table matches toLoginType, except
        // that unknown values are dropped here instead of becoming 1.
        val list = mutableListOf<Int>()
        for (type in loginList) {
            when (type) {
                0 -> {
                    list.add(0)
                }
                1 -> {
                    list.add(2)
                }
                2 -> {
                    list.add(4)
                }
                3 -> {
                    list.add(3)
                }
                4 -> {
                    list.add(5)
                }
                5 -> {
                    list.add(6)
                }
                6 -> {
                    list.add(7)
                }
            }
        }
        return list
    }

    /**
     * Each login method passes an SDK type index. Results arrive later in
     * EasyLoginListener.onSuccess, onFail or onCancel.
     */
    fun loginQQ() {
        loginEasy.login(0)
    }

    fun loginWeixin() {
        loginEasy.login(1)
    }

    fun loginGoogle() {
        loginEasy.login(2)
    }

    fun loginFacebook() {
        loginEasy.login(3)
    }

    fun loginTapTap() {
        loginEasy.login(6)
    }

    /**
     * Uses SDK index 4 on one channel and 5 on all others; getLoginTypes maps these to server
     * types 5 and 6.
     */
    fun loginOppo() {
        if (AppCore.getChannel() == "oppo") {
            loginEasy.login(4)
        } else {
            loginEasy.login(5)
        }
    }

    /**
     * Sends the logout request without waiting for its reply. It then clears the stored user and
     * sets both sudoku timestamps to -1. Next it destroys the three level stores and resets the
     * sudoku database. The SDK logout comes last.
     */
    fun logout() {
        val nullRequest = NullRequest("user", "logout")
        UIGoHttp.go(nullRequest, NullResponse::class.java) {}
        AppConfigUtil.USER_ID.set(0)
        AppConfigUtil.USER_CODE.set(null)
        AppConfigUtil.USER_NAME.set(null)
        AppConfigUtil.USER_ARG.set(null)
        AppConfigUtil.USER_SEX.set(0)
        AppConfigUtil.USER_INFO.set(null)
        AppConfigUtil.USER_TOKEN.setEncryption(null)
        AppConfigUtil.USER_OPENID.setEncryption(null)
        AppConfigUtil.USER_EXPIRES.set(null)
        AppConfigUtil.USER_TYPE.set(0)
        AppConfigUtil.SUDOKU_UPDATE_LAST_TIME.set(-1L)
        AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.set(-1L)

        LoopUtil.resetAllUpdateTimes()

        PaperUtil("level_click").destroyBook()
        PaperUtil("level_config_update").destroyBook()
        PaperUtil("level_unlock").destroyBook()

        SudokuDao.resetAll()

        loginEasy.logout {}
    }

    fun loginFast(name: String) {
        userName = name
        // Without storage permission it asks for the permission and defers to
        // onRequestPermissionsResult. The two listed channels skip this check entirely.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
            !arrayOf("_233", "ad233").contains(AppCore.getChannel())
        ) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
        } else {
            // An existing saved code is reused, so registering again keeps the same identity;
            // otherwise a random UUID becomes the code.
            val savedCode = readSavedUserCode() ?: UUID.randomUUID().toString()
            saveUserConfig(savedCode, name)
            AppConfigUtil.USER_CODE.set(savedCode)
            AppConfigUtil.USERNAME.set(name)

            sdk.putString("game_user_code", savedCode)
            loginByCode(savedCode, name)

            // Records a registration analytics event keyed by the code; it fires even when the
            // code was reused.
            val statM = LinkedHashMap<String, String>()
            statM["userid"] = savedCode
            MobclickAgent.onEvent(AppCore.getContext(), "__register", statM)
        }
    }

    /**
     * The activity must forward its results here so the login SDK can complete flows that return
     * through an activity result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginEasy.onActivityResult(requestCode, resultCode, data)
    }

    fun destroy() {
        loginEasy.onDestroy()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_EXTERNAL_STORAGE) return
        // On the listed channels it registers directly with the held name, whatever the grant
        // result.
        if (arrayOf("_233", "ad233").contains(AppCore.getChannel())) {
            val savedCode = readSavedUserCode() ?: UUID.randomUUID().toString()
            saveUserConfig(savedCode, userName)
            AppConfigUtil.USER_CODE.set(savedCode)
            AppConfigUtil.USERNAME.set(userName)
            loginByCode(savedCode, userName)
        } else if (permissions.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loginFast(userName)
            }
        } else {
            // On denial, only a toast is shown and nothing is registered.
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            AppUiUtil.showToast(activity.getString(R.string.login_quick_register_storage_tip))
        }
    }

    /**
     * Null when the file is absent or cannot be decrypted. org.json getString throws if the
     * decoded JSON has no code key.
     */
    fun readSavedUserCode(): String? {
        val savedConfig = readUserConfig()
        return savedConfig?.getString("code")
    }

    // Reads the encrypted JSON holding the quick-register code and name; an undecodable file is deleted
    private fun readUserConfig(): JSONObject? {
        val path = fastLoginConfig
        // A missing file passes a null stream to readToText.
        val data = FileUtil.Reader.readToText(File(path).takeIf { it.exists() }?.inputStream())
        if (data != null) {
            // Uses the same key that saveUserConfig encrypts with, so the two must change
            // together.
            val configJson = CryptoUtil.decrypt(data, "YOUR_16_CHAR_KEY")
            if (!configJson.isNullOrEmpty()) {
                return JSONObject(configJson)
            } else {
                FileUtil.delFileIfExists(path)
            }
        }
        return null
    }

    /**
     * Stores the code and name as JSON, encrypted with the key that readUserConfig decrypts with.
     */
    private fun saveUserConfig(code: String, name: String) {
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        jsonObject.put("name", name)
        val source = jsonObject.toString()

        FileUtil.createFolder(ConstantUtil.getMyAppPath() + ".config" + File.separator)
        FileUtil.copyFile(CryptoUtil.encrypt(source, "YOUR_16_CHAR_KEY").byteInputStream(), fastLoginConfig)
    }

    /**
     * Builds a UserInfo2 from stored settings only, so it reflects whatever the last login or
     * logout wrote.
     */
    private fun notifyLoadTempData() {
        val userInfo = UserInfo2().apply {
            this.code = AppConfigUtil.USER_CODE.get()
            this.head = AppConfigUtil.USER_HEAD_URL.get()
            this.level = AppConfigUtil.USER_LEVEL.get()
            this.rank = AppConfigUtil.USER_RANK.get()
            this.coin = AppConfigUtil.USER_COIN.get()
            this.name = AppConfigUtil.USER_NAME.get()
            this.type = AppConfigUtil.USER_TYPE.get()
            this.arg = AppConfigUtil.USER_ARG.get()
            this.sex = AppConfigUtil.USER_SEX.get()
            this.info = AppConfigUtil.USER_INFO.get()
        }
        callback?.onLoadTempData(userInfo)
    }

    /**
     * An inner class, so instances are created through a UserHelper. Its fields are filled either
     * from a login reply or from stored settings.
     */
    inner class UserInfo2 {
        var code: String? = null
        var type = 0
        var head: String? = null
        var name: String? = null
        var arg: String? = null
        var sex = 0
        var info: String? = null
        var level = 0
        var coin = 0
        var rank = 0
        var points = 0
        var vipLevel = 0
        var extra: String? = null
    }

    /**
     * Receives every SDK outcome for this helper. An SDK logout runs the full local logout.
     */
    private inner class EasyLoginListener : LoginEasyListener {
        override fun onLogout() {
            logout()
        }

        override fun onSuccess(accountInfo: AccountInfo) {
            // Account type 1 needs a server token exchange. When either stored value is missing,
            // the SDK id is sent as a code, and the reply's open id and token are stored encrypted
            // before loginWithAccount runs.
            if (accountInfo.accountType == 1) {
                val oldToken = AppConfigUtil.USER_TOKEN.get<String?>()
                val oldOpenId = AppConfigUtil.USER_OPENID.get<String?>()
                if (oldOpenId == null || oldToken == null) {
                    val wechatTokenRequest = GetWechatTokenRequest()
                    val info = wechatTokenRequest.Info()
                    info.setCode(accountInfo.id!!)
                    wechatTokenRequest.setInfoFirst(info)
                    UIGoHttp.go(wechatTokenRequest, GetWechatTokenResponse::class.java) { setInfo ->
                        setInfo.infoFirst?.let {
                            AppConfigUtil.USER_OPENID.setEncryption(it.openId)
                            AppConfigUtil.USER_TOKEN.setEncryption(it.token)
                            loginWithAccount(accountInfo)
                        }
                    }
                    // Returns so that loginWithAccount runs only from the reply. When both values
                    // were already stored, execution falls through and uses them.
                    return
                }
            } else {
                // Other account types store the SDK id and token directly, and only type 0 also
                // stores its expires value.
                AppConfigUtil.USER_OPENID.setEncryption(accountInfo.id)
                AppConfigUtil.USER_TOKEN.setEncryption(accountInfo.token)
                if (accountInfo.accountType == 0) {
                    AppConfigUtil.USER_EXPIRES.set(accountInfo["expires"])
                }
            }
            loginWithAccount(accountInfo)
        }

        override fun onFail() {
            AppUiUtil.showToast(activity.getString(R.string.fail))
            callback?.onFail()
        }

        override fun onCancel() {
            // On one channel a toast is shown before the cancel callback.
            if (AppCore.getChannel() == "vivo") {
                AppUiUtil.showToast("取消登录,即将推出游戏")
            }
            callback?.onCancel()
        }

        /**
         * Sends the mapped type, name and head URL, plus the token and open id read back from
         * settings. The values stored in onSuccess must therefore be written before this call.
         */
        private fun loginWithAccount(accountInfo: AccountInfo) {
            val type = toLoginType(accountInfo)
            val userLoginRequest = UserLoginRequest()
            userLoginRequest.setInfo(accountInfo.name, accountInfo.headUrl, type)

            userLoginRequest.token = AppConfigUtil.USER_TOKEN.get()
            userLoginRequest.openId = AppConfigUtil.USER_OPENID.get()
            UIGoHttp.go(userLoginRequest, UserLoginResponse::class.java) { it ->
                it.infoFirst?.let { info ->
                    AppConfigUtil.USER_CODE.set(info.code)
                    AppConfigUtil.USER_RANK.set(info.rank)
                    AppConfigUtil.USER_LEVEL.set(info.level)
                    AppConfigUtil.USER_COIN.set(info.coin)
                    AppConfigUtil.USER_ID.set(info.id)
                    AppConfigUtil.USER_HEAD_URL.set(info.head)
                    // Unlike loginByCode, both the name and the type come from the reply.
                    AppConfigUtil.USER_NAME.set(info.name)
                    AppConfigUtil.USER_TYPE.set(info.type)
                    AppConfigUtil.USER_ARG.set(info.arg)
                    AppConfigUtil.USER_SEX.set(info.sex)
                    AppConfigUtil.USER_INFO.set(info.info)

                    val userInfo = UserInfo2().apply {
                        this.code = info.code
                        this.head = info.head
                        this.level = info.level
                        this.rank = info.rank
                        this.coin = info.coin
                        this.name = info.name
                        this.type = info.type
                        this.arg = info.arg
                        this.sex = info.sex
                        this.info = info.info
                    }
                    callback?.onComplete(userInfo)
                }
                AppUiUtil.showToast(activity.getString(R.string.login_success))
            }
        }

        // Maps the login SDK's account type to the server's user type; unknown types become 1
        private fun toLoginType(accountInfo: AccountInfo): Int {
            val accountType = accountInfo.accountType
            // For example, account type 1 becomes 2, the same server type that getLoginTypes gives
            // for SDK index 1.
            val type = when (accountType) {
                0 -> {
                    0
                }
                1 -> {
                    2
                }
                2 -> {
                    4
                }
                3 -> {
                    3
                }
                4 -> {
                    5
                }
                5 -> {
                    6
                }
                6 -> {
                    7
                }
                else -> {
                    1
                }
            }
            return type
        }
    }
}
