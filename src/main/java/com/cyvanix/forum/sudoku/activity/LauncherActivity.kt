/*
 * Runs the launch screen: it settles privacy consent, prepares local config, optionally fetches a
 * server notice and plays the logo animation, then opens IndexActivity and finishes. Progress is
 * held in boolean flags set by separate callbacks (logo animation, config load, notice, splash
 * ad), and each callback funnels into tryStartActivityNow, which proceeds only when all of them
 * are true. The splash ad is triggered by the ad SDK's init event through SysSdkListener, while
 * the ad-init broadcast only re-checks the flags. Once they are all true, a 1200 ms pause, the
 * age-tip check and a minimum 3200 ms on-screen time still apply before navigation.
 */
package com.cyvanix.forum.sudoku.activity

import adevent.AdEventListener
import adevent.AdEventMessage
import adevent.AdEventTracker
import adkeys.Category
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.ad.AppAd
import com.app.common.AgeTipDialog
import com.app.common.PrivacyDialog
import com.app.sdk.AppSdk
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.index.IndexActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.request.NoticeRequest
import com.cyvanix.forum.sudoku.msg.response.NoticeResponse
import com.cyvanix.forum.sudoku.utils.ApiConfig
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.forum.sudoku.utils.setEndAction
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.utils.ConstantUtil
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import com.umeng.analytics.MobclickAgent
import app.config.ConfigLoader
import app.config2.AppCore
import app.dialog.NetworkErrorDialog
import app.dialog.NoticeDialog
import app.ui.Logger
import me.dkzwm.widget.srl.SmoothRefreshLayout

class LauncherActivity : AppActivity() {


    private val adInitReceiver = AdInitReceiver()
    /**
     * Flags read by tryStartActivityNow: isUpdateHttp is set after ConfigLoader.load, isNoticeOk
     * once no notice blocks startup, isAnimOnEnd when the logo animation ends and isSplashFinish
     * when the splash ad closes or is not shown.
     */
    private var isUpdateHttp: Boolean = false
    private var isNoticeOk: Boolean = false
    private var isAnimOnEnd: Boolean = false
    private var isSplashFinish: Boolean = false
    /**
     * Once the age icon is tapped, startIndexDelayed waits until the dialog's continue button sets
     * isAgeTipAgreed.
     */
    private var isAgeTipClicked: Boolean = false
    private var isAgeTipAgreed: Boolean = false
    /**
     * Set by the first startIndexDelayed that passes, so duplicate posts afterwards do nothing.
     */
    private var isStartActivity: Boolean = false
    /**
     * Allows one retry of the notice request; cleared on the first failure.
     */
    private var isNoticeReload = true
    /**
     * Taken when the activity object is constructed; postStartIndexDelayed measures the minimum
     * display time from here.
     */
    private var startTime = System.currentTimeMillis()
    private var isFirstFocus = true

    private val sdkListener = SysSdkListener()

