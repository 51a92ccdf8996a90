/*
 * Drives one sudoku puzzle screen: it rebuilds or restores the board, lets the player start the
 * puzzle, enter digits, undo and redo, use tips or reveal the answer, and reports progress and
 * completion to the server. The puzzle arrives as intent extras written by toActivity and read in
 * onInitValues. A SudokuConfigInfo stored locally under the puzzle code takes precedence over the
 * fresh grid, and SudokuView draws it and reports back through SudokuListener. Both keyboards, the
 * menu and the function bar feed input into that view and refresh their own state from it, while
 * server calls go through UIGoHttp with success and failure lambdas. onPause saves the board, and
 * once the puzzle is complete the chain completeRequest, sendStepUpdate and the result dialog
 * runs.
 */
package com.cyvanix.forum.sudoku.activity.game

import analytics.EventTracker
import android.animation.Animator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.config2.AppCore
import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.config.ConfigStore
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.CommentSuActivity
import com.cyvanix.forum.sudoku.activity.ThemeBgActivity
import com.cyvanix.forum.sudoku.activity.rank.RankCodeActivity
import com.cyvanix.forum.sudoku.dialog.DayRewardNewDialog
import com.cyvanix.forum.sudoku.dialog.FeedbackDialog
import com.cyvanix.forum.sudoku.dialog.GameNoadsDialog
import com.cyvanix.forum.sudoku.info.GameStyleConfigInfo
import com.cyvanix.forum.sudoku.info.SudokuInfo
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.ChannelEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.request.CollectionRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.request.ReplayRequest
import com.cyvanix.forum.sudoku.msg.request.SudokuBeginSudokuRequest
import com.cyvanix.forum.sudoku.msg.request.SudokuCompleteRequest
import com.cyvanix.forum.sudoku.msg.request.SudokuUpdateStepRequest
import com.cyvanix.forum.sudoku.msg.request.SudokuUpdateSudokuRequest
import com.cyvanix.forum.sudoku.msg.response.BaseResponse
import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.msg.response.UserUpdateStateResponse
import com.cyvanix.forum.sudoku.ui.DialogNumKeyboardView
import com.cyvanix.forum.sudoku.ui.GameStateLayout
import com.cyvanix.forum.sudoku.ui.ImageRedDotView
import com.cyvanix.forum.sudoku.ui.ImageTipView
import com.cyvanix.forum.sudoku.ui.NumKeyboardView
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.ui.TouchAnimView
import com.cyvanix.forum.sudoku.utils.ApiConfig
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.ParameterKey
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.RedDotManager
import com.cyvanix.forum.sudoku.utils.ShareUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.forum.sudoku.utils.setEndAction as doEnd
import com.cyvanix.forum.sudoku.utils.clearListener as startAnim
import com.cyvanix.forum.sudoku.utils.tintDrawable as tint
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.listener.TJAnimatorListener
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.ImageUtil
import com.cyvanix.framework.utils.Tools
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.zyao89.view.zloading.ZLoadingView
import app.sudoku.db.SudokuDao
import app.dialog.SwitchDialog2
import app.dialog.GameCompleteDialog
import app.dialog.GameRootReplayDialog
import app.dialog.RetryDialog
import app.dialog.GameRootAnswerDialog
import app.dialog.ShareDialog
import kotlinx.android.synthetic.main.game_activity_layout.*
import toast.ToastUtil
import java.util.Locale

class GameActivity : AppActivity() {

    companion object {
        /**
         * Action of the broadcast sent by saveOrComplete after every save, with the puzzle code in
         * the "code" extra, so receivers can refresh that puzzle's entry.
         */
        const val UPDATE_ITEM_ACTION = "cyvanix_update_item"

        /**
         * The key array and the value list are matched by position, so adding an extra means
         * adding it at the same index in both. The key names must match the reads in onInitValues.
         * titleColor has no default, so every caller has to pass it.
         */
        fun toActivity(
            activity: AppActivity,
            code: String,
            data: String,
            level: Int,
            title: String,
            lockType: Int,
            price: Int,
            type: String = "update",
            titleColor: Int
        ) {
            activity.startActivity(
                GameActivity::class.java,
                arrayOf("code", "data", "level", "title", "lockType", "type", "price", "titleColor"),
                code, data, level, title, lockType, type, price, titleColor
            )
        }
    }

    // region Fields

    internal lateinit var code: String
    /**
     * Chooses the begin request code in onBeginClick and whether the tip button shows in
     * setupFunctionBar. onInitValues overwrites this default with "" when the "type" extra is
     * missing.
     */
    private var type = "update"
    /**
     * Copied into the begin request in onBeginClick.
     */
    private var lockType = 0
    /**
     * Shown on the begin button and halved for the replay cost. At zero the button shows a fixed
     * label instead of a number.
     */
    private var price = 0
    private lateinit var title: String
    private var titleColor = 0

    /**
     * Assigned in onInitValues and read by almost every handler, so nothing may touch it before
     * onInitValues runs. saveOrComplete also locks on it.
     */
    internal lateinit var configInfo: SudokuConfigInfo
    /**
     * Becomes true as soon as toggleMenu opens the menu. It returns to false only when hideMenu's
     * fade-out ends, so a tap during the fade calls hideMenu again.
     */
    private var menuShowing = false

    /**
     * Local store keyed by puzzle code. It holds the SudokuConfigInfo written by saveOrComplete
     * and read back by onInitValues.
     */
    internal val paperUtil by lazy { PaperUtil() }
    /**
     * Separate named store keyed by the current user code, holding that user's
     * GameStyleConfigInfo.
     */
    private val styleStore = PaperUtil("game_style_config")
    /**
     * Default values until onResume reads the stored config for the current user.
     */
    private var styleConfig = GameStyleConfigInfo()

    // endregion

    // region Lazy dialogs

    private val gameCompleteDialog by lazy { GameCompleteDialog(this) }
    /**
     * Shown by completeRequest when the completion call fails for any reason other than
     * "no_money".
     */
    private val retryDialog by lazy { RetryDialog(this) }
    private val feedbackDialog by lazy { FeedbackDialog(this) }
    private val rootAnswerDialog by lazy { GameRootAnswerDialog(this) }
    private val replayDialog by lazy { GameRootReplayDialog(this) }
    /**
     * Internal so code elsewhere in the module can open it. Its refresh listener is wired to
     * updateUserState in setupDialogs.
     */
    internal val dayRewardDialog by lazy { DayRewardNewDialog(this) }
    private val switchDialog by lazy { SwitchDialog2(this) }
    private val shareDialog by lazy { ShareDialog(this) }

    // endregion

    // region AppActivity abstract impls

