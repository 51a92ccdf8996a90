/*
 * Hosts three pages in one layout (an index page, a calendar page and a game page) and moves
 * between them with slide and fade animations. The current page is kept in pageState, and the page
 * the game returns to is kept in gameReturnPage. Bottom-bar clicks, swipes, back presses and the
 * listeners of each layout all go through the same transition methods, which keep those two fields
 * and the bottom bar's position in step. The activity also owns the shared sound pool, the
 * background music, banner and interstitial ads, and the billing connection. A "noads" purchase
 * sets the stored no-ads flag, and that flag stops ads from showing when the game page opens.
 */
package com.app.brain.num.match

import android.animation.Animator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.app.brain.num.match.databinding.NmActivityMainBinding
import com.app.brain.num.match.dialog.AppDialog
import com.app.brain.num.match.dialog.RankingDialog
import com.app.brain.num.match.dialog.SettingDialog
import com.app.brain.num.match.dialog.TutorialDialog
import com.app.brain.num.match.layout.CalendarLayout
import com.app.brain.num.match.layout.GameLayout
import com.app.brain.num.match.layout.IndexLayout
import com.app.brain.num.match.utils.MediaPlayerUtil
import com.app.brain.num.match.utils.SoundPoolPlayer
import com.app.common.PrivacyDialog
import app.config2.AppCore
import com.app.sdk.AppRate
import com.app.sdk.AppSdk
import com.selvinor.lib.billing.base.info.BillingEasyResult
import com.selvinor.lib.billing.base.info.PurchaseInfo
import com.selvinor.lib.billing.base.listener.BillingEasyListener
import analytics.EventTracker
import app.ui.tint.tintImageView
import app.util2.AppUtils
import app.util2.GameStore
import app.util2.GestureHelper
import app.util2.doOnViewAnimationEnd
import billing.BillingHelper
import anim.AnimationListener
import java.util.Locale

class NumberMatchActivity : BaseActivity() {

    /**
     * Created on first access. The first access is initSounds in onCreate, so the pool is loaded
     * before any layout can play from it.
     */
    private val soundPoolLazy = lazy { SoundPoolPlayer(this) }
    private val adListener: AdListener = AdListener()

    /**
     * Built only when the first touch reaches onTouchEvent. Its swipe callbacks go to
     * SwipeGestureListener, which switches between the index and calendar pages.
     */
    private val gestureLazy = lazy {
        GestureHelper(this).apply {
            setSwipeListener(SwipeGestureListener())
        }
    }

    val gestureHelper: GestureHelper get() = gestureLazy.value
    private val soundPoolPlayer: SoundPoolPlayer get() = soundPoolLazy.value

    companion object {
        private const val PAGE_STATE_INDEX: String = "index"
        private const val PAGE_STATE_GAME: String = "game"
        private const val PAGE_STATE_CALENDAR: String = "calendar"
        /**
         * Loaded once, when the companion is first used, from the assets of AppCore.getContext().
         * That context has to be available by then.
         */
        val typeface: Typeface =
            Typeface.createFromAsset(AppCore.getContext()?.assets, "font/Arial.ttf")
        /**
         * One scene id shared by the banner and interstitial calls in GameListener.onShow.
         */
        val mSceneInfo: SceneInfo = SceneInfo.Builder().setSceneId("NumberMatch").build()
    }

    private lateinit var viewBinding: NmActivityMainBinding
    lateinit var mediaPlayer: MediaPlayerUtil
    /**
     * Read by onBackPressed, the swipe handler and CalendarListener.onClose. The game state is set
     * only when the bottom bar's hide animation ends, so a back press during that animation is
     * still handled as the page being left.
     */
    private var pageState: String = PAGE_STATE_INDEX
    /**
     * Set together with the game state at the end of the start animation, and read only by
     * onBackPressed to pick showIndexFromGame or showGamePage.
     */
    private var gameReturnPage: String = PAGE_STATE_INDEX
    /**
     * Makes the tutorial check in onWindowFocusChanged run only on the first focus gain.
     */
    var firstFocus: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before bindListeners and initSounds, because both reach into its
        // layouts.
        viewBinding = NmActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        AppAd.setAdEnabled(true)