    // Moves the user token and open id stored under the old keys to the Base64-encoded keys
    private fun migrateUserToken() {
        // Any exception is swallowed so startup continues; the old keys are cleared only after
        // both new values are written.
        try {
            val oldToken = AppConfigUtil.USER_TOKEN_BASE.get<String>()
            val oldOpenId = AppConfigUtil.USER_OPENID_BASE.get<String>()
            
            // Nothing is migrated unless both old values are present, so a half-stored pair stays
            // under the old keys.
            if (oldToken.isNullOrEmpty() || oldOpenId.isNullOrEmpty()) {
                return
            }

            // The UTF-8 bytes are encoded with NO_WRAP so the result has no line breaks; for
            // example "ab" becomes "YWI=".
            val encodedToken = android.util.Base64.encodeToString(oldToken.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
            val encodedOpenId = android.util.Base64.encodeToString(oldOpenId.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)

            AppConfigUtil.USER_TOKEN.set(encodedToken)
            AppConfigUtil.USER_OPENID.set(encodedOpenId)
            
            // Clearing the old keys makes the early return fire on later launches, so the
            // migration runs once.
            AppConfigUtil.USER_TOKEN_BASE.set(null)
            AppConfigUtil.USER_OPENID_BASE.set(null)
        } catch (e: Exception) {
        }
    }

    /**
     * Dark themes use the theme's background colour on the root and bottom bar, other themes use
     * white; text colours come from the theme either way.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        setStatusBarColor(theme.titleColor)
        if(theme.isBlack){
            findViewById<ConstraintLayout>(R.id.conLayout).setBackgroundColor(theme.bgColor)
            findViewById<TextView>(R.id.tvAppName).setTextColor(theme.textColor)
            findViewById<TextView>(R.id.tvAppSub).setTextColor(theme.textColor)
            findViewById<LinearLayoutCompat>(R.id.llBottom).setBackgroundColor(theme.bgColor)
        }else{
            findViewById<ConstraintLayout>(R.id.conLayout).setBackgroundColor(Color.WHITE)
            findViewById<TextView>(R.id.tvAppName).setTextColor(theme.textColor)
            findViewById<TextView>(R.id.tvAppSub).setTextColor(theme.textColor)
            findViewById<LinearLayoutCompat>(R.id.llBottom).setBackgroundColor(Color.WHITE)
        }
        findViewById<TextView>(R.id.tvRuanzhu).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvGameTip).setTextColor(theme.textColor)
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
    }

    override fun onInitView() {
        setContentView(R.layout.launcher_activity)

        MobclickAgent.onEvent(this,"__cust_event_1")
        AdEventTracker.register(sdkListener)
        migrateUserToken()
        // The stored first version is replaced only while it equals "0.0.0", so afterwards it
        // keeps the version of that first launch.
        if(AppConfigUtil.IS_FIRST_VERSION.get<String>()=="0.0.0"){
            AppConfigUtil.IS_FIRST_VERSION.set(getVersionName(packageName))
        }
        // The network error dialog is the last failure path of the notice request, so dismissing
        // it closes the launcher.
        noticeDialog.setOnDismissListener {
            finish()
        }
        // Cancelling a closable notice opens the notice flag; a notice that cannot be closed
        // finishes the launcher instead.
        updateDialog.setOnTJDialogListener(object :OnTJDialogListener{
            override fun onBtCancelClick(view: View) {
                if(!updateDialog.cantClose){
                    isNoticeOk = true
                    tryStartActivityNow()
                }else{
                    finish()
                }
            }
        })
        val descMap = mapOf("version" to DeviceUtil.getAppVersion(),"firstVersion" to AppConfigUtil.IS_FIRST_VERSION.get<String>())
        UMengUtil.onEvent(this,"launcher",descMap)
        // Start state for the animation in onWindowFocusChanged: 10% of screen height lower and
        // transparent, e.g. 200 px lower on a 2000 px screen.
        findViewById<AppCompatImageView>(R.id.ivImage).translationY = DeviceUtil.getScreenHeight() * 0.1f
        findViewById<AppCompatImageView>(R.id.ivImage).alpha = 0f
        // The ad-init broadcast only re-checks the flags; it sets none itself.
        val intentFilter = IntentFilter("ad_easy_init_after")
        registerReceiver(adInitReceiver, intentFilter)
        findViewById<AppCompatImageView>(R.id.ivAgeInfo).setOnClickListener { v ->
            onAgeTipClick(v)
        }
    }

    /**
     * Both branches end in initData; without consent nothing loads until the dialog is accepted.
     * The notice request's retry calls this method again.
     */
    override fun onLoadData() {
        if(!AppSdk.isAgreePrivacy()) {
            val dialog = PrivacyDialog.Builder(context)
                .exitShown(true)
                .callback(object : PrivacyDialog.Callback {
                    override fun onAccept() {
                        ParameterManager.refreshFromServer()

                        // The first-consent path installs RefreshCreatorOne; the already-consented
                        // path installs RefreshCreatorTwo.
                        SmoothRefreshLayout.setDefaultCreator(RefreshCreatorOne())
                        AppSdk.agreePrivacy(this@LauncherActivity)
                        MobclickAgent.onEvent(activity,"__cust_event_2")
                        AppConfigUtil.IS_SHOW_PRIVACY.set(false)
                        initData()
                    }

                    override fun onExit() {
                        finish()
                    }
                })
            dialog.show()
        }else{
            ParameterManager.refreshFromServer()
            SmoothRefreshLayout.setDefaultCreator(RefreshCreatorTwo())
            AppSdk.agreePrivacy(this)
            initData()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on the first focus only: the logo moves to its rest position at full size and
        // opacity over 380 ms, then the animation flag is set.
        if(hasFocus&&isFirstFocus){
            isFirstFocus = false
            findViewById<AppCompatImageView>(R.id.ivImage).animate()
                .scaleX(1f)
                .scaleY(1f)
                .translationY(0f)
                .alpha(1f)
                .setDuration(380)
                .setInterpolator(DecelerateInterpolator())
                .setEndAction {
                    isAnimOnEnd = true
                    tryStartActivityNow()
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        updateDialog.destroy()
        noticeDialog.destroy()
        AdEventTracker.unregister(sdkListener)
        try {
            unregisterReceiver(adInitReceiver)
        }catch (_: Exception){

        }
    }

    /**
     * Returns an empty string if the package info cannot be read.
     */
    private fun getVersionName(packageName: String):String{
        var versionName = ""
        try {
            val info = context.packageManager.getPackageInfo(packageName, 0)
            if (info != null) {
                versionName = info.versionName
            }
        }catch (_: Exception){

        }
        return versionName
    }
    /**
     * Returns 0 if the package info cannot be read; the value is sent with the notice request.
     */
    private fun getVersionCode(context: Context): Int {
        try {
            val code = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            return code
        }catch (_: Exception){

        }
        return 0
    }

    /**
     * The work runs in onIOThread and onUIThread is empty, so dialog work below is posted to the
     * handler and navigation happens through handler posts.
     */
    fun initData(){
        RxJavaUtil.runOnIOToUI(object : RxJavaUtil.RxTask<Any>(){
            override fun onIOThread() {
                // The asset is copied into the files directory only when missing, so later
                // launches reuse the copy before ConfigLoader.load runs.
                val path = ConstantUtil.getFilesPath() + "china.bytes";
                if (!FileUtil.exists(path)) {
                    val input = context.assets.open("china.bytes")
                    FileUtil.copyFile(input,path)
                }
                ConfigLoader.load()
                // Set before the notice branch, so the isUpdateHttp checks below are already true.
                onUpdateHttpReady()
                // Outside China or on the "ad233" channel no notice is fetched: the first-start
                // flag is cleared and the notice flag opens at once.
                if(!AppCore.isInChina()||AppCore.getChannel() == "ad233") {
                    AppConfigUtil.IS_FIRST_START.set(false)
                    isNoticeOk = true
                    if(isUpdateHttp){
                        tryStartActivityNow()
                    }
                }else{
                    val request = NoticeRequest(AppConfigUtil.IS_FIRST_START.get(),getVersionCode(context))
                    UIGoHttp.go(request, NoticeResponse::class.java, {
                        // NoticeRequest has been answered, so clearing IS_FIRST_START here affects
                        // only later launches.
                        AppConfigUtil.IS_FIRST_START.set(false)
                        var isShow = false
                        if (it.infoList.isNotEmpty()) {
                            for (info in it.infoList) {
                                if (isFinishing) {
                                    break
                                }
                                // Show the first notice that was not shown before or cannot be closed
                                if (!noticeCache.hasKey(info.id.toString()) || info.isCantClose) {
                                    // A matching notice without title or content still ends the
                                    // loop with isShow false, so startup goes on.
                                    if (!info.title.isNullOrEmpty()&&!info.content.isNullOrEmpty()) {
                                        isShow = true
                                        // While the notice is shown the notice flag stays false
                                        // until its cancel button is used.
                                        handler?.post {
                                            updateDialog.showNotice(info)
                                            noticeCache.writeValue(info.id.toString(), info)
                                        }
                                    }
                                    break
                                }
                            }
                        }
                        if (!isShow) {
                            isNoticeOk = true
                            if(isUpdateHttp){
                                tryStartActivityNow()
                            }
                        }
                    }, {
                        // Failures after the activity starts finishing are ignored.
                        if(isFinishing){
                            return@go
                        }
                        // Retry once after resetting the API config, then show the error dialog
                        if (isNoticeReload) {
                            ApiConfig.reset()
                            isNoticeReload = false
                            // Re-running onLoadData repeats initData with the reset config; a
                            // second failure shows the network error dialog.
                            onLoadData()
                        } else {
                            handler?.post {
                                noticeDialog.show()
                            }
                        }
                    })
                }
            }
            override fun onUIThread() {}
        })
    }

    /**
     * Called when the SYS ad SDK reports init success or failure. Nothing happens without privacy
     * consent; when AppCore.isDebug() is true no splash is attempted, and if showSplash returns
     * false the splash flag opens at once.
     */
    private fun showSplashAd() {
        if (AppCore.isAgreePrivacy()) {
            var shown = false
            if(!AppCore.isDebug()){
                shown = AppAd.showSplash(this) { _, _ ->
                    isSplashFinish = true
                    tryStartActivityNow()
                }
            }
            if (!shown) {
                isSplashFinish = true
                tryStartActivityNow()
            }
        }
    }

    // Keeps the launcher visible for at least 3200 ms since creation
    private fun postStartIndexDelayed() {
        // Example: 2000 ms after creation the delay is 1200 ms; after 4000 ms the difference is
        // negative and coerceAtLeast(0) makes it 0.
        val delayTime = (3200 - (System.currentTimeMillis() - startTime)).coerceAtLeast(0)
        handler.postDelayed({
            startIndex()
        }, delayTime)
    }

    /**
     * Every flag callback calls this; when all five conditions hold it schedules startIndexDelayed
     * 1200 ms later. Several callers may schedule it, which isStartActivity absorbs.
     */
    private fun tryStartActivityNow() {
        Logger.log("toActivity:isStartActivity=$isStartActivity,isAnimOnEnd=$isAnimOnEnd,isNoticeOk=$isNoticeOk,isUpdateHttp=$isUpdateHttp,isSplashFinish=$isSplashFinish")
        if(!isStartActivity && isAnimOnEnd && isNoticeOk && isUpdateHttp && isSplashFinish){
            handler.postDelayed({
                startIndexDelayed()
            }, 1200)
        }
    }

    private fun onUpdateHttpReady() {
        isUpdateHttp = true
        tryStartActivityNow()
    }

    private fun startIndexDelayed(){
        Logger.log("toActivity:$isAgeTipClicked,$isAgeTipAgreed")
        // With the age tip opened but not agreed, this returns without setting isStartActivity;
        // onContinue later re-enters through tryStartActivityNow.
        if(!isStartActivity && (!isAgeTipClicked || isAgeTipAgreed)){
            isStartActivity = true
            postStartIndexDelayed()
        }
    }

    private fun startIndex() {
        Logger.log("startActivityAndFinish(IndexActivity::class.java)")
        startActivityAndFinish(IndexActivity::class.java)
    }

    private fun onAgeTipClick(v: View) {

        if (Tools.cantOnclik()) return

        // Set before the dialog shows, so navigation is held even if the flags open while it is
        // up.
        isAgeTipClicked = true
        AgeTipDialog.show(this, object : AgeTipDialog.Callback {
            override fun onContinue() {
                isAgeTipAgreed = true
                tryStartActivityNow()
            }
        })
    }

    inner class AdInitReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            tryStartActivityNow()
        }
    }

    /**
     * Listens in the "sys.sdk" namespace; both init outcomes lead to showSplashAd, and other
     * events are ignored.
     */
    inner class SysSdkListener : AdEventListener() {


        override fun onGetNameSpace(): String {
            return "sys.sdk"
        }

        override fun onReceive(message: AdEventMessage) {

            when (message.eventName) {
                "onInitSuccess", "onInitFail" -> {
                    val category = message.getValue(Category.KEY)
                    if(category == Category.Kind.SYS){
                        showSplashAd()
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Stores shown notices by id, so a closable notice appears only once across launches.
     */
    private val noticeCache = PaperUtil("notice")
    /**
     * NetworkErrorDialog is the notice request's failure dialog and NoticeDialog shows server
     * notices; both are built on first access.
     */
    private val noticeDialog by lazy { NetworkErrorDialog(this) }
    private val updateDialog by lazy { NoticeDialog(this) }
}