    override fun onUserStateChanged() {
        // Reading the lazy property creates the completion dialog if it does not exist yet, so
        // this refresh works before any game has ended.
        gameCompleteDialog.animateCoinCount()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Colours the title bar, menu, status bar, icons, keyboards and board from the theme. The
     * title colour is picked first because both the title background and the status bar use it.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        val titleColor: Int

        // Base themes take their colours from the rank theme for the puzzle's level, so puzzles of
        // different levels get different title colours. Other themes supply the colours directly.
        if (theme.isBaseTheme) {
            val rankTheme = RankThemeEnum.getRankTheme(configInfo.level)
            findViewById<View>(R.id.llMenuBg).setBackgroundColor(rankTheme.colorSub)
            titleColor = rankTheme.colorBg
            findViewById<View>(R.id.conTitle).setBackgroundColor(rankTheme.colorBg)
        } else {
            findViewById<View>(R.id.llMenuBg).setBackgroundColor(theme.levelItemBg)
            titleColor = theme.titleColor
            findViewById<View>(R.id.conTitle).setBackgroundColor(theme.titleColor)
        }
        setStatusBarColor(titleColor)

        // Title-bar icons use the title text colour. The tip icon sits on the body background, so
        // it uses the body text colour instead.
        findViewById<ImageRedDotView>(R.id.ivThemeBg).tint(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).tint(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<ImageRedDotView>(R.id.ivRank).tint(theme.textTitleColor)
        findViewById<ImageRedDotView>(R.id.ivSetting).tint(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivMenu).tint(theme.textTitleColor)
        findViewById<com.cyvanix.framework.ui.ImageTipView>(R.id.ivComment).tint(theme.textTitleColor)
        findViewById<ImageTipView>(R.id.ivFunTip).tint(theme.textColor)

        findViewById<NumKeyboardView>(R.id.numKeyboardView).setTheme(theme)

        // Dark themes get dark ripple backgrounds on the begin button and function bar, and all
        // other themes get gray ones.
        if (theme.isBlack) {
            findViewById<LinearLayoutCompat>(R.id.llBegin).setBackgroundResource(R.drawable.app_num_ripple_black)
            findViewById<View>(R.id.ivFunBack).setBackgroundResource(R.drawable.app_ripple_black)
            findViewById<View>(R.id.ivFunTip).setBackgroundResource(R.drawable.app_ripple_black)
            findViewById<View>(R.id.ivFunMode).setBackgroundResource(R.drawable.app_ripple_black)
            findViewById<View>(R.id.ivFunSing).setBackgroundResource(R.drawable.app_ripple_black)
            findViewById<View>(R.id.ivFunReset).setBackgroundResource(R.drawable.app_ripple_black)
        } else {
            findViewById<LinearLayoutCompat>(R.id.llBegin).setBackgroundResource(R.drawable.app_num_ripple_gray)
            findViewById<View>(R.id.ivFunBack).setBackgroundResource(R.drawable.app_ripple_gray)
            findViewById<View>(R.id.ivFunTip).setBackgroundResource(R.drawable.app_ripple_gray)
            findViewById<View>(R.id.ivFunMode).setBackgroundResource(R.drawable.app_ripple_gray)
            findViewById<View>(R.id.ivFunSing).setBackgroundResource(R.drawable.app_ripple_gray)
            findViewById<View>(R.id.ivFunReset).setBackgroundResource(R.drawable.app_ripple_gray)
        }

        // Sets the screen background and the bottom and state-bar backgrounds before the board and
        // the state layout apply the theme to their own contents.
        findViewById<View>(R.id.indexConLayout).setBackgroundColor(theme.bgColor)
        findViewById<View>(R.id.llBottom).setBackgroundColor(theme.imgBg)
        findViewById<GameStateLayout>(R.id.stateLayout).setBackgroundColor(theme.imgBg)

        sudokuView.setTheme(theme)

        findViewById<TextView>(R.id.tvPlay).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvBuyTip).setTextColor(theme.textSubColor)
        findViewById<AppCompatImageView>(R.id.ivBuyIcon).tint(theme.textColor)
        findViewById<TextView>(R.id.tvBegin).setTextColor(theme.textColor)

        findViewById<GameStateLayout>(R.id.stateLayout).applyTheme(theme)
    }

    /**
     * Reads the extras written by toActivity. The "data" extra is a JSON grid parsed into an
     * Array<IntArray>.
     */
    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        code = intent.getStringExtra("code") ?: ""
        type = intent.getStringExtra("type") ?: ""
        val data = intent.getStringExtra("data")
        val level = intent.getIntExtra("level", 0)
        title = intent.getStringExtra("title") ?: ""
        lockType = intent.getIntExtra("lockType", 0)
        val numData = Gson().fromJson(data, Array<IntArray>::class.java)
        // A stored board for this code wins over the grid from the intent, so a game in progress
        // resumes as it was. If hasKey is true but the read returns null, a fresh board is built
        // from the intent grid.
        configInfo = if (paperUtil.hasKey(code)) {
            paperUtil.readValue(code) ?: SudokuConfigInfo(numData, level)
        } else {
            SudokuConfigInfo(numData, level)
        }
        // init() runs on both stored and fresh boards. The code is assigned after it, so the board
        // always carries the code it was opened with.
        configInfo.init()
        configInfo.code = code

        price = intent.getIntExtra("price", 0)

