/*
 * Runs a timed sudoku match against matched opponents. onLoadData requests a match, and its
 * response supplies the puzzle, code, level and opponents; startGame builds configInfo and loads
 * the board. When the pre-match overlay's entrance animation ends, scheduleHidePreLayout waits and
 * then hides it, requests the server start time and starts PkTimerTask, which replays each
 * opponent's recorded steps onto the rank layout tick by tick. When the board reports completion,
 * the timer stops, submitComplete sends the result and then uploadStep sends the step log, and the
 * result dialog is shown; dismissing that dialog finishes the activity. canGoBack, configInfo and
 * playerInfoList are shared across these stages.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.PkCompleteDialog
import app.dialog.RetryDialog
import app.dialog.SwitchDialog2
import app.ui.AppUiUtil
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.PkPlayerInfo
import com.cyvanix.forum.sudoku.info.SudokuInfo
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.request.SudokuCompleteRequest
import com.cyvanix.forum.sudoku.msg.request.SudokuUpdateStepRequest
import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse
import com.cyvanix.forum.sudoku.msg.response.MatchingPkResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.NumKeyboardView
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.ui.pk.PkPreLayout
import com.cyvanix.forum.sudoku.ui.pk.PkRankDoubleLayout
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.forum.sudoku.utils.clearListener
import com.cyvanix.forum.sudoku.utils.fromJsonGeneric
import com.cyvanix.forum.sudoku.utils.setEndAction
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.utils.BaseTimerTask
import com.cyvanix.framework.utils.Tools
import com.zyao89.view.zloading.ZLoadingView
import java.util.Locale

/**
 * 游戏活动（pk）
 */
class GamePkActivity : AppActivity(){
    var beginTime = 0L
    /**
     * Opponents from the match response; empty means no opponent. Opponent at index i is drawn in
     * rank-layout slot i + 1, because slot 0 is the local player.
     */
    val playerInfoList = ArrayList<PkPlayerInfo>()

    /**
     * Assigned only in startGame, and only when the puzzle JSON parses, so handlers that can fire
     * earlier check isInitialized first.
     */
    lateinit var configInfo: SudokuConfigInfo
    /**
     * Started when the pre-match overlay finishes hiding; stopped on completion and in onDestroy.
     */
    private val timer =PkTimerTask()

    /**
     * Dialogs are built on first access and bound to this activity.
     */
    private val cleanDialog by lazy {
        SwitchDialog2(this)
    }
    private val waitDialog by lazy {
        RetryDialog(this)
    }
    private val resultDialog by lazy {
        PkCompleteDialog(this)
    }

    /**
     * 是否可以返回
     */
    private var canGoBack = true
    private var isFocusPending = true

    /**
     * 返回键点击事件
     * @param v View
     */
    fun onBackClick(v: View) {
        if (Tools.cantOnclik()) return
        // The exit warning differs depending on whether an opponent was matched.
        val titleStrId = if(playerInfoList.size>0){
            R.string.pk_exit_tip_1
        }else{
            R.string.pk_exit_tip_2
        }
        // Confirming this dialog finishes the activity 300 ms later, via ExitConfirmDialog.
        ExitConfirmDialog(getActivity()).setTitleAndContinue(titleStrId,R.string.exit)
    }


    /**
     * 按键盘数字变颜色按钮点击事件
     * @param v View
     */
    fun onNumTintClick(v: View) {
        // Taps before the match response arrives are ignored.
        if(::configInfo.isInitialized){
            // Flips the stored flag; setNumTint persists the new value, so the next tap flips it
            // back.
            val isNumTint = AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.get<Boolean>()
            setNumTint(!isNumTint)
        }
    }

    /**
     * 清理按钮点击事件
     * @param v View
     */
    fun onCleanClick(v: View) {
        // Clearing is offered only while a game is running and not yet complete.
        if(::configInfo.isInitialized&&configInfo.isBegin&&!configInfo.isComplete){
            cleanDialog.setOnTJDialogListener(object :OnTJDialogListener{
                override fun onBtContinueClick(view: View) {
                    UMengUtil.onEvent(getActivity(),"game_more_clean_click")
                    AppUiUtil.showToast(getString(R.string.success))
                    findViewById<SudokuView>(R.id.sudokuView).cleanBoard()
                }
            })
            cleanDialog.setTitleAndContinue(R.string.dialog_clean_tip,R.string.dialog_clean_continue)
        }
    }

