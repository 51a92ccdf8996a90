/*
 * A read-only Sudoku replay panel that fetches a recorded game's step list by code and replays the
 * steps onto a SudokuView on a timer. loadSudoku stores the code and start step and posts
 * togglePlayback. The first call sends the request; later calls pause or resume PlayTimer. Every
 * 100 ms PlayTimer advances a playback clock by the chosen speed and posts the steps that fall in
 * the elapsed window to the UI thread. After the last step it stops and resets three seconds
 * later. Window focus and detach also start and stop the timer, and applyTheme must run before any
 * icon update because those read the lateinit theme.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.response.SudokuHistoryResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.utils.BaseTimerTask

class SudokuPlayerLayout @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var theme: AppThemeEnum
    /**
     * Blocks duplicate requests while a fetch is in flight; both callbacks clear it.
     */
    private var loading:Boolean = false
    /**
     * Fetched record whose stepDefList and beginAt drive PlayTimer.run.
     */
    private var historyInfo: SudokuHistoryResponse.Info? = null
    /**
     * Set by loadSudoku, which must run before the play button is tapped.
     */
    private lateinit var sudokuCode: String
    private var startStep:Int = 0
    /**
     * Becomes true once a step list has loaded; after that togglePlayback only pauses or resumes
     * and never fetches again.
     */
    private var dataLoaded:Boolean = false
    init {
        inflate(context, R.layout.sudoku_player_layout,this)
        val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
        sudokuView.setCanTouch(false)
        val ivPlay = findViewById<AppCompatImageView>(R.id.ivPlay)
        ivPlay.setOnClickListener { onPlayClick(it) }
        val ivSign = findViewById<AppCompatImageView>(R.id.ivSign)
        ivSign.setOnClickListener { onSignClick(it) }
        val ivSpeed = findViewById<ImageTipView>(R.id.ivSpeed)
        ivSpeed.setOnClickListener { onSpeedClick(it) }
    }
    /**
     * Speed multipliers, indexed by lastSpeed; run reads the current entry on every tick, so a
     * change applies from the next tick.
     */
    private val speeds = floatArrayOf(0.1f, 0.5f, 1.0f, 3.0f,5.0f,10.0f)
    /**
     * Index 2 starts playback at 1.0x.
     */
    private var lastSpeed = 2

    private fun onPlayClick(view: View){
        // Reuses the stored code and step, so after the first load this acts as a pause/resume
        // toggle.
        this.loadSudoku(sudokuCode, startStep)
    }
    private fun onSignClick(view: View){
        val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
        sudokuView.setShowSignAlways(!sudokuView.isShowSignAlways())
        val ivSign = findViewById<AppCompatImageView>(R.id.ivSign)
        if(sudokuView.isShowSignAlways()){
            ivSign.setImageResource(R.drawable.black_ic_sign_yes)
        }else{
            ivSign.setImageResource(R.drawable.black_ic_sign_off)
        }
    }
    private fun onSpeedClick(view: View){
        // The index cycles 3, 4, 5, 0, 1, 2; tapping at 10x wraps around to 0.1x.
        lastSpeed++
        lastSpeed %= speeds.size
        val speed = speeds[lastSpeed]
        val ivSpeed = findViewById<ImageTipView>(R.id.ivSpeed)
        when {
            // Slow speeds are labeled with the decimal value (for example "0.5"), fast ones with
            // the integer value (for example "3"), and 1.0x clears the label.
            speed < 1 -> {
                ivSpeed.text = speed.toString()
                ivSpeed.textBgColor = Color.parseColor("#ec0000")
                ivSpeed.textColor = Color.WHITE
            }
            speed == 1.0f -> {
                ivSpeed.text = ""
            }
            speed > 1 -> {
                ivSpeed.text = speed.toInt().toString()
                ivSpeed.textBgColor = Color.parseColor("#00e43b")
                ivSpeed.textColor = Color.WHITE
            }
        }
    }
    private val timer = PlayTimer()

    private fun togglePlayback(startStep: Int, sudokuCode: String){
        if(!dataLoaded && !loading){
            loading = true
            val request = CodeRequest(startStep,sudokuCode,"sudoku","get_step_def")
            UIGoHttp.go(request, SudokuHistoryResponse::class.java, { it: SudokuHistoryResponse ->
                val infoFirst = it.infoFirst
                // A response without a first info or without a step list is ignored, but loading
                // is still cleared, so the next tap retries the request.
                if(infoFirst != null && infoFirst.stepDefList != null){
                    historyInfo = infoFirst
                    val sudokuData = infoFirst.sudokuData
                    val info = SudokuConfigInfo(sudokuData,0)
                    val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
                    sudokuView.loadConfig(info,"")
                    sudokuView.startGame()
                    dataLoaded = true
                    // Guards against scheduling a second run of the same timer.
                    if (!timer.isRunning){
                        timer.startTimer(0, 100)
                    }
                }
                loading = false
            }, { _: SudokuHistoryResponse? ->
                loading = false
            })
        }else{
            if (timer.isRunning){
                timer.stopTimer()
            } else {
                timer.startTimer(0, 100)
            }
        }
    }

    fun applyTheme(theme:AppThemeEnum){
        this.theme = theme
        val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
        sudokuView.setTheme(theme)
        val tvTime = findViewById<TextView>(R.id.tvTime)
        tvTime.setTextColor(theme.textColor)
        val ivPlay = findViewById<AppCompatImageView>(R.id.ivPlay)
        tintDrawable(ivPlay,theme.textColor)
        val ivSpeed = findViewById<ImageTipView>(R.id.ivSpeed)
        tintDrawable(ivSpeed,theme.textColor)
        val resId = if(theme == AppThemeEnum.ThemeBlack){
            R.drawable.app_ripple_black
        }else{
            R.drawable.app_ripple_gray
        }
        ivSpeed.setBackgroundResource(resId)
        ivPlay.setBackgroundResource(resId)

        val ivSign = findViewById<AppCompatImageView>(R.id.ivSign)
        ivSign.setBackgroundResource(resId)
    }

    fun loadSudoku(sudokuCode:String, startStep:Int){
        this.sudokuCode = sudokuCode
        this.startStep = startStep
        // Defers togglePlayback to the view's message queue, so it runs on the UI thread after the
        // caller returns.
        post {
            togglePlayback( startStep, sudokuCode)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Gaining focus resumes playback only once data is loaded; losing focus always stops the
        // timer.
        if(hasWindowFocus){
            if (dataLoaded){
                timer.startTimer(0, 100)
            }
        }else{
            timer.stopTimer()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts playback after re-attach only when data is loaded, the window has focus and the
        // timer is not already running.
        if (dataLoaded && hasWindowFocus() && !timer.isRunning){
            timer.startTimer(0, 100)
        }
    }

    override fun onDetachedFromWindow() {
        // A row that loaded nothing has no theme for the play icon that stopTimer posts.
        if (dataLoaded) timer.stopTimer()
        super.onDetachedFromWindow()
    }

    /**
     * time is the playback clock in milliseconds and lastTime its value on the previous tick;
     * isRunning becomes true inside run and false in stopTimer.
     */
    inner class PlayTimer:BaseTimerTask(){
        var isRunning = false
        var time:Long = 0
        var lastTime:Long = 0
        var finished = false

        @UiThread
        fun applyStep(step:GameStepDefInfo){
            if (step.type==GameStepDefInfo.TYPE_TINT){
                val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
                sudokuView.fillNumber(step.num,step.row,step.col)
            }else if(step.type==GameStepDefInfo.TYPE_CLEAN_ALL){
                val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
                sudokuView.cleanBoard()
            }else if(step.type==GameStepDefInfo.TYPE_SINE){
                val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
                sudokuView.markSign(step.num,step.row,step.col)
            }else if(step.type==GameStepDefInfo.TYPE_CLEAN_SINE){
                val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
                sudokuView.markSign(0,step.row,step.col)
            }
        }

        /**
         * Caps the shown time at the total length: with time 5300 and a total of 5000, "5000" is
         * formatted.
         */
        private fun updateTimeText(longAdd: Long) {
            val tvTime = findViewById<TextView>(R.id.tvTime)
            if (time > longAdd){
                tvTime.text = SudokuView.toTimeStr(longAdd)
            }else{
                tvTime.text = SudokuView.toTimeStr(time)
            }
        }
        /**
         * Clears the board and both clocks; if the window lacks focus, the restart is left to
         * onWindowFocusChanged.
         */
        private fun onTimerReset(){
            val sudokuView = findViewById<SudokuView>(R.id.sudokuView)
            sudokuView.cleanBoard()
            finished = false
            timer.time = 0
            timer.lastTime = 0
            if (hasWindowFocus()){
                timer.startTimer(0,100)
            }
        }
        private fun showPauseIcon(){
            val ivPlay = findViewById<AppCompatImageView>(R.id.ivPlay)
            ivPlay.setImageResource(R.drawable.iv_su_comment_pause)
            tintDrawable(ivPlay,theme.textColor)
        }
        private fun showPlayIcon(){
            val ivPlay = findViewById<AppCompatImageView>(R.id.ivPlay)
            ivPlay.setImageResource(R.drawable.iv_su_comment_play)
            tintDrawable(ivPlay,theme.textColor)
        }
        override fun run() {
            if(finished){
                stopTimer()
                return
            }
            // 设置运行
            isRunning = true
            // 每次计时推进的时长
            val longAdd = (speeds[lastSpeed]*100).toLong()
            var allTimeNow:Long = 0
            // On the first tick lastTime becomes -longAdd; because time is 0, only steps with
            // negative offsets can apply.
            if (time == 0L){
                lastTime -= longAdd
            }
            historyInfo?.apply {
                var allTime:Long = 0
                var longT: Long
                for(step in stepDefList){
                    // Steps with v < 1 carry absolute times measured from beginAt (for example,
                    // time 1500 with beginAt 1000 gives 500). Other steps are deltas added to a
                    // running sum of earlier delta steps only (for example, 200 then 300 give 200
                    // and 500).
                    if(step.v < 1){
                        longT = step.time - beginAt
                    }else{
                        longT = step.time + allTime
                        allTime = longT
                    }
                    // A step applies when it falls in the window from lastTime (or time - longAdd,
                    // whichever is lower) up to but not including time; at 1.0x a tick with
                    // lastTime 100 and time 200 applies the steps from 100 to 199.
                    if(longT >= time - longAdd || longT >= lastTime){
                        if(longT < time){
                            // applyStep is marked @UiThread, so each step is posted to the view's
                            // queue.
                            post {
                                applyStep(step)
                            }
                        }
                    }

                    // allTimeNow ends up as the latest step offset, which is the total replay
                    // length.
                    if(longT > allTimeNow){
                        allTimeNow = longT
                    }
                }
                post {
                    updateTimeText(allTimeNow)
                }
                // Once the clock passes the last step, playback is marked finished, stopped, and
                // reset after 3000 ms.
                if(time > allTimeNow){
                    finished = true
                    timer.stopTimer()
                    postDelayed({
                        onTimerReset()
                    },3000)
                }
            }
            // Advances the clock by one window, so the next tick covers [old time, old time +
            // longAdd).
            lastTime = time
            time = lastTime+longAdd
        }

        override fun startTimer(delay: Long, period: Long): BaseTimerTask {
            val task = super.startTimer(delay, period)
            // handler is null while the view is detached, and then the pause icon is not posted.
            this@SudokuPlayerLayout.handler?.post{
                showPauseIcon()
            }
            return task
        }

        override fun stopTimer() {
            super.stopTimer()
            // This clears isRunning, which run sets again on its next execution; the play icon is
            // then posted to the view's handler.
            timer.isRunning = false
            this@SudokuPlayerLayout.handler?.post{
                showPlayIcon()
            }
        }
    }
}
