/*
 * Runs the whole game in one activity: an index screen, a game screen, a settings panel and an
 * overlay frame share one layout, and the code switches between them by sliding views sideways.
 * onInitValues reads the no-ads flag, onInitView inflates the layout and wires IndexLayout,
 * GameLayout, the dialogs and the menu, and onLoadData opens the gate that startGame checks before
 * loading a level. Rewarded videos and interstitials from AppAd control the bonuses: extra bombs
 * and tips, revives, level skips and double rewards. isSettingShow and mInFrameOverlay record
 * which panel is in front, and onBackPressed reads them to route Back. The dialogs are created
 * lazily, and onDestroy tears them down along with the sound pool and the ad listener.
 */
package cn.weltalia.app.no.war

import callback.AdListener
import analytics.EventTracker
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.weltalia.app.no.war.canvas.GameViewNew
import cn.weltalia.app.no.war.database.TbImageDAO
import cn.weltalia.app.no.war.database.TbImageObj
import cn.weltalia.app.no.war.info.ConfigInfo
import cn.weltalia.app.no.war.ui.GameLayout
import cn.weltalia.app.no.war.ui.HpProgressView
import cn.weltalia.app.no.war.ui.IndexLayout
import cn.weltalia.app.no.war.ui.TutorialsLayout
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import cn.weltalia.app.no.war.utils.MediaPlayerUtil
import cn.weltalia.app.no.war.utils.SoundPoolPlayer
import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.app.common.PrivacyDialog
import com.app.config.ConfigStore
import com.app.sdk.AppRate
import com.google.gson.Gson
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.utils.ConstantUtil
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd
import com.cyvanix.framework.utils.cleanAnimListener
import com.selvinor.ab.test.ABTest
import app.dialog2.CoinShopDialog
import app.dialog2.CoinShopV2Dialog
import app.dialog2.WinDialog
import app.dialog2.PauseDialog
import app.dialog2.RateDialog2
import app.dialog2.YesNoDialog
import app.dialog2.DieDialog
import app.dialog2.SkipDialog
import app.dialog2.TalentsDialog
import cn.weltalia.app.no.war.ui.menu.AboutLayout
import cn.weltalia.app.no.war.ui.menu.MusicManagerLayout
import support.ResumeHelper
import app.zip.ZipUtils
import app.ui.AppUiUtil
import java.util.Locale

/**
 * Overrides the AppActivity hooks onInitValues, onInitView and onLoadData, plus the usual Android
 * lifecycle callbacks.
 */
class NoWarActivity : AppActivity() {
    companion object {
        /**
         * One scene descriptor with id "NoWar", shared by the game-screen banner in startGame and
         * the interstitial shown from the win dialog.
         */
        val mSceneInfo: SceneInfo = SceneInfo.Builder().setSceneId("NoWar").build()
    }

    /**
     * True while the settings panel is the front panel. It is set when the panel slides in from
     * the index or back from an overlay, and cleared when it slides away to the index or to an
     * overlay.
     */
    private var isSettingShow = false
    /**
     * True while an overlay added to frameLayout is showing. openOverlay sets it when its slide
     * ends and closeOverlay clears it, so Back closes the overlay before any default handling.
     */
    private var mInFrameOverlay = false

    /**
     * Set only by onLoadData. Until then startGame still shows the banner but returns before
     * loading a level.
     */
    private var isPreDataFinish = false
    /**
     * Taken from the "is_noads" intent extra in onInitValues. When true, startGame requests no
     * banner.
     */
    private var noAds = false

    /**
     * Kotlin lazy delegates build each dialog on first access. bindDialogListeners touches several
     * of them during onInitView, and onDestroy accesses every one, which creates any that was
     * never used.
     */
    val gameWinDialog by lazy {
        WinDialog(this)
    }

    val pauseDialog by lazy {
        PauseDialog(this)
    }

    val reviveDialog by lazy {
        DieDialog(this)
    }

    val skipDialog by lazy {
        SkipDialog(this)
    }

    val extraDialog by lazy {
        CoinShopV2Dialog(this)
    }

    /**
     * One sound pool shared with IndexLayout and GameLayout through setSoundPool. onInitView loads
     * four raw sounds into it and onDestroy releases it.
     */
    val soundPlayer by lazy {
        SoundPoolPlayer(this)
    }

    val coinDialog by lazy {
        CoinShopDialog(this)
    }

    val talentsDialog by lazy {
        TalentsDialog(context)
    }

    /**
     * Added to AppAd in onInitView and removed in onDestroy. Each ad shown logs two legacy events,
     * and both carry the ad type after the "noWar_" prefix.
     */
    private val adListener = object : AdListener<AdInfo> {
        override fun onAdShow(adInfo: AdInfo) {
            EventTracker.trackUmengEventLegacy("nn_war_ad", mapOf("data" to "noWar_${adInfo.type}"))
            EventTracker.trackUmengEventLegacy("ad_show", mapOf("data" to "noWar_${adInfo.type}"))
        }
    }