    /**
     * 返回按键拦截点击事件
     * @param v View
     */
    fun onBackLayoutClick(v: View) {
        // Back button on the pre-match overlay; leaves at once without a confirmation dialog.
        finish()
    }

    /**
     * 对话框消失事件
     * @param dialog DialogInterface?
     */
    fun onDialogDismiss(dialog: DialogInterface?) {
        // Registered on the result dialog in onInitView, so closing the result ends the match
        // screen.
        finish()
    }

    /**
     * 显示游戏开始几秒的提示动画
     */
    private fun showTipAnimation(){
        // Starts the tip shifted down by its own height so it slides up into place; this needs a
        // measured height, which is why startGame posts the call.
        findViewById<TextView>(R.id.tvTip).translationY = findViewById<TextView>(R.id.tvTip).height.toFloat()
        // Slides in and fades in after 1500 ms; the end action then waits 5800 ms before sliding
        // and fading it out again.
        findViewById<TextView>(R.id.tvTip).animate()
            .setStartDelay(1500)
            .translationY(0f)
            .alpha(1f).apply {
                setEndAction {
                    findViewById<TextView>(R.id.tvTip).animate()
                        .setStartDelay(5800)
                        .translationY(findViewById<TextView>(R.id.tvTip).height.toFloat())
                        .alpha(0f)
                        .clearListener()
                }
            }
    }

    /**
     * 请求开始pk
     */
    private fun requestBeginPk(){
        // Asks the server to start the match; the returned time becomes the board's start time.
        val code = configInfo.code
        val request = CodeRequest(code,"sudoku", "begin_pk")
        UIGoHttp.go(request,CompleteResultResponse::class.java,function = {
            if (isFinishing){
                return@go
            }
            val infoFirst = it.infoFirst
            if (infoFirst!=null){
                findViewById<SudokuView>(R.id.sudokuView).startGameAt(infoFirst.time)
                // Once the match has started, the back key goes through the exit confirmation
                // instead of leaving directly.
                canGoBack = false
            }else{
                // No start info: show a failure toast and leave after 2800 ms. A network failure
                // leaves immediately.
                AppUiUtil.showToast(getString(R.string.fail))
                handler.postDelayed({
                    finish()
                },2800)
            }
        },onFail = {
            finish()
        })
    }

    /**
     * 上传步骤记录
     */
    private fun uploadStep(callback:()->Unit){
        // Sends the full step list as JSON under the match code.
        val request = SudokuUpdateStepRequest()
        val info = request.Info()
        info.code = configInfo.code
        val json = Gson().toJson(configInfo.stepDefInfoList)
        info.stepDef = json
        request.setInfoFirst(info)
        // The callback runs on success and on failure alike, so the completion flow continues even
        // if this upload fails.
        UIGoHttp.go(request,NullResponse::class.java,function = {
            callback()
        },onFail = {
            callback()
        })
    }


    /**
     * 延迟隐藏开始页面
     */
    private fun scheduleHidePreLayout(){
        // Runs 3800 ms after the overlay's entrance animation ends.
        handler.postDelayed({
            hidePreLayout()
        },3800)
    }

    /**
     * 隐藏开始页面动画
     */
    private fun hidePreLayout(){
        // The delayed post can arrive after finish(), so nothing is started then.
        if(isFinishing){
            return
        }
        findViewById<PkPreLayout>(R.id.pkPreLayout).animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .alpha(0f).apply {
                // The overlay is removed, then the begin request is sent and the replay timer
                // starts at the same moment. elapsedTime therefore counts from here, not from when
                // the server replies.
                setEndAction {
                    findViewById<PkPreLayout>(R.id.pkPreLayout).visibility = View.GONE
                    requestBeginPk()
                    timer.startTimer(0,100)
                }
            }
    }

    /**
     * 获取随机的开始提示文字
     */
    private fun showRandomPreTip(){
        // Math.random() is below 1, so the product is below 3 and truncates to 0, 1 or 2, giving
        // each of the three tips an equal chance.
        val random = (Math.random() * 3).toInt()
        val tipId = when(random){
            0->{
                R.string.pk_pre_tip_1
            }
            1->{
                R.string.pk_pre_tip_2
            }
            2->{
                R.string.pk_pre_tip_3
            }
            else->{
                R.string.pk_pre_tip_1
            }
        }
        val string = getString(tipId)
    }

