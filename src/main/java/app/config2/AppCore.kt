/*
 * Holds one process-wide set of app settings, first-launch info and an ad SDK store, and exposes
 * them through static accessors that Java can call. init must run once before anything that needs
 * the context. It stores the context, opens LocalStore and the default prefs store, then loads
 * LocalConfig and passes the current privacy consent and the definer's answer into AppInfo and
 * ConfigStore. Most getters and setters forward to LocalConfig, while privacy consent lives in
 * LocalStore under PRIVACY_KEY.
 */
package app.config2

import android.annotation.SuppressLint
import android.content.Context

import app.config.ConfigKey
import app.config.ConfigMode
import app.config.ConfigStore
import app.debug.DebugFlags
import app.ad.AdSdkDefiner
import app.ui.AdInitializer
import app.ui.LocalStore
import app.ui.Logger

import com.app.core.config.LocalConfig
import app.core.info.AppInfo

import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
object AppCore {

    /**
     * Key for the consent flag; isAgreePrivacy and PrivacyAdGate read it and setAgreePrivacy
     * writes it.
     */
    const val PRIVACY_KEY = "is_agree_privacy"
    /**
     * 配置文件
     */
    private val config = LocalConfig()

    /** 首次启动信息 (AppAnalysis, Analytics) */
    private val appInfo = AppInfo()

    /**
     * 广告SDK管理器，负责广告SDK的初始化
     */
    private val adSdkManager = ConfigStore()

    /**
     * 广告SDK定义器，其结果在初始化时传给广告SDK管理器
     * 默认值在已同意隐私时返回 true
     */
    @JvmField
    var adSdkDefiner: AdSdkDefiner = PrivacyAdGate()

    /**
     * The first init call sets this to true, so every later call sees true and skips all setup.
     */
    private val isInit = AtomicBoolean(false)

    // 需要在 init() 方法中初始化
    @SuppressLint("StaticFieldLeak")
    private lateinit var mContext: Context

    /**
     * Cache for getAdSdk; it is null until the first call and is never reset afterwards.
     */
    private var adSdk: String? = null
    @ConfigKey
    @JvmStatic
    fun getAdSdk(): String {
        return adSdk ?: run {
            // The flags are checked in this order, so the first true one wins: if both isAdMob and
            // isHuawei are true the result is "AdMob", and if none is true it is "Other".
            val result = if (DebugFlags.isMax()) "MAX"
            else if (DebugFlags.isAdMob()) "AdMob"
            else if (DebugFlags.isTopOn()) "TopON"
            else if (DebugFlags.isHuawei()) "Huawei"
            else "Other"
            adSdk = result
            result
        }
    }

    @JvmStatic
    fun getAppId(): String? {
        return config.appId
    }

    @JvmStatic
    fun getSdkManager(): ConfigStore {
        return adSdkManager
    }

    @JvmStatic
    fun getAppToken(): String? {
        return config.appToken
    }

    @JvmStatic
    fun getChannel(): String {
        return config.channel
    }

    @ConfigMode
    @JvmStatic
    fun getConfigMode(): String {
        return config.configMode
    }

    @JvmStatic
    fun getContext(): Context {
        // Throws if called before init because mContext is lateinit; use getContextOrNull where
        // init may not have run.
        return mContext
    }
    @JvmStatic
    fun getContextOrNull(): Context? {
        return if (::mContext.isInitialized) {
            mContext
        } else {
            null
        }
    }

    @JvmStatic
    fun getLocalConfig(): LocalConfig {
        return config
    }

    /**
     * 获取日志开关
     */
    @JvmStatic
    fun getAppInfo(): AppInfo = appInfo

    @JvmStatic
    fun isDebug(): Boolean {
        return config.isDebug
    }

    /**
     * 只在首次调用时执行初始化
     */
    @JvmStatic
    fun init(context: Context) {
        // getAndSet checks and marks in one atomic step, so only one caller runs the block even
        // when several race.
        if (!isInit.getAndSet(true)) {
            mContext = context
            Logger.log("【核心库】初始化成功")
            // LocalStore is opened before the lines below because isAgreePrivacy and the default
            // PrivacyAdGate read from it.
            LocalStore.init(context)
            // LocalConfig reads the default prefs store
            app.util.PrefsStore.initDefault(context)
            config.init(context)
            appInfo.init(context, isAgreePrivacy())
            // The definer is asked only here, once, so a definer set or consent given after init
            // does not repeat this call.
            adSdkManager.init(context, adSdkDefiner.isAdSdkInitable())
            AdInitializer.init(context)
        }
    }

    @JvmStatic
    fun isAgreePrivacy(): Boolean {
        // Returns false when the key was never written.
        return LocalStore.getBoolean(PRIVACY_KEY, false)
    }

    @JvmStatic
    fun isJsonConfigEnabled(): Boolean {
        return config.enableJsonConfig
    }

    /**
     * 是否在中国
     */
    @JvmStatic
    fun isInChina(): Boolean {
        return config.isInChina
    }

    @JvmStatic
    fun isSdkReady(): Boolean {
        return adSdkManager.isReady()
    }

    @JvmStatic
    fun setAdjustKey(key: String) {
        config.setAdjustKey(key)
    }

    @JvmStatic
    fun setAgreePrivacy(isAgree: Boolean) {
        LocalStore.putBoolean(PRIVACY_KEY, isAgree)
    }

    @JvmStatic
    fun setAppId(appId: String) {
        config.appId = appId
    }

    @JvmStatic
    fun setAppToken(token: String) {
        config.appToken = token
    }

    @JvmStatic
    fun setChannel(channel: String) {
        config.setChannel(channel)
    }

    @JvmStatic
    fun setConfigMode(@ConfigMode mode: String) {
        config.setConfigMode(mode)
    }

    /**
     * 动态设置日志开关
     */
    @JvmStatic
    fun setDebug(enable: Boolean) {
        config.setDebug(enable)
    }

    /**
     * 是否在中国
     */
    @JvmStatic
    fun setInChina(inChina: Boolean) {
        config.setInChina(inChina)
    }

    /**
     * 设置Adjust的ltvToken
     */
    @JvmStatic
    fun setLtvAdjustToken(token: String) {
        config.setLtvAdjustToken(token)
    }

    /**
     * 设置友盟的key值
     */
    @JvmStatic
    fun setUmengKey(key: String) {
        config.setUmengKey(key)
    }

    /** 动态设置广告SDK定义器 */
    @JvmStatic
    fun setAdSdkDefiner(definer: AdSdkDefiner) {
        adSdkDefiner = definer
    }

    class PrivacyAdGate : AdSdkDefiner {
        override fun isAdSdkInitable(): Boolean {
            // Reads consent on each call, so the answer reflects the moment of the call rather
            // than the moment of construction.
            return isAgreePrivacy()
        }
    }
}
