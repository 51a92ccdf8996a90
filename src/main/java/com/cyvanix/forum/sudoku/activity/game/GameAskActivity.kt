/*
 * Hosts one sudoku puzzle. It reads the puzzle code, grid JSON, level and title from the launching
 * intent, restores a saved SudokuConfigInfo from PaperUtil storage under that code when one
 * exists, and binds it to the SudokuView and NumKeyboardView. Keyboard taps are forwarded to the
 * board, and the board's completion callback drives saveProgress. saveProgress uploads the user
 * grid, writes configInfo locally and broadcasts UPDATE_ITEM_ACTION with the code. onInitValues
 * must run before onInitView, because the view setup reads configInfo and title.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.dialog.GameCompleteDialog
import app.dialog.RetryDialog
import app.sudoku.db.SudokuDao
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.CommentSuActivity
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.SudokuUpdateSudokuRequest
import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.NumKeyboardView
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.ui.ImageTipView
import com.cyvanix.framework.utils.Tools

class GameAskActivity : AppActivity() {

    companion object {
        /**
         * Action of the broadcast sent after a local save; it carries the puzzle code under the
         * "code" extra.
         */
        const val UPDATE_ITEM_ACTION = "update_item"
        /**
         * The extras are passed positionally against the key array, so the keys and value order
         * must match what onInitValues reads back.
         */
        fun toActivity(activity: AppActivity, code:String,data:String, level:Int, title:String, lockType:Int){
            activity.startActivity(GameAskActivity::class.java,arrayOf("code","data","level","title","lockType"),code,data,level,title,lockType)
        }
    }
    private lateinit var code :String
    private var lockType = 0
    private lateinit var title :String
    private lateinit var configInfo: SudokuConfigInfo
    /**
     * Shared store for SudokuConfigInfo entries keyed by puzzle code; it is read in onInitValues
     * and written by saveProgress.
     */
    private val paperUtil by lazy { PaperUtil(PaperUtil.getBookGameConfigName()) }
    private val gameHelper by lazy { GameCompleteDialog(this) }
    private val dialog by lazy { RetryDialog(this) }

    fun onBackClick(view:View){
        if(Tools.cantOnclik()){
            return
        }
        exitGame()
    }

    fun onTintClick(view:View){
        if(Tools.cantOnclik()){
            return
        }
        // Flips the stored preference; the cast assumes the config entry holds a Boolean.
        val isNumTint = !(AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.get() as Boolean)
        setNumTint(isNumTint)
    }
    fun onCommentClick(view:View?){
        if(Tools.cantOnclik()){
            return
        }
        CommentSuActivity.toActivity(this,code)
    }

    /**
     * 保存进度
     * 上传到服务器
     */
    fun saveProgress(action: () -> Unit = {}){
        // Saving happens only after the game has begun and while endTime is not positive. Once a
        // completion response sets a positive endTime, later calls such as exitGame do nothing.
        if(configInfo.endTime <= 0 && configInfo.isBegin){
            synchronized(configInfo){
                if(configInfo.isComplete){
                    // Completion path: the local write, the DAO mark and the broadcast all happen
                    // only inside the success callback, and only when the response has a non-null
                    // infoFirst.
                    SudokuUpdateSudokuRequest("complete_v3").apply {
                        val data = Info().apply {
                            this.code = this@GameAskActivity.code
                            this.data = Gson().toJson(configInfo.userData)
                        }
                        infoFirst = data
                    }.also {
                        UIGoHttp.go(it,CompleteResultResponse::class.java,{
                            it.infoFirst?.let { infoFirst ->
                                configInfo.endTime = infoFirst.time
                                paperUtil.writeValue(code,configInfo)
                                SudokuDao.markFinished(code)
                                val intent = Intent(UPDATE_ITEM_ACTION).apply {
                                    putExtra("code",code)
                                }
                                sendBroadcast(intent)
                                action()
                            }
                        },{
                            // On failure the retry dialog's continue button calls saveProgress
                            // again with the same action. The completion action therefore runs
                            // only after an upload succeeds.
                            dialog.setOnTJDialogListener(object :OnTJDialogListener{
                                override fun onBtContinueClick(view: View) {
                                    saveProgress(action)
                                }
                            })
                            dialog.show()
                        })
                    }
                }else{
                    // Progress path: the update request is fired without waiting on its result.
                    // The local write, broadcast and action proceed regardless of the network
                    // outcome.
                    SudokuUpdateSudokuRequest("update").apply {
                        val data = Info().apply {
                            this.code = this@GameAskActivity.code
                            this.data = Gson().toJson(configInfo.userData)
                        }
                        infoFirst = data
                    }.also {
                        UIGoHttp.go(it,NullResponse::class.java) { }
                    }
                    paperUtil.writeValue(code,configInfo)
                    //发送广播 通知UI更新
                    val intent = Intent(UPDATE_ITEM_ACTION).apply {
                        putExtra("code",code)
                    }
                    sendBroadcast(intent)
                    action()
                }
            }
        }
    }

    /**
     * Saves first so configInfo is written before the activity closes. The network part of the
     * save is not awaited.
     */
    fun exitGame(){
        saveProgress()
        finish()
    }
    /**
     * Keeps the toggle icon, the stored preference, the board and the keyboard in the same mode.
     */
    fun setNumTint(isNumTint:Boolean){
        findViewById<AppCompatImageView>(R.id.ivTineMod).apply {
            if(isNumTint){
                this.setImageResource(R.drawable.white_ic_way_number)
            }else{
                this.setImageResource(R.drawable.white_ic_way_lattice)
            }
        }
        AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.set(isNumTint)
        findViewById<SudokuView>(R.id.sudokuView).setNumMod(isNumTint)
        findViewById<NumKeyboardView>(R.id.numKeyboardView).setNumMod(isNumTint)
    }

    override fun onBackPressed() {
        exitGame()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The board is released before the result and retry dialogs are destroyed.
        findViewById<SudokuView>(R.id.sudokuView).release()
        gameHelper.destroy()
        dialog.destroy()
    }

    /*
    Default Override Method
    */
    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        code = intent.getStringExtra("code")?:""
        val data = intent.getStringExtra("data")
        val level = intent.getIntExtra("level",0)
        title = intent.getStringExtra("title")?:""
        lockType = intent.getIntExtra("lockType",0)
        // A stored entry takes priority over the intent grid. If readValue returns null, a fresh
        // config is built from the intent data instead. In both cases code is reassigned from the
        // intent.
        configInfo = if(paperUtil.hasKey(code)){
            val map = Gson().fromJson<Array<IntArray>>(data, Array<IntArray>::class.java)
            (paperUtil.readValue(code)?:SudokuConfigInfo(map,level)).apply {
                this.code = this@GameAskActivity.code
            }
        }else{
            // The intent's data extra is parsed as a JSON array of int arrays to form the starting
            // grid.
            val map = Gson().fromJson<Array<IntArray>>(data, Array<IntArray>::class.java)
            SudokuConfigInfo(map,level).apply {
                this.code = this@GameAskActivity.code
            }
        }
    }

    override fun onInitView() {
        setContentView(R.layout.game_ask_activity_layout)
        findViewById<SudokuView>(R.id.sudokuView).apply {
            // The listener is attached here, and the timer is started further down from the saved
            // beginTime, so a restored game resumes its clock.
            loadConfig(configInfo,"")
            setOnSudokuListener(SudokuListener())
        }
        findViewById<TextView>(R.id.tvTitle).apply {
            this.text = title
        }
        findViewById<AppCompatImageView>(R.id.ivBack).apply {
            setOnClickListener { onBackClick(it) }
        }
        findViewById<AppCompatImageView>(R.id.ivTineMod).apply {
            setOnClickListener { onTintClick(it) }
        }
        findViewById<SudokuView>(R.id.sudokuView).apply {
            startGameAt(configInfo.beginTime)
        }
        findViewById<NumKeyboardView>(R.id.numKeyboardView).apply {
            this.setOnItemClickListener(NumKeyboardListener())
        }
        // Reapplies the stored preference at startup so the icon, board and keyboard match it.
        val isNumTint = (AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.get() as Boolean)
        setNumTint(isNumTint)

        findViewById<ImageTipView>(R.id.ivComment).apply {
            setTipBg(getColorById(R.color.fw_red_on))
            // The tip badge is always set to 99 here, not from any loaded count.
            setTipNum(99)
            setOnClickListener { onCommentClick(it) }
        }
    }

    override fun onLoadData() {

    }

    inner class SudokuListener:SudokuView.SudokuListener{
        override fun onGameStart() {

        }

        override fun onDialogRequested(x: Float, y: Float) {

        }
        override fun onComplete() {
            // The result dialog with the board's time string is shown only inside the save action.
            // For a completed game, that means after the server confirms completion.
            saveProgress {
                gameHelper.showGameResult(findViewById<SudokuView>(R.id.sudokuView).timeStr,0,0)
                findViewById<TextView>(R.id.tvTitle).apply {
                    this.text = title
                }
            }
        }


    }

    inner class NumKeyboardListener:NumKeyboardView.NumKeyboardListener{
        override fun onNumberClick(number: Int) {
            // Number keys act on the board's currently chosen cell through applyChooseNum.
            findViewById<SudokuView>(R.id.sudokuView).applyChooseNum(number)
        }

        override fun onSignToggle(open: Boolean) {
            // The sign toggle switches the board between entering numbers and entering marks,
            // following the keyboard's open flag.
            findViewById<SudokuView>(R.id.sudokuView).setSignMod(open)

        }

        override fun onResetClick() {

        }
    }
}