    /**
     * 设置数字着色
     * @param isTint Boolean
     */
    private fun setNumTint(isTint:Boolean){
        // The icon shows the current mode; the board and the keyboard both receive the same flag.
        findViewById<AppCompatImageView>(R.id.ivTineMod).setImageResource(if (isTint) R.drawable.white_ic_way_number else R.drawable.white_ic_way_lattice)
        findViewById<AppCompatImageView>(R.id.ivTineMod).tintDrawable(appTheme.textColor)
        // Persisted so the next launch and the next toggle read this value.
        AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.set(isTint)
        findViewById<SudokuView>(R.id.sudokuView).setNumMod(isTint)
        findViewById<NumKeyboardView>(R.id.numKeyboardView).setNumMod(isTint)
        findViewById<AppCompatImageView>(R.id.ivTineMod).tintDrawable(appTheme.textTitleColor)
    }

    /**
     * 开始游戏
     * @param sudokuStringDefault String
     * @param code String
     * @param level Int
     */
    private fun startGame(sudokuStringDefault: String, code:String, level:Int){
        // Parses the puzzle into rows of ints; configInfo is replaced only when parsing succeeds.
        val sudokuDefault =Gson().fromJsonGeneric<Array<IntArray>>(sudokuStringDefault)
        if (sudokuDefault!=null){
            configInfo = SudokuConfigInfo(sudokuDefault, level)
            configInfo.code = code
        }
        findViewById<SudokuView>(R.id.sudokuView).loadConfig(configInfo, "pk")
        findViewById<TextView>(R.id.tvTip).alpha = 0f
        // The intro tip is shown only for a game that has not begun; it is posted so tvTip has
        // been laid out and has a height.
        if (!configInfo.isBegin){
            findViewById<TextView>(R.id.tvTip).post {
                showTipAnimation()
            }
        }
    }

