/*
 * Lets the user enter a 9x9 sudoku into a SudokuView, then share it through ShareSudokuDialog.
 * Digits can come from the fixed number keyboard, from the floating dialog keyboard, or from
 * pasted text. onInitValues reads the intent extras and loads a saved SudokuConfigInfo from
 * PaperUtil under the key code, or builds a blank grid; onInitView then binds the views and
 * listeners and starts the game. saveThenRun writes configInfo back under the same key when
 * leaving. Keyboard mode, number tint and dialog keyboard alpha are kept in AppConfigUtil and
 * restored on start.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import app.dialog.GameCompleteDialog
import app.dialog.RetryDialog
import app.dialog.ShareSudokuDialog
import app.dialog.SudokuGroupImportDialog
import app.dialog.SwitchDialog2
import app.ui.AppUiUtil

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.ui.DialogNumKeyboardView
import com.cyvanix.forum.sudoku.ui.NumKeyboardView
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.utils.Tools

import kotlinx.android.synthetic.main.game_create_activity_layout.*

class GameCreateActivity : AppActivity() {

    companion object{

        const val UPDATE_ACTION = "update_item"

        /**
         * 开始活动
         * @param code 区别数独的Code码
         * @param title 界面上要显示的标题
         */
        fun toActivity(activity: AppActivity,
                       code:String,
                       title: String,
                       groupId:Int,
                       level:Int){
            // Request code 1001 is used, and the key names pair with the values by position;
            // onInitValues reads back these same four names.
            activity.startActivityForResult(GameCreateActivity::class.java,1001,arrayOf("code","title","groupId","level"),code,title,groupId,level)
        }
    }
    // Storage key for the draft in paperUtil; it is also copied onto configInfo.
    lateinit var code:String
    lateinit var title:String
    // groupId and level are only passed on to ShareSudokuDialog here; theming uses
    // configInfo.level instead.
    var groupId :Int = 0
    var level :Int = 0
    lateinit var configInfo: SudokuConfigInfo
    private var retryCount = 0
    private val paperUtil by lazy{
        PaperUtil(PaperUtil.bookGameConfigName)
    }

    private var signMode =false
    private val themeHelper by lazy {
        GameCompleteDialog(this)
    }
    private val keyboardHelper by lazy {
        RetryDialog(this)
    }
    private val dialogHelper by lazy {
        SwitchDialog2(this)
    }
    // Open mode hides the fixed keyboard (GONE) and shows the alpha slider. Closed mode hides any
    // floating dialog first, so it does not stay on screen. The slider is set INVISIBLE rather
    // than GONE, so it keeps its layout space.
    fun updateKeyboardMode(isOpen:Boolean){
        if(isOpen){
            sudokuView.dialogNumKeyMod=true
            ivKeyboard.setImageResource(R.drawable.ic_keyboard_on)
            numKeyboardView.visibility = View.GONE
            llSeekbar.visibility = View.VISIBLE
        }else{
            dialogKeyboardView.hide()
            sudokuView.dialogNumKeyMod=false
            llSeekbar.visibility = View.INVISIBLE
            numKeyboardView.visibility = View.VISIBLE
            ivKeyboard.setImageResource(R.drawable.ic_keyboard_off)
        }
    }

    // Stores the choice and pushes it to both the board and the keyboard, so the two stay in the
    // same mode.
    fun updateNumTint(isNumMod:Boolean){
        ivTineMod.setImageResource(if(isNumMod) R.drawable.white_ic_way_number else R.drawable.white_ic_way_lattice)
        AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.set(isNumMod)
        sudokuView.setNumMod(isNumMod)
        numKeyboardView.isNumMod = isNumMod
    }

    // Saves only while endTime <= 0 and isBegin is true, and action runs only when that save
    // happens. For example, with endTime > 0 nothing is written and action is skipped. Locking on
    // configInfo keeps the write and action from interleaving with other code that locks the same
    // object.
    fun saveThenRun(action:()->Unit={}){
        if(configInfo.endTime<=0){
            if(configInfo.isBegin){
                synchronized(configInfo){
                    paperUtil.writeValue(code,configInfo)
                    action.invoke()
                }
            }
        }
    }

    // Both the back press and the back icon come here, so a draft is saved on either way out.
    fun exitActivity(){
        saveThenRun()
        finish()
    }

    override fun onBackPressed() {
        exitActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        sudokuView.stopTimer()
        themeHelper.destroy()
        keyboardHelper.destroy()
        dialogHelper.destroy()
    }

    // Reads configInfo, so onInitValues must already have run; otherwise the lateinit access
    // throws. Base themes take their title colour from the rank of configInfo.level.
    override fun onInitTheme(theme: AppThemeEnum) {
        if(theme.isBaseTheme){
            val rankTheme = RankThemeEnum.getRankTheme(configInfo.level)
            setStatusBarColor(rankTheme.colorBg)
            rlTitle.setBackgroundColor(rankTheme.colorBg)
        }else{
            setStatusBarColor(theme.titleColor)
            rlTitle.setBackgroundColor(theme.titleColor)
        }
        conLayout.setBackgroundColor(theme.bgColor)
        ivBack.tintDrawable(theme.textTitleColor)
        tvTitle.setTextColor(theme.textTitleColor)
        ivTineMod.tintDrawable(theme.textTitleColor)
        ivKeyboard.tintDrawable(theme.textTitleColor)
        ivClean.tintDrawable(theme.textTitleColor)
        ivImport.tintDrawable(theme.textTitleColor)
        numKeyboardView.setTheme(theme)
        sudokuView.setTheme(theme)
        llBottom.setBackgroundColor(theme.bgSubColor)
    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        // Missing extras become "" for strings and 0 for ints.
        code = intent.getStringExtra("code")?:""
        title = intent.getStringExtra("title")?:""
        groupId = intent.getIntExtra("groupId",0)
        level = intent.getIntExtra("level",0)
        // A stored null also falls back to a blank 9x9 grid of zeros.
        configInfo = if(paperUtil.hasKey(code)){
            paperUtil.readValue(code) as SudokuConfigInfo? ?: SudokuConfigInfo(Array(9){IntArray(9){0}},0)
        }else{
            SudokuConfigInfo(Array(9){IntArray(9){0}},0)
        }
        // Set after loading as well, so the object always carries the key it is saved under.
        configInfo.code = code
    }

    override fun onInitView() {
        setContentView(R.layout.game_create_activity_layout)
        sudokuView.loadConfig(configInfo,"")
        sudokuView.onSudokuListener = SudokuListener()
        tvTitle.text=title



        ivBack.setOnClickListener {
            // Each click handler returns early while Tools.cantOnclik() is true.
            if(Tools.cantOnclik()) return@setOnClickListener
            exitActivity()
        }
        ivTineMod.setOnClickListener {
            if(Tools.cantOnclik()) return@setOnClickListener
            updateNumTint(!AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.get<Boolean>())
        }
        ivKeyboard.setOnClickListener {
            if(Tools.cantOnclik()) return@setOnClickListener
            // Flips the persisted switch first, then applies the new mode to the views.
            AppConfigUtil.GAME_CONFIG_KEY_BOARD_SWITCH.apply {
                val isOpen = !get<Boolean>()
                set(isOpen)
                updateKeyboardMode(isOpen)
            }
        }
        ivDone.setOnClickListener {
            if(Tools.cantOnclik()) return@setOnClickListener
            // The floating keyboard is hidden before the share dialog opens. On success the stored
            // draft is deleted, so reopening with this code starts blank, and RESULT_OK goes back
            // to the caller that used request 1001.
            dialogKeyboardView.hide()
            object : ShareSudokuDialog(getActivity(),groupId,level){
                override fun onShareSuccess() {
                    AppUiUtil.showToast("分享成功")
                    paperUtil.deleteKey(code)
                    finish(Activity.RESULT_OK)
                }
            }.showForData(configInfo.userData)
        }

        ivImport.setOnClickListener {
            if(Tools.cantOnclik()) return@setOnClickListener
            object: SudokuGroupImportDialog(this@GameCreateActivity){
                override fun onBtContinueClick(view: View) {
                    super.onBtContinueClick(view)
                    val strNumber = getImportText()
                    if(strNumber.isNotEmpty()){
                        // The board is cleared first, so earlier entries do not mix with the
                        // imported digits.
                        sudokuView.cleanBoard()
                        val chars = strNumber.toCharArray()
                        // Cells are read row by row; any non-digit leaves its cell untouched
                        var index=0
                        for (char in chars){
                            // Index maps to a row and column; for example, index 10 gives curY = 1
                            // and curX = 1, and index 80 gives the last cell (8, 8).
                            val curY = index/9
                            val curX = index-curY*9
                            if(char.isDigit()){
                                val number = char-'0'
                                sudokuView.fillNumber(number,curY,curX)
                            }
                            index++
                        }
                    }
                }
            }.show()
        }
        ivClean.setOnClickListener {
            if(Tools.cantOnclik()) return@setOnClickListener
            // The same dialog instance is reused, and its listener is replaced on each click; the
            // board is only cleared when the user confirms.
            dialogHelper.apply {
                setOnTJDialogListener(object : OnTJDialogListener {
                    override fun onBtContinueClick(view: View) {
                        UMengUtil.onEvent(getActivity(),"game_more_clean_click")
                        AppUiUtil.showToast(getString(R.string.success))
                        sudokuView.cleanBoard()
                    }
                })
                setTitleAndContinue(R.string.dialog_clean_tip,R.string.dialog_clean_continue)
            }
        }
        ivSignSee.setOnClickListener {
            if(Tools.cantOnclik()) return@setOnClickListener
            // Turning sign mode on recomputes signs for the whole board, and turning it off clears
            // them; other input handlers refresh signs only while this flag is true.
            signMode = !signMode
            ivSignSee.run {
                if(signMode){
                    sudokuView.updateAllSigns()
                    setImageResource(R.drawable.black_ic_sign_see_yes)
                }else{
                    sudokuView.clearSigns()
                    setImageResource(R.drawable.black_ic_sign_see_off)
                }
            }
        }
        sudokuView.startGame()

        numKeyboardView.apply {
            isEasy=true
            onItemClickListener=NumKeyboardListener()
        }
        // Restores the stored tint choice to the title icon, the board and the keyboard.
        updateNumTint(AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.get())
        dialogKeyboardView.apply {
            setEasyMode(true)
            visibility=View.INVISIBLE
            // Delete is sent as digit 0. After each change, signs are recomputed while sign mode
            // is on, so they match the new digits.
            onNumClickListener=object : DialogNumKeyboardView.NumKeyboardListener{
                override fun onNumInput(number: Int) {
                    sudokuView.applyChooseNum(number)
                    if(signMode)
                        sudokuView.updateAllSigns()
                }
                override fun onReset() {}

                override fun onDelete() {
                    sudokuView.applyChooseNum(0)
                    if(signMode)
                        sudokuView.updateAllSigns()
                }

                override fun onSignChanged(isSignMode: Boolean) {
                    sudokuView.setSignMod(isSignMode)
                }

            }
        }
        // Runs after the dialog keyboard is set INVISIBLE and wired, then applies the stored mode.
        updateKeyboardMode(AppConfigUtil.GAME_CONFIG_KEY_BOARD_SWITCH.get())
        seekBar.apply {
            max = 100
            // Alpha is stored as a float from 0 to 1 and shown as progress out of 100; for
            // example, 0.75 gives progress 75.
            progress = (AppConfigUtil.GAME_CONFIG_KEY_BOARD_ALPHA.get<Float>()*max).toInt()
            dialogKeyboardView.alpha = AppConfigUtil.GAME_CONFIG_KEY_BOARD_ALPHA.get<Float>()

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Alpha is applied live while dragging but persisted only in
                    // onStopTrackingTouch; for example, progress 60 stores 0.6.
                    dialogKeyboardView.alpha = progress.toFloat()/seekBar.max
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    AppConfigUtil.GAME_CONFIG_KEY_BOARD_ALPHA.set(seekBar.progress.toFloat()/seekBar.max)
                }
            })
        }
        Tools.setOnclickBackground(ivSignSee,false)
    }

    override fun onLoadData() {

    }
    // Receives board events: it opens the floating keyboard at the touch point, passing the board
    // height along, hides it on cancel, and refreshes signs on start.
    inner class SudokuListener:SudokuView.SudokuListener{
        override fun onGameStart() {
            if(signMode)
                sudokuView.updateAllSigns()
        }
        override fun onDialogRequested(x: Float, y: Float) {
            dialogKeyboardView.show(x,y,sudokuView.height.toFloat())
        }

        override fun onCancel() {
            dialogKeyboardView.hide()
        }
        /**
         * Saves the finished grid; the title is reset only if the save condition in saveThenRun
         * holds.
         */
        override fun onComplete() {
            saveThenRun{
                tvTitle.text=title
            }
        }
    }

    // Handles the fixed keyboard the same way as the dialog keyboard: each digit is applied to the
    // selected cell, and signs are refreshed while sign mode is on.
    inner class NumKeyboardListener:NumKeyboardView.NumKeyboardListener{
        override fun onNumberClick(number: Int) {
            sudokuView.applyChooseNum(number)
            if(signMode) sudokuView.updateAllSigns()
        }

        override fun onSignToggle(isSignMode: Boolean) {
            sudokuView.setSignMod(isSignMode)
        }

        override fun onResetClick() {

        }

    }
}
