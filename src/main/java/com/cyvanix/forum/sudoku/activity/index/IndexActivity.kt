/*
 * Hosts the home screen: a three-page ViewPager (game, personal, other game) with a tab indicator,
 * a header showing the user's avatar, name, level, rank icon and coins, and a left drawer of menu
 * rows. Startup runs from onInitView (listeners, dialogs, auto login) to onLoadData (pages and
 * tabs), and the first window focus or a passed real-name check can trigger one automatic login
 * prompt, guarded by loginPending. UserHelper reports login results to UserLoginListener, which
 * fills the header and starts network requests. requestUserState stores level, rank, coins and
 * reward flags in AppConfigUtil, and refreshUserViews redraws the header from those stored values.
 * loginComplete gates the onResume refresh and the user page, and destroying the activity ends the
 * whole process.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.brain.num.match.NumberMatchActivity
import com.app.common.RealnameDialog
import com.app.config.ConfigStore
import com.app.sdk.AppRate
import com.app.sdk.AppUnionConfig
import com.ew.nativead.card.NativeAdCardHelper
import com.google.gson.Gson
import com.tapsdk.antiaddictionui.AntiAddictionUIKit
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AboutActivity
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.activity.ThemeActivity
import com.cyvanix.forum.sudoku.activity.ThemeBgActivity
import com.cyvanix.forum.sudoku.activity.TutorialActivity
import com.cyvanix.forum.sudoku.activity.me.CollectionSudokuActivity
import com.cyvanix.forum.sudoku.activity.me.UserActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.dialog.DayRewardNewDialog
import com.cyvanix.forum.sudoku.dialog.FeedbackDialog
import com.cyvanix.forum.sudoku.info.GameStyleConfigInfo
import com.cyvanix.forum.sudoku.info.RewardResult
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.request.UpdateRequest
import com.cyvanix.forum.sudoku.msg.response.PkAnalysisResponse
import com.cyvanix.forum.sudoku.msg.response.ServiceListResponse
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.msg.response.UserUpdateStateResponse
import com.cyvanix.forum.sudoku.ui.HeadProgressImageView
import com.cyvanix.forum.sudoku.ui.ImageRedDotView
import com.cyvanix.forum.sudoku.ui.RedDotColorTransitionPagerTitleView
import com.cyvanix.forum.sudoku.ui.TextRedDotView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.MediaPlayerUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.RedDotManager
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UserHelper
import com.cyvanix.forum.sudoku.utils.tintDrawable as tintImageIfSupported
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.tjbase.TJFragmentV4
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.Tools
import com.umeng.analytics.MobclickAgent

import callback.AdListener
import analytics.EventTracker
import app.config2.AppCore
import channel.ChannelSdk
import app.dialog.EditNameDialog
import app.dialog.LoginDialog
import app.dialog.OtherGameTipDialog
import app.util2.GameStore
import app.ui.LocalStore

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import java.io.InputStreamReader
import java.util.Locale

import kotlin.random.Random
import kotlin.system.exitProcess

class IndexActivity : AppActivity() {
    /**
     * Created in onInitView with LoginDialogListener; promptLogin and onDestroy read it, so
     * neither may run before onInitView.
     */
    private lateinit var loginDialog: LoginDialog

    /**
     * The same list instance is handed to the adapter, so pages added in onLoadData appear there
     * once notifyDataSetChanged runs. The getters below depend on its order: game at 0, personal
     * at 1, other game at 2.
     */
    private val fragments: MutableList<AppFragment> = ArrayList<AppFragment>()
    internal val fragmentAdapter: FragmentsAdapter = FragmentsAdapter(fragments)
    /**
     * Tab titles by page index. initMagicIndicator reads tagStringIds[i] for every i below
     * fragments.size, so this array and the page list must keep the same length and order.
     */
    private val tagStringIds = intArrayOf(
        R.string.index_bottom_banner_tag_game,
        R.string.index_bottom_banner_tag_me,
        R.string.index_bottom_banner_tag_other_game
    )
    private val imageDownloader = ImageDownloader.getInstance()
    /**
     * These helpers and dialogs are created on first use. onDestroy touches each of them, so any
     * not created earlier are created at that point.
     */
    internal val userHelper: UserHelper by lazy { UserHelper(this) }
    internal val fastLoginDialog: EditNameDialog by lazy { EditNameDialog(this) }
    private val rewardDialog: DayRewardNewDialog by lazy { DayRewardNewDialog(this) }
    private val feedbackDialog: FeedbackDialog by lazy { FeedbackDialog(getActivity()) }
    /**
     * Opened on first use by isRealNameVerified, which copies real-name flags out of this store.
     */
    private val settingsStore: LocalStore by lazy { LocalStore.getInstance(this, "tj-hello-sdk") }
    /**
     * Registered with AppAd at the end of onInitView.
     */
    private val adShowListener: AdShowListener = AdShowListener()
    /**
     * One-shot guard for automatic login prompts. Every automatic path clears it before calling
     * promptLogin, so focus, resume and real-name callbacks together prompt at most once per
     * activity instance. Button taps call promptLogin without checking it.
     */
    private var loginPending = true
    /**
     * Shared by every animateNumber call; the running animation is cancelled before a new one
     * starts.
     */
    private var coinAnimator: ValueAnimator? = null

    /**
     * Makes onWindowFocusChanged act only the first time the window gains focus.
     */
    private var firstFocus = true


    /**
     * Pages must be added before the adapter is notified and before initMagicIndicator runs,
     * because both read fragments.size. The index getters below would throw if used before this.
     */
    override fun onLoadData() {
        fragments.add(IndexGameFragment())
        fragments.add(IndexMeFragment())
        fragments.add(IndexOtherGameFragment())
        fragmentAdapter.notifyDataSetChanged()
        initMagicIndicator()
    }


    /**
     * Runs on the first focus only. When AntiAddictionUIKit reports an age range of 18 or more,
     * the login prompt follows directly. Otherwise the anti-addiction kit is first started with
     * the client id read from ConfigStore. In both cases the prompt appears only when no user is
     * signed in and loginPending is still set.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && firstFocus) {
            firstFocus = false
            if (AntiAddictionUIKit.getAgeRange() >= 18) {
                if (!userHelper.isLogin() && loginPending) {
                    loginPending = false
                    promptLogin()
                }
            } else {
                AntiAddictionUIKit.startupWithTapTap(
                    this@IndexActivity,
                    ConfigStore.getString("taptap_client_id", "")
                )
                if (!userHelper.isLogin() && loginPending) {
                    loginPending = false
                    promptLogin()
                }
            }
        }
    }

    /**
     * Page getters cast by fixed index; the indexes follow the add order in onLoadData.
     */
    internal val gameFragment: IndexGameFragment
        get() = fragments[0] as IndexGameFragment
    private val forumFragment: IndexForumFragment
        private get() = fragments[1] as IndexForumFragment
    private val meFragment: IndexMeFragment
        private get() = fragments[1] as IndexMeFragment
    private val otherGameFragment: IndexOtherGameFragment
        private get() = fragments[2] as IndexOtherGameFragment

    /**
     * Serves the held fragment instances by position instead of creating new ones in getItem.
     */
    inner class FragmentsAdapter(private val fragments: List<TJFragmentV4>) :
        FragmentStatePagerAdapter(supportFragmentManager) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every page as changed on
         * notifyDataSetChanged. It then removes and re-adds the pages instead of keeping stale
         * ones.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    /**
     * Set only by UserLoginListener.onComplete and cleared by resetUserViews. Cached data shown
     * through onLoadTempData leaves it false.
     */
    private var loginComplete = false

    /**
     * Returns the header to its signed-out look: placeholder name, hidden level, coin, rank and
     * edit views, default avatar and zero progress. It also tells all three pages to refresh and
     * clears loginComplete, so onResume stops refreshing user state. onActivityResult calls it
     * when UserActivity returns with the user signed out.
     */
    fun resetUserViews() {
        findViewById<TextView>(R.id.tvLevel).text = ""
        findViewById<TextView>(R.id.tvLevel).visibility = View.INVISIBLE
        findViewById<TextRedDotView>(R.id.tvCoin).visibility = View.GONE
        findViewById<View>(R.id.ivUserLevel).visibility = View.INVISIBLE
        findViewById<View>(R.id.ivEdit).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvUserSign).text = ""
        findViewById<TextView>(R.id.tvName).setText(getString(R.string.index_user_name_def))
        gameFragment.refreshIfReady()
        meFragment.reloadIfAttached()
        otherGameFragment.resetUserInfo()
        findViewById<HeadProgressImageView>(R.id.ivHead).setImageResource(R.drawable.signin_no)
        findViewById<HeadProgressImageView>(R.id.ivHead).setProgress(0f)
        loginComplete = false
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
    }


    /**
     * Order matters here. The layout is set before any findViewById, and the UserHelper callback
     * is installed before autoLogin so the login result reaches UserLoginListener.
     */
    override fun onInitView() {
        setContentView(R.layout.index_activity_layout)
        com.weltalia.app.lib.core.CoreApplication.isRunActivity = true // the app runs: a link (DeepLinkingActivity) only brings it up
        MobclickAgent.onEvent(getActivity(), "__cust_event_3")
        ChannelSdk.onCreate(this)
        findViewById<ViewPager>(R.id.viewPager).adapter = fragmentAdapter
        isOnclickTwoExit()
        // The avatar click is the entry point for account handling; the header area, name and edit
        // icon reuse it through callOnClick.
        findViewById<HeadProgressImageView>(R.id.ivHead).setOnClickListener { view: View? ->
            onAccountClick(
                view
            )
        }
        findViewById<AppCompatImageView>(R.id.ivMenu).setOnClickListener { view: View? ->
            onMenuClick(
                view
            )
        }
        findViewById<ConstraintLayout>(R.id.conUserLayout).setOnClickListener { view: View? ->
            onUserLayoutClick(
                view
            )
        }
        findViewById<TextView>(R.id.tvName).setOnClickListener { view: View? -> onNameClick(view) }
        findViewById<TextRedDotView>(R.id.tvCoin).setOnClickListener { view: View? ->
            onCoinClick(
                view
            )
        }
        findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener { view: View? ->
            onEditClick(
                view
            )
        }
        findViewById<ImageRedDotView>(R.id.ivThemeBg).setOnClickListener { view: View? ->
            onThemeBgClick(
                view
            )
        }
        findViewById<AppCompatImageView>(R.id.ivMusic).setOnClickListener { view: View? ->
            onMusicClick(
                view
            )
        }

        // The music icon starts from the saved switch, and onMusicClick keeps the two in step
        // afterwards.
        val isMusicOn: Boolean = AppConfigUtil.SETTING_MUSIC_SWITCH.get()
        findViewById<AppCompatImageView>(R.id.ivMusic)
            .setImageResource(if (isMusicOn) R.drawable.ic_music else R.drawable.ic_music_off)
        // The theme-background dot shows only while no background has been saved and its red-dot
        // key is still unread. onThemeBgClick marks the key read.
        findViewById<ImageRedDotView>(R.id.ivThemeBg).setShowDot(
            !AppConfigUtil.THEME_BG_SAVE.get<Boolean>()
                    && RedDotManager.shouldShowRedDot("index_theme_bg_2")
        )

        bindClickListeners()

        // Reward dialog refresh listener
        rewardDialog.refreshListener = object : DayRewardNewDialog.RefreshListener {
            // When the reward dialog asks for a refresh, the user state is fetched again. That
            // also redraws the header and updates the dialog buttons through refreshUserViews.
            override fun onRefresh() {
                requestUserState()
            }
        }

        // Login dialog
        loginDialog = LoginDialog(this)
        loginDialog.setOnTJDialogListener(LoginDialogListener())

        // UserHelper callback
        userHelper.setCallback(UserLoginListener())

        // Starts the automatic login; its outcomes arrive in UserLoginListener.
        userHelper.autoLogin()
        // Lets AdShowListener track ad impressions.
        AppAd.addListener(adShowListener)
    }

    /**
     * Wires the drawer rows, then sets up the native game icon and the channel-only game-center
     * row.
     */
    private fun bindClickListeners() {
        findViewById<RelativeLayout>(R.id.rlReply).setOnClickListener { view -> onReplyClick(view) }
        findViewById<RelativeLayout>(R.id.rlCollection).setOnClickListener { view -> onCollectionClick(view) }
        findViewById<RelativeLayout>(R.id.rlUserPage).setOnClickListener { view -> onUserPageClick(view) }
        findViewById<RelativeLayout>(R.id.rlTheme).setOnClickListener { view -> onThemeClick(view) }
        findViewById<RelativeLayout>(R.id.rlRate).setOnClickListener { view -> onRateClick(view) }
        findViewById<RelativeLayout>(R.id.rlTutorial).setOnClickListener { view -> onTutorialClick(view) }
        findViewById<RelativeLayout>(R.id.rlPrivacy).setOnClickListener { view -> onPrivacyClick(view) }
        findViewById<RelativeLayout>(R.id.rlTerm).setOnClickListener { view -> onTermClick(view) }
        findViewById<RelativeLayout>(R.id.rlFeedback).setOnClickListener { view -> onFeedbackClick(view) }
        findViewById<RelativeLayout>(R.id.rlAbout).setOnClickListener { view -> onAboutClick(view) }
        findViewById<RelativeLayout>(R.id.rlExit).setOnClickListener { view -> onExitClick(view) }

        // Native game card
        NativeAdCardHelper.initConfig(ConfigStore.getString("native_ad_card_config", null))
        findViewById<ImageRedDotView>(R.id.ivNativeGame).setOnClickListener { view -> onNativeGameClick(view) }
        // The native game icon is visible only when NativeAdCardHelper reports an ad, using the
        // config loaded just above.
        findViewById<ImageRedDotView>(R.id.ivNativeGame).setVisibility(if (NativeAdCardHelper.hasAd(this)) View.VISIBLE else View.GONE)
        findViewById<ImageRedDotView>(R.id.ivNativeGame).setShowDot(
            RedDotManager.shouldShowRedDot("nativeAd2")
        )
        // The game-center row exists for one channel only. For all other channels it is hidden and
        // gets no click listener.
        if (AppCore.getChannel() == "oppo") {
            findViewById<RelativeLayout>(R.id.rlOppoGame).setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(R.id.rlOppoGame)
                .setOnClickListener { view -> onOppoGameClick(view) }
        } else {
            findViewById<RelativeLayout>(R.id.rlOppoGame).setVisibility(View.GONE)
        }
    }

    /**
     * On every return to the screen: refreshes user data, offers a one-time guide to the
     * other-game page, re-runs the real-name check and finally clears isPlayOtherGaming.
     */
    override fun onResume() {
        super.onResume()
        AppAd.setAdEnabled(true)
        LogUtil.i("onResume:isLoginComplete=$loginComplete")
        // Only a fully signed-in user is refreshed. When LoopUtil's UserUpdateState interval of
        // 5000 has passed, state, PK analysis and parameters are fetched from the server.
        // Otherwise the header is redrawn from stored values with no reward result.
        if (userHelper.isLogin() && loginComplete) {
            if (LoopUtil.isIntervalPassed(LoopUtil.Key.UserUpdateState, 5000)) {
                requestUserState()
                requestPkAnalysis()
                ParameterManager.refreshFromServer()
            } else {
                refreshUserViews(null)
            }
        }
        // The guide runs only while IS_FIRST_RATE is false, the guide flag is still set and no
        // main or calendar games have been played. For example, 0 + 0 = 0 shows it, while 1 + 0
        // does not.
        if (!AppConfigUtil.IS_FIRST_RATE.get<Boolean>()) {
            val canShowOtherGuide: Boolean = AppConfigUtil.CAN_SHOW_OTHER_GUIDE.get()
            val gameNum: Int = GameStore.getMainPlayNum() + GameStore.getCalendarPlayNum()
            if (canShowOtherGuide && gameNum == 0) {
                // The flag is cleared before the dialog shows, so the guide appears at most once,
                // even if it is dismissed.
                AppConfigUtil.CAN_SHOW_OTHER_GUIDE.set(false)
                EventTracker.trackUmengEventLegacy(
                    "OtherGame",
                    mapOf("data" to "other_game_number_match_dialog_false")
                )
                val dialog = OtherGameTipDialog(context)
                dialog.setOnTJDialogListener(object : OnTJDialogListener {
                    override fun onBtContinueClick(view: View) {
                        // Continue switches to the other-game page first. It starts
                        // NumberMatchActivity 280 ms later, passing the saved no-ads flag as the
                        // is_noads extra.
                        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2)
                        handler.postDelayed({
                            // Set before the launch so AdShowListener skips tracking while the
                            // other game runs; the next onResume clears it.
                            isPlayOtherGaming = true
                            val isNoAds = AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.get<Boolean>()
                            startActivity(
                                NumberMatchActivity::class.java,
                                arrayOf("is_noads"),
                                isNoAds
                            )
                            // Background music is paused while the other game runs.
                            MediaPlayerUtil.create(dialog.context).pause()
                            EventTracker.trackUmengEventLegacy(
                                "OtherGame",
                                mapOf("data" to "other_game_number_match_dialog_true")
                            )
                        }, 280)
                    }
                })
                dialog.show()
            }
        }
        // This path runs when the stored flags say the user is verified, or in union mode.
        // checkRealname finishes the activity when its check fails.
        if (isRealNameVerified()
            || AppUnionConfig.isUnion()
        ) {
            checkRealname { isRealName: Boolean ->
                if (isRealName) {
                    // Prompts only when the user is still signed out, login has not completed and
                    // the one-shot guard is unused.
                    if (!userHelper.isLogin() && !loginComplete && loginPending) {
                        loginPending = false
                        promptLogin()
                    }
                }
            }
        }
        // Cleared on every return, so ads shown on this screen are tracked again.
        isPlayOtherGaming = false
    }

    // ===== Event handlers =====
    private fun onNativeGameClick(view: View) {
        // Tools.cantOnclik is the click throttle used by most handlers here; a true result drops
        // the tap.
        if (Tools.cantOnclik()) return
        // The red dot is marked read before the card shows. The config is reloaded so the card
        // uses the current ConfigStore value, and the variant string falls back to A.
        RedDotManager.markRedDotRead("nativeAd2")
        findViewById<ImageRedDotView>(R.id.ivNativeGame).setShowDot(false)
        val nativeAB: String? = ConfigStore.getString("nativeAB", "A")
        NativeAdCardHelper.initConfig(ConfigStore.getString("native_ad_card_config", null))
        NativeAdCardHelper.show(this, nativeAB)
    }

    private fun onOppoGameClick(view: View) {
        ChannelSdk.openGameCenter(this)
    }

    private fun onReplyClick(view: View?) {
        if (Tools.cantOnclik()) return
    }

    private fun onCollectionClick(view: View?) {
        if (Tools.cantOnclik()) return
        startActivity(CollectionSudokuActivity::class.java)
    }

    /**
     * Opens the signed-in user's page, passing the stored USER_ID as the userId extra. Without a
     * completed login it prompts to log in instead.
     */
    private fun onUserPageClick(view: View?) {
        if (Tools.cantOnclik()) return
        if (loginComplete) {
            startActivity(
                UserInfoActivity::class.java,
                arrayOf("userId"), AppConfigUtil.USER_ID.get<Any>()
            )
        } else {
            promptLogin()
        }
    }

    private fun onThemeClick(view: View?) {
        if (Tools.cantOnclik()) return
        startActivity(ThemeActivity::class.java)
    }

    private fun onRateClick(view: View?) {
        if (Tools.cantOnclik()) return
        AppRate.rate()
    }

    private fun onTutorialClick(view: View) {
        if (Tools.cantOnclik()) return
        startActivity(TutorialActivity::class.java)
    }

    /**
     * Sends a VIEW intent for a URI built from a fixed scheme, this package name and a path.
     * Android resolves it to whichever activity declares a matching intent filter.
     */
    private fun onPrivacyClick(view: View) {
        if (Tools.cantOnclik()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("weltalia://" + context.packageName + "/privacy"))
        startActivity(intent)
    }

    /**
     * Works like onPrivacyClick, using the term path.
     */
    private fun onTermClick(view: View) {
        if (Tools.cantOnclik()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("weltalia://" + context.packageName + "/term"))
        startActivity(intent)
    }

    private fun onFeedbackClick(view: View?) {
        if (Tools.cantOnclik()) return
        // Opens feedback with the first feedback text and a fixed tag string.
        feedbackDialog.showFeedback(getString(R.string.feedback_content_1), "主动反馈")
    }

    private fun onAboutClick(view: View) {
        if (Tools.cantOnclik()) return
        startActivity(AboutActivity::class.java)
    }

    /**
     * Signed-out users get the login prompt. Signed-in users open UserActivity for a result, which
     * onActivityResult handles under REQUEST_CODE_USER.
     */
    private fun onAccountClick(view: View?) {
        if (Tools.cantOnclik()) return
        if (!userHelper.isLogin()) {
            promptLogin()
        } else {
            startActivityForResult(UserActivity::class.java, REQUEST_CODE_USER)
        }
    }

    /**
     * The rate row is hidden whenever the drawer opens and AppRate cannot rate; nothing here shows
     * it again.
     */
    private fun onMenuClick(view: View?) {
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.LEFT)
        if (!AppRate.canRate()) {
            findViewById<RelativeLayout>(R.id.rlRate).visibility = View.GONE
        }
    }

    /**
     * The header area, name and edit icon all reuse the avatar's click, so they share
     * onAccountClick's login check.
     */
    private fun onUserLayoutClick(view: View?) {
        findViewById<HeadProgressImageView>(R.id.ivHead).callOnClick()
    }

    private fun onNameClick(view: View?) {
        findViewById<HeadProgressImageView>(R.id.ivHead).callOnClick()
    }

    /**
     * The dialog opens at once. The fresh state arrives later and updates the dialog's buttons
     * through refreshUserViews.
     */
    private fun onCoinClick(view: View?) {
        if (Tools.cantOnclik()) return
        requestUserState()
        rewardDialog.show()
    }

    private fun onEditClick(view: View?) {
        findViewById<HeadProgressImageView>(R.id.ivHead).callOnClick()
    }

    /**
     * The dot is marked read on the first visit, so it no longer shows on later launches.
     */
    private fun onThemeBgClick(view: View?) {
        if (Tools.cantOnclik()) return
        startActivity(ThemeBgActivity::class.java)
        RedDotManager.markRedDotRead("index_theme_bg_2")
        findViewById<ImageRedDotView>(R.id.ivThemeBg).setShowDot(false)
    }

    /**
     * Flips the saved switch first, then sets the icon and plays or pauses the player to match.
     */
    private fun onMusicClick(view: View?) {
        if (Tools.cantOnclik()) return
        val isMusic = !AppConfigUtil.SETTING_MUSIC_SWITCH.get<Boolean>()
        AppConfigUtil.SETTING_MUSIC_SWITCH.set(isMusic)
        if (isMusic) {
            findViewById<AppCompatImageView>(R.id.ivMusic).setImageResource(R.drawable.ic_music)
            mediaPlayer.play()
        } else {
            findViewById<AppCompatImageView>(R.id.ivMusic).setImageResource(R.drawable.ic_music_off)
            mediaPlayer.pause()
        }
    }

    /**
     * ChannelSdk.handleExit can take over the exit and finish the activity on confirmation. When
     * it returns false, the activity finishes directly.
     */
    private fun onExitClick(view: View?) {
        if (Tools.cantOnclik()) return
        if (!ChannelSdk.handleExit(this) { confirmed: Boolean -> if (confirmed) finish() }) {
            finish()
        }
    }

    /**
     * Copies real-name flags from the named settings store into the entries reached through
     * LocalStore's static calls. The adult flag is copied whenever the store holds it, defaulting
     * to true. The real-name flag is copied only while the static entries lack it, and that copied
     * value is returned at once. After that first copy, the answer comes from
     * RealnameDialog.isRealName().
     */
    private fun isRealNameVerified(): Boolean {
        if (settingsStore.hasKey("realname_isAdult")) {
            LocalStore.putBoolean(
                "realname_isAdult", settingsStore.getBoolean("realname_isAdult", true)
            )
        }
        if (!LocalStore.contains("realname_isRealName")
            && settingsStore.hasKey("realname_isRealName")
        ) {
            val isRealName = settingsStore.getBoolean("realname_isRealName", false)
            LocalStore.putBoolean("realname_isRealName", isRealName)
            return isRealName
        }
        return RealnameDialog.isRealName()
    }

    /**
     * Chooses the login route by channel. The two channels in the first array sign in quietly with
     * a random name from assets. The channels in the second array go straight to loginOppo. Every
     * other channel shows the dialog with the login types from UserHelper. The exception is a
     * channel equal to taptap, ignoring case, with exactly two types whose first is 7: it calls
     * loginTapTap directly.
     */
    internal fun promptLogin() {
        if (!arrayOf("ad233", "_233").contains(AppCore.getChannel())) {
            val list: List<Int> =
                userHelper.getLoginTypes()
            if (!arrayOf("oppo", "vivo").contains(AppCore.getChannel())) {
                if (list.size == 2 && AppCore.getChannel().equals(
                        "taptap",
                        true
                    )
                ) {
                    if (list.first() == 7) {
                        userHelper.loginTapTap()
                        return
                    }
                    loginDialog.showLoginOptions(list)
                } else {
                    loginDialog.showLoginOptions(list)
                }
            } else {
                userHelper.loginOppo()
            }
        } else {
            userHelper.loginFast(readRandomName())
        }
    }

    /**
     * Fetches PK analysis and hands the first info to the personal page; a response without info
     * changes nothing.
     */
    private fun requestPkAnalysis() {
        val request = NullRequest("user", "analysis")
        UIGoHttp.go(request, PkAnalysisResponse::class.java, true) { it ->
            val infoFirst: PkAnalysisResponse.Info? = it.infoFirst
            if (infoFirst != null) {
                meFragment.setPkInfo(infoFirst)
            }
        }
    }

    /**
     * Fetches the user's state and stores it in AppConfigUtil, where the header and the pages read
     * it.
     */
    private fun requestUserState() {
        val request = NullRequest("user", "update_state")
        UIGoHttp.go(request, UserUpdateStateResponse::class.java) { it ->
            val info: UserUpdateStateResponse.Info? = it.infoFirst
            if (info != null) {
                AppConfigUtil.USER_LEVEL.set(info.level)
                val rank: Int = info.rank
                // The rank is rewritten, and the game page refreshed, only when the rank changed
                // or no Int is stored yet. For example, stored 3 and new 3 skip the refresh, while
                // new 4 triggers it.
                val storedRank = AppConfigUtil.USER_RANK.get<Any>()
                if (storedRank !is Int || rank != storedRank) {
                    AppConfigUtil.USER_RANK.set(info.rank)
                    gameFragment.refreshIfReady()
                }
                AppConfigUtil.USER_PK_TICKET.set(info.pkTicket)
                AppConfigUtil.USER_COIN.set(info.coin)
                AppConfigUtil.CAN_DAY_REWARD.set(info.canDayRewardNewFree)
                AppConfigUtil.CAN_DAY_REWARD_VIDEO.set(info.canDayRewardNewVideo)
                // The avatar progress update is posted to the handler queue rather than run inside
                // this callback.
                handler.post { refreshHeadProgress(info) }
            }
            // Runs even without info, so the header is redrawn from whatever values are stored.
            // The reward result reaches the dialog only when present.
            refreshUserViews(if (info != null) info.rewardResult else null)
        }
    }

    /**
     * Progress is the fraction of the way from the last level's experience to the next. The
     * subtraction is done in Int and the division in Float. For example, expLast 100, expNow 250
     * and expNext 300 give 150 / 200 = 0.75.
     */
    private fun refreshHeadProgress(info: UserUpdateStateResponse.Info) {
        findViewById<HeadProgressImageView>(R.id.ivHead).setProgress(
            (info.expNow - info.expLast) / (info.expNext
                .toFloat() - info.expLast)
        )
    }

    /**
     * Redraws the header from stored AppConfigUtil values rather than from a response, so it also
     * works between network refreshes.
     */
    private fun refreshUserViews(rewardResult: RewardResult?) {
        findViewById<TextView>(R.id.tvLevel).text = String.format(
            Locale.getDefault(),
            getString(R.string.app_level_),
            AppConfigUtil.USER_LEVEL.get<Any>()
        )
        val userSign: String? = AppConfigUtil.USER_INFO.get()
        // A missing or empty signature shows the no-data tip instead.
        if (userSign == null || userSign.length == 0) {
            findViewById<TextView>(R.id.tvUserSign).setText(getString(R.string.list_no_data_tip))
        } else {
            findViewById<TextView>(R.id.tvUserSign).text = userSign
        }

        val coin = findViewById<TextRedDotView>(R.id.tvCoin)
        // The coin count animates from the number currently shown to the stored coin total.
        animateNumber(
            coin,
            AppConfigUtil.USER_COIN.get<Int>()
        )

        findViewById<View>(R.id.ivUserLevel).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivUserLevel).setImageResource(
            levelIconRes(
                AppConfigUtil.USER_RANK.get<Int>()
            )
        )

        // The coin dot needs fewer than 10000 coins, plus either a video reward that AppAd can
        // play or the free reward. && binds tighter than ||, so 9500 coins with only the free
        // reward shows the dot, while 10000 coins never does.
        findViewById<TextRedDotView>(R.id.tvCoin).showDot =
            AppConfigUtil.USER_COIN.get<Int>() < 10000
                    && (AppConfigUtil.CAN_DAY_REWARD_VIDEO.get<Boolean>() && AppAd.hasVideo(this)
                    || AppConfigUtil.CAN_DAY_REWARD.get<Boolean>())
        findViewById<View>(R.id.ivEdit).visibility = View.VISIBLE
        if (rewardResult != null) {
            rewardDialog.updateButtons(rewardResult, AppConfigUtil.USER_COIN.get<Int>())
        }
        (fragments[0] as IndexGameFragment).notifyItemUpdated(1)
    }

    /**
     * Reads every line of the asset name_list.txt and picks one at random. An empty file makes
     * random throw NoSuchElementException.
     */
    private fun readRandomName(): String {
        val input = BaseApplication.getContext().assets.open("name_list.txt")
        val reader = InputStreamReader(input)
        val list =
            reader.readLines().toMutableList()
        reader.close()
        input.close()
        return list.random(
            Random
        )
    }

    /**
     * Maps the stored rank to one of six small icons by matching IndexGameLevelEnum levels; any
     * other value falls back to the first icon.
     */
    private fun levelIconRes(rank: Int): Int {
        if (rank == IndexGameLevelEnum.NEW.level) return R.drawable.ic_level_1_s
        if (rank == IndexGameLevelEnum.NOVICE.level) return R.drawable.ic_level_2_s
        if (rank == IndexGameLevelEnum.INTERMEDIATE.level) return R.drawable.ic_level_3_s
        if (rank == IndexGameLevelEnum.ADVANCED.level) return R.drawable.ic_level_4_s
        if (rank == IndexGameLevelEnum.MASTER.level) return R.drawable.ic_level_5_s
        if (rank == IndexGameLevelEnum.EXPERT.level) return R.drawable.ic_level_6_s
        return R.drawable.ic_level_1_s
    }

    /**
     * Releases the dialogs and UserHelper, then ends the whole process, so closing this screen
     * closes the app.
     */
    override fun onDestroy() {
        super.onDestroy()
        rewardDialog.destroy()
        loginDialog.destroy()
        feedbackDialog.destroy()
        userHelper.destroy()
        // Terminate the whole process once the index screen is gone
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Applies the theme colours to the indicator, header, drawer and pager.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        val commonNavigator = findViewById<MagicIndicator>(R.id.magicIndicator)
            .navigator
        // Rebuilding the navigator runs getTitleView and getIndicator again, so they pick up the
        // new appTheme colours.
        commonNavigator.notifyDataSetChanged()
        findViewById<View>(R.id.magicIndicator)
            .setBackgroundColor(theme.indicatorBgColor)
        findViewById<ConstraintLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
        setStatusBarColor(theme.titleColor)
        findViewById<TextView>(R.id.tvName).setTextColor(theme.textTitleColor)
        findViewById<TextView>(R.id.tvLevel).setTextColor(theme.titleColor)
        findViewById<TextRedDotView>(R.id.tvCoin).setTextColor(theme.textTitleColor)
        findViewById<ImageRedDotView>(R.id.ivThemeBg).tintImageIfSupported(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivMusic).tintImageIfSupported(theme.textTitleColor)
        findViewById<ImageRedDotView>(R.id.ivNativeGame).tintImageIfSupported(theme.textTitleColor)
        findViewById<TextView>(R.id.tvUserSign).setTextColor(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivMenu).tintImageIfSupported(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivEdit).tintImageIfSupported(theme.textTitleColor)
        findViewById<ViewPager>(R.id.viewPager).setBackgroundColor(theme.bgColor)
        findViewById<ConstraintLayout>(R.id.conUserLayout).setBackgroundColor(theme.titleColor)
        findViewById<LinearLayout>(R.id.llLeftLayout).setBackgroundColor(theme.menuBg)
        val menuLayout = findViewById<LinearLayout>(R.id.llLeftLayout)
        val childCount = menuLayout.findViewById<LinearLayoutCompat>(R.id.llMenuList).childCount
        // Only RelativeLayout rows directly under llMenuList get the ripple background, and only
        // their direct TextView children are recoloured. Deeper views keep their colours.
        for (i in 0 until childCount) {
            val child =
                menuLayout.findViewById<LinearLayoutCompat>(R.id.llMenuList).getChildAt(i)
            if (child is RelativeLayout) {
                child.setBackgroundResource(
                    if (theme.isBlack) R.drawable.user_activity_ripple_black_deep
                    else R.drawable.user_activity_ripple_while
                )
                val viewGroup: ViewGroup = child
                val innerChildCount = viewGroup.childCount
                if (innerChildCount > 0) {
                    for (j in 0 until innerChildCount) {
                        val textView = viewGroup.getChildAt(j)
                        if (textView is TextView) {
                            textView.setTextColor(theme.textColor)
                        }
                    }
                }
            }
        }
        findViewById<View>(R.id.viewLine).setBackgroundColor(theme.menuLineBg)
        findViewById<View>(R.id.viewLine2).setBackgroundColor(theme.menuLineBg)
    }

    /**
     * Recomputes only the coin dot, using the same rule as refreshUserViews; keep the two
     * conditions in step when changing either.
     */
    override fun onRefresh2() {
        super.onRefresh2()
        findViewById<TextRedDotView>(R.id.tvCoin).showDot =
            AppConfigUtil.USER_COIN.get<Int>() < 10000
                    && (AppConfigUtil.CAN_DAY_REWARD_VIDEO.get<Boolean>() && AppAd.hasVideo(this)
                    || AppConfigUtil.CAN_DAY_REWARD.get<Boolean>())
    }

    /**
     * Requests a config update at most once per LoopUtil IndexUpdateConfig interval of 60 * 10000.
     * It sends the stored last config time, which is also handed to UserConfigLoadCallback.
     */
    private fun loadUpdateConfig() {
        if (LoopUtil.checkIntervalPassed(LoopUtil.Key.IndexUpdateConfig, 60 * 10000L, false)) {
            val lastTime: Long = AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.get()
            val name: String
            // Installs that started on 0.9.21 or earlier may still load the old config
            if (compareVersions(AppConfigUtil.IS_FIRST_VERSION.get<String>(), "0.9.21") <= 0
            ) {
                // Such installs use the old name only while IS_FIRST_OLD_USER_LOAD_CONFIG is set.
                // For example, a first version of 0.9.3 compares below 0.9.21, since 3 < 21.
                if (AppConfigUtil.IS_FIRST_OLD_USER_LOAD_CONFIG.get<Boolean>()) {
                    name = "config"
                } else {
                    name = "config_v2"
                }
            } else {
                name = "config_v2"
            }
            val request =
                UpdateRequest("user", name, lastTime)
            UIGoHttp.go(
                request,
                UserConfigResponse::class.java,
                UserConfigLoadCallback(this, lastTime)
            )
        }
    }

    /**
     * The number now shown is the start value. Text that is not an Int, such as an empty view,
     * starts from 0.
     */
    private fun animateNumber(tv: TextView, target: Int) {
        val before: Int = try {
            tv.text.toString().toInt()
        } catch (e: Exception) {
            0
        }
        if (coinAnimator != null) coinAnimator!!.cancel()
        coinAnimator = ValueAnimator.ofInt(before, target)
        // Larger jumps run longer. Going from 120 to 2000 changes by 1880, which is over 1000, so
        // it takes 1580 ms; going from 120 to 900 takes 1080 ms. Each run waits 580 ms before
        // starting.
        coinAnimator!!.duration = if (Math.abs(target - before) > 1000) 1_580L else 1_080L
        coinAnimator!!.addUpdateListener { animation -> tv.text = (animation.animatedValue as Int).toString() }
        coinAnimator!!.startDelay = 580
        coinAnimator!!.start()
    }

    /**
     * Forwards every result to all pages and to UserHelper, then handles the return from
     * UserActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        userHelper.onActivityResult(requestCode, resultCode, data)
        // A successful return from UserActivity clears the header if the user signed out there,
        // and otherwise reloads the signed-in user.
        if (requestCode == REQUEST_CODE_USER && resultCode == RESULT_OK) {
            if (!userHelper.isLogin()) {
                resetUserViews()
            } else {
                userHelper.reloadUser()
            }
        }
    }

    /**
     * An open drawer is closed first. Otherwise the channel SDK may handle the exit, and the
     * default back action runs only when it does not.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.LEFT)) {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.LEFT)
            if (!AppRate.canRate()) {
                findViewById<RelativeLayout>(R.id.rlRate).visibility = View.GONE
            }
        } else if (!ChannelSdk.handleExit(
                this@IndexActivity
            ) { confirmed: Boolean -> if (confirmed) finish() }
        ) {
            super.onBackPressed()
        }
    }

    private fun checkRealnameOnStart() {
        if (!AppUnionConfig.isUnion()
            && !arrayOf("ad233", "_233").contains(AppCore.getChannel())
        ) {
            RealnameDialog.show(this, object : RealnameDialog.Callback {
                override fun onFail(msg: String) {
                    Toast.makeText(this@IndexActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(isAdult: Boolean) {
                    val context: Context = this@IndexActivity
                    Toast.makeText(
                        context,
                        context.getString(R.string.success),
                        Toast.LENGTH_SHORT
                    ).show()
                    checkRealname { isRealName: Boolean ->
                        if (isRealName && !userHelper.isLogin() && loginPending) {
                            loginPending = false
                            promptLogin()
                        }
                    }
                }
            })
        } else if (!userHelper.isLogin() && loginPending) {
            loginPending = false
            promptLogin()
        }
    }

    /**
     * Runs the real-name check except in union mode and on the two channels in the array, where
     * the callback gets true at once. The callback runs before finish, so a failed check still
     * reports false and then closes the activity.
     */
    private fun checkRealname(callback: (Boolean) -> Unit = {}) {
        if (!AppUnionConfig.isUnion()
            && !arrayOf("ad233", "_233").contains(AppCore.getChannel())
        ) {
            RealnameDialog.check(this) { passed ->
                callback(passed)
                if (!passed) finish()
            }
        } else {
            callback(true)
        }
    }

    /**
     * Receives UserHelper's login outcomes and mirrors them in the header.
     */
    inner class UserLoginListener : UserHelper.LoginCallback {
        override fun onCancel() {
            LogUtil.i("[login]:cancel")
            // For one channel, a cancelled login closes the screen 2000 ms later.
            if (AppCore.getChannel() == "vivo") {
                handler.postDelayed({ finish() }, 2000)
            }
        }

        override fun onComplete(userInfo2: UserHelper.UserInfo2) {
            val userName = userInfo2.name
            // The ranking name is taken from the account only when none is stored, so a name
            // chosen earlier is kept.
            if (userName != null && GameStore.getRankingName().isNullOrEmpty()) {
                GameStore.setRankingName(userName)
            }
            loginComplete = true
            imageDownloader.load(
                userInfo2.head,
                findViewById<HeadProgressImageView>(R.id.ivHead)
            )
            findViewById<TextView>(R.id.tvName).text = userInfo2.name
            findViewById<TextView>(R.id.tvLevel).text = String.format(
                Locale.getDefault(),
                getString(R.string.app_level_),
                userInfo2.level
            )
            findViewById<TextView>(R.id.tvLevel).visibility = View.VISIBLE
            findViewById<TextRedDotView>(R.id.tvCoin).visibility = View.VISIBLE
            findViewById<View>(R.id.ivUserLevel).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivUserLevel)
                .setImageResource(levelIconRes(userInfo2.rank))
            val coinView = findViewById<TextRedDotView>(R.id.tvCoin)
            animateNumber(coinView, userInfo2.coin)
            // A non-empty extra is parsed as GameStyleConfigInfo JSON and saved under the user's
            // code in the game_style_config store.
            if (!userInfo2.extra.isNullOrEmpty()) {
                val styleConfig: GameStyleConfigInfo = Gson().fromJson<GameStyleConfigInfo>(
                    userInfo2.extra,
                    GameStyleConfigInfo::class.java
                )
                PaperUtil("game_style_config").writeValue(userInfo2.code, styleConfig)
            }
            // After login completes, the service list, config update, user state and PK analysis
            // are all requested.
            val serviceRequest = NullRequest("service", "get_all")
            UIGoHttp.go(serviceRequest, ServiceListResponse::class.java, ServiceListHandler)
            loadUpdateConfig()
            requestUserState()
            requestPkAnalysis()
            // For the channel checked here, when its first-run flag is set, the other-game page is
            // shown at once. 2080 ms later the flag is cleared and NumberMatchActivity starts with
            // is_noads false. The delayed block re-reads the flag, so the launch happens once.
            if (AppCore.getChannel() == "ad233" && AppConfigUtil.AD233_FIRST.get<Boolean>()) {
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2)
            }
            if (AppCore.getChannel() != "ad233") {
                AppConfigUtil.IS_FIRST_TUTORIAL.get<Boolean>()
            }
            handler.postDelayed({
                if (AppCore.getChannel() == "ad233" && AppConfigUtil.AD233_FIRST.get<Boolean>()) {
                    val isNoAds = false
                    AppConfigUtil.AD233_FIRST.set(isNoAds)
                    startActivity(
                        NumberMatchActivity::class.java,
                        arrayOf("is_noads"), isNoAds
                    )
                }
            }, 2080)
        }


        override fun onFail() {
            LogUtil.i("[login]:fail")
        }

        /**
         * Shows cached user data, posted to the handler, before the real login finishes. It does
         * not set loginComplete, so refreshes and the user page stay gated until onComplete.
         */
        override fun onLoadTempData(userInfo2: UserHelper.UserInfo2) {
            handler.post(Runnable {
                imageDownloader.load(
                    userInfo2.head,
                    findViewById<HeadProgressImageView>(R.id.ivHead)
                )
                findViewById<TextView>(R.id.tvName).text = userInfo2.name
                findViewById<TextView>(R.id.tvLevel).text = String.format(
                    Locale.getDefault(),
                    getString(R.string.app_level_),
                    userInfo2.level
                )
                findViewById<TextView>(R.id.tvLevel).visibility = View.VISIBLE
                findViewById<TextRedDotView>(R.id.tvCoin).visibility = View.VISIBLE
                findViewById<View>(R.id.ivUserLevel).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.ivUserLevel)
                    .setImageResource(levelIconRes(userInfo2.rank))
                val coinView = findViewById<TextRedDotView>(R.id.tvCoin)
                animateNumber(coinView, userInfo2.coin)
            })
        }
    }

    /**
     * Maps each login button id in the dialog to its UserHelper method; ids not listed are
     * ignored. The fast option instead opens the name dialog, with a new UsernameDialogListener
     * each time.
     */
    inner class LoginDialogListener : OnTJDialogListener {
        override fun onTJClick(view: View): Int {
            when (view.id) {
                R.id.tvLoginQQ -> userHelper.loginQQ()
                R.id.tvLoginWeixin -> userHelper.loginWeixin()
                R.id.tvLoginFacebook -> userHelper.loginFacebook()
                R.id.tvLoginGoogle -> userHelper.loginGoogle()
                R.id.tvLoginOppo -> userHelper.loginOppo()
                R.id.tvLoginTapTap -> userHelper.loginTapTap()
                R.id.tvLoginFast -> {
                    fastLoginDialog.setOnTJDialogListener(UsernameDialogListener(this@IndexActivity))
                    fastLoginDialog.show()
                }
            }
            return 0
        }
    }

    inner class AdShowListener : AdListener<AdInfo> {
        override fun onAdClose(adInfo: AdInfo, isSuccess: Boolean) {}

        /**
         * Each ad shown is tracked under two event names with the ad type, unless another game
         * launched from this screen is running.
         */
        override fun onAdShow(adInfo: AdInfo) {
            if (!isPlayOtherGaming) {
                EventTracker.trackUmengEventLegacy(
                    "sudoku_ad",
                    mapOf("data" to "sudoku_" + adInfo.type)
                )
                EventTracker.trackUmengEventLegacy(
                    "ad_show", mapOf(
                        "data" to "sudoku_" + adInfo.type
                    )
                )
            }
        }

        override fun onAdClick(adInfo: AdInfo) {}
    }

    /**
     * Builds the tab titles for the pager. The count follows fragments.size, and each title comes
     * from tagStringIds by index.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the width.
        commonNavigator.isAdjustMode = true
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(context: Context, i: Int): IPagerTitleView? {
                val colorTransitionPagerTitleView = RedDotColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.setNormalColor(appTheme.textColor)
                colorTransitionPagerTitleView.setSelectedColor(appTheme.indicatorColor)
                colorTransitionPagerTitleView.text = getString(tagStringIds[i])
                // Only the third tab can carry a red dot, shown while its key is unread.
                colorTransitionPagerTitleView.hasRedDot =
                    i == 2 && RedDotManager.shouldShowRedDot("other_game_tag_v2")
                colorTransitionPagerTitleView.setOnClickListener { view: View? ->
                    if (Tools.cantOnclik()) return@setOnClickListener
                    // Tapping a tab switches the pager; throttled taps are dropped.
                    findViewById<ViewPager>(R.id.viewPager).currentItem = i
                }
                return colorTransitionPagerTitleView
            }


            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(appTheme.indicatorColor)
                // A 1 dp line that wraps the title width, accelerating at its start edge and
                // decelerating at its end edge.
                indicator.lineHeight = Tools.dpToPx(1f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return indicator
            }
        })
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // Binding makes the indicator follow page scrolls, while the tab taps above drive the
        // pager.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to UserHelper as well.
        userHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Request code shared by onAccountClick and onActivityResult.
         */
        const val REQUEST_CODE_USER = 1001
        /**
         * Process-wide flag: true while this screen has launched another game. AdShowListener
         * reads it, and onResume clears it.
         */
        var isPlayOtherGaming: Boolean = false

        /** Compares dotted versions part by part as numbers ("0.9.100" is after "0.9.21"). */
        fun compareVersions(a: String, b: String): Int {
            val pa = a.split(".")
            val pb = b.split(".")
            for (i in 0 until maxOf(pa.size, pb.size)) {
                // Non-digit tails are dropped, and missing or non-numeric parts count as 0. So 1.2
                // equals 1.2.0, and 0.9.21-beta reads as 0.9.21.
                val x = pa.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
                val y = pb.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
                // The first differing part decides the result; equal parts move on to the next.
                if (x != y) return x.compareTo(y)
            }
            return 0
        }
    }
}
