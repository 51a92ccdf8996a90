/*
 * Shows the game's display and input options as switches, lets the user toggle them, and saves
 * them to the server and to a local store. onInitView reads a GameStyleConfigInfo for the current
 * user code from PaperUtil, and bindSwitches copies its fields onto the switches. Each switch
 * handler writes the switch state back into that shared object and raises hasChanges. Saving goes
 * through onSaveClick, which may first require a coin purchase or a watched video, then
 * saveStyleConfig. Back navigation checks hasChanges and offers to save before leaving.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.ad.AppAd
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.GameStyleConfigInfo
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.request.UserGameStyleConfigSetRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.SwitchView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.forum.sudoku.utils.clearListener
import com.cyvanix.forum.sudoku.utils.setEndAction
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.utils.Tools
import app.dialog.GameStyleConfigDialog
import app.dialog.SwitchDialog2
import app.ui.AppUiUtil

class GameSettingActivity : AppActivity() {

    companion object {
        /**
         * Puts the caller's color into the "color" extra; onInitValues reads it back into
         * themeColor.
         */
        fun go(activity: AppActivity, color: Int) {
            activity.startActivity(GameSettingActivity::class.java, arrayOf("color"), color)
        }
    }

    /**
     * Assigned in onInitView before the first bindSwitches call. It must be set before any handler
     * or bindSwitches reads it, because lateinit throws on early access.
     */
    private lateinit var styleConfig: GameStyleConfigInfo
    /**
     * Any switch click sets this to true, even if the switch is toggled back to its stored value.
     * Only the save response callback clears it.
     */
    private var hasChanges = false
    /**
     * Stays 0 until onInitValues runs. Used for the title, the status bar and the switch color
     * when the theme is a base theme.
     */
    private var themeColor = 0

    /**
     * Entries are keyed by the user code. The same object is read on start and written after a
     * save.
     */
    private val styleStore = PaperUtil("game_style_config")
    private val saveDialog by lazy { SwitchDialog2(this@GameSettingActivity) }
    private val adDialog by lazy { GameStyleConfigDialog(this@GameSettingActivity) }

    /**
     * Lets the dialog buttons call saveStyleConfig, passing whether the save came from a video
     * (true) or a coin buy (false).
     */
    private fun triggerSave(adQuality: Boolean) {
        saveStyleConfig(adQuality)
    }

    private fun setChanged(changed: Boolean) {
        hasChanges = changed
    }

    /**
     * With unsaved changes, shows a prompt. Cancel discards the changes by finishing, and Continue
     * runs the normal save path. Without changes it finishes at once.
     */
    fun onBackClick(view: View) {
        if (hasChanges) {
            saveDialog.setOnTJDialogListener(object : OnTJDialogListener {
                override fun onBtCancelClick(view: View) {
                    finish()
                }

                override fun onBtContinueClick(view: View) {
                    // Clicks the save icon instead of calling saveStyleConfig directly, so the
                    // same interval check and dialog apply.
                    findViewById<AppCompatImageView>(R.id.ivSave).callOnClick()
                }
            })
            saveDialog.setTitleContinueCancel(R.string.setting_save_tip, R.string.setting_save_bt, R.string.setting_save_cancel)
        } else {
            finish()
        }
    }

    fun onDialogKeyBoardClick(view: View) {
        // Each handler reads the switch's current isChecked, copies it into the matching config
        // field and marks the screen as changed.
        styleConfig.isDialogKeyBoard = findViewById<SwitchView>(R.id.switch22).isChecked
        setChanged(true)
    }

    fun onAutoGrayNumClick(view: View) {
        styleConfig.isAutoGrayNum = findViewById<SwitchView>(R.id.switch23).isChecked
        setChanged(true)
    }

    fun onTouchAnimClick(view: View) {
        styleConfig.showTouchAnim = findViewById<SwitchView>(R.id.switch31).isChecked
        setChanged(true)
    }

    fun onSaveClick(view: View) {
        UMengUtil.onEvent(this, "game_setting_save")
        // The window is 3 * 60 * 1000 = 180000 ms. While LoopUtil reports that the interval for
        // this key has passed, saving goes through the coin/video dialog.
        if (LoopUtil.checkIntervalPassed(LoopUtil.Key.GameSettingSave, 3 * 60 * 1000L, false)) {
            adDialog.setOnTJDialogListener(object : OnTJDialogListener {
                // The coin button saves with adQuality false. The continue button plays a video
                // and saves with true only when the video callback reports success. Any other id
                // saves nothing. Every id returns 0.
                override fun onTJClick(view: View): Int {
                    when (view.id) {
                        R.id.tvCoinBuy -> {
                            triggerSave(false)
                        }

                        R.id.fw_dialog_win_bt_continue -> {
                            AppAd.showVideoWithAdIdAndCallback(
                                this@GameSettingActivity,
                                "设置保存"
                            ) { _, isSuccess ->
                                if (isSuccess) {
                                    triggerSave(true)
                                }
                            }
                        }
                    }
                    return 0
                }
            })
            adDialog.show()
        } else {
            // Inside the window, saves straight away with adQuality true and shows no dialog.
            saveStyleConfig(true)
        }
    }

    fun onNumBgClick(view: View) {
        styleConfig.hasChooseNumBg = findViewById<SwitchView>(R.id.switch1).isChecked
        setChanged(true)
    }

    fun onCellBgClick(view: View) {
        styleConfig.hasChooseCellBg = findViewById<SwitchView>(R.id.switch2).isChecked
        setChanged(true)
    }

    fun onRcBgClick(view: View) {
        styleConfig.hasChooseRCBg = findViewById<SwitchView>(R.id.switch3).isChecked
        setChanged(true)
    }

    fun onSignAlwaysClick(view: View) {
        styleConfig.isShowSignAlways = findViewById<SwitchView>(R.id.switch4).isChecked
        setChanged(true)
    }

    fun onSignLineClick(view: View) {
        styleConfig.isShowSignLine = findViewById<SwitchView>(R.id.switch5).isChecked
        setChanged(true)
    }

    fun onKeepScreenClick(view: View) {
        styleConfig.isKeepScreenOn = findViewById<SwitchView>(R.id.switch6).isChecked
        setChanged(true)
    }

    fun onEasyKeyboardClick(view: View) {
        styleConfig.isEasyKeyboard = findViewById<SwitchView>(R.id.switch21).isChecked
        setChanged(true)
    }

    /**
     * Only refreshes the style dialog's button highlight.
     */
    override fun onRefresh2() {
        adDialog.highlightStyleButton()
    }

    /**
     * First pushes every stored flag onto its switch, then recolors the switches and labels for
     * the current theme. onInitView calls it at start, and onInitTheme calls it again after a
     * theme is applied.
     */
    private fun bindSwitches() {
        findViewById<SwitchView>(R.id.switch1).isChecked = styleConfig.hasChooseNumBg
        findViewById<SwitchView>(R.id.switch2).isChecked = styleConfig.hasChooseCellBg
        findViewById<SwitchView>(R.id.switch3).isChecked = styleConfig.hasChooseRCBg
        findViewById<SwitchView>(R.id.switch4).isChecked = styleConfig.isShowSignAlways
        findViewById<SwitchView>(R.id.switch5).isChecked = styleConfig.isShowSignLine
        findViewById<SwitchView>(R.id.switch6).isChecked = styleConfig.isKeepScreenOn
        findViewById<SwitchView>(R.id.switch21).isChecked = styleConfig.isEasyKeyboard
        findViewById<SwitchView>(R.id.switch22).isChecked = styleConfig.isDialogKeyBoard
        findViewById<SwitchView>(R.id.switch23).isChecked = styleConfig.isAutoGrayNum
        findViewById<SwitchView>(R.id.switch31).isChecked = styleConfig.showTouchAnim

        // A base theme uses the color passed in the intent. Other themes use their
        // gameTextRightColor. The off color always comes from bgDeepColor.
        val color = if (appTheme.isBaseTheme) themeColor else appTheme.gameTextRightColor
        applySwitchColors(color, appTheme.bgDeepColor)

        val subTextIds = arrayOf(R.id.tvTitle1, R.id.tvTitle2, R.id.tvTitle3)
        applyTextColor(subTextIds, appTheme.textSubColor)

        val textViewIds = arrayOf(
            R.id.tvTitleSub1, R.id.tvTitleSub2, R.id.tvTitleSub3,
            R.id.tvTitleSub4, R.id.tvTitleSub5, R.id.tvTitleSub6,
            R.id.tvTitleSub21, R.id.tvTitleSub22, R.id.tvTitleSub31
        )
        applyTextColor(textViewIds, appTheme.textColor)
    }

    private fun applySwitchColors(color: Int, colorOff: Int) {
        // The same ten switches that bindSwitches sets. A new switch must be added to both lists.
        val switches = arrayOf(
            R.id.switch1, R.id.switch2, R.id.switch3,
            R.id.switch4, R.id.switch5, R.id.switch6,
            R.id.switch21, R.id.switch22, R.id.switch31, R.id.switch23
        )
        for (id in switches) {
            val sv = findViewById<SwitchView>(id)
            sv.color = color
            sv.colorOff = colorOff
        }
    }

    /**
     * Every id must resolve to a TextView in the current layout.
     */
    private fun applyTextColor(ids: Array<Int>, color: Int) {
        for (id in ids) {
            val tv = findViewById<TextView>(id)
            tv.setTextColor(color)
        }
    }

    /**
     * Sends the whole config, serialized by Gson to JSON, along with the adQuality flag. All
     * follow-up work happens in the response callback.
     */
    private fun saveStyleConfig(adQuality: Boolean) {
        // The analytics event is chosen by the save path: video when adQuality is true, coin
        // otherwise.
        UMengUtil.onEvent(this, if (adQuality) "game_setting_buy_video" else "game_setting_buy_coin")
        val styleConfigStr = Gson().toJson(styleConfig)
        val request = UserGameStyleConfigSetRequest(styleConfigStr, adQuality)
        UIGoHttp.go(request, NullResponse::class.java) {
            // Skips the toast if the user has already left the screen. The store write and flag
            // reset below still run.
            if (!this@GameSettingActivity.isFinishing) {
                AppUiUtil.showToast("保存成功")
            }
            // Called with true in the response callback, unlike the check in onSaveClick, which
            // passes false.
            LoopUtil.checkIntervalPassed(LoopUtil.Key.GameSettingSave, 3 * 60 * 1000L, true)
            // Writes under the same user code key that onInitView reads, so the next visit shows
            // the saved values.
            styleStore.writeValue(AppConfigUtil.USER_CODE.get() as String, styleConfig)
            setChanged(false)
        }
    }

    /**
     * Night mode changes need no handling here.
     */
    override fun onNightModeChanged(isNight: Boolean) {}

    /**
     * Sends the system back key through the back icon's listener, so it gets the same
     * unsaved-changes prompt.
     */
    override fun onBackPressed() {
        findViewById<AppCompatImageView>(R.id.ivBack).callOnClick()
    }

    /**
     * A non-base theme colors the title bar and status bar with its own titleColor. A base theme
     * uses themeColor from the intent.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        findViewById<ConstraintLayout>(R.id.conLayout).setBackgroundColor(theme.bgColor)
        if (!theme.isBaseTheme) {
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
            setStatusBarColor(theme.titleColor)
        } else {
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(themeColor)
            setStatusBarColor(themeColor)
        }
        findViewById<LinearLayoutCompat>(R.id.llLayout1).setBackgroundColor(theme.bgSubColor)
        findViewById<LinearLayoutCompat>(R.id.llLayout2).setBackgroundColor(theme.bgSubColor)
        findViewById<LinearLayoutCompat>(R.id.llLayout3).setBackgroundColor(theme.bgSubColor)
        // 分隔线颜色需要通过 GradientDrawable 设置
        val divider = (findViewById<LinearLayoutCompat>(R.id.llIndex).dividerDrawable as GradientDrawable)
        divider.setColor(theme.bgColor)
        tintDrawable(findViewById<AppCompatImageView>(R.id.ivBack), theme.textTitleColor)
        tintDrawable(findViewById<AppCompatImageView>(R.id.ivSave), theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        bindSwitches()
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        // Falls back to R.color.app_color when the activity was started without a "color" extra.
        themeColor = intent.getIntExtra("color", Tools.getResColor(R.color.app_color))
    }

    override fun onInitView() {
        setContentView(R.layout.game_setting_activity)

        // The tip starts invisible. The posted block runs after layout, when its height is known,
        // and shifts it down by its own height. After 800 ms it slides up and fades in. When that
        // ends, it waits 2000 ms, then slides back down and fades out.
        findViewById<TextView>(R.id.tvTip).alpha = 0F
        handler.post {
            findViewById<TextView>(R.id.tvTip).translationY = findViewById<TextView>(R.id.tvTip).height.toFloat()
            findViewById<TextView>(R.id.tvTip).animate().translationY(0F).alpha(1F).setStartDelay(800).setEndAction {
                findViewById<TextView>(R.id.tvTip).let {
                    it.animate().translationY(it.height.toFloat()).alpha(0F).setStartDelay(2000).clearListener()
                }
            }
        }
        UMengUtil.onEvent(this, "game_setting_into")
        // Configures the back prompt dialog, which onBackClick later shows.
        saveDialog.isCantClose()
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackClick(it) }
        findViewById<AppCompatImageView>(R.id.ivSave).setOnClickListener { onSaveClick(it) }

        // Users with no stored entry get a default GameStyleConfigInfo.
        this@GameSettingActivity.styleConfig = styleStore.readValueOr(
            AppConfigUtil.USER_CODE.get(),
            GameStyleConfigInfo()
        )
        // Binds the stored values before the click listeners are attached below.
        bindSwitches()

        findViewById<SwitchView>(R.id.switch1).setOnClickListener { onNumBgClick(it) }
        findViewById<SwitchView>(R.id.switch2).setOnClickListener { onCellBgClick(it) }
        findViewById<SwitchView>(R.id.switch3).setOnClickListener { onRcBgClick(it) }
        findViewById<SwitchView>(R.id.switch4).setOnClickListener { onSignAlwaysClick(it) }
        findViewById<SwitchView>(R.id.switch5).setOnClickListener { onSignLineClick(it) }
        findViewById<SwitchView>(R.id.switch6).setOnClickListener { onKeepScreenClick(it) }
        findViewById<SwitchView>(R.id.switch21).setOnClickListener { onEasyKeyboardClick(it) }
        findViewById<SwitchView>(R.id.switch22).setOnClickListener { onDialogKeyBoardClick(it) }
        findViewById<SwitchView>(R.id.switch23).setOnClickListener { onAutoGrayNumClick(it) }
        findViewById<SwitchView>(R.id.switch31).setOnClickListener { onTouchAnimClick(it) }
    }

    /**
     * Nothing is loaded here because the config is read in onInitView.
     */
    override fun onLoadData() {}
}