    /**
     * Makes sure the cloud animators start only on the first focus gain. Later focus changes, such
     * as from dialogs or returning to the app, do not start extra animators on the same views.
     */
    private var firstFocus = true

    /**
     * Leaves the game for the index. It reports a page change to AppAd, resets the HP bar and
     * skips any running tutorial. It then slides the game layout off to the right and brings the
     * index back, and restarts the index animation only after the slide ends.
     */
    private fun returnToIndex() {
        AppAd.onPageChange(context)
        findViewById<HpProgressView>(R.id.hpProgressView).resetHp()
        findViewById<TutorialsLayout>(R.id.tutorialsLayout).clickSkip()
        val gameLayout = findViewById<GameLayout>(R.id.gameLayout)
        val indexLayout = findViewById<IndexLayout>(R.id.indexLayout)

        slideTransition(gameLayout, indexLayout) {
            findViewById<IndexLayout>(R.id.indexLayout).startAnim()
        }
    }

    /**
     * Brings the settings panel back over the overlay frame. The flags flip and the overlay views
     * are removed only in the end callback, so the overlay stays visible for the whole slide.
     */
    private fun closeOverlay() {
        val bgView = findViewById<FrameLayout>(R.id.frameLayout).findViewById<View>(R.id.bgView)
        if (bgView != null) {
            slideTransition(
                findViewById<FrameLayout>(R.id.frameLayout),
                findViewById<View>(R.id.settingLayout)
            ) {
                mInFrameOverlay = false
                isSettingShow = true
                findViewById<FrameLayout>(R.id.frameLayout).removeAllViews()
            }
        } else {
            slideTransition(
                findViewById<FrameLayout>(R.id.frameLayout), findViewById<View>(R.id.settingLayout)
            ) {
                mInFrameOverlay = false
                isSettingShow = true
                findViewById<FrameLayout>(R.id.frameLayout).removeAllViews()
            }
        }
    }

    // Slides "out" off to the right and brings "into" back to its place.
    private fun slideTransition(out: View, into: View, finish: () -> Unit) {
        // The outgoing view is hidden only after it reaches translationX equal to the screen width
        // (for example 1080 on a 1080-pixel screen). finish runs after it is hidden, so callers
        // see the final state.
        out.animate().translationX(DeviceUtil.getScreenWidth().toFloat())
            .animOnEnd {
                out.visibility = View.INVISIBLE
                out.animate().cleanAnimListener()
                finish()
            }

        // "into" is not made visible here. It is expected to be a view that animateTransition
        // pushed to minus the screen width and left VISIBLE, so only its translation needs
        // restoring.
        into.animate().translationX(0f)
    }

    // Slides "into" in from the right and moves "out" off to the left.
    private fun animateTransition(out: View, into: ViewGroup, finish: () -> Unit) {
        // Placing the view one screen width to the right before it becomes visible stops it
        // flashing at 0. finish fires when "into" reaches 0. "out" ends at minus the screen width
        // without being hidden, which is what slideTransition relies on later.
        into.translationX = DeviceUtil.getScreenWidth().toFloat()
        into.visibility = View.VISIBLE
        into.animate().translationX(0f)
            .animOnEnd {
                into.animate().cleanAnimListener()
                finish()
            }
        // Starts the layout animation of into's children alongside the slide, if the layout
        // defines one.
        into.startLayoutAnimation()
        out.animate().translationX(-DeviceUtil.getScreenWidth().toFloat())
    }

    /**
     * Called once from onInitView, so every listener is attached before any dialog can be shown.
     */
    private fun bindDialogListeners() {
        gameWinDialogListener()
        pauseDialogListener()
        extraDialog.setOnTJDialogListener(object : OnTJDialogListener {

            override fun onBtCancelClick(view: View) {
            }

            override fun onTJClick(view: View): Int {
                when (view.id) {
                }
                return super.onTJClick(view)
            }

        })
        reviveDialogListener()
        // After talents are confirmed, the index top bar is refreshed, the level-up sound plays
        // and the win dialog shows its talents tip.
        talentsDialog.listener = (object : TalentsDialog.UpdateListener {
            override fun onConfirm() {
                findViewById<IndexLayout>(R.id.indexLayout).refreshTopInfo()
                soundPlayer.playSound(R.raw.up_level)
                gameWinDialog.showTalentsTip()
            }
        })
    }