        // Falls back to the app colour when the caller passed no title colour.
        this.titleColor = intent.getIntExtra("titleColor", Tools.getResColor(R.color.app_color))
    }

    /**
     * Inflates the layout, wires every listener, then calls updateMenuVisibility, setupClicks,
     * setupDialogs and setupFunctionBar. configInfo must already be set by onInitValues.
     */
    override fun onInitView() {
        setContentView(R.layout.game_activity_layout)
        MobclickAgent.onEvent(activity, "__cust_event_4")

        // Callbacks from the board: each one updates the widgets that depend on board state.
        sudokuView.setOnSudokuListener(object : SudokuView.SudokuListener {
            // Starting a game changes which menu items apply and how many of each digit remain.
            override fun onGameStart() {
                updateMenuVisibility()
                findViewById<NumKeyboardView>(R.id.numKeyboardView).updateSurplus(sudokuView.surplusNum)
            }

            // The board reports coordinates relative to itself. Adding the board's x and y moves
            // them into the parent's coordinates, and the third argument is the board's bottom
            // edge in that same space.
            override fun onDialogRequested(x: Float, y: Float) {
                findViewById<DialogNumKeyboardView>(R.id.dialogKeyboardView).showAt(
                    x + sudokuView.x,
                    y + sudokuView.y,
                    sudokuView.height + sudokuView.y
                )
            }

            // Particles are emitted only when the user's style config turns the touch animation
            // on. The position is moved into parent coordinates the same way as for the dialog
            // keyboard.
            override fun onTouchDown(x: Float, y: Float) {
                if (styleConfig.showTouchAnim) {
                    val location = IntArray(2)
                    findViewById<SudokuView>(R.id.sudokuView).getLocationInWindow(location)
                    findViewById<TouchAnimView>(R.id.touchAnimView)
                        .emitParticles(x + sudokuView.x, y + sudokuView.y)
                }
            }

            override fun onCancel() {
                findViewById<DialogNumKeyboardView>(R.id.dialogKeyboardView).hide()
            }

            // Fired when the board is solved. This starts the save-and-complete flow and then the
            // result dialog.
            override fun onComplete() {
                showCompleteDialog()
            }

            // Builds the status line from the level title, a game state and the elapsed-time
            // string that the board supplies.
            override fun onRefreshState(time: String) {
                val levelTitle = context.getString(SudokuInfo.getLevelTitle(configInfo.level))
                val levelTip = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.app_level_tip),
                    levelTitle
                )
                // The state text is chosen in this order: not begun gives the "none" text, begun
                // and complete gives the "complete" text, and begun but not complete gives the "in
                // progress" text.
                val stateTip = if (configInfo.isBegin) {
                    if (configInfo.isComplete) {
                        context.getString(R.string.app_state_tip_complete)
                    } else {
                        context.getString(R.string.app_state_tip_ing)
                    }
                } else {
                    context.getString(R.string.app_state_tip_none)
                }
                findViewById<GameStateLayout>(R.id.stateLayout).updateStatus(levelTip, stateTip, time)
            }

            // After a digit is entered, undo is shown as available (alpha 1) and redo as dimmed
            // (alpha 0.5). The remaining-digit counts are refreshed.
            override fun onTint(item: SudokuConfigInfo.Item) {
                findViewById<ImageTipView>(R.id.ivFunBack).alpha = 1f
                findViewById<ImageTipView>(R.id.ivFunReset).alpha = 0.5f
                findViewById<NumKeyboardView>(R.id.numKeyboardView).updateSurplus(sudokuView.surplusNum)
            }

            // A tip was used, so the stored tip count drops by one. The badge shows the new count,
            // or "AD" at zero. For example, 2 becomes "1" and 1 becomes "AD". Tip mode is then
            // left visually: the icon is tinted back and the hint text is hidden.
            override fun onTip(item: SudokuConfigInfo.Item) {
                val count = AppConfigUtil.GAME_TIP_COUNT.get<Int>()
                AppConfigUtil.GAME_TIP_COUNT.set(count - 1)
                findViewById<ImageTipView>(R.id.ivFunTip)
                    .text = if (count - 1 == 0) "AD" else (count - 1).toString()
                findViewById<ImageTipView>(R.id.ivFunTip).tint(styleConfigTextColor())
                findViewById<TextView>(R.id.tvTip).visibility = View.GONE
                findViewById<TextView>(R.id.tvTip).alpha = 0f
            }
        })
        // The listener is attached before the board is loaded, so any callback fired during
        // loadConfig reaches this activity.
        sudokuView.loadConfig(configInfo, type)

        // Oppo and Vivo never show the comment icon; other channels follow the remote parameter
        val hideComment = when (AppCore.getChannel()) {
            // ParameterManager defaults to false here. When the remote parameter is missing,
            // hideComment is therefore true and the icon stays hidden on every channel.
            ChannelEnum.MI.channel, ChannelEnum.BaiDu.channel, ChannelEnum.Ali.channel ->
                !ParameterManager.getBoolean(ParameterKey.IsShowCommentIcon, false)
            ChannelEnum.TapTap.channel ->
                !ParameterManager.getBoolean(ParameterKey.IsShowCommentIcon, false)
            ChannelEnum.Oppo.channel, ChannelEnum.Vivo.channel -> true
            else -> !ParameterManager.getBoolean(ParameterKey.IsShowCommentIcon, false)
        }
        if (hideComment) {
            findViewById<View>(R.id.ivComment).visibility = View.INVISIBLE
        }

        findViewById<TextView>(R.id.tvTitle).text = title
        // A price of 0 shows a fixed label, and any other price shows the number.
        findViewById<TextView>(R.id.tvBegin).text =
            if (price == 0) "免费" else price.toString()

        // The inline keyboard's listener forwards input to the board and refreshes the
        // remaining-digit counts.
        findViewById<NumKeyboardView>(R.id.numKeyboardView).setOnItemClickListener(
            NumKeyboardListenerImpl()
        )
        // Fills the remaining-digit counts once before any input happens.
        findViewById<NumKeyboardView>(R.id.numKeyboardView).updateSurplus(sudokuView.surplusNum)

        // The floating keyboard maps its buttons onto the board: a digit is entered, delete enters
        // 0, and reset undoes the last step.
        findViewById<DialogNumKeyboardView>(R.id.dialogKeyboardView).setOnNumClickListener(object :
            DialogNumKeyboardView.NumKeyboardListener {
            override fun onNumInput(number: Int) {
                findViewById<SudokuView>(R.id.sudokuView).inputNum(number)
            }

            override fun onReset() {
                findViewById<SudokuView>(R.id.sudokuView).undo()
            }

            override fun onDelete() {
                findViewById<SudokuView>(R.id.sudokuView).inputNum(0)
            }

            override fun onSignChanged(signMod: Boolean) {
                findViewById<SudokuView>(R.id.sudokuView).setSignMod(signMod)
            }
        })

        // The slider runs from 0 to 100 and maps to an alpha from 0 to 1. For example, a stored
        // alpha of 0.6 gives progress 60.
        findViewById<SeekBar>(R.id.seekBar).max = 100
        findViewById<SeekBar>(R.id.seekBar).progress =
            (AppConfigUtil.GAME_CONFIG_KEY_BOARD_ALPHA.get<Float>() * 100).toInt()
        findViewById<DialogNumKeyboardView>(R.id.dialogKeyboardView).alpha =
            AppConfigUtil.GAME_CONFIG_KEY_BOARD_ALPHA.get<Float>()

        // While the user drags, the alpha changes live as progress / max, so 45 gives 0.45. The
        // value is stored only when the drag stops.
        findViewById<SeekBar>(R.id.seekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    findViewById<DialogNumKeyboardView>(R.id.dialogKeyboardView).alpha =
                        progress / seekBar.max.toFloat()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    AppConfigUtil.GAME_CONFIG_KEY_BOARD_ALPHA
                        .set(seekBar.progress / seekBar.max.toFloat())
                }
            })

        // The theme icon shows a red dot until onThemeClick marks "game_theme_v1" as read.
        findViewById<ImageRedDotView>(R.id.ivThemeBg).setShowDot(
            RedDotManager.shouldShowRedDot("game_theme_v1")
        )

        // Applies the stored digit-mode setting to the board, the keyboard and the mode icon
        // before the user can interact.
        val isNumTint = AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.get<Boolean>()
        setGameNumTint(isNumTint)
        findViewById<com.cyvanix.framework.ui.ImageTipView>(R.id.ivComment).setShowTip(false)

        // A begin time above zero means the game has already started, so the begin button is
        // hidden.
        if (configInfo.beginTime > 0) {
            findViewById<View>(R.id.llBegin).visibility = View.GONE
        }
        // updateMenuVisibility runs before setupClicks. It only toggles visibility, so the order
        // of these three calls does not change which handlers get attached.
        updateMenuVisibility()
        setupClicks()
        setupDialogs()

        // A puzzle that is complete but has no end time reruns the completion flow on opening, so
        // its completion still gets reported.
        if (configInfo.isBegin) {
            if (configInfo.isComplete) {
                if (configInfo.endTime <= 0) {
                    showCompleteDialog()
                }
            }
        }

        // Taps on the state bar and the empty background are passed to the board, which decides
        // what they do.
        findViewById<GameStateLayout>(R.id.stateLayout)
            .setOnClickListener(this::onStateLayoutClick)

        setupFunctionBar()

        findViewById<FrameLayout>(R.id.flGameTouchBg).setOnClickListener(this::onTouchBgClick)

        val map = LinkedHashMap<String, String>()
        map["userid"] = code
    }

    /**
     * Wires the buttons of the completion dialog. Going home and replaying both go through
     * requestShowIns, so an interstitial may play before the action runs.
     */
    override fun onLoadData() {
        gameCompleteDialog.setOnTJDialogListener(object : OnTJDialogListener {
            override fun onTJClick(view: View): Int {
                when (view.id) {
                    R.id.ivShare -> shareDialog.show()

                    R.id.tvHome -> {
                        requestShowIns { finish() }
                    }

                    R.id.tvVideo -> {
                        dayRewardDialog.show()
                    }

                    R.id.tvReplay -> {
                        requestShowIns { showReplayDialog() }
                    }
                }
                return 1
            }
        })
    }

    /**
     * Pauses the board's timer and saves. saveOrComplete is called with its default no-op
     * callback, so nothing on screen changes here.
     */
    override fun onPause() {
        super.onPause()
        sudokuView.pause()
        saveOrComplete()
    }

    /**
     * Reruns every time the screen returns, so style changes made in the settings screen take
     * effect on return. The user state is refreshed here too.
     */
    override fun onResume() {
        super.onResume()
        sudokuView.resume()

        val currentUser = AppConfigUtil.USER_CODE.get<String>()
        // Style settings are stored per user code. When none exist for this user, a default
        // GameStyleConfigInfo is used.
        styleConfig = styleStore.readValueOr(currentUser, GameStyleConfigInfo())
        findViewById<SudokuView>(R.id.sudokuView).setStyleConfig(styleConfig)
        findViewById<NumKeyboardView>(R.id.numKeyboardView).setEasy(true)
        findViewById<NumKeyboardView>(R.id.numKeyboardView).setAutoGray(styleConfig.isAutoGrayNum)
        // In dialog-keyboard mode the inline keyboard is removed, the floating keyboard starts
        // fully transparent and the opacity slider is shown. Otherwise the floating keyboard is
        // hidden and the slider area stays INVISIBLE, so it still takes up space.
        if (styleConfig.isDialogKeyBoard) {
            findViewById<NumKeyboardView>(R.id.numKeyboardView).setVisibility(View.GONE)
            findViewById<DialogNumKeyboardView>(R.id.dialogKeyboardView).alpha = 0f
            findViewById<View>(R.id.llSeekbar).visibility = View.VISIBLE
        } else {
            findViewById<NumKeyboardView>(R.id.numKeyboardView).setVisibility(View.VISIBLE)
            findViewById<DialogNumKeyboardView>(R.id.dialogKeyboardView).hide()
            findViewById<View>(R.id.llSeekbar).visibility = View.INVISIBLE
        }
        findViewById<SudokuView>(R.id.sudokuView).setDialogNumKeyMod(styleConfig.isDialogKeyBoard)

        updateUserState()

        // The keep-screen-on flag is added or cleared on every resume, so turning the setting off
        // also takes effect on return.
        if (styleConfig.isKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // The banner appears only from version code 2603 onward and only when the no-ads flag is
        // off. setupFunctionBar hides the no-ads icon below the same version code.
        if (AppCore.getAppInfo().getVersionCode() >= 2603 && !GameNoadsDialog.isNoads) {
            AppAd.showBanner(this, findViewById<FrameLayout>(R.id.bannerLayout))
        }
    }

    /**
     * Reading each lazy dialog property here creates any dialog that was never used before
     * destroying it.
     */
    override fun onDestroy() {
        super.onDestroy()
        sudokuView.release()
        gameCompleteDialog.destroy()
        retryDialog.destroy()
        feedbackDialog.destroy()
        dayRewardDialog.destroy()
        rootAnswerDialog.destroy()
        replayDialog.destroy()
        shareDialog.destroy()
        switchDialog.destroy()
    }

    // endregion

    // region Click handlers

    private fun onTipClick(v: View) {
        // With tips left, the tap switches tip mode on or off, but only for a game that has begun
        // and is not complete. With no tips left, the "video" scene is shown, and on a true result
        // a rewarded video follows.
        val count = AppConfigUtil.GAME_TIP_COUNT.get<Int>()
        if (count > 0) {
            if (count == 1) {
                AppAd.showScene(this, "video") {
                }
            }
            // Entering tip mode tints the icon with the app colour and shows the hint text.
            // Leaving it restores the default tint and hides the text again.
            if (!configInfo.isComplete) {
                val isBegin = configInfo.isBegin
                if (isBegin) {
                    val newTipMode = !sudokuView.getTipMode()
                    sudokuView.setTipMode(newTipMode)
                    findViewById<ImageTipView>(R.id.ivFunTip).isSelected = newTipMode
                    if (newTipMode) {
                        findViewById<ImageTipView>(R.id.ivFunTip)
                            .tint(resources.getColor(R.color.app_color))
                        findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvTip).alpha = 1f
                        findViewById<TextView>(R.id.tvTip).text = "已进入提示模式，请选择想要查看答案的方块"
                    } else {
                        findViewById<ImageTipView>(R.id.ivFunTip)
                            .tint(styleConfigTextColor())
                        findViewById<TextView>(R.id.tvTip).visibility = View.GONE
                        findViewById<TextView>(R.id.tvTip).alpha = 0f
                    }
                }
            }
        } else {
            // Only a true result from the scene leads on to the rewarded video.
            AppAd.showScene(this, "video") {
                onTipAdResult(it)
            }
        }
    }

    /**
     * The rewarded video is requested with a fixed label. Its outcome goes to onTipRewardResult.
     */
    private fun onTipAdResult(result: Boolean) {
        if (result) {
            AppAd.showVideoWithAdIdAndCallback(this, "获取提示") { adInfo, isSuccess ->
                onTipRewardResult(adInfo, isSuccess)
            }
        }
    }

    /**
     * A completed reward logs an event and resets the tip count to 2. A failed reward changes
     * nothing.
     */
    private fun onTipRewardResult(adInfo: AdInfo, isSuccess: Boolean) {
        if (isSuccess) {
            EventTracker.logEvent(
                "sudoku_tip_reward",
                mapOf(
                    "code" to configInfo.code,
                    "data" to "reward"
                )
            )
            AppConfigUtil.GAME_TIP_COUNT.set(2)
            // The badge update is posted with runOnUiThread, so the view is touched on the main
            // thread even if the ad callback arrives on another thread.
            runOnUiThread {
                updateTipCount()
            }
        }
    }

    /**
     * Shows the raw stored count. Unlike setupFunctionBar and onTip, it does not switch to "AD" at
     * zero.
     */
    private fun updateTipCount() {
        findViewById<ImageTipView>(R.id.ivFunTip)
            .text = AppConfigUtil.GAME_TIP_COUNT.get<Int>().toString()
    }

    private fun onStateLayoutClick(view: View) {
        sudokuView.onStateClick()
    }

    private fun onTouchBgClick(view: View) {
        sudokuView.onBackgroundClick()
    }

    /**
     * Clears the no-ads red dot for good, then opens a new GameNoadsDialog on each tap.
     */
    private fun onAdBannerClick(view: View) {
        if (Tools.cantOnclik()) return
        RedDotManager.markRedDotRead("game_banner_noads")
        findViewById<ImageRedDotView>(R.id.ivNoads).setShowDot(false)
        GameNoadsDialog(this).show()
    }

    /**
     * Toggles mark mode on the board and reads the new state back from the board to choose the
     * tint. The app colour means on, and the default text colour means off.
     */
    private fun onSignAlwaysClick(view: View) {
        sudokuView.setSignMod(!sudokuView.isSignMod())
        if (sudokuView.isSignMod()) {
            findViewById<ImageTipView>(R.id.ivFunSing).tint(resources.getColor(R.color.app_color))
        } else {
            findViewById<ImageTipView>(R.id.ivFunSing)
                .tint(styleConfigTextColor())
        }
    }

    /**
     * Flips the stored digit mode. setGameNumTint then stores the new value and applies it
     * everywhere.
     */
    private fun onNumBgClick(view: View) {
        val numTint = !(AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.get<Boolean>())
        setGameNumTint(numTint)
    }

    /**
     * Adds this puzzle to the user's collection on the server and shows a toast for success or
     * failure.
     */
    private fun onCollectionClick(view: View) {
        if (Tools.cantOnclik()) return
        val request = CollectionRequest()
        val info = request.Info()
        info.type = CollectionRequest.TYPE_SUDOKU
        info.dataCode = code
        request.setInfoFirst(info)
        UIGoHttp.go(
            request, BaseResponse::class.java,
            {
                ToastUtil.show(getString(R.string.success))
            },
            {
                ToastUtil.show(getString(R.string.fail))
            }
        )
    }

    /**
     * Opens the settings screen in the rank colour for this level and clears the settings red dot
     * for good.
     */
    private fun onSettingIconClick(view: View) {
        if (Tools.cantOnclik()) return
        GameSettingActivity.go(this, RankThemeEnum.getRankColor(configInfo.level))

        RedDotManager.markRedDotRead("game_setting_icon_v4")
        findViewById<ImageRedDotView>(R.id.ivSetting).setShowDot(false)
    }

    private fun onCommentClick(view: View) {
        if (Tools.cantOnclik()) return
        CommentSuActivity.toActivity(this, code)
    }

    /**
     * Clearing applies only to a game that has begun and is not complete. The menu closes in every
     * case.
     */
    private fun onCleanClick(view: View) {
        if (Tools.cantOnclik()) return

        hideMenu()
        val isBegin = configInfo.isBegin
        if (isBegin) {
            if (!configInfo.isComplete) {
                // The listener is replaced on every tap, so the dialog always acts on the current
                // screen. Confirming clears the board locally.
                switchDialog.setOnTJDialogListener(object : OnTJDialogListener {
                    override fun onBtContinueClick(view: View) {
                        UMengUtil.onEvent(activity, "game_more_clean_click")

                        ToastUtil.show("操作成功")
                        findViewById<SudokuView>(R.id.sudokuView).cleanBoard()
                    }
                })
                switchDialog.setTitleAndContinue(
                    R.string.dialog_clean_tip,
                    R.string.dialog_clean_continue
                )
            }
        }
    }

    private fun onMenuClick(view: View) {
        toggleMenu()
    }

    private fun onMenuBgClick(view: View) {
        hideMenu()
    }

    /**
     * Replay is offered only for completed puzzles. Confirming sends a replay request for this
     * code.
     */
    private fun onReplayClick(view: View) {
        if (Tools.cantOnclik()) return
        val isComplete = configInfo.isComplete
        if (isComplete) {
            UMengUtil.onEvent(this, "game_more_replay_click")

            replayDialog.setOnTJDialogListener(object : OnTJDialogListener {
                override fun onBtContinueClick(view: View) {
                    val request = ReplayRequest()
                    val info = request.Info()
                    info.code = code
                    request.setInfoFirst(info)
                    // Only after the server accepts the replay are coins refreshed and the board
                    // reset through replay().
                    UIGoHttp.go(request, UserConfigResponse::class.java) {
                        updateUserState()
                        sudokuView.replay()
                    }

                    // The event is logged right after the request is sent, before any response
                    // arrives.
                    UMengUtil.onEvent(
                        this@GameActivity.activity,
                        "game_more_replay_buy"
                    )
                }
            })

            // The replay costs half the price, using integer division. For example, 30 gives 15
            // and 25 gives 12.
            replayDialog.showReplayCoins(price / 2)
        }
        hideMenu()
    }

    /**
     * Revealing the answer applies only to a game that has begun and is not complete. Confirming
     * asks the server to charge for the answer.
     */
    private fun onAnswerClick(view: View) {
        if (Tools.cantOnclik()) return
        if (configInfo.isBegin) {
            if (!configInfo.isComplete) {
                val map = mapOf("code" to code)
                UMengUtil.onEvent(this, "root_answer", map)
                rootAnswerDialog.setOnTJDialogListener(object : OnTJDialogListener {
                    override fun onBtContinueClick(view: View) {
                        val request = CodeRequest(
                            configInfo.code,
                            "sudoku",
                            "root_complete"
                        )
                        UIGoHttp.go(
                            request,
                            NullResponse::class.java,
                            {
                                // Sets the flag first, so a later completeRequest reports that the
                                // answer was revealed, then fills the board.
                                configInfo.isRootAnswer = true
                                sudokuView.showAnswer()
                            },
                            {
                                // Nothing happens if the screen is closing. A "no_money" result
                                // opens the daily reward dialog, and any other failure is silent.
                                if (!isFinishing) {
                                    if (it?.resultCode == "no_money") {
                                        dayRewardDialog.show()
                                    }
                                }
                            }
                        )
                    }
                })
                rootAnswerDialog.show()
            }
        }
        hideMenu()
    }

    /**
     * Sharing needs a game that has begun. The menu closes either way.
     */
    private fun onShareClick(view: View) {
        if (Tools.cantOnclik()) return
        if (configInfo.isBegin) {
            showMenuOrDialog()
        }
        hideMenu()
    }

    /**
     * Passes the tap to the settings icon with callOnClick, so it goes through the same handler:
     * the click guard, the settings screen and clearing the red dot.
     */
    private fun onSettingClick(view: View) {
        hideMenu()
        findViewById<ImageRedDotView>(R.id.ivSetting).callOnClick()
    }

    /**
     * Opens the ranking for this puzzle code in the level's rank colour.
     */
    private fun onRankClick(view: View) {
        RankCodeActivity.go(
            this,
            code,
            title,
            RankThemeEnum.getRankColor(configInfo.level)
        )
    }

    /**
     * Asks the server to start the puzzle. The button is disabled and shows loading text until a
     * response arrives.
     */
    private fun onBeginClick(view: View) {
        if (Tools.cantOnclik()) return
        MobclickAgent.onEvent(activity, "__cust_event_5")
        val request = SudokuBeginSudokuRequest()
        // These four types use the "sudoku" request code. Any other type keeps the request's own
        // default.
        if (type == "update" || type == "level" || type == "cha" || type == "share") {
            request.requestCode = "sudoku"
        }
        val info = request.Info()
        info.code = code
        info.lockType = lockType
        findViewById<View>(R.id.tvBegin).isClickable = false
        findViewById<TextView>(R.id.tvBegin).setText(R.string.game_begin_loading)
        request.setInfoFirst(info)
        UIGoHttp.go(request,
            CompleteResultResponse::class.java,
            {
                // The start time from the server is given to the board's timer. A successful
                // response with no info counts as a failure, and the button is restored.
                val date = it.infoFirst
                if (date != null) {
                    val map = LinkedHashMap<String, String>()
                    map["userid"] = AppConfigUtil.USER_CODE.get<String>()
                    map["orderid"] = code
                    map["item"] = code
                    map["amount"] = "1"
                    MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "__submit_payment", map)
                    findViewById<SudokuView>(R.id.sudokuView).start(date.time)
                    findViewById<View>(R.id.llBegin).visibility = View.GONE
                    updateUserState()
                    UMengUtil.onEvent(this, "res_play", mapOf("code" to code))
                } else {
                    // On restore the button shows the price as a number, even when the price is 0.
                    findViewById<View>(R.id.tvBegin).isClickable = true
                    findViewById<TextView>(R.id.tvBegin).text = price.toString()
                }
            },
            {
                // Any failure restores the button. "no_money" also refreshes coins and opens the
                // daily reward dialog.
                findViewById<View>(R.id.tvBegin).isClickable = true
                findViewById<TextView>(R.id.tvBegin).text = price.toString()
                if ("no_money" == it?.resultCode) {
                    updateUserState()
                    dayRewardDialog.show()
                }
            })
    }

    private fun onBackClick(view: View) {
        if (Tools.cantOnclik()) return
        finish()
    }

    /**
     * undo() returns a count. Above zero, undo stays shown as available. Redo brightness is then
     * read from canRedo().
     */
    private fun onUndoBtnClick(view: View) {
        val rsL = sudokuView.undo()
        if (rsL > 0) {
            findViewById<ImageTipView>(R.id.ivFunBack).alpha = 1F
        } else {
            findViewById<ImageTipView>(R.id.ivFunBack).alpha = 0.5F
        }
        if (sudokuView.canRedo()) {
            findViewById<ImageTipView>(R.id.ivFunReset).alpha = 1F
        } else {
            findViewById<ImageTipView>(R.id.ivFunReset).alpha = 0.5F
        }
    }

    /**
     * Mirror of onUndoBtnClick: redo()'s count sets the redo alpha, and canUndo() sets the undo
     * alpha.
     */
    private fun onResetBtnClick(view: View) {
        val redoLeft = sudokuView.redo()
        if (redoLeft > 0) {
            findViewById<ImageTipView>(R.id.ivFunReset).alpha = 1F
        } else {
            findViewById<ImageTipView>(R.id.ivFunReset).alpha = 0.5F
        }
        if (sudokuView.canUndo()) {
            findViewById<ImageTipView>(R.id.ivFunBack).alpha = 1F
        } else {
            findViewById<ImageTipView>(R.id.ivFunBack).alpha = 0.5F
        }
    }

    /**
     * Clears the theme red dot for good and opens the theme screen.
     */
    private fun onThemeClick(view: View) {
        if (Tools.cantOnclik()) return
        findViewById<ImageRedDotView>(R.id.ivThemeBg).setShowDot(false)
        RedDotManager.markRedDotRead("game_theme_v1")
        startActivity(ThemeBgActivity::class.java)
    }

    // endregion

    // region Private helpers

    private fun setupDialogs() {
        // The share listener builds the image each time the dialog shows and shares that file when
        // the share button is tapped.
        shareDialog.setOnTJDialogListener(object : OnTJDialogListener {
            // The path is fixed once, from the puzzle code, when setupDialogs runs. Every share of
            // this puzzle writes to the same file.
            val imagePath = "${ApiConfig.getImagePath()}$code.png"

            // The old file is deleted before the new bitmap is saved, so the preview and the
            // shared file show the same board.
            override fun onShow(dialog: DialogInterface?, type: Int) {
                val bitmap = createBitmap()
                FileUtil.delFileIfExists(imagePath)
                ImageUtil.saveBitmap(bitmap, imagePath)
                shareDialog.setPreviewBitmap(bitmap)
            }

            override fun onTJClick(view: View): Int {
                when (view.id) {
                    R.id.tvSave -> {}

                    // Shares the saved file. The last argument is built from packageName, so it
                    // follows the application id.
                    R.id.tvShare -> {
                        ShareUtil.shareFile(
                            context,
                            null,
                            imagePath,
                            "分享截图",
                            "$packageName.app.provider"
                        )
                    }
                }
                return 0
            }
        })
        // Any refresh from the daily reward dialog reloads coins and reward flags from the server.
        dayRewardDialog.refreshListener = object : DayRewardNewDialog.RefreshListener {
            override fun onRefresh() {
                updateUserState()
            }
        }
    }

    private fun showMenuOrDialog() {
        shareDialog.show()
    }

    /**
     * Opening makes the menu visible at alpha 0, fades it to 1 and plays the layout animation of
     * llMenuBg. A second tap closes it through hideMenu.
     */
    private fun toggleMenu() {
        if (!menuShowing) {
            menuShowing = true
            val menuLayout = findViewById<View>(R.id.conMenuLayout)
            findViewById<View>(R.id.conMenuLayout).visibility = View.VISIBLE
            menuLayout.alpha = 0f
            menuLayout.animate().alpha(1f).startAnim()
            findViewById<View>(R.id.conMenuLayout)
                .findViewById<LinearLayoutCompat>(R.id.llMenuBg).startLayoutAnimation()
        } else {
            hideMenu()
        }
    }

    /**
     * The menu fades out and is set INVISIBLE only when the fade ends. Only then does menuShowing
     * go back to false.
     */
    private fun hideMenu() {
        findViewById<View>(R.id.conMenuLayout)
            .animate()
            .alpha(0f)
            .doEnd {
                findViewById<View>(R.id.conMenuLayout).visibility = View.INVISIBLE
                menuShowing = false
            }
    }

    private fun showReplayDialog() {
        replayDialog.show()
    }

    /**
     * Fetches coins and reward availability, stores them in AppConfigUtil, then refreshes the
     * reward dialog buttons and the completion dialog's coin count. Failures are ignored.
     */
    internal fun updateUserState() {
        val request = NullRequest("user", "update_state")
        UIGoHttp.go(
            request,
            UserUpdateStateResponse::class.java
        ) {
            val result = it.infoFirst
            if (result != null) {
                AppConfigUtil.USER_COIN.set(result.coin)
                AppConfigUtil.CAN_DAY_REWARD.set(result.canDayRewardNewFree)
                AppConfigUtil.CAN_DAY_REWARD_VIDEO.set(result.canDayRewardNewVideo)
                // The coin count is read back from AppConfigUtil right after being stored, so it
                // equals result.coin.
                dayRewardDialog.updateButtons(
                    result.rewardResult,
                    AppConfigUtil.USER_COIN.get<Int>()
                )

                gameCompleteDialog.animateCoinCount()
            }
        }
    }

    /**
     * Always returns the default theme's text colour, whatever theme is active.
     */
    private fun styleConfigTextColor(): Int {
        return AppThemeEnum.defTheme.textColor
    }

    /**
     * Switches the mode icon between the number and lattice images, stores the choice, and applies
     * it to both the board and the keyboard.
     */
    private fun setGameNumTint(numTint: Boolean) {
        findViewById<ImageTipView>(R.id.ivFunMode)
            .setImageResource(if (numTint) R.drawable.white_ic_way_number else R.drawable.white_ic_way_lattice)
        findViewById<ImageTipView>(R.id.ivFunMode).tint(styleConfigTextColor())
        AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.set(numTint)
        sudokuView.setNumMod(numTint)
        findViewById<NumKeyboardView>(R.id.numKeyboardView).setNumMod(numTint)
    }

    /**
     * Visibility by state: a game that has begun and is not complete shows answer, clean and
     * share. A completed game shows share and replay. A game that has not begun shows none of them
     * and also hides the menu icon.
     */
    private fun updateMenuVisibility() {
        val menuLayout = findViewById<View>(R.id.conMenuLayout)

        if (configInfo.isBegin) {
            if (!configInfo.isComplete) {
                menuLayout.findViewById<View>(R.id.llAnswer).visibility = View.VISIBLE
                menuLayout.findViewById<View>(R.id.llClean).visibility = View.VISIBLE
            } else {
                menuLayout.findViewById<View>(R.id.llAnswer).visibility = View.GONE
                menuLayout.findViewById<View>(R.id.llClean).visibility = View.GONE
            }
        } else {
            menuLayout.findViewById<View>(R.id.llAnswer).visibility = View.GONE
            menuLayout.findViewById<View>(R.id.llClean).visibility = View.GONE
        }

        // The menu icon is tied to isBegin only, so the menu cannot open before the game has
        // started.
        if (configInfo.isBegin) {
            menuLayout.findViewById<View>(R.id.llShare).visibility = View.VISIBLE
            findViewById<View>(R.id.ivMenu).visibility = View.VISIBLE
        } else {
            menuLayout.findViewById<View>(R.id.llShare).visibility = View.GONE
            findViewById<View>(R.id.ivMenu).visibility = View.GONE
        }

        if (configInfo.isBegin) {
            if (!configInfo.isComplete) {
                menuLayout.findViewById<View>(R.id.llClean).visibility = View.VISIBLE
            } else {
                menuLayout.findViewById<View>(R.id.llClean).visibility = View.GONE
            }
        } else {
            menuLayout.findViewById<View>(R.id.llClean).visibility = View.GONE
        }

        // Replay depends only on completion and never on whether the game has begun.
        if (configInfo.isComplete) {
            menuLayout.findViewById<View>(R.id.llReplay).visibility = View.VISIBLE
        } else {
            menuLayout.findViewById<View>(R.id.llReplay).visibility = View.GONE
        }
    }

    /**
     * Undo and redo start dimmed at 0.5 and brighten only once the board reports a step.
     */
    private fun setupFunctionBar() {
        findViewById<ImageTipView>(R.id.ivFunBack).alpha = 0.5f
        findViewById<ImageTipView>(R.id.ivFunReset).alpha = 0.5f

        findViewById<ImageTipView>(R.id.ivFunBack)
            .setOnClickListener(this::onUndoBtnClick)
        findViewById<ImageTipView>(R.id.ivFunReset)
            .setOnClickListener(this::onResetBtnClick)

        // The tip button is only offered for level puzzles
        if (type == "level") {
            findViewById<ImageTipView>(R.id.ivFunTip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTip).visibility = View.GONE
        } else {
            findViewById<ImageTipView>(R.id.ivFunTip).visibility = View.GONE
            findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTip).alpha = 0f
            // Non-level puzzles that have not started animate the hint text once. Posting waits
            // for layout, so the text's height is measured before it is used as the start offset.
            if (!configInfo.isBegin) {
                findViewById<TextView>(R.id.tvTip).post { animateTipText() }
            }
        }

        // A stored count of 0 shows "AD" on the badge, and any other count shows the number.
        val gameTipCount = AppConfigUtil.GAME_TIP_COUNT.get<Int>()
        findViewById<ImageTipView>(R.id.ivFunTip)
            .text = if (gameTipCount == 0) "AD" else gameTipCount.toString()
        findViewById<ImageTipView>(R.id.ivFunTip).textBgColor = getColorById(R.color.app_color)
        findViewById<ImageTipView>(R.id.ivFunTip).textColor = Color.WHITE
        findViewById<ImageTipView>(R.id.ivFunTip).setOnClickListener(this::onTipClick)

        findViewById<ImageTipView>(R.id.ivFunMode)
            .setOnClickListener(this::onNumBgClick)
        findViewById<ImageTipView>(R.id.ivFunSing)
            .setOnClickListener(this::onSignAlwaysClick)

        findViewById<ImageRedDotView>(R.id.ivNoads)
            .setOnClickListener(this::onAdBannerClick)
        // Below version code 2603 the no-ads icon is hidden, matching the banner condition in
        // onResume.
        if (AppCore.getAppInfo().getVersionCode() < 2603) {
            findViewById<ImageRedDotView>(R.id.ivNoads).visibility = View.GONE
        }
        findViewById<ImageRedDotView>(R.id.ivNoads)
            .setShowDot(RedDotManager.shouldShowRedDot("game_banner_noads"))
    }

    /**
     * The text starts one height below its place, slides up and fades in after 1.5 s, then waits
     * 5.8 s and slides back down as it fades out.
     */
    private fun animateTipText() {
        findViewById<TextView>(R.id.tvTip).translationY =
            findViewById<TextView>(R.id.tvTip).height.toFloat()
        findViewById<TextView>(R.id.tvTip)
            .animate()
            .setStartDelay(1500)
            .translationY(0f)
            .alpha(1f)
            .setListener(object : TJAnimatorListener() {
                // The second animation clears the listener. Without that, its end would call this
                // method again and the text would loop.
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<TextView>(R.id.tvTip).animate()
                        .setStartDelay(5800)
                        .translationY(findViewById<TextView>(R.id.tvTip).height.toFloat())
                        .alpha(0f)
                        .setListener(null)
                }
            })
    }

    /**
     * Attaches every title-bar and menu handler. Menu items are looked up inside conMenuLayout,
     * and the settings red dot starts from its stored state.
     */
    private fun setupClicks() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this::onBackClick)
        findViewById<ImageRedDotView>(R.id.ivThemeBg).setOnClickListener(this::onThemeClick)
        findViewById<View>(R.id.conMenuLayout)
            .findViewById<View>(R.id.llShare).setOnClickListener(this::onShareClick)
        findViewById<View>(R.id.conMenuLayout)
            .findViewById<View>(R.id.llSetting).setOnClickListener(this::onSettingClick)
        findViewById<ImageRedDotView>(R.id.ivRank).setOnClickListener(this::onRankClick)
        findViewById<LinearLayoutCompat>(R.id.llBegin).setOnClickListener(this::onBeginClick)
        findViewById<View>(R.id.conMenuLayout)
            .findViewById<View>(R.id.llAnswer).setOnClickListener(this::onAnswerClick)
        findViewById<View>(R.id.conMenuLayout)
            .findViewById<View>(R.id.llReplay).setOnClickListener(this::onReplayClick)
        findViewById<AppCompatImageView>(R.id.ivMenu).setOnClickListener(this::onMenuClick)
        findViewById<View>(R.id.conMenuLayout).setOnClickListener(this::onMenuBgClick)
        findViewById<View>(R.id.conMenuLayout)
            .findViewById<View>(R.id.llClean).setOnClickListener(this::onCleanClick)
        findViewById<com.cyvanix.framework.ui.ImageTipView>(R.id.ivComment)
            .setOnClickListener(this::onCommentClick)
        findViewById<ImageRedDotView>(R.id.ivSetting).setOnClickListener(this::onSettingIconClick)
        findViewById<View>(R.id.conMenuLayout)
            .findViewById<View>(R.id.llCollection).setOnClickListener(this::onCollectionClick)

        findViewById<ImageRedDotView>(R.id.ivSetting).setShowDot(
            RedDotManager.shouldShowRedDot("game_setting_icon_v4")
        )
    }

    /**
     * Saves only a game that has begun and has no end time. It locks on configInfo so two calls
     * cannot save the board at once. A complete board goes through completeRequest; an unfinished
     * one is uploaded, and the callback gets null at once.
     */
    private fun saveOrComplete(callback: (CompleteResultResponse.Info?) -> Unit = {}) {
        if (configInfo.endTime <= 0) {
            if (configInfo.isBegin) {
                synchronized(configInfo) {
                    if (configInfo.isComplete) {
                        // The callback is handed to completeRequest and runs only after the server
                        // answers. Local storage, the finished mark and the broadcast happen right
                        // away.
                        completeRequest(callback)
                        paperUtil.writeValue(code, configInfo)
                        SudokuDao.markFinished(code)
                        val intent = Intent(UPDATE_ITEM_ACTION)
                        intent.putExtra("code", code)
                        sendBroadcast(intent)
                    } else {
                        // Uploads the current user entries as JSON, with no result handling, then
                        // keeps the same board locally.
                        val request = SudokuUpdateSudokuRequest("update")
                        val info = request.Info()
                        info.code = code
                        info.data = Gson().toJson(configInfo.userData)
                        request.setInfoFirst(info)
                        UIGoHttp.go(request, NullResponse::class.java) {}
                        paperUtil.writeValue(code, configInfo)
                        // If the stored finished flag differs from the board, the stored flag is
                        // brought back in line. When there is no stored row, nothing is written.
                        val obj = SudokuDao.findByCode(code)
                        if (obj != null) {
                            if (obj.isFinish != configInfo.isComplete) {
                                obj.isFinish = false
                                SudokuDao.setFinished(code, configInfo.isComplete)
                            }
                        }

                        val intent = Intent(UPDATE_ITEM_ACTION)
                        intent.putExtra("code", code)
                        sendBroadcast(intent)
                        // Unfinished saves answer with null. showCompleteDialog then shows zero
                        // reward and rank.
                        callback(null)
                    }
                }
            }
        }
    }

    /**
     * Sends the finished board together with the answer and replay flags. A success triggers the
     * step upload before the result reaches the callback.
     */
    internal fun completeRequest(callback: (CompleteResultResponse.Info?) -> Unit) {
        val request = SudokuCompleteRequest("complete_v3")
        val info = request.Info()
        info.code = code

        info.data = Gson().toJson(configInfo.userData)

        info.isRootAnswer = configInfo.isRootAnswer
        info.isRootReplay = configInfo.isRootReplay

        request.setInfoFirst(info)

        // The start time is recorded before the request and passed to DelayedResultPoster together
        // with the response and the callback.
        val startTime = System.currentTimeMillis()
        UIGoHttp.go(request,
            CompleteResultResponse::class.java,
            { response ->
                sendStepUpdate(DelayedResultPoster(startTime, response, this, callback))
            },
            {
                // Nothing happens while the screen is closing, and in that case the callback never
                // runs. "no_money" opens the daily reward dialog. Any other failure offers a retry
                // that resends with the same callback.
                if (!isFinishing) {
                    if ("no_money" == it?.resultCode) {
                        dayRewardDialog.show()
                    } else {
                        retryDialog.setOnTJDialogListener(ContinueDialogListenerImpl(callback))
                        retryDialog.show()
                    }
                }
            })
    }

    /**
     * Uploads the step history as JSON and calls resultInvoke on both success and failure, so a
     * failed step upload never blocks the completion result.
     */
    private fun sendStepUpdate(resultInvoke: () -> Unit) {
        val request = SudokuUpdateStepRequest()
        val info = request.Info()
        info.code = code
        info.stepDef = Gson().toJson(configInfo.stepDefInfoList)
        request.setInfoFirst(info)
        UIGoHttp.go(request, NullResponse::class.java,
            {
                resultInvoke()
            },
            {
                resultInvoke()
            })
    }

    // The board is drawn at 800px, framed by padding, with the share logo below it
    private fun createBitmap(): Bitmap {
        UMengUtil.onEvent(activity, "game_more_share_click")

        // Worked numbers: with padding 48 px, the bitmap is 896 px wide and logo height plus 944
        // px tall, and the board is scaled by (800 − 96) / 800 = 0.88 after moving 48 px in.
        val padding = Tools.dpToPx(16)
        val logoBm = BitmapFactory.decodeResource(resources, R.drawable.img_share)

        val newWidth = 800 + 2 * padding
        val resultBm = Bitmap.createBitmap(
            newWidth,
            logoBm.height + 800 + 3 * padding,
            Bitmap.Config.ARGB_8888
        )
        val num = (800f - padding * 2) / 800f
        val canvas = Canvas(resultBm)
        canvas.drawColor(Color.WHITE)
        canvas.save()
        canvas.translate(padding.toFloat(), padding.toFloat())
        canvas.scale(num, num)
        // Share mode is on only while drawing into this canvas, then switched back off, so the
        // board on screen is unaffected.
        findViewById<SudokuView>(R.id.sudokuView).setShareMode(true)
        findViewById<SudokuView>(R.id.sudokuView).drawSudoku(canvas)
        findViewById<SudokuView>(R.id.sudokuView).setShareMode(false)
        canvas.restore()

        val logoSrc = Rect()
        val logoDst = RectF()
        logoSrc.set(0, 0, logoBm.width, logoBm.height)
        val measureX = (resultBm.width - logoBm.width) / 2f
        // The indexed assignment calls RectF.set(left, top, right, bottom). The top is newWidth,
        // which is 800 + 2·padding, and the bottom is the height minus padding, so the destination
        // is exactly the logo's height and the logo is drawn unscaled.
        logoDst[measureX, newWidth.toFloat(), measureX + logoBm.width] =
            (resultBm.height - padding).toFloat()
        canvas.drawBitmap(logoBm, logoSrc, logoDst, null)
        // The logo is recycled once it has been drawn, and the result bitmap is returned to the
        // caller.
        logoBm.recycle()

        return resultBm
    }

    /**
     * When the "can_show_sudoku_ins" config flag is off, the action runs at once. When it is on,
     * the action runs from the ad callback; if the interstitial reports false, the action runs
     * immediately instead.
     */
    private fun requestShowIns(action: () -> Unit) {
        if (!ConfigStore.getBoolean("can_show_sudoku_ins", false)) {
            action.invoke()
            return
        }
        if (!AppAd.showInterstitialWithCallback(this) {
                action.invoke()
            }) {
            action.invoke()
        }
    }

    /**
     * Fades in the loading view and hides the floating keyboard. The loader is hidden again only
     * inside the saveOrComplete callback.
     */
    private fun showCompleteDialog() {
        findViewById<ZLoadingView>(R.id.loadingView).alpha = 0f
        findViewById<ZLoadingView>(R.id.loadingView).visibility = View.VISIBLE
        findViewById<ZLoadingView>(R.id.loadingView).animate().alpha(1f)
        findViewById<DialogNumKeyboardView>(R.id.dialogKeyboardView).hide()

        // The callback gets the server's reward info for a completed board or null otherwise. It
        // logs the time string, then shows the result dialog if the screen is still open.
        saveOrComplete { info ->
            findViewById<ZLoadingView>(R.id.loadingView).visibility = View.GONE
            val time = findViewById<SudokuView>(R.id.sudokuView).timeStr
            UMengUtil.onEvent(
                activity,
                "game_time",
                mapOf(
                    "code" to code,
                    "time" to time
                )
            )

            // Refreshing the menu here swaps clean and answer for replay now that the game is
            // complete.
            if (!isFinishing) {
                updateMenuVisibility()
                if (info != null) {
                    gameCompleteDialog.showGameResult(time, info.rewardCoin, info.rank)
                } else {
                    gameCompleteDialog.showGameResult(time, 0, 0)
                }

                findViewById<TextView>(R.id.tvTitle).text = title
            }

            // The completed-level counter increases even when the screen is closing.
            AppConfigUtil.COMPLETE_LEVEL.set(AppConfigUtil.COMPLETE_LEVEL.get<Int>() + 1)
        }
    }

    // endregion

    // region Inner listeners

    inner class NumKeyboardListenerImpl : NumKeyboardView.NumKeyboardListener {
        /**
         * Each key forwards to the board and then refreshes the remaining-digit counts from it.
         */
        override fun onNumberClick(number: Int) {
            findViewById<SudokuView>(R.id.sudokuView).inputNum(number)
            findViewById<NumKeyboardView>(R.id.numKeyboardView).updateSurplus(sudokuView.surplusNum)
        }

        override fun onSignToggle(signMod: Boolean) {
            findViewById<SudokuView>(R.id.sudokuView).setSignMod(signMod)
            findViewById<NumKeyboardView>(R.id.numKeyboardView).updateSurplus(sudokuView.surplusNum)
        }

        override fun onResetClick() {
            findViewById<SudokuView>(R.id.sudokuView).undo()
            findViewById<NumKeyboardView>(R.id.numKeyboardView).updateSurplus(sudokuView.surplusNum)
        }
    }

    /**
     * Keeps the original callback so a retried completion still reaches the caller of
     * saveOrComplete.
     */
    inner class ContinueDialogListenerImpl(
        private val callback: (CompleteResultResponse.Info?) -> Unit
    ) : OnTJDialogListener {
        /**
         * Resends the whole completion request. A further failure shows the retry dialog again.
         */
        override fun onBtContinueClick(view: View) {
            completeRequest(callback)
        }
    }

    // endregion

}