        AppSdk.onCreate(this)
        setStatusBarColor(resources.getColor(R.color.nm_app_white))

        // Created here but only started in onResume, and only when the music switch is on.
        mediaPlayer = MediaPlayerUtil.create(applicationContext, R.raw.walk_in_the_park, true)

        bindListeners()
        initSounds()
        initBilling()

        // Looked up after setContentView, because the dialog container is part of the inflated
        // layout.
        val dialogLayout = findViewById<ViewGroup>(R.id.dialogLayout)
        AppDialog.init(dialogLayout)
        isOnclickTwoExit()
        // The extra can only turn no-ads on. A false or missing extra leaves the stored value as
        // it is.
        val noads = intent.getBooleanExtra("is_noads", false)
        if (noads) {
            GameStore.setNoAds(noads)
        }
        // Paired with removeListener in onDestroy.
        AppAd.addListener(adListener)
        RankingDialog.register()

        AppSdk.showPrivacyDialog(this, PrivacyCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        AppSdk.onDestroy(this)
        mediaPlayer.release()
        AppAd.removeListener(adListener)
    }

    override fun onPause() {
        super.onPause()
        AppSdk.onPause(this)
        // Music stops on every pause. onResume restarts it only if the music switch is still on.
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        AppSdk.onResume(this)
        if (GameStore.isMusicSwitchOn()) {
            mediaPlayer.play()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture helper sees each touch first. The method still returns the default result,
        // so swipe detection never consumes the event.
        gestureHelper.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The tutorial waits for the first focus gain instead of onCreate. Later focus changes,
        // such as returning from a dialog, do not show it again.
        if (firstFocus && hasFocus) {
            firstFocus = false
            if (GameStore.canShowTutorial()) {
                TutorialDialog(this)
                    .setSoundPlayer(soundPoolPlayer)
                    .show()
            }
        }
    }

    fun setStatusBarColor(color: Int) {
        val window = window
        // A status bar color only takes effect when the translucent flag is cleared and the window
        // draws system bar backgrounds, so both flags are set before statusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val sdkInt = Build.VERSION.SDK_INT
        window.statusBarColor = color
        // Dark status bar icons are only available from Android M on. The layouts still draw under
        // the status bar (they add its height as a margin), as the translucent flag made them.
        if (sdkInt >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    private fun showCalendar() {
        // The guard stops repeated taps or swipes from replaying the slide animations and the tap
        // sound.
        if (pageState != PAGE_STATE_CALENDAR) {
            pageState = PAGE_STATE_CALENDAR
            setStatusBarColor(resources.getColor(R.color.nm_app_color))
            viewBinding.indexLayout.slideOut()
            viewBinding.calendarLayout.slideIn()
            viewBinding.btMainCalendar.setTextColor(resources.getColor(R.color.nm_app_color))
            viewBinding.btMainIndex.setTextColor(resources.getColor(R.color.nm_app_black))
            tintImageView(viewBinding.ivMainCalendar, resources.getColor(R.color.nm_app_color))
            tintImageView(viewBinding.ivMainIndex, resources.getColor(R.color.nm_app_black))
            soundPoolPlayer.play(R.raw.btn_tap)
        }
    }

    /**
     * The game is loaded before the fade so its content is ready when showWithFade runs. The
     * bottom bar moves down by its own height while fading out; for example, a 150-px bar ends at
     * translationY 150.
     */
    private fun startGameFromCalendar(mode: String) {
        viewBinding.gameLayout.loadGame(mode)
        viewBinding.calendarLayout.fadeOut()
        viewBinding.rlMainBottom.animate().translationY(viewBinding.rlMainBottom.height.toFloat()).alpha(0f)
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    viewBinding.gameLayout.showWithFade()
                    pageState = PAGE_STATE_GAME
                    gameReturnPage = PAGE_STATE_CALENDAR
                }
            })
            .start()
        setStatusBarColor(resources.getColor(R.color.nm_app_white))
    }