    private fun gameWinDialogListener() {
        gameWinDialog.setOnTJDialogListener(object : OnTJDialogListener {

            override fun onShow(dialog: DialogInterface?, type: Int) {
                super.onShow(dialog, type)
                EventTracker.trackUmengEventLegacy("userLife", mapOf("data" to "GameWindDialogShow"))
            }

            // The reward button asks for a rewarded video. Any other button first asks for an
            // interstitial and runs its action from the ad callback, or runs it at once when
            // showInterstitialWithSceneAndCallback returns false.
            override fun onTJClick(view: View): Int {
                if (view.id == R.id.tvReward) {
                    // showVideo returns whether an ad could be started. The doubled reward is
                    // collected only when the callback reports success. A false return shows the
                    // no-ad toast and logs an AB-test event instead.
                    val enabled = AppAd.showVideo(
                        this@NoWarActivity,
                        "noDraw-双倍奖励"
                    ) { _, isSuccess ->
                        if (isSuccess) {
                            gameWinDialog.scheduleCollect()
                            soundPlayer.playSound(R.raw.reward)
                        }
                    }
                    if (!enabled) {
                        AppUiUtil.showToast(getString(R.string.noAd))
                        ABTest.getInstance(null).event("z", "过关多倍奖励")
                    }
                } else {
                    val enabled = AppAd.showInterstitialWithSceneAndCallback(this@NoWarActivity, mSceneInfo) { _ ->
                        onClick(view)
                    }
                    if (!enabled) {
                        onClick(view)
                    }
                }
                // Base handling runs as soon as the ad request has been started, without waiting
                // for its callback.
                return super.onTJClick(view)
            }

            // Only the home, continue and replay ids fall through to the dismiss at the end. The
            // talents id opens that dialog on top of the still-open win dialog, and unknown ids
            // return without dismissing.
            private fun onClick(view: View) {
                when (view.id) {
                    R.id.ivHome -> {
                        findViewById<GameLayout>(R.id.gameLayout).abandonLevel()
                        returnToIndex()
                    }

                    R.id.ivContinue -> {
                        // When canRateNow shows the feedback dialog, the level is not restarted
                        // and the win dialog stays open.
                        if (canRateNow()) {
                            return
                        }
                        findViewById<GameLayout>(R.id.gameLayout).restartLevel()
                    }

                    R.id.ivReplay -> findViewById<GameLayout>(R.id.gameLayout).continueLevel()
                    R.id.conTalents -> {
                        talentsDialog.show()
                        return
                    }

                    else -> {
                        return
                    }
                }
                gameWinDialog.dismiss()
            }

        })
    }

    /**
     * Only cancel adds behaviour here: it returns to the index. Every other click goes to the base
     * listener.
     */
    private fun pauseDialogListener() {
        pauseDialog.setOnTJDialogListener(object : OnTJDialogListener {

            override fun onBtCancelClick(view: View) {
                returnToIndex()
            }

            override fun onBtContinueClick(view: View) {
            }

            override fun onTJClick(view: View): Int {
                when (view.id) {
                    R.id.ivMusic -> {
                    }
                }
                return super.onTJClick(view)
            }

        })
    }

    /**
     * Cancel dismisses the dialog and returns to the index. Continue dismisses only after a
     * successful video, so a failed or skipped ad leaves the revive dialog open for another
     * choice.
     */
    private fun reviveDialogListener() {
        reviveDialog.setOnTJDialogListener(object : OnTJDialogListener {

            override fun onBtCancelClick(view: View) {
                reviveDialog.dismiss()
                returnToIndex()
            }

            override fun onBtContinueClick(view: View) {
                val enabled = AppAd.showVideo(
                    this@NoWarActivity,
                    "满血复活"
                ) { _, isSuccess ->
                    if (isSuccess) {
                        // A successful video refills HP through GameLayout.resetHp before the
                        // dialog closes.
                        findViewById<GameLayout>(R.id.gameLayout).resetHp()
                        reviveDialog.dismiss()
                        ABTest.getInstance(null).event("reward_details", "满血复活")
                    }
                }
                // A false return from showVideo means no ad could be started. The toast and a
                // failure event replace the revive.
                if (!enabled) {
                    AppUiUtil.showToast(getString(R.string.noAd))
                    ABTest.getInstance(null).event("ad_fail", "满血复活")
                }
            }

        })
    }

    /**
     * Starts the chosen mode. The level is loaded into the still-hidden game layout first. After
     * 320 ms the game layout slides in over the index, and the index animation stops only once the
     * slide ends.
     */
    private fun startGame(type: Int) {
        EventTracker.trackUmengEventLegacy("userLife", mapOf("data" to "intoGame"))
        // The banner is requested before the isPreDataFinish check, so a mode picked before
        // onLoadData shows the banner but loads nothing.
        if (!noAds) {
            AppAd.showBannerWithScene(this@NoWarActivity, mSceneInfo, findViewById<LinearLayoutCompat>(R.id.bannerLayout))
        }
        if (!isPreDataFinish) {
            return
        }
        // GameLayout.MODEL_POP maps to one analytics label, and every other type maps to the
        // other.
        val modeName = if (type == GameLayout.MODEL_POP) "消除" else "经典"
        EventTracker.trackUmengEventLegacy("game_model", mapOf("data" to modeName))
        findViewById<GameLayout>(R.id.gameLayout).loadLevel(type)
        handler.postDelayed({
            animateTransition(
                findViewById<IndexLayout>(R.id.indexLayout),
                findViewById<GameLayout>(R.id.gameLayout)
            ) {
                findViewById<IndexLayout>(R.id.indexLayout).stopAnim()
            }
        }, 320)
    }