    override fun onBackPressed() {
        // Before the match starts the back key acts normally; afterwards it acts like tapping
        // ivBack and shows the exit confirmation.
        if (canGoBack){
            super.onBackPressed()
        }else{
            findViewById<AppCompatImageView>(R.id.ivBack).callOnClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both this activity's replay timer and the board's own timer so no further ticks
        // update views.
        timer.stopTimer()
        cleanDialog.destroy()
        resultDialog.destroy()
        findViewById<SudokuView>(R.id.sudokuView).stopTimer()
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        findViewById<LinearLayoutCompat>(R.id.llTitle).setBackgroundColor(theme.titleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).tintDrawable(appTheme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<SudokuView>(R.id.sudokuView).setTheme(theme)
        findViewById<NumKeyboardView>(R.id.numKeyboardView).setTheme(theme)
        findViewById<ConstraintLayout>(R.id.conLayout).setBackgroundColor(theme.bgColor)
        findViewById<PkRankDoubleLayout>(R.id.rankLayout).setBackgroundColor(theme.bgColor)
        findViewById<View>(R.id.appBgColor)?.setBackgroundColor(theme.bgColor)
        findViewById<PkRankDoubleLayout>(R.id.rankLayout).applyTheme(theme)
        findViewById<AppCompatImageView>(R.id.ivTineMod).tintDrawable(appTheme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivClean).tintDrawable(appTheme.textTitleColor)
        // In landscape the bottom bar uses the main background colour; in portrait it uses the
        // secondary background colour.
        if (resources.configuration.orientation==Configuration.ORIENTATION_LANDSCAPE){
            findViewById<View>(R.id.llBottom).setBackgroundColor(theme.bgColor)
        }else{
            findViewById<View>(R.id.llBottom).setBackgroundColor(theme.bgSubColor)
        }
    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
    }

    override fun onInitView() {
        setContentView(R.layout.pk_activity_layout)
        // When the overlay's entrance animation ends, hiding is scheduled and the system bars are
        // made opaque in the title colour.
        findViewById<PkPreLayout>(R.id.pkPreLayout).listener = object :PkPreLayout.AnimationEndListener{
            override fun onAnimationEnd() {
                scheduleHidePreLayout()
                getActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                setStatusBarColor(appTheme.titleColor)
            }
        }
        // Applies the stored number-tint mode at startup without flipping it.
        val isNumTint = AppConfigUtil.GAME_CONFIG_IS_NUM_TINT.get<Boolean>()
        setNumTint(isNumTint)
        findViewById<SudokuView>(R.id.sudokuView).setOnSudokuListener(SudokuEventListener())

        findViewById<NumKeyboardView>(R.id.numKeyboardView).setOnItemClickListener(NumKeyboardListener())
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(::onBackClick)
        findViewById<AppCompatImageView>(R.id.ivTineMod).setOnClickListener(::onNumTintClick)
        findViewById<AppCompatImageView>(R.id.ivClean).setOnClickListener(::onCleanClick)
        findViewById<PkPreLayout>(R.id.pkPreLayout).findViewById<LinearLayoutCompat>(R.id.llBack).setOnClickListener(::onBackLayoutClick)
        resultDialog.setOnDismissListener(::onDialogDismiss)
    }

    override fun onLoadData() {
        // Match request; the response carries the puzzle data, code, level, start time and
        // opponent list.
        val request = NullRequest("sudoku","matching_pk_player")
        UIGoHttp.go(request,MatchingPkResponse::class.java,function = {
            if (isFinishing){
                return@go
            }
            if (isDestroyed){
                return@go
            }
            startGame(it.sudokuData, it.sudokuCode, it.level)
            beginTime = it.beginTime
            findViewById<PkPreLayout>(R.id.pkPreLayout).resetState()
            handler.post {
                findViewById<PkPreLayout>(R.id.pkPreLayout).startEntrance(it.infoList)
            }
            if (it.infoList.isNotEmpty()){
                playerInfoList.addAll(it.infoList)
            }
            val answer = Gson().fromJsonGeneric<Array<IntArray>>(it.sudokuData)
            if (answer!=null&&!isFinishing&&!isDestroyed){
                if (it.infoList.isEmpty()){
                    findViewById<PkRankDoubleLayout>(R.id.rankLayout).bindPlayers(null,answer)
                }else{
                    val info = it.infoList.first()
                    findViewById<PkRankDoubleLayout>(R.id.rankLayout).bindPlayers(info,answer)
                }
            }
        },onFail = {
            handler.postDelayed({
                finish()
            },2800)
        })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if(isFocusPending){
            if(hasFocus){
                isFocusPending = false
            }
        }
    }

    /**
     * 提交完成任务
     * @param callback Function1<CompleteResultResponse.Info, Unit>
     */
    private fun submitComplete(callback:(CompleteResultResponse.Info)->Unit){

        // Shows a spinner; startTime lets the spinner stay visible for a minimum time.
        findViewById<ZLoadingView>(R.id.loadingView).visibility = View.VISIBLE
        val startTime = System.currentTimeMillis()
        // Sends the user's filled data under the match code, with both root flags set to false.
        val request = SudokuCompleteRequest("complete_pk_v2")
        val info = request.Info()
        info.code = configInfo.code
        info.data = Gson().toJson(configInfo.userData)
        info.isRootAnswer = false
        info.isRootReplay = false
        request.setInfoFirst(info)
        UIGoHttp.go(request,CompleteResultResponse::class.java,function = { response ->
            uploadStep {
                // Example: a reply after 300 ms gives a delay of 880 − 300 = 580 ms; a reply after
                // 1000 ms gives a delay of 0.
                val nowTime = System.currentTimeMillis()
                // 保证加载动画至少显示880毫秒
                val delay = if (nowTime - startTime < 880L) 880 - (nowTime - startTime) else 0L
                // The result callback runs only when the response has info. The spinner is hidden
                // right away, before any delayed callback.
                val infoFirst = response.infoFirst
                if (infoFirst != null) {
                    configInfo.endTime = infoFirst.time
                    handler.postDelayed({
                        callback(infoFirst)
                    }, delay)
                }
                findViewById<ZLoadingView>(R.id.loadingView).visibility = View.INVISIBLE
            }
        },onFail = {
            if (!isFinishing) {
                waitDialog.setOnTJDialogListener(object :OnTJDialogListener{
                    override fun onBtContinueClick(view: View) {
                        submitComplete(callback)
                    }
                })
                waitDialog.show()
                findViewById<ZLoadingView>(R.id.loadingView).visibility = View.VISIBLE
            }
        })
    }


    /**
     * Forwards keyboard input to the board: digits, note mode, and undo for the reset key.
     */
    inner class NumKeyboardListener :NumKeyboardView.NumKeyboardListener{
        override fun onNumberClick(num: Int) {
            findViewById<SudokuView>(R.id.sudokuView).applyChooseNum(num)
        }

        override fun onSignToggle(enable: Boolean) {
            findViewById<SudokuView>(R.id.sudokuView).setSignMod(enable)
        }

        override fun onResetClick() {
            findViewById<SudokuView>(R.id.sudokuView).undo()
        }
    }


    /**
     * Receives board events during play.
     */
    inner class SudokuEventListener :SudokuView.SudokuListener{
        override fun onGameStart() {
        }

        /**
         * The local player's moves appear in rank-layout slot 0.
         */
        override fun onAddStepDef(stepDefInfo: GameStepDefInfo) {
            findViewById<PkRankDoubleLayout>(R.id.rankLayout).applyStep(0,stepDefInfo)
        }

        /**
         * Updates the level title and the elapsed-time text on every state refresh.
         */
        override fun onRefreshState(time: String) {
            val title = getString(SudokuInfo.getLevelTitle(configInfo.level))
            findViewById<TextView>(R.id.tvTitle).text = String.format(Locale.getDefault(),getString(R.string.pk_activity_title),title)
            findViewById<PkRankDoubleLayout>(R.id.rankLayout).findViewById<TextView>(R.id.tvTime).text = time
        }

        /**
         * Live replay stops first; after the server confirms, one last replay window ending at the
         * server's finish time is applied.
         */
        override fun onComplete() {
            timer.stopTimer()
            submitComplete {
                timer.checkSteps(it.time)
                // A positive coin reward shows the win state; otherwise the reversed state is
                // shown.
                if (it.rewardCoin>0){
                    findViewById<PkRankDoubleLayout>(R.id.rankLayout).showWinState()
                }else{
                    findViewById<PkRankDoubleLayout>(R.id.rankLayout).showReversedState()
                }
                // The result dialog receives the first opponent, or null when no one was matched.
                val playerInfo = if(playerInfoList.isEmpty()){
                    null
                }else{
                    playerInfoList.first()
                }
                resultDialog.showResult(it,playerInfo)
            }
        }

    }

    /**
     * Each run checks the replay window ending at elapsedTime and then advances it by 100 ms, so
     * the first run covers (−100, 0].
     */
    inner class PkTimerTask :BaseTimerTask(){

        /**
         * Milliseconds of replay time since the timer started.
         */
        var elapsedTime = 0L

        /**
         * 判断步骤记录
         * @param nowTime Long
         */
        fun checkSteps(nowTime:Long){
            // Opponent replay runs as each timer tick: for every opponent, find the recorded steps
            // whose replay time falls in the window (nowTime - 100, nowTime], which matches
            // the 100 ms timer period.
            for (index in 0 until  playerInfoList.size){
                // Each opponent's steps are rescanned from the start on every call.
                val info = playerInfoList[index]
                // Running sum of relative step times for the current opponent.
                var last = 0L
                for (action in info.stepInfoList){
                    var nowStepMs = last
                    // For v < 1, time is an absolute timestamp, made relative to the opponent's
                    // beginTime, and does not change last. Otherwise time is a delta added to the
                    // running sum; for example, deltas of 500 and 300 give 500 and 800.
                    if (action.v < 1){
                        nowStepMs = action.time - info.beginTime
                    }else{
                        nowStepMs = action.time + last
                        last = nowStepMs
                    }
                    // Example: with nowTime 800 the window is (700, 800], so a step at 800 fires
                    // but a step at 700 does not, because it belonged to the previous tick.
                    if (nowStepMs>nowTime-100&&nowStepMs<=nowTime){
                        // 应该执行
                        val playerIndex = index+1
                        // The rank-layout update is posted to the activity handler rather than run
                        // directly on this task.
                        handler.post {
                            pushStepDef(playerIndex,action)
                        }
                    }
                }
            }
        }


        /**
         * 实际为执行数字填充
         * @param index Int
         * @param info GameStepDefInfo
         */
        fun pushStepDef(index:Int, info: GameStepDefInfo){
            // Shows one opponent move in the given rank-layout slot.
            findViewById<PkRankDoubleLayout>(R.id.rankLayout).applyStep(index,info)
        }


        /**
         * Checks the current window before advancing, so time 0 is checked on the first run.
         */
        override fun run() {
            checkSteps(elapsedTime)
            elapsedTime+=100L
        }

    }

    /**
     * Exit confirmation that finishes the activity 300 ms after the continue button is pressed.
     */
    inner class ExitConfirmDialog(activity: BaseActivity) : SwitchDialog2(activity) {
        override fun onBtContinueClick(v: View) {
            super.onBtContinueClick(v)
            handler.postDelayed({
                finish()
            },300)
        }
    }
}