    /**
     * Same sequence as startGameFromCalendar, except the index page fades and back returns to the
     * index.
     */
    private fun startGameFromIndex(mode: String) {
        viewBinding.gameLayout.loadGame(mode)
        viewBinding.indexLayout.fadeOut()
        viewBinding.rlMainBottom.animate().translationY(viewBinding.rlMainBottom.height.toFloat()).alpha(0f)
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    viewBinding.gameLayout.showWithFade()
                    pageState = PAGE_STATE_GAME
                    gameReturnPage = PAGE_STATE_INDEX
                }
            })
            .start()
        setStatusBarColor(resources.getColor(R.color.nm_app_white))
    }

    private fun showIndexPageNow() {
        // Already on the index, so nothing is animated or played.
        if (pageState == PAGE_STATE_INDEX) return

        pageState = PAGE_STATE_INDEX
        setStatusBarColor(resources.getColor(R.color.nm_app_white))
        viewBinding.indexLayout.slideIn()
        viewBinding.calendarLayout.slideOut()
        viewBinding.btMainCalendar.setTextColor(resources.getColor(R.color.nm_app_black))
        viewBinding.btMainIndex.setTextColor(resources.getColor(R.color.nm_app_color))
        tintImageView(viewBinding.ivMainIndex, resources.getColor(R.color.nm_app_color))
        tintImageView(viewBinding.ivMainCalendar, resources.getColor(R.color.nm_app_black))
        soundPoolPlayer.play(R.raw.btn_tap)
    }

    /**
     * Returns from the game to the calendar page. pageState changes at once, before the fade ends.
     * The bottom bar goes back to translationY 0 and alpha 1, which undoes the start animation.
     */
    fun showGamePage() {
        pageState = PAGE_STATE_CALENDAR
        viewBinding.gameLayout.hideWithFade {
            viewBinding.calendarLayout.fadeIn()
        }
        viewBinding.rlMainBottom.animate().translationY(0f).alpha(1f).setListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animator?) {
            }
        })
        window.setNavigationBarColor(Color.parseColor("#ffffff"))
        setStatusBarColor(resources.getColor(R.color.nm_app_color))
    }

    /**
     * Returns from the game to the index page. The status bar is left white, as the game start set
     * it, which is also the index page's color.
     */
    fun showIndexFromGame() {
        pageState = PAGE_STATE_INDEX
        viewBinding.gameLayout.hideWithFade {
            viewBinding.indexLayout.fadeIn()
        }
        viewBinding.rlMainBottom.animate().translationY(0f).alpha(1f).setListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animator?) {
            }
        })
        window.setNavigationBarColor(Color.parseColor("#ffffff"))
    }

    private fun showSettings() {
        SettingDialog(this).setListener(SettingActionListener()).show()
    }

    private fun showTutorialDialog() {
        TutorialDialog(this)
            .setSoundPlayer(soundPoolPlayer)
            .show()
    }

    /**
     * Every sound id is loaded once into one pool, and the same player instance is handed to all
     * three layouts.
     */
    private fun initSounds() {
        soundPoolPlayer.loadSounds(
            R.raw.btn_tap,
            R.raw.snd_pair_cleared,
            R.raw.snd_row_cleared,
            R.raw.snd_number_tap,
            R.raw.snd_number_add,
            R.raw.snd_hint_apply,
            R.raw.snd_number_error,
            R.raw.snd_next_level,
            R.raw.scanning,
            R.raw.tap
        )
        viewBinding.indexLayout.setSoundPoolPlayer(soundPoolPlayer)
        viewBinding.gameLayout.setSoundPoolPlayer(soundPoolPlayer)
        viewBinding.calendarLayout.setSoundPoolPlayer(soundPoolPlayer)
    }

    private fun bindListeners() {
        // The bottom-bar tabs call the same guarded methods as swipes, so a tap on the current tab
        // does nothing.
        viewBinding.llMainIndex.setOnClickListener { showIndexPageNow() }
        viewBinding.llMainCalendar.setOnClickListener { showCalendar() }
        viewBinding.indexLayout.setOnIndexListener(IndexListener())
        viewBinding.gameLayout.setOnGameListener(GameListener())
        viewBinding.calendarLayout.setOnCalendarListener(CalendarListener())
    }

    /**
     * Both privacy outcomes are accepted without action here.
     */
    class PrivacyCallback : listener.PrivacyCallback {
        override fun onAccept() { }
        override fun onExit() { }
    }

    private fun initBilling() {
        BillingHelper.isDebug = AppCore.isDebug()
        // The product is registered and the listener set before connect, so results delivered on
        // connection reach BillingListener.
        BillingHelper.addProduct("inapp-non-consumable", "noads")
        BillingHelper.setListener(BillingListener())
        BillingHelper.connect(this)
    }

    override fun onBackPressed() {
        // An open dialog takes the back press first. After that, the game returns to its return
        // page, the calendar goes to the index, and only the index falls through to the default
        // back behavior.
        if (AppDialog.onBackPress()) return
        if (pageState == PAGE_STATE_GAME) {
            soundPoolPlayer.play(R.raw.btn_tap)
            if (gameReturnPage == PAGE_STATE_INDEX) {
                showIndexFromGame()
            } else {
                showGamePage()
            }
        } else if (pageState == PAGE_STATE_CALENDAR) {
            showIndexPageNow()
        } else {
            super.onBackPressed()
        }
    }

    inner class IndexListener : IndexLayout.IndexListener {
        override fun onStartGame(configName: String) {
            startGameFromIndex(configName)
        }

        override fun onSettings() {
            showSettings()
        }
    }

    inner class GameListener : GameLayout.GameListener {
        /**
         * Ads are requested only without no-ads. The banner is made visible before its alpha
         * animates to 1, so the fade-in can be seen.
         */
        override fun onShow() {
            if (!GameStore.isNoAds()) {
                AppAd.showBannerWithScene(this@NumberMatchActivity, mSceneInfo, viewBinding.bannerLayout)
                AppAd.showInterstitialWithScene(this@NumberMatchActivity, mSceneInfo)
                viewBinding.bannerLayout.visibility = View.VISIBLE
                viewBinding.bannerLayout.animate().alpha(1f).doOnViewAnimationEnd {
                }
            }
        }

        override fun onBack() {
            onBackPressed()
        }

        override fun onSettings() {
            showSettings()
        }

        /**
         * Fades the banner out. BannerHideListener hides the ad and removes the view only when the
         * fade ends.
         */
        override fun onHideStart() {
            viewBinding.bannerLayout.animate().alpha(0f).setListener(BannerHideListener(this@NumberMatchActivity))
        }
    }

    /**
     * Not an inner class, so the activity is passed in explicitly to reach the binding.
     */
    private class BannerHideListener(private val activity: NumberMatchActivity) : AnimationListener {
        override fun onAnimationEnd(animation: Animator?) {
            AppAd.hideBanner(activity)
            activity.viewBinding.bannerLayout.visibility = View.GONE
        }
    }

    inner class CalendarListener : CalendarLayout.CalendarEventListener {
        override fun onStartGame(configName: String) {
            startGameFromCalendar(configName)
        }

        override fun onClose() {
            // Ignored unless the calendar is the current page, so a close arriving during a game
            // start does not jump to the index.
            if (pageState == PAGE_STATE_CALENDAR) {
                showIndexPageNow()
            }
        }
    }

    inner class BillingListener : BillingEasyListener {
        /**
         * Only the first product of each valid, non-empty purchase is checked. A matching "noads"
         * code stores the flag and hides the banner.
         */
        override fun onPurchases(result: BillingEasyResult, purchaseInfoList: List<PurchaseInfo>) {
            if (result.isSuccess) {
                for (purchaseInfo in purchaseInfoList) {
                    if (purchaseInfo.isValid && purchaseInfo.productList.isNotEmpty()) {
                        val product = purchaseInfo.productList.first()
                        if (product.code == "noads") {
                            GameStore.setNoAds(true)
                            // Runs the banner call on the main thread, whatever thread delivers
                            // the billing callback.
                            runOnUiThread {
                                AppAd.hideBanner(this@NumberMatchActivity)
                            }
                        }
                    }
                }
            }
        }

        override fun onQueryOrder(
            result: BillingEasyResult,
            purchaseInfoList: MutableList<PurchaseInfo>
        ) {
            // Queried orders go through the same handling as new purchases, so an earlier "noads"
            // purchase also turns ads off.
            onPurchases(result, purchaseInfoList)
        }
    }

    inner class SwipeGestureListener : app.util2.SwipeGestureListener() {
        override fun onSwipe(distanceX: Float, distanceY: Float) {
            // Positive distanceX goes from calendar to index. Zero or negative goes from index to
            // calendar. For example, 120 on the calendar shows the index, and -80 on the index
            // shows the calendar. On the game page, neither branch changes anything.
            if (distanceX > 0f) {
                if (pageState == PAGE_STATE_CALENDAR) {
                    showIndexPageNow()
                }
            } else {
                if (pageState == PAGE_STATE_INDEX) {
                    showCalendar()
                }
            }
        }

        override fun onStateChanged(state: Int) {
        }
    }

    inner class SettingActionListener : SettingDialog.SettingListener {
        override fun onTerms() {
            soundPoolPlayer.play(R.raw.btn_tap)
            PrivacyDialog.startTermActivity(this@NumberMatchActivity)
        }

        override fun onPrivacy() {
            soundPoolPlayer.play(R.raw.btn_tap)
            PrivacyDialog.startPrivacyActivity(this@NumberMatchActivity)
        }

        override fun onTutorial() {
            soundPoolPlayer.play(R.raw.btn_tap)
            showTutorialDialog()
        }

        override fun onRate() {
            soundPoolPlayer.play(R.raw.btn_tap)
            AppRate.rate()
        }

        override fun onSoundChanged(isOn: Boolean) {
            // The new value is stored first, and the tap sound plays only when sound is switched
            // on, so switching it off is silent here.
            GameStore.setSoundSwitchOn(isOn)
            if (isOn) {
                soundPoolPlayer.play(R.raw.btn_tap)
            }
        }

        override fun onMusicChanged(isOn: Boolean) {
            soundPoolPlayer.play(R.raw.btn_tap)
            // The switch is stored before the music call, so onResume later uses the new value.
            GameStore.setMusicSwitchOn(isOn)
            if (isOn) {
                MediaPlayerUtil.create(this@NumberMatchActivity).play()
            } else {
                MediaPlayerUtil.create(this@NumberMatchActivity).pause()
            }
        }

        override fun onFeedback() {
            soundPoolPlayer.play(R.raw.btn_tap)
            // The title resource is used as a format string with the version inserted after a "v";
            // versionName 2.1 gives "v2.1". The mail body is empty.
            val format = String.format(
                Locale.getDefault(),
                resources.getString(R.string.nm_feedback_title),
                "v" + AppCore.getAppInfo().versionName
            )
            AppUtils.sendEmail(
                this@NumberMatchActivity,
                resources.getString(R.string.nm_email),
                format,
                ""
            )
        }
    }

    inner class AdListener : callback.AdListener<AdInfo> {
        override fun onAdShow(adInfo: AdInfo) {
            // Each shown ad is logged twice: once with the game layout's current mode appended and
            // once without it. An ad type T and a mode M give "nm_T_M" and "nm_T".
            EventTracker.trackUmengEventLegacy(
                "nm_ad",
                mapOf<String, Any>(
                    "data" to ("nm_" + adInfo.type + "_" + viewBinding.gameLayout.mode)
                )
            )
            EventTracker.trackUmengEventLegacy(
                "ad_show",
                mapOf<String, Any>("data" to ("nm_" + adInfo.type))
            )
        }
    }
}