    // Copies the bundled resource zips, unpacks them and stores the local config in the database.
    private fun runOnIoThread(func: () -> Unit) {
        // Reads local.config from assets and parses it into ConfigInfo with Gson. For each name in
        // resZipList, it copies that asset into the files folder and unzips it into the image
        // folder. Every successful unzip saves the config and calls func, so with two zips func
        // can run twice.
        RxJavaUtil.runOnIOThread {
            val inputStream = Tools.getAssetsInputSteam("local.config")
            if (inputStream != null) {
                try {
                    val configText = FileUtil.Reader.readToText(inputStream)
                    val configInfo = Gson().fromJson(configText, ConfigInfo::class.java)
                    // Gson returns null for an empty config text, and in that case nothing is
                    // copied or saved.
                    if (configInfo != null) {
                        for (zipName in configInfo.resZipList) {
                            // The path is plain string concatenation, so getFilesPath must end
                            // with a separator for the zip to land inside that folder.
                            val zipPath = ConstantUtil.getFilesPath() + zipName
                            val resOutPath = ConstantUtil.getImageFilesPath()
                            FileUtil.copyFile(Tools.getAssetsInputSteam(zipName), zipPath)
                            ZipUtils.unzipWithPasswordAsync(zipPath, "ZIP_PASSWORD_PLACEHOLDER", resOutPath) { isSuccess ->
                                if (isSuccess) {
                                    saveConfigToDb(configInfo, TbImageObj.TYPE_1)
                                    func()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any read, parse or copy failure is only logged, and func is not called.
                    LogUtil.exception(e)
                }
            }
        }
    }

    /**
     * Writes the config items into the image table inside one transaction. Item names are matched
     * against the existing codes from TbImageDAO.getCodeList.
     */
    private fun saveConfigToDb(info: ConfigInfo, type: Int) {
        val sqLiteDatabase = TJDataBaseHelper.create(BaseApplication.getContext()).getDatabase()
        val dbData = TbImageDAO.getCodeList()
        // The block below runs only for a config version above the stored one.
        val version = AppConfigUtil.RES_VERSION.value<Int>()
        // Example: stored version 3 and config version 4. RES_VERSION becomes 4 before any rows
        // are written, so a second call with the same config, as happens after the next zip
        // unpacks, skips the block.
        if (version < info.version) {
            AppConfigUtil.RES_VERSION.set(info.version)
            sqLiteDatabase.beginTransaction()
            for (item in info.itemList) {
                // New names are inserted as local, unbought and unfinished, with maxSize equal to
                // the number of data entries and both timestamps set to now. Existing names get
                // only their data, name map and lock type replaced, which keeps purchase and
                // progress fields.
                if (!dbData.contains(item.name)) {
                    val imageObj = TbImageObj()
                    imageObj.code = item.name
                    imageObj.data = Gson().toJson(item.data)
                    imageObj.isBuy = false
                    imageObj.lockType = item.lockType
                    imageObj.isFinish = false
                    imageObj.maxSize = item.data.size
                    imageObj.isLocal = true
                    imageObj.type = type
                    imageObj.showAt = item.showAt
                    imageObj.version = info.version
                    imageObj.nameMap = Gson().toJson(item.nameMap)
                    imageObj.createAt = System.currentTimeMillis()
                    imageObj.changeAt = System.currentTimeMillis()
                    TbImageDAO.add(imageObj)
                } else {
                    val dbId = item.name
                    val dataJson = Gson().toJson(item.data)
                    val nameMapJson = Gson().toJson(item.nameMap)
                    TbImageDAO.change(dbId, dataJson, nameMapJson, item.lockType)
                }
            }
            // Without setTransactionSuccessful, SQLite's endTransaction rolls back every row
            // written since beginTransaction.
            sqLiteDatabase.setTransactionSuccessful()
            sqLiteDatabase.endTransaction()
        }
    }

    private fun rateApp() {
        AppRate.rate()
    }

    /**
     * Gives the settings switches their press backgrounds, hides the rlMenuOppo row and binds
     * every menu row to its handler.
     */
    private fun initMenuButtons() {
        listOf(
            R.id.ivSettingBack,
            R.id.ivMusic,
            R.id.ivSound,
            R.id.ivVibration
        ).forEach {
            Tools.setOnclickBackground(findViewById<AppCompatImageView>(it), false)
        }
        findViewById<RelativeLayout>(R.id.rlMenuOppo).visibility = View.GONE

        findViewById<AppCompatImageView>(R.id.ivSettingBack).setOnClickListener { this.closeSettingPanel(it) }
        findViewById<AppCompatImageView>(R.id.ivMusic).setOnClickListener { this.onMusicClick(it) }
        findViewById<AppCompatImageView>(R.id.ivSound).setOnClickListener { this.onSoundClick(it) }
        findViewById<AppCompatImageView>(R.id.ivVibration).setOnClickListener { this.onVibrationClick(it) }
        findViewById<RelativeLayout>(R.id.rlMenuMusic).setOnClickListener { this.onMenuSettingClick(it) }
        findViewById<RelativeLayout>(R.id.rlMenuTutorial).setOnClickListener { this.onTutorialClick(it) }
        findViewById<RelativeLayout>(R.id.rlMenuReset).setOnClickListener { this.onResetClick(it) }
        findViewById<RelativeLayout>(R.id.rlMenuRate).setOnClickListener { this.onRateClick(it) }
        findViewById<RelativeLayout>(R.id.rlMenuAbout).setOnClickListener {
            this.onAboutClick(it)
        }
        findViewById<RelativeLayout>(R.id.rlMenuPrivacy).setOnClickListener { this.onPrivacyClick(it) }
        findViewById<RelativeLayout>(R.id.rlMenuTerms).setOnClickListener { this.onTermsClick(it) }

        // Passing false only draws each icon from the stored setting, without toggling it.
        refreshMusicSwitch(false)
        refreshSoundSwitch(false)
        refreshShockSwitch(false)

    }

    /**
     * When AppRate.canRate() is false nothing is shown, so onComplete never runs.
     */
    private fun showFeedbackDialog(onComplete: () -> Unit) {
        if (!AppRate.canRate()) {
            return
        }
        object : RateDialog2(this) {
            override fun onBtCancelClick(view: View) {
                super.onBtCancelClick(view)
                // The feedback_title template gets one argument: "v", the app version, a comma,
                // then the phone type and model run together. With version 1.2 it starts "v1.2,".
                val content = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.feedback_title),
                    "v" + DeviceUtil.getAppVersion() + ","
                            + DeviceUtil.getPhoneType() + DeviceUtil.getPhoneModel()
                )
                // Feedback goes to the address in the email string resource, and the event records
                // the current level number.
                Tools.feedback(context, context.resources.getString(R.string.email), content, "")
                ABTest.getInstance(this@NoWarActivity).event("rate", "feedback:" + LevelManager.getLevelNumber())
            }

            /**
             * The rate choice runs onComplete before opening the rating flow, so the caller's flag
             * is cleared even if rating is left unfinished.
             */
            override fun onBtContinueClick(view: View) {
                super.onBtContinueClick(view)
                onComplete()
                rateApp()
                ABTest.getInstance(this@NoWarActivity).event("rate", "rate:" + LevelManager.getLevelNumber())
            }
        }.show()
    }

    /**
     * Returns true only when rating is allowed, the level number equals the remote rateLevel1
     * value (default 5) and CAN_RATE_1 is still set. For example, at level 5 with the flag set,
     * the flag is cleared and the feedback dialog opens. Later wins at level 5 then return false
     * unless the flag is set again.
     */
    private fun canRateNow(): Boolean {
        if (!AppRate.canRate()) {
            return false
        }
        if (LevelManager.getLevelNumber() == ConfigStore.getInt("rateLevel1", 5)
            && AppConfigUtil.CAN_RATE_1.value<Boolean>()
        ) {
            AppConfigUtil.CAN_RATE_1.set(false)
            showFeedbackDialog {
                // CAN_RATE_2 is cleared only when the user picks rate in the feedback dialog.
                AppConfigUtil.CAN_RATE_2.set(false)
            }
            return true
        }
        return false
    }

    private fun startCloudFloat1(imageView: ImageView) {
        // Posting waits until after layout so imageView.width is measured. Run earlier, the width
        // would be 0 and the cloud would start at the edge.
        imageView.post {
            startCloudFloatForward(imageView)
        }

    }

    private fun startCloudFloat2(imageView: ImageView) {
        imageView.post {
            startCloudFloatReverse(imageView)
        }
    }

    /**
     * Moves from the view's own width to minus the screen width. For example, a 300-pixel cloud on
     * a 1080-pixel screen goes from 300 to -1080 over 18.2 s, then jumps back and repeats forever
     * at constant speed.
     */
    private fun startCloudFloatForward(imageView: ImageView) {
        ObjectAnimator.ofFloat(
            imageView,
            "translationX",
            imageView.width.toFloat(),
            -DeviceUtil.getScreenWidth().toFloat()
        ).apply {
            duration = 18200L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Mirrors the forward cloud from minus its width to the screen width, over a slower 28 s loop.
     */
    private fun startCloudFloatReverse(imageView: ImageView) {
        ObjectAnimator.ofFloat(
            imageView,
            "translationX",
            -imageView.width.toFloat(),
            DeviceUtil.getScreenWidth().toFloat()
        ).apply {
            duration = 28000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Stores the no-ads flag both in the field and in AppConfigUtil.IS_REMOVE_AD, so other code
     * reading the setting sees the same value.
     */
    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        noAds = intent.getBooleanExtra("is_noads", false)
        AppConfigUtil.IS_REMOVE_AD.put(noAds)
    }

    override fun onInitView() {
        AppAd.setActive(true)
        // Turns on the base activity's press-Back-twice-to-exit behaviour with its tip text.
        isOnclickTwoExit()
        setOnclickTwoExitTip(getString(R.string.app_click_two_exit))

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_main)

        findViewById<IndexLayout>(R.id.indexLayout).listener = (object : IndexLayout.IndexActionListener {
            override fun onModeSelected(type: Int) {
                startGame(type)
            }

            override fun onClick(view: View) {
                when (view.id) {
                    // The rate row is hidden when rating is not allowed. The index slides left and
                    // settings slides in. The backdrop fades from 0 to 1 over 580 ms after a 280
                    // ms delay, so it appears once the panel is mostly in place.
                    R.id.ivIndexSetting -> {
                        if (!AppRate.canRate()) {
                            findViewById<RelativeLayout>(R.id.rlMenuRate).visibility = View.GONE
                        }
                        animateTransition(
                            findViewById<IndexLayout>(R.id.indexLayout),
                            findViewById<View>(R.id.settingLayout) as ViewGroup
                        ) {
                            isSettingShow = true
                        }
                        findViewById<View>(R.id.settingBgView).setAlpha(0f)
                        findViewById<View>(R.id.settingBgView).animate().alpha(1f).setDuration(580).setStartDelay(280).cleanAnimListener()
                    }

                    R.id.conBuyTopCoin -> coinDialog.show()
                    R.id.ivTalents -> talentsDialog.show()

                }
            }

        })
        findViewById<GameLayout>(R.id.gameLayout).listener = (object : GameLayout.GameLayoutListener {
            override fun onLevelFailed() {
                // A lost level always opens the revive dialog, whose buttons decide between revive
                // and returning to the index.
                reviveDialog.show()
            }

            override fun onClick(view: View) {
                when (view.id) {
                    R.id.ivPause -> pauseDialog.show()
                    R.id.ivSkip -> {
                        // The listener is replaced on every skip tap. A successful video reveals
                        // the solution in the game view, and the skip dialog itself is not
                        // dismissed here.
                        skipDialog.setOnTJDialogListener(object : OnTJDialogListener {
                            override fun onBtContinueClick(view: View) {
                                super.onBtContinueClick(view)
                                val enabled = AppAd.showVideo(
                                    this@NoWarActivity,
                                    "跳关"
                                ) { _, isSuccess ->
                                    if (isSuccess) {
                                        findViewById<GameViewNew>(R.id.gameView).revealSolution()
                                    }
                                }
                                if (!enabled) {
                                    AppUiUtil.showToast(getString(R.string.noAd))
                                }
                            }

                        })
                        skipDialog.show()
                    }
                }
            }

            // Returns whether a rewarded video could be started, not whether a bomb is owned. A
            // bomb is added only when the callback succeeds: a stored count of 2 becomes 3, and
            // the game layout shows 3.
            override fun isBombAvailable(): Boolean {
                val enabled = AppAd.showVideo(
                    this@NoWarActivity,
                    "获取炸弹"
                ) { _, isSuccess ->
                    if (isSuccess) {
                        AppConfigUtil.SKILL_BOMB_NUM.apply {
                            val skillCount = value<Int>() + 1
                            set(skillCount)
                            findViewById<GameLayout>(R.id.gameLayout).updateBombNum(skillCount)
                        }
                        ABTest.getInstance(null).event(
                            "reward_details",
                            mapOf("data" to "炸弹", "level2" to LevelManager.getCurrentLevelName())
                        )
                    }
                }
                return enabled
            }

            // Works like the bomb path but adds three tips per video: a stored count of 0 becomes
            // 3.
            override fun isTipAvailable(): Boolean {
                val enabled = AppAd.showVideo(
                    this@NoWarActivity,
                    "获取放大镜"
                ) { _, isSuccess ->
                    if (isSuccess) {
                        AppConfigUtil.SKILL_TIP_NUM.apply {
                            val skillCount = value<Int>() + 3
                            set(skillCount)
                            findViewById<GameLayout>(R.id.gameLayout).updatePromptNum(skillCount)

                        }
                        ABTest.getInstance(null).event(
                            "reward_details",
                            mapOf("data" to "放大镜", "level1" to LevelManager.getCurrentLevelName())
                        )
                    }
                }
                return enabled
            }

            override fun onInit(config: GameViewNew.CanvasConfig) {
                // The tutorial runs only on level code "001" while CAN_SHOW_TUTORIALS is set, and
                // the flag is cleared at that point.
                if (LevelManager.getCurrentLevelName() == "001"
                    && AppConfigUtil.CAN_SHOW_TUTORIALS.value<Boolean>()
                ) {
                    AppConfigUtil.CAN_SHOW_TUTORIALS.put(false)
                    findViewById<TutorialsLayout>(R.id.tutorialsLayout).showStep(findViewById<GameLayout>(R.id.gameLayout), 1)
                }
            }

            // Tutorial steps advance automatically only on level "001", after a tint and after
            // coins are added.
            override fun onTintDone() {
                if (LevelManager.getCurrentLevelName() == "001") {
                    findViewById<TutorialsLayout>(R.id.tutorialsLayout).autoAdvanceA()
                }
            }

            override fun onCoinsAdded() {
                if (LevelManager.getCurrentLevelName() == "001") {
                    findViewById<TutorialsLayout>(R.id.tutorialsLayout).autoAdvanceB()
                }
            }

            // The win dialog gets the score, whether a video is ready (to offer the reward button)
            // and the continue flag from GameLayout.
            override fun onLevelComplete(score: Int, isContinue: Boolean) {
                gameWinDialog.showWithCoins(score,
                    AppAd.hasVideo(this@NoWarActivity), isContinue)

            }

        })
        bindDialogListeners()

        // Gives the game-screen paint, pause and skip buttons their press backgrounds.
        listOf(
            R.id.ivPaint1,
            R.id.ivPaint2,
            R.id.ivPause,
            R.id.ivSkip,
        ).forEach { Tools.setOnclickBackground(findViewById<AppCompatImageView>(it), false) }

        initMenuButtons()
        // The four sounds are loaded once here, before the index and game layouts get the pool.
        soundPlayer.loadSounds(intArrayOf(R.raw.tint_more, R.raw.pop, R.raw.reward, R.raw.up_level))
        findViewById<IndexLayout>(R.id.indexLayout).setSoundPool(soundPlayer)
        findViewById<GameLayout>(R.id.gameLayout).setSoundPool(soundPlayer)
        AppAd.addListener(adListener)
    }

    /**
     * Called after onInitView by the base activity's flow. From here on startGame loads levels.
     */
    override fun onLoadData() {
        this.isPreDataFinish = true
    }

    /**
     * The index animation stops on pause and restarts on every resume, whichever screen is
     * showing.
     */
    override fun onPause() {
        super.onPause()
        findViewById<IndexLayout>(R.id.indexLayout).stopAnim()
    }

    override fun onResume() {
        super.onResume()
        findViewById<IndexLayout>(R.id.indexLayout).startAnim()
        ResumeHelper.onResume()
    }

    /**
     * Views have their size only after the first focus gain, so the cloud animators start here
     * rather than in onInitView.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (firstFocus && hasFocus) {
            firstFocus = false
            startCloudFloat1(findViewById<AppCompatImageView>(R.id.ivCloudFloat1))
            startCloudFloat2(findViewById<AppCompatImageView>(R.id.ivCloudFloat2))
        }
    }


    /**
     * Reads the stored music setting and inverts it when reverse is true. It draws the matching
     * icon and returns the shown state without storing it. For example, stored true with reverse
     * gives false and the off icon, and callers save that value themselves.
     */
    private fun refreshMusicSwitch(reverse: Boolean): Boolean {
        var isOn = AppConfigUtil.SETTING_MUSIC_SWITCH.value<Boolean>()
        if (reverse) {
            isOn = !isOn
        }
        val icon = if (isOn) R.drawable.ic_music_3 else R.drawable.ic_music_4
        findViewById<AppCompatImageView>(R.id.ivMusic).setImageResource(icon)
        return isOn
    }

    private fun refreshSoundSwitch(reverse: Boolean): Boolean {
        var isOn = AppConfigUtil.SETTING_SOUND_SWITCH.value<Boolean>()
        if (reverse) {
            isOn = !isOn
        }
        val icon = if (isOn) R.drawable.ic_sound_3 else R.drawable.ic_sound_4
        findViewById<AppCompatImageView>(R.id.ivSound).setImageResource(icon)
        return isOn
    }

    private fun refreshShockSwitch(reverse: Boolean): Boolean {
        var isOn = AppConfigUtil.SETTING_SHOCK_SWITCH.value<Boolean>()
        if (reverse) {
            isOn = !isOn
        }
        val icon = if (isOn) R.drawable.ic_vibration_3 else R.drawable.ic_vibration_4
        findViewById<AppCompatImageView>(R.id.ivVibration).setImageResource(icon)
        return isOn
    }

    /**
     * Fades the backdrop from 1 to 0 in 180 ms. Only then does it slide settings out to the right,
     * bring the index back and clear isSettingShow.
     */
    private fun closeSettingPanel(v: View?) {
        findViewById<View>(R.id.settingBgView).setAlpha(1f)
        findViewById<View>(R.id.settingBgView).animate()
            .alpha(0f)
            .setDuration(180)
            .setStartDelay(0)
            .animOnEnd {
                slideTransition(
                    findViewById<View>(R.id.settingLayout), findViewById<IndexLayout>(R.id.indexLayout)
                ) {
                    isSettingShow = false
                }
            }
    }

    /**
     * Returns early when Tools.cantOnclik() is true. Otherwise it toggles the icon, starts or
     * schedules a pause of the shared music player, and stores the new state.
     */
    private fun onMusicClick(v: View?) {
        if (Tools.cantOnclik()) return
        val isMusicOn = refreshMusicSwitch(true)
        when (isMusicOn) {
            true -> MediaPlayerUtil.create(context).start()
            false -> MediaPlayerUtil.create(context).schedulePause()
        }
        AppConfigUtil.SETTING_MUSIC_SWITCH.set(isMusicOn)
    }

    private fun onTermsClick(view: View?) {
        if (!Tools.cantOnclik()) {
            PrivacyDialog.startTermActivity(this)
        }
    }

    /**
     * Only the stored setting and icon change here. Anything playing is not touched.
     */
    private fun onSoundClick(v: View?) {
        if (Tools.cantOnclik()) return
        val isSoundOn = refreshSoundSwitch(true)
        AppConfigUtil.SETTING_SOUND_SWITCH.set(isSoundOn)
    }

    private fun onVibrationClick(v: View?) {
        if (Tools.cantOnclik())
            return
        val isOn = refreshShockSwitch(true)
        AppConfigUtil.SETTING_SHOCK_SWITCH.set(isOn)
    }

    private fun onMenuSettingClick(v: View) {
        if (!Tools.cantOnclik()) {
            openOverlay(MusicManagerLayout(v.context))
        }
    }

    private fun onTutorialClick(v: View?) {
        Tools.cantOnclik()
    }

    /**
     * LevelManager.reset runs only after the user confirms in the YesNo dialog.
     */
    private fun onResetClick(v: View?) {
        if (Tools.cantOnclik()) return
        object : YesNoDialog(context) {
            override fun onBtContinueClick(view: View) {
                super.onBtContinueClick(view)
                LevelManager.reset()
            }
        }.show()
    }

    private fun onRateClick(v: View?) {
        if (!Tools.cantOnclik()) {
            rateApp()
        }
    }

    private fun onAboutClick(view: View?) {
        if (!Tools.cantOnclik()) {
            openOverlay(AboutLayout(this))
        }
    }

    private fun onPrivacyClick(view: View?) {
        if (!Tools.cantOnclik()) {
            PrivacyDialog.startPrivacyActivity(this)
        }
    }

    /**
     * Wires the overlay's ivBack, if it has one, to closeOverlay. It adds the overlay full-size to
     * frameLayout and slides frameLayout in while settings moves left. The flags flip and AppAd
     * hears of the page change only once the slide ends.
     */
    private fun openOverlay(overlay: ViewGroup) {
        overlay.findViewById<ImageView>(R.id.ivBack)?.apply {
            setOnClickListener(this@NoWarActivity::onBackClick)
            Tools.setOnclickBackground(this, false)
        }
        findViewById<FrameLayout>(R.id.frameLayout).addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        animateTransition(
            findViewById<View>(R.id.settingLayout),
            findViewById<FrameLayout>(R.id.frameLayout)
        ) {
            mInFrameOverlay = true
            isSettingShow = false
            AppAd.onPageChange(this@NoWarActivity)

        }
    }

    private fun onBackClick(v: View?) {
        closeOverlay()
    }

    /**
     * Back is routed by what is in front. With the game visible it taps pause (opening the pause
     * dialog). With settings in front it taps settings back. With an overlay open it closes the
     * overlay. Only from the index does it reach the base handling. Because isSettingShow is false
     * while an overlay shows, the overlay check is reached in that case.
     */
    override fun onBackPressed() {
        if (findViewById<GameLayout>(R.id.gameLayout).getVisibility() == View.VISIBLE) {
            findViewById<AppCompatImageView>(R.id.ivPause).callOnClick()
        } else if (isSettingShow) {
            findViewById<AppCompatImageView>(R.id.ivSettingBack).callOnClick()
        } else {
            if (mInFrameOverlay) {
                closeOverlay()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Each dialog is destroyed, the sound pool released, music paused and the ad listener removed
     * before the base onDestroy runs.
     */
    override fun onDestroy() {
        gameWinDialog.destroy()
        pauseDialog.destroy()
        soundPlayer.release()
        reviveDialog.destroy()
        skipDialog.destroy()
        coinDialog.destroy()
        extraDialog.destroy()
        talentsDialog.destroy()
        mediaPlayer.schedulePause()
        AppAd.removeListener(adListener)
        super.onDestroy()
    }

}
