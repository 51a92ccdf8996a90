/*
 * Draws a 9×9 sudoku board held in a SudokuConfigInfo and turns taps and number-key calls into
 * cell edits. loadConfig must run before any edit, because configInfo is lateinit and only onDraw
 * and onTouchEvent check whether it is set. A tap chooses a cell, stored as chooseRow/chooseCol
 * inside configInfo. applyChooseNum, or a tap in numMod, then runs fillChosenNum, which writes a
 * number or a note, keeps the undo/redo stacks, strips that number from the peers' notes and
 * reports steps and completion to the SudokuListener. SudokuTimer formats elapsed time into
 * timerStr on each run and posts it to the listener.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.view.ViewCompat

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.GameStyleConfigInfo
import com.cyvanix.forum.sudoku.info.SudokuInfo
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.SudokuUtil
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.framework.utils.BaseTimerTask
import com.cyvanix.framework.utils.Tools
import com.cyvanix.forum.sudoku.utils.TimeInLine

import app.sudoku.db.SudokuDao

import java.util.Locale

class SudokuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Holds the cells, the chosen cell, the timing fields and the begin/complete flags. Only
     * loadConfig assigns it, and every method except onDraw and onTouchEvent reads it without
     * checking that it is initialized.
     */
    private lateinit var configInfo: SudokuConfigInfo

    var onSudokuListener: SudokuListener? = null
        @JvmName("onSudokuListener") set
    /**
     * initPaints sets this to ThemeBlack and setTheme replaces it. In the layout editor initPaints
     * returns early, so it stays unset there.
     */
    private lateinit var theme: AppThemeEnum
    /**
     * cellSize and the two margins are recomputed on every onDraw. getItemAt maps touch points
     * with whatever values the last draw left here.
     */
    private var cellSize = 0f
    private var marginLeft = 0f
    private var marginTop = 0f
    private var started = false
    /**
     * When true, the next tap-up on a fillable cell fills it from the solver and turns the mode
     * off, and onDraw shades every fillable cell.
     */
    private var tipMode = false
    /**
     * When set, onDraw hides the selection colors and moves the board down by 32dp more than
     * marginLeft.
     */
    private var shareMode = false
    var dialogNumKeyMod = false
        @JvmName("dialogNumKeyMod") set
    /**
     * When set, onDraw shows notes in empty cells even outside notes mode.
     */
    private var showSignAlways = false
    /**
     * Number-first input: applyChooseNum only stores the digit, and each later tap on a cell fills
     * it. When false, the digit goes straight into the cell already chosen.
     */
    private var numMod = false
    /**
     * The digit used by the next fill or note toggle. init sets it to 1. DEF_VALUE (0) is only its
     * declared starting value.
     */
    private var chooseNum: Int = DEF_VALUE
    private lateinit var title: String
    /**
     * loadConfig sets this. The value "level" makes SudokuTimer add to localTime, and any
     * non-empty value is sent with the completion event.
     */
    private var gameType = ""
    /**
     * These paints are reused on every draw. onDraw, drawNumber and drawSigns reset their color,
     * size or stroke before each use, so a value set for one cell can carry into the next.
     */
    private val linePaint = Paint()
    private val backgroundPaint = Paint()
    private val subNumPaint = Paint()
    private val numPaint = Paint()
    private val signPaint = Paint()
    private val hintPaint = Paint()
    private val highlightPaint = Paint()
    private val tipPaint = Paint()
    /**
     * The last formatted time. The timer, loadConfig and timeStr write it, and finishRefresh sends
     * it to the listener.
     */
    private var timerStr = "--:--"
    /**
     * Counts how many cells hold each digit, givens and user entries alike. Keys appear in the
     * order first met, scanning rows top to bottom, and digits never placed have no key. Example:
     * a board with three 5s gives map[5] = 3.
     */
    val surplusNum: Map<Int, Int>
        get() {
            val map = LinkedHashMap<Int, Int>()
            for (i in 0 until 9) {
                for (j in 0 until 9) {
                    val item = configInfo.getItem(i, j)
                    if (item != null) {
                        if (item.num > 0) {
                            var old = map[item.num]
                            if (old == null) {
                                old = 0
                            }
                            map[item.num] = old + 1
                        }
                    }
                }
            }
            return map
        }

    /**
     * Display switches for the row/column, box and same-number highlights, the note grid lines and
     * always-shown notes. They are read on every draw, and setStyleConfig replaces them.
     */
    private var styleConfig = GameStyleConfigInfo()

    /**
     * When false, onTouchEvent returns false, so the view does not consume touches.
     */
    private var canTouch = true
    /**
     * Notes mode. fillChosenNum toggles notes instead of numbers, and empty cells draw their notes
     * and note grid.
     */
    private var signMod = false
    private var timer = SudokuTimer()
    private val isPad = Tools.isPad()

    /**
     * Reused for the background and, in tip mode, for each shaded cell, so onDraw allocates no
     * rectangles.
     */
    private val boardRect = RectF()

    /**
     * Uses localTime when it is non-zero, else endTime minus beginTime, and stores the result in
     * timerStr. Reading it also schedules a redraw. Example: beginTime 1000, endTime 66000 and
     * localTime 0 give 65000 ms, shown as "01:05".
     */
    val timeStr: String
        get() {
            if (configInfo.localTime == 0L) {
                timerStr = toTimeStr(configInfo.endTime - configInfo.beginTime)
            } else {
                timerStr = toTimeStr(configInfo.localTime)
            }
            ViewCompat.postInvalidateOnAnimation(this)
            return timerStr
        }

    init {
        // In the layout editor the saved setting is not read, so notes mode starts off there.
        signMod = if (isInEditMode) {
            false
        } else {
            AppConfigUtil.GAME_CONFIG_IS_SIGN.get()
        }
        chooseNum = 1
        gameType = ""
        initPaints(context)
    }

    /**
     * Only the line and background colors are stored here. Number and note colors are read from
     * theme on each draw, so the posted redraw picks them up.
     */
    fun setTheme(theme: AppThemeEnum) {
        this.theme = theme
        linePaint.color = theme.gameTextBaseColor
        ViewCompat.postInvalidateOnAnimation(this)
        if (theme.isBlack) {
            backgroundPaint.color = theme.imgBg
        } else {
            backgroundPaint.color = theme.imgBg
        }
    }

    fun refreshLater() {
        // Posting runs the title rebuild on the view's message queue after the current call
        // returns, so it sees flags set later in the same call, such as isComplete.
        post { refreshTitleState(this@SudokuView) }
    }

    /**
     * Sets the paint options that do not depend on size. Number and note text sizes are left to
     * onDraw and drawSigns, because they scale with cellSize.
     */
    private fun initPaints(mContext: Context?) {
        if (isInEditMode) {
            return
        }
        theme = AppThemeEnum.ThemeBlack
        linePaint.isAntiAlias = true
        linePaint.color = theme.gameTextBaseColor
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeJoin = Paint.Join.ROUND
        subNumPaint.isAntiAlias = true
        numPaint.isAntiAlias = true
        highlightPaint.isAntiAlias = true
        numPaint.textAlign = Paint.Align.CENTER
        numPaint.color = theme.gameTextBaseColor
        hintPaint.isAntiAlias = true
        hintPaint.setColor(theme.gameTextBaseColor)
        hintPaint.textSize = Tools.spToPx(13f).toFloat()
        signPaint.isAntiAlias = true
        signPaint.textAlign = Paint.Align.CENTER
        signPaint.color = theme.gameTextBaseColor
        backgroundPaint.isAntiAlias = true
        // Both candidates use alpha 0x22: a faint white tint, or a faint black one when the
        // starting theme reports isBlack.
        var color = "#22ffffff"
        if (theme.isBlack) {
            color = "#22000000"
        }
        backgroundPaint.setColor(Color.parseColor(color))
        tipPaint.isAntiAlias = true
        tipPaint.setColor(Color.parseColor("#f6ca32"))
    }

    // 加载数据到布局中
    fun loadConfig(configInfo: SudokuConfigInfo, type: String) {
        // This must be the first call, because it sets configInfo. A finished game shows its
        // stored duration, using localTime or, when that is 0, endTime minus beginTime. An
        // unfinished begun game restarts the timer right away. A game not yet begun leaves timing
        // to startGameAt.
        gameType = type
        this.configInfo = configInfo
        if (configInfo.isComplete) {
            var useTime = configInfo.localTime
            if (useTime == 0L) {
                useTime = configInfo.endTime - configInfo.beginTime
            }
            timerStr = toTimeStr(useTime)
        } else {
            if (configInfo.isBegin) {
                timer.startTimer(0, 1000)
            }
        }
        refreshLater()
        postInvalidate()
    }

    fun pauseTimer() {
        // Only a running game is touched, meaning begun and not complete. checkComplete has
        // already stopped the timer for a finished game.
        if (configInfo.isBegin) {
            if (!configInfo.isComplete) {
                timer.stopTimer()
            }
        }
    }

    fun resumeTimer() {
        if (configInfo.isBegin) {
            if (!configInfo.isComplete) {
                // Uses the same startTimer arguments as loadConfig and startGameAt.
                timer.startTimer(0, 1000)
            }
        }
    }

    // The calls under the names the game screens use.
    fun setOnSudokuListener(listener: SudokuListener?) { onSudokuListener = listener }
    /**
     * Each of these forwards to one method below. inputNum fills only when the mode checks in
     * applyChooseNum allow it, and replay uses the current clock as the new begin time.
     */
    fun inputNum(num: Int) = applyChooseNum(num)
    fun start(beginTime: Long) = startGameAt(beginTime)
    fun replay() = replayFrom(System.currentTimeMillis())
    fun refresh() = refreshLater()
    fun pause() = pauseTimer()
    fun resume() = resumeTimer()
    fun release() = stopTimer()
    /**
     * drawSudoku scales the board to the canvas width from (0,0), without the margins, highlights
     * or tip marks that onDraw adds.
     */
    fun drawSudoku(canvas: Canvas) = drawBoard(canvas)

    /**
     * A tap beside the board (its state bar or the background) acts like lifting a touch outside
     * the board: the selection goes and the floating keyboard is told to close.
     */
    fun onStateClick() {
        // clearChoose redraws only when a cell was actually chosen.
        clearChoose()
        onSudokuListener?.onCancel()
    }

    /**
     * Background taps are handled exactly like state-bar taps.
     */
    fun onBackgroundClick() = onStateClick()

    /**
     * 记录 点击填充记录 用于撤销的栈
     */
    private val undoStack: MutableList<CellStep> = ArrayList()

    /**
     * 记录 点击填充记录 用于重做的栈
     */
    private val redoStack: MutableList<CellStep> = ArrayList()
    /**
     * The cell index (row*9+col) chosen at ACTION_DOWN, or -1. A tap counts only when ACTION_UP
     * lands on the same cell.
     */
    private var lastDownIndex = -1

    /**
     * 撤销
     */
    fun undo(): Int {
        // Before restoring, the cell's current value is pushed for redo so redo can bring it back.
        // Example: filling 5 into empty (2,3) recorded (2,3,0); undo then pushes (2,3,5) for redo
        // and sets the cell to 0.
        val step = popUndoRecord()
        if (step != null) {
            val itemData = configInfo.getItem(step.row, step.col)
            if (itemData != null) {
                recordRedo(itemData)
                itemData.num = step.num
                // 重新计算错误状态
                itemData.isError = hasConflict(itemData.row, itemData.col, itemData.num)
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
        // Returns the steps left, 0 when nothing could be undone, so a caller can enable or
        // disable its button.
        return undoStack.size
    }

    /**
     * 撤销1次
     */
    private fun popUndoRecord(): CellStep? {
        // The stack is last-in first-out, so the newest saved value comes back first.
        if (undoStack.isNotEmpty()) {
            return undoStack.removeAt(undoStack.size - 1)
        }
        return null
    }

    /**
     * 重做
     */
    fun redo(): Int {
        // Mirrors undo: the current value goes onto the undo stack, then the redo snapshot is
        // written back.
        val step = popRedoRecord()
        if (step != null) {
            val itemData = configInfo.getItem(step.row, step.col)
            if (itemData != null) {
                recordUndo(itemData)
                itemData.num = step.num
                // 重新计算错误状态
                itemData.isError = hasConflict(itemData.row, itemData.col, itemData.num)
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
        // Returns the redo steps left after this one.
        return redoStack.size
    }

    /**
     * 重做1次
     */
    private fun popRedoRecord(): CellStep? {
        if (redoStack.isNotEmpty()) {
            return redoStack.removeAt(redoStack.size - 1)
        }
        return null

    }

    /**
     * 更新全部笔记用户笔记内容
     */
    fun updateAllSigns() {
        // Rebuilds the notes of each non-given cell. It starts from 1–9 and drops any digit placed
        // in the cell's box, row or column, plus any single note held by a peer. The box, row and
        // column are checked in that order, which matters because single notes are only removed
        // while more than one candidate remains.
        for (i in 0..9) {
            for (j in 0..9) {
                // 跳过系统数
                val item = configInfo.getItem(i, j)
                if (item == null || item.isBase) {
                    continue
                }
                // 默认9个全添加
                val signSet: ArrayList<Int> = java.util.ArrayList(
                    listOf(
                        1, 2, 3, 4, 5, 6, 7, 8, 9
                    )
                )
                // 区域排除
                removeCandidatesInRange(
                    signSet,
                    i,
                    j,
                    i / 3 * 3,
                    j / 3 * 3,
                    i / 3 * 3 + 2,
                    j / 3 * 3 + 2
                )
                // 行排除
                removeCandidatesInRange(signSet, i, j, i, 0, i, 9 - 1)
                // 列排除
                removeCandidatesInRange(signSet, i, j, 0, j, 9 - 1, j)
                // Clearing first makes the rebuilt candidate list replace the old notes instead of
                // merging with them.
                item.cleanSign()
                for (num in signSet) {
                    item.updateSignUser(num)
                }
            }
        }

        ViewCompat.postInvalidateOnAnimation(this)
    }

    // 移除其他共享格子中的签名
    private fun removeSignInPeers(num: Int, row: Int, col: Int) {
        // One loop of nine reaches all three peer groups. For each i it visits box cell (row/3*3 +
        // i/3, col/3*3 + i%3), row cell (row, i) and column cell (i, col). Example: for (4,7), i=5
        // gives box cell (4,8), row cell (4,5) and column cell (5,7). Givens are skipped, and each
        // removed note is logged as a step with num 0.
        for (i in 0 until 9) {
            val rowA = row / 3 * 3 + i / 3
            val colA = col / 3 * 3 + i % 3
            val item = configInfo.getItem(rowA, colA)
            if (item != null && !item.isBase && item.removeSignUser(num)) {
                configInfo.addStepDefInfoSine(0, rowA, colA)
            }
            val rowItem = configInfo.getItem(row, i)
            if (rowItem != null && !rowItem.isBase) {
                if (rowItem.removeSignUser(num)) {
                    configInfo.addStepDefInfoSine(0, row, i)
                }
            }
            val colItem = configInfo.getItem(i, col)
            if (colItem != null && !colItem.isBase) {
                if (colItem.removeSignUser(num)) {
                    configInfo.addStepDefInfoSine(0, i, col)
                }
            }
        }
    }

    /**
     * Solves from baseData and writes the first solution into every non-given cell, overwriting
     * entries and tips. Nothing is pushed to undo. isPrevent=true fills without setting
     * isRootAnswer, the flag refreshTitleState reads to mark the result. If the solver returns
     * null or nothing, the board stays as it was.
     */
    fun showAnswer(isPrevent: Boolean = false) {
        val sudoku = SudokuUtil()
        val data = sudoku.solve(configInfo.baseData)
        if (data != null && data.isNotEmpty()) {
            val answer = data[0]
            for (i in 0..8) {
                for (j in 0..8) {
                    val item = configInfo.getItem(i, j)
                    if (item == null || item.isBase) {
                        continue
                    }
                    item.num = answer[i][j]
                }
            }
            if (!isPrevent) {
                configInfo.isRootAnswer = true
            }
            // checkComplete also refreshes each filled cell's isError and stops the timer when the
            // board is done.
            val isComplete = checkComplete()
            if (isComplete) {
                onSudokuListener?.onComplete()
            }
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            Tools.printLog("抱歉，解题失败")
        }
    }

    fun replayFrom(beginTime: Long) {
        // configInfo resets itself for the new begin time first. startGameAt then clears
        // localTime, records the purchase and restarts the timer.
        configInfo.replay(beginTime)
        startGameAt(beginTime)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Returns null when no cell is chosen, otherwise the chosen cell, whether changed or not.
     * Givens never change. A tip cell changes only when it is empty or wrong, and then stops being
     * a tip. onChosen runs after any edit path, note or number, but not after the early returns.
     */
    fun fillChosenNum(onChosen: (SudokuConfigInfo.Item) -> Unit = {}): SudokuConfigInfo.Item? {
        val chooseItem = chooseItem
        if (chooseItem == null) { // 没有选中数字框
            return null
        }
        if (chooseItem.isBase) { // 原始数字不修改
            return chooseItem
        }
        if (chooseItem.isTip) { // 提示的数字不修改
            if (!(chooseItem.num == 0 || chooseItem.isError)) {
                return chooseItem
            }
            chooseItem.isTip = false
        }
        // updateSignUser's result picks which step gets logged, as the branch comments below
        // describe. Any other result logs nothing.
        if (signMod) { // 笔记模式
            val result = chooseItem.updateSignUser(chooseNum)
            if (result == 0) {
                // 清除笔记填充
                val info = configInfo.addStepDefInfoSineClean(chooseItem.row, chooseItem.col)
                if (info != null) {
                    onSudokuListener?.onAddStepDef(info)
                }
            } else if (result == 1) {
                // 添加笔记
                val info = configInfo.addStepDefInfoSine(
                    chooseNum,
                    chooseItem.row,
                    chooseItem.col
                )
                if (info != null) {
                    onSudokuListener?.onAddStepDef(info)
                }
            } else if (result == 2) {
                // 移除笔记填充（ 因为笔记内容是空的）
                val info = configInfo.addStepDefInfoSine(0, chooseItem.row, chooseItem.col)
                if (info != null) {
                    onSudokuListener?.onAddStepDef(info)
                }
            }
        } else { // 填充模式
            // 记录操作
            recordUndo(chooseItem)
            // 清空重做记录
            redoStack.clear()
            // Typing the digit already in the cell erases it. Example: a cell holding 5 with
            // chooseNum 5 becomes 0 and logs a step with 0; chooseNum 7 instead writes 7 and logs
            // 7.
            if (chooseItem.num == chooseNum) { // 相同的则为删除模式
                chooseItem.num = 0
                // 删除数字填充
                val info = configInfo.addStepDefInfoTint(0, chooseItem.row, chooseItem.col)
                if (info != null) {
                    onSudokuListener?.onAddStepDef(info)
                }
            } else {
                // 填充模式
                chooseItem.num = chooseNum
                // 添加数字填充
                val info = configInfo.addStepDefInfoTint(
                    chooseNum,
                    chooseItem.row,
                    chooseItem.col
                )
                if (info != null) {
                    onSudokuListener?.onAddStepDef(info)
                }
            }
            // 去除同行列与九宫格中符号
            val num = chooseItem.num
            // After an erase there is no number to remove from the peers' notes.
            if (num != 0) {
                removeSignInPeers(num, chooseItem.row, chooseItem.col)
            }
            // Every number fill rescans the whole board. The completion event carries gameType
            // only when the caller set one.
            if (checkComplete()) {
                onSudokuListener?.onComplete()
                if (gameType.isNotEmpty()) {
                    UMengUtil.onEvent(context, "level_def", mapOf("type" to gameType))
                }
            }
        }
        onChosen(chooseItem)
        ViewCompat.postInvalidateOnAnimation(this)
        return chooseItem
    }

    /**
     * Always stores the digit and redraws, so same-number highlights follow it. It fills at once
     * only when numMod is off or dialogNumKeyMod is on, and the game is begun but not complete. In
     * numMod without the dialog, the digit waits for a tap in onTouchEvent.
     */
    fun applyChooseNum(num: Int) {
        chooseNum = num
        if (!numMod || dialogNumKeyMod) {
            if (!configInfo.isComplete) {
                if (configInfo.isBegin) {
                    fillChosenNum { onSudokuListener?.onTint(it) }
                }
            }
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun fillNumber(num: Int, chooseRow: Int, chooseCol: Int) {
        // Chooses the cell and leaves notes mode. Unlike fillChosenNum it keeps no undo record,
        // logs no step, leaves peer notes alone and calls no listener method. Givens are chosen
        // but not changed.
        val itemData = configInfo.getItem(chooseRow, chooseCol)
        if (itemData != null) {
            chooseNum = num
            setSignMod(false)
            configInfo.chooseRow = chooseRow
            configInfo.chooseCol = chooseCol
            if (!itemData.isBase) {
                itemData.num = num
                itemData.isError = hasConflict(itemData.row, itemData.col, num)
                checkComplete()
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
    }

    /**
     * 在指定格子中添加笔记
     */
    fun markSign(num: Int, chooseRow: Int, chooseCol: Int) {
        // Chooses the cell, switches to notes mode and toggles num through updateSignUser. The
        // result is not used, and no step is logged.
        val itemData = configInfo.getItem(chooseRow, chooseCol)
        if (itemData != null) {
            chooseNum = num
            setSignMod(true)
            configInfo.chooseRow = chooseRow
            configInfo.chooseCol = chooseCol
            itemData.updateSignUser(chooseNum)
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * 撤销所用操作记录栈（只记录填充数字之前状态）
     */
    fun recordUndo(item: SudokuConfigInfo.Item) {
        // Skips the push when the top entry already holds the same row, col and num, so saving an
        // unchanged cell twice leaves one entry. Example: top (1,1,0) and another save of (1,1)
        // still 0 adds nothing.
        if (undoStack.isEmpty() || !undoStack[undoStack.size - 1].matches(item.row, item.col, item.num)) {
            val step = CellStep()
            step.row = item.row
            step.col = item.col
            step.num = item.num
            undoStack.add(step)
        }
    }

    /**
     * 重做所用操作记录栈（只记录填充数字之后状态）
     */
    fun recordRedo(item: SudokuConfigInfo.Item) {
        // Applies the same duplicate check as recordUndo, on the redo stack.
        if (redoStack.isEmpty() || !redoStack[redoStack.size - 1].matches(item.row, item.col, item.num)) {
            val step = CellStep()
            step.row = (item.row)
            step.col = (item.col)
            step.num = (item.num)
            redoStack.add(step)
        }
    }

    /**
     * 开始游戏
     */
    fun startGame() {
        // Only marks the game begun. It does not touch the times or start the timer, while
        // startGameAt also does both of those.
        configInfo.isBegin = true
        started = true
        refreshLater()
        onSudokuListener?.onGameStart()
    }

    fun startGameAt(beginTime: Long) {
        // Resetting localTime makes the timer and timeStr count from beginTime again.
        // beginTimeLocal keeps the device clock, and beginTime is stored as given.
        configInfo.localTime = 0
        configInfo.beginTime = beginTime
        configInfo.beginTimeLocal = System.currentTimeMillis()
        configInfo.isBegin = true
        SudokuDao.markBought(configInfo.code, beginTime)
        timer.startTimer(0, 1000)
        refreshLater()
        onSudokuListener?.onGameStart()
    }

    // 获取是否可重做操作
    fun canRedo(): Boolean {
        // fillChosenNum empties the redo stack on every number fill, so redo is only possible
        // straight after undos.
        return redoStack.isNotEmpty()
    }

    // 获取是否可撤销操作
    fun canUndo(): Boolean {
        return undoStack.isNotEmpty()
    }

    // 清除选中框
    fun clearChoose() {
        // -1 in either index means no cell is chosen.
        if (configInfo.chooseCol != -1 && configInfo.chooseRow != -1) {
            configInfo.chooseCol = (-1)
            configInfo.chooseRow = (-1)
            invalidate()
        }
    }

    // 判断有没有填入数字
    fun hasFilledNumbers(): Boolean {
        // Givens and notes do not count, only user-entered numbers.
        for (i in 0..8) {
            for (j in 0..8) {
                val item = configInfo.getItem(i, j)
                if (item != null && !item.isBase && item.num != 0) {
                    return true
                }
            }
        }
        return false
    }

    // 判断格子是否有冲突
    fun hasConflict(row: Int, col: Int, num: Int): Boolean {
        // Looks for num in the other cells of the row, column and box. The cell itself is replaced
        // by DEF_VALUE (0). Example: for (4,7), box index i=4 maps to (3+1, 6+1) = (4,7), so that
        // cell is skipped. Box cells that share the row or column are simply checked again.
        val boxRow = row / 3
        val boxCol = col / 3
        for (i in 0..8) {
            // 行
            val rowNum = if (i == col) DEF_VALUE else configInfo.getNum(row, i)
            val colNum = if (i == row) DEF_VALUE else configInfo.getNum(i, col)
            val boxNum = if (i / 3 + boxRow * 3 == row && i % 3 + boxCol * 3 == col) {
                DEF_VALUE
            } else {
                configInfo.getNum(i / 3 + boxRow * 3, i % 3 + boxCol * 3)
            }
            // Returns as soon as one peer matches.
            if (rowNum == num || colNum == num || boxNum == num) return true
        }
        return false
    }

    /**
     * 检测数独是否完成
     */
    fun checkComplete(): Boolean {
        // A board is complete only when every non-given cell is filled and free of conflict.
        // Completing it sets isComplete, stops the timer and rebuilds the title. The
        // complete-event is left to the callers.
        var isComplete = true
        for (i in 0..8) {
            for (j in 0..8) {
                val item = configInfo.getItem(i, j)
                if (item == null || item.isBase) {
                    continue
                }
                val num = item.num
                // The || short-circuits, so empty cells keep their old isError and only filled
                // cells get it recomputed.
                if (num == 0 || (hasConflict(i, j, num).also {
                        item.isError = it
                    })) {
                    isComplete = false
                }
            }
        }
        if (isComplete) {
            refreshLater()
            configInfo.isComplete = true
            timer.stopTimer()

        }
        return isComplete
    }

    // 行列宫 排除
    private fun removeCandidatesInRange(
        array: ArrayList<Int>,
        row: Int,
        col: Int,
        rowA: Int,
        colA: Int,
        rowB: Int,
        colB: Int
    ): ArrayList<Int> {
        // Walks the inclusive rectangle rowA..rowB × colA..colB and skips (row,col). Cells marked
        // isError remove nothing. A placed number is always removed. A single note is removed only
        // while more than one candidate is left. Example: candidates [3,8] and a peer with only
        // note 8 gives [3]; a later peer with only note 3 leaves [3].
        for (i in rowA..rowB) {
            for (j in colA..colB) {
                if (i == row && j == col) continue
                val item = configInfo.getItem(i, j)
                if (item != null && !item.isError) {
                    if (item.num > 0) array.remove(item.num)
                    if (array.size > 1 && item.signSize == 1) {
                        val signNum = item.signFirstNum
                        if (signNum > 0) array.remove(signNum)
                    }
                }
            }
        }
        // The same list is changed in place and returned.
        return array
    }

    /**
     * Returns the index row*9+col, so (2,4) gives 22, and redraws on every hit, even on the same
     * cell. A miss clears any selection and returns -1.
     */
    private fun selectAt(x: Float, y: Float): Int {
        val item = getItemAt(x, y)
        if (item != null) {
            configInfo.chooseCol = item.col
            configInfo.chooseRow = item.row
            invalidate()
            return item.row * 9 + item.col
        } else {
            if (configInfo.chooseCol != -1 && configInfo.chooseRow != -1) {
                configInfo.chooseCol = -1
                configInfo.chooseRow = -1
                invalidate()
            }
            return -1
        }
    }

    private fun getItemAt(x: Float, y: Float): SudokuConfigInfo.Item? {
        // Positions above or left of the board are rejected before toInt. Truncation toward zero
        // would otherwise turn -0.4 into row 0. Positions past the right or bottom edge give
        // indexes of 9 or more, which are passed on to getItem.
        val row = (y - marginTop) / cellSize
        val col = (x - marginLeft) / cellSize
        if (row >= 0 && col >= 0) {
            return configInfo.getItem(row.toInt(), col.toInt())
        }
        return null
    }

    // 清除填充
    fun cleanBoard() {
        // configInfo does the reset, then one clean step is logged and forwarded.
        configInfo.clean()

        //记录步骤
        val info = configInfo.addStepDefInfoClean()
        if (info != null) {
            onSudokuListener?.onAddStepDef(info)
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    // 清除笔记
    fun clearSigns() {
        // No step is logged for clearing notes.
        configInfo.cleanSign()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Unlike clearChoose, this always redraws.
     */
    fun clearSelection() {
        configInfo.chooseCol = (-1)
        configInfo.chooseRow = (-1)
        invalidate()
    }

    fun stopTimer() {
        timer.stopTimer()
    }

    /**
     * Picks the text color, then draws the digit centered in the cell whose corner is (x,y). Both
     * callers pass item.isBase as isValid. The chosen cell (outside shareMode) uses the error or
     * sub color. With the same-number highlight on, a running game paints a gameBlockLike square
     * behind digits matching chooseNum (numMod) or the chosen cell's digit.
     */
    fun drawNumber(
        canvas: Canvas,
        row: Int,
        col: Int,
        x: Float,
        y: Float,
        num: Int,
        isValid: Boolean,
        isError: Boolean
    ) {
        numPaint.color = when (theme) {
            else -> {
                if (row == configInfo.chooseRow && col == configInfo.chooseCol && !shareMode) {
                    if (isError) {
                        theme.gameTextErrorColor
                    } else {
                        theme.gameTextSubColor
                    }
                } else {
                    if (styleConfig.hasChooseNumBg && !shareMode && !configInfo.isComplete && configInfo.isBegin) { //选择编辑模式下 相同高亮颜色
                        if ((numMod && chooseNum == num) || (!numMod && chooseItem != null && num == chooseItem!!.num)) {
                            // numPaint is borrowed to paint the square, and the when result then
                            // overwrites its color for the text.
                            numPaint.color = theme.gameBlockLike
                            val cellLeft = marginLeft + col * cellSize
                            val cellTop = marginTop + row * cellSize
                            canvas.drawRect(
                                cellLeft,
                                cellTop,
                                cellLeft + cellSize,
                                cellTop + cellSize,
                                numPaint
                            )
                            // In the highlighted branch an error is checked before a given. In the
                            // other branches a given is checked first.
                            if (isError) {
                                theme.gameTextErrorColor
                            } else {
                                if (isValid) {
                                    theme.gameTextBaseColor
                                } else {
                                    theme.gameTextRightColor
                                }
                            }
                        } else {
                            if (isValid) {
                                theme.gameTextBaseColor
                            } else {
                                if (isError) {
                                    theme.gameTextErrorColor
                                } else {
                                    theme.gameTextRightColor
                                }
                            }
                        }
                    } else {
                        if (isValid) {
                            theme.gameTextBaseColor
                        } else {
                            if (isError) {
                                theme.gameTextErrorColor
                            } else {
                                theme.gameTextRightColor
                            }
                        }
                    }
                }
            }
        }
        val fontMetrics = numPaint.fontMetrics
        val top = fontMetrics.top
        val bottom = fontMetrics.bottom
        // Moves the baseline so the glyph box sits in the cell middle. Example: cellSize 100, top
        // -80 and bottom 20 give y + 50 + 40 - 10 = y + 80.
        val textBaseY = y + cellSize / 2 - top / 2 - bottom / 2
        canvas.drawText(num.toString(), x + cellSize / 2, textBaseY, numPaint)
    }

    /**
     * Lays out the board from canvas width (base = width/9) at origin (0,0) and draws numbers,
     * notes and grid only. drawSigns still sizes notes from the cellSize of the last onDraw, not
     * from base. The showSignAlways field is not read here.
     */
    fun drawBoard(canvas: Canvas) {
        val base = (canvas.width.toFloat()) / 9
        //数字
        if (configInfo.isBegin) {
            for (i in 0..8) {
                val y = 0 + i * base
                for (j in 0..8) {
                    val item = configInfo.getItem(i, j)
                    if (item != null) {
                        val x = 0 + j * base
                        if (item.num != 0) {
                            drawNumber(canvas, i, j, x, y, item.num, item.isBase, item.isError)
                        } else {
                            if (signMod || styleConfig.isShowSignAlways) {
                                if (i == configInfo.chooseRow && j == configInfo.chooseCol && !shareMode) {
                                    signPaint.color = theme.gameTextSubColor
                                    subNumPaint.color = theme.gameTextSubColor
                                } else {
                                    signPaint.color = theme.gameTextBaseColor
                                    subNumPaint.color = theme.gameTextBaseColor
                                }
                                drawSigns(canvas, x, y, item)
                            }
                        }
                    }
                }
            }
        }

        //网格线
        for (i in 0..8) {
            val y = 0 + i * base
            if (i % 3 == 0) {
                // Thick lines every third index, at 3% of base, and thin ones at 1%. Example: base
                // 120 gives 3.6 px and 1.2 px.
                linePaint.strokeWidth = base * 3 / 100
                // The loop stops at 8, so the bottom and right borders are drawn once, on the
                // first pass.
                if (i == 0) {
                    val endY = 0 + 9 * base
                    canvas.drawLine(0f, endY, endY, endY, linePaint)
                    canvas.drawLine(endY, 0f, endY, 0 + 9 * base, linePaint)
                }
            } else {
                linePaint.strokeWidth = base * 1 / 100f
            }
            val endY = 0 + 9 * base
            canvas.drawLine(0f, y, endY, y, linePaint)
            canvas.drawLine(y, 0f, y, endY, linePaint)
        }
    }

    /**
     * Splits the cell into a 3×3 grid. Slot i sits at row i/3, column i%3, so sign[4] is drawn in
     * the middle and a 0 leaves its slot blank. Note text is 70% of a third of cellSize. The inner
     * grid lines are drawn in notes mode or when the style asks for them.
     */
    fun drawSigns(canvas: Canvas, x: Float, y: Float, item: SudokuConfigInfo.Item) {
        val base = cellSize / 3
        subNumPaint.strokeWidth = base * 2 / 100f
        signPaint.textSize = base * 7 / 10f
        fun drawSignLine(canvas: Canvas, x: Float, y: Float, item: SudokuConfigInfo.Item) {
            canvas.drawLine(
                x,
                y + base,
                x + cellSize,
                y + base,
                subNumPaint
            )
            canvas.drawLine(
                x,
                y + base * 2,
                x + cellSize,
                y + base * 2,
                subNumPaint
            )
            canvas.drawLine(
                x + base,
                y,
                x + base,
                y + cellSize,
                subNumPaint
            )
            canvas.drawLine(
                x + base * 2,
                y,
                x + base * 2,
                y + cellSize,
                subNumPaint
            )
        }

        if (styleConfig.isShowSignLine || signMod) {
            drawSignLine(canvas, x, y, item)
        }
        for (i in 0..8) {
            val row = i / 3
            val col = i % 3
            val num = item.sign[i]
            if (num != 0) {
                val fontMetrics = signPaint.fontMetrics
                val top = fontMetrics.top
                val bottom = fontMetrics.bottom
                // Centers the text in its small slot as drawNumber does, then moves down one slot
                // height per note row.
                val textBaseY = y + base / 2 - top / 2 - bottom / 2 + row * base
                canvas.drawText(
                    num.toString(),
                    x + col * base + base / 2,
                    textBaseY,
                    signPaint
                )
            }
        }
    }

    /**
     * Returns null unless both indexes are set.
     */
    private val chooseItem: SudokuConfigInfo.Item?
        get() {
            if (configInfo.chooseRow != -1 && configInfo.chooseCol != -1) {
                return configInfo.getItem(configInfo.chooseRow, configInfo.chooseCol)
            }
            return null
        }

    fun getCanTouch(): Boolean = canTouch

    fun getChooseNum(): Int = chooseNum

    fun getMarginLeft(): Float = marginLeft

    /**
     * Recomputed from height and ignores the shareMode offset that onDraw adds to marginTop.
     */
    fun getMarginTop(): Float = (height - cellSize * 9) / 2

    fun getTipMode(): Boolean = tipMode

    fun isDialogNumKeyMod(): Boolean = dialogNumKeyMod

    fun isNumMod(): Boolean = numMod

    fun isShareMode(): Boolean = shareMode

    fun isShowSignAlways(): Boolean = showSignAlways

    fun isSignMod(): Boolean = signMod

    /**
     * Draws in layers, each over the last: background, selection highlights, numbers with notes
     * and tip dots, tip-mode shading, then grid lines. Example: a 900×1000 view with no padding
     * gives cellSize = min(1000/9, 900/9) = 100, marginLeft 0 and marginTop 50.
     */
    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn before loadConfig.
        if (!::configInfo.isInitialized) return
        if (dialogNumKeyMod) {
            isPad
        }
        val max = height.coerceAtMost(width).toFloat()
        cellSize = ((height - paddingTop * 2) / 9f).coerceAtMost((max - paddingLeft * 2) / 9f)
        marginLeft = ((width - cellSize * 9) / 2).toFloat()
        marginTop = if (shareMode) marginLeft + Tools.dpToPx(32f) else (height - cellSize * 9) / 2
        // Number text is 70% of the cell height.
        numPaint.textSize = cellSize * 0.7f

        // 绘制背景
        boardRect.set(
            marginLeft - 0,
            marginTop - 0,
            marginLeft + cellSize * 9 + 0,
            marginTop + cellSize * 9 + 0
        )
        canvas.drawRect(boardRect, backgroundPaint)

        // 绘制十字选中框背景
        if (!shareMode) {
            // Row/column and box highlights share gameBlockRow. The chosen cell is painted last in
            // gameBlockChoose so it shows on top.
            if (configInfo.chooseCol != -1 && configInfo.chooseRow != -1) {
                highlightPaint.color = theme.gameBlockRow
                val x1 = marginLeft
                val y1 = marginTop + configInfo.chooseRow * cellSize
                if (styleConfig.hasChooseRCBg) {
                    canvas.drawRect(
                        x1, y1, x1 + cellSize * 9, y1 + cellSize, highlightPaint
                    )
                    val x2 = marginLeft + configInfo.chooseCol * cellSize
                    val y2 = marginTop
                    canvas.drawRect(
                        x2, y2, x2 + cellSize, y2 + cellSize * 9, highlightPaint
                    )
                }
                if (styleConfig.hasChooseCellBg) {
                    //绘制块
                    val boxOffsetX = (configInfo.chooseCol / 3) * 3 * cellSize
                    val boxOffsetY = (configInfo.chooseRow / 3) * 3 * cellSize
                    canvas.drawRect(
                        marginLeft + boxOffsetX,
                        marginTop + boxOffsetY,
                        marginLeft + boxOffsetX + cellSize * 3,
                        marginTop + boxOffsetY + cellSize * 3,
                        highlightPaint
                    )
                }
                highlightPaint.color = theme.gameBlockChoose
                canvas.drawRect(
                    marginLeft + configInfo.chooseCol * cellSize,
                    marginTop + configInfo.chooseRow * cellSize,
                    marginLeft + configInfo.chooseCol * cellSize + cellSize,
                    marginTop + configInfo.chooseRow * cellSize + cellSize,
                    highlightPaint
                )
            }
        }

        // 绘制数字
        if (configInfo.isBegin) {
            for (i in 0..8) {
                val y = marginTop + i * cellSize
                for (j in 0..8) {
                    val item = configInfo.getItem(i, j) ?: continue
                    val x = marginLeft + j * cellSize
                    if (item.num != 0) {
                        drawNumber(canvas, i, j, x, y, item.num, item.isBase, item.isError)
                    } else {
                        if (signMod || styleConfig.isShowSignAlways || showSignAlways) {
                            if (i == configInfo.chooseRow && j == configInfo.chooseCol && !shareMode) {
                                signPaint.color = theme.gameTextSubColor
                                subNumPaint.color = theme.gameTextSubColor
                            } else {
                                signPaint.color = theme.gameTextBaseColor
                                subNumPaint.color = theme.gameTextBaseColor
                            }
                            drawSigns(canvas, x, y, item)
                        }
                    }
                    if (item.isTip) {
                        // Alpha is reset to full on each dot because the tip shading below lowers
                        // it to 60 on the same paint.
                        tipPaint.setAlpha(255)
                        canvas.drawCircle(
                            x + cellSize * 0.8f,
                            y + cellSize * 0.8f,
                            cellSize * 0.05f,
                            tipPaint
                        )
                    }
                }
            }
        }

        // 绘制提示模式
        tipPaint.setAlpha(60)
        // Tip mode shades each cell the next tap could fill, meaning not given and not already a
        // tip, inset by 1% of the cell. boardRect is reused after the background is drawn.
        if (tipMode) {
            val inSet = cellSize * 0.01f
            for (i in 0..8) {
                val top = marginTop + i * cellSize + inSet
                for (j in 0..8) {
                    val item = configInfo.getItem(i, j) ?: continue
                    val left = marginLeft + j * cellSize + inSet
                    if (!item.isBase && !item.isTip) {
                        boardRect.set(
                            left,
                            top,
                            left + cellSize - inSet,
                            top + cellSize - inSet
                        )
                        canvas.drawRect(boardRect, tipPaint)
                    }
                }
            }
        }

        // 绘制横竖线
        for (i in 0..8) {
            val y = marginTop + cellSize * i
            if (i % 3 == 0) {
                linePaint.strokeWidth = cellSize * 0.035f
                if (i == 0) {
                    canvas.drawLine(
                        marginLeft,
                        marginTop + cellSize * 9,
                        marginLeft + cellSize * 9,
                        marginTop + cellSize * 9,
                        linePaint
                    )
                    canvas.drawLine(
                        marginLeft + cellSize * 9,
                        marginTop,
                        marginLeft + cellSize * 9,
                        marginTop + cellSize * 9,
                        linePaint
                    )
                }
            } else {
                linePaint.strokeWidth = cellSize * 0.015f
            }
            canvas.drawLine(
                marginLeft,
                y,
                marginLeft + cellSize * 9,
                y,
                linePaint
            )
            canvas.drawLine(
                marginLeft + i * cellSize,
                marginTop,
                marginLeft + i * cellSize,
                marginTop + cellSize * 9,
                linePaint
            )
        }
    }

    /**
     * Forces a square of the smaller measured size. When either size is 0, the width is used for
     * both. Example: 1080×1920 gives 1080×1080, and 1080×0 gives 1080×1080.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var maxSize = Math.min(widthSize, heightSize)
        if (maxSize == 0) {
            maxSize = widthSize
            setMeasuredDimension(widthSize, maxSize)
        } else {
            // 否则，使用最小的值，保证是正方形
            setMeasuredDimension(maxSize, maxSize)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here leaves the touch unconsumed: before loadConfig, before the game
        // begins, or while canTouch is off.
        if (!::configInfo.isInitialized || !configInfo.isBegin || !canTouch) {
            return false
        }
        val x = event.x
        val y = event.y
        // The listener is told the point for every event, whatever its action.
        onSudokuListener?.onTouchDown(x, y)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastDownIndex = selectAt(x, y)
            }

            MotionEvent.ACTION_MOVE -> selectAt(x, y)
            MotionEvent.ACTION_UP -> {
                val selectIndex = selectAt(x, y)
                // DOWN and MOVE only move the selection. UP acts only when it lands on the same
                // cell as DOWN.
                if (selectIndex != -1 && selectIndex == lastDownIndex) {
                    if (!configInfo.isComplete && configInfo.isBegin) {
                        if (tipMode) {
                            // Tip mode is used once. It is cleared before the checks, so tapping a
                            // given or tip cell ends the mode without filling. The fill is not
                            // pushed to the undo stack.
                            tipMode = false
                            //提示框模式下点击数字框
                            val itemData = chooseItem

                            if (itemData == null || itemData.isBase || itemData.isTip) return true
                            val sudoku = SudokuUtil()
                            val introListData = sudoku.solve(configInfo.baseData)
                            if (introListData != null && introListData.isNotEmpty()) {
                                // 取第一个解
                                val answer = introListData[0]
                                val num = answer[itemData.row][itemData.col]
                                if (num != 0) {
                                    itemData.num = num
                                    itemData.isTip = true
                                    onSudokuListener?.onTip(itemData)
                                    val num = itemData.num
                                    if (num != 0) {
                                        removeSignInPeers(num, itemData.row, itemData.col)
                                    }
                                    if (checkComplete()) {
                                        onSudokuListener?.onComplete()
                                    }
                                    ViewCompat.postInvalidateOnAnimation(this)

                                }
                            }
                            return true
                        } else {
                            if (dialogNumKeyMod) {
                                val chooseItem = chooseItem
                                if (chooseItem == null) {
                                    onSudokuListener?.onCancel()
                                    return true
                                }
                                if (chooseItem.isBase) {
                                    onSudokuListener?.onCancel()
                                    return true
                                }
                                // Example: cellSize 100, marginLeft 0 and marginTop 50 put the
                                // center of cell (2,3) at (350, 300) in view pixels.
                                val tipX =
                                    marginLeft + chooseItem.col * cellSize + cellSize / 2
                                val tipY = marginTop + chooseItem.row * cellSize + cellSize / 2
                                onSudokuListener?.onDialogRequested(
                                    tipX,
                                    tipY
                                )
                            } else {
                                if (numMod) { //选择编辑模式
                                    // In numMod the stored digit goes into the tapped cell.
                                    fillChosenNum { onSudokuListener?.onTint(it) }
                                }
                            }
                            return true
                        }
                    }
                }
                // A tap-up outside the board asks the listener to cancel. An UP on a different
                // cell from its DOWN does nothing more.
                if (selectIndex == -1) {
                    onSudokuListener?.onCancel()
                }
            }
        }
        return true
    }

    fun setCanTouch(canTouch: Boolean) {
        // No redraw is needed, because this only affects touch handling.
        this.canTouch = canTouch
    }

    fun setChooseNum(chooseNum: Int) {
        this.chooseNum = chooseNum
    }

    fun setDialogNumKeyMod(dialogNumKeyMod: Boolean) {
        this.dialogNumKeyMod = dialogNumKeyMod
    }

    fun setNumMod(numMod: Boolean) {
        this.numMod = numMod
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun setShareMode(shareMode: Boolean) {
        // No redraw is posted here, so the caller must request one for the layout change to show.
        this.shareMode = shareMode
    }

    fun setShowSignAlways(showSignAlways: Boolean) {
        this.showSignAlways = showSignAlways
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun setSignMod(signMod: Boolean) {
        this.signMod = signMod
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun setStyleConfig(config: GameStyleConfigInfo) {
        styleConfig = config
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun setTipMode(tipMode: Boolean) {
        this.tipMode = tipMode
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * onGameStart and onComplete have no default body, so every listener must implement them. The
     * others are optional no-ops.
     */
    interface SudokuListener {
        fun onDialogRequested(x: Float, y: Float) {}
        fun onTouchDown(x: Float, y: Float) {}
        fun onAddStepDef(info: GameStepDefInfo) {}
        fun onGameStart()
        fun onTint(item: SudokuConfigInfo.Item) {}
        fun onTip(item: SudokuConfigInfo.Item) {}
        fun onRefreshState(state: String) {}
        fun onComplete()
        fun onSave() {}
        fun onCancel() {}
    }


    /**
     * A snapshot of one cell's value. matches lets recordUndo and recordRedo skip duplicate
     * entries.
     */
    inner class CellStep {
        var row: Int = 0
        var col: Int = 0
        var num: Int = 0
        fun matches(row: Int, col: Int, num: Int): Boolean {
            return this.row == row && this.col == col && this.num == num
        }
    }

    /**
     * Keeps its own clock. currentTime takes TimeInLine.getSysTime() on the first run, is raised
     * to beginTime if behind, then grows by exactly 1000 per run without rereading the clock.
     * Every startTimer call in this view reuses this one instance, so currentTime carries over
     * across pause and resume.
     */
    private inner class SudokuTimer : BaseTimerTask() {
        var currentTime: Long = -1

        override fun run() {
            if (currentTime == -1L) {
                currentTime = TimeInLine.getSysTime()
            }
            if (currentTime < configInfo.beginTime) {
                currentTime = configInfo.beginTime
            }
            // 关卡模式下累加本地用时
            if (gameType == "level") {
                configInfo.addLocalTime(1000)
            }
            var useTime: Long
            // Non-zero localTime wins. Level games make it non-zero from their first tick, so
            // their time is the count of runs times 1000.
            if (configInfo.localTime == 0L) {
                useTime = currentTime - configInfo.beginTime
            } else {
                useTime = configInfo.localTime
            }
            timerStr = toTimeStr(useTime)
            // View.post runs the listener call on the view's UI thread.
            post { onTimerRefresh() }
            currentTime += 1000
        }

        private fun onTimerRefresh() {
            onSudokuListener?.onRefreshState(timerStr)
        }
    }

    companion object {
        /**
         * Used in hasConflict as the value that matches nothing.
         */
        const val DEF_VALUE: Int = 0
        /**
         * Under an hour gives mm:ss, and 1 to 24 hours gives hh:mm:ss. Past 24 hours it gives days
         * and hours, and past 30 days months of 30 days plus days. Example: 3,725,000 ms is 1 h 2
         * m 5 s, so it gives "01:02:05". Example: 90,000,000 ms is 25 hours, so it gives 01 days
         * 01 hours.
         */
        fun toTimeStr(time: Long): String {
            val second = ((time / 1000) % 60).toInt()
            val minute = ((time / 1000 / 60) % 60).toInt()
            val hour = (time / 1000 / 60 / 60).toInt()
            return when {
                hour > 24 -> {
                    val day = hour / 24
                    val hourInner = hour % 24
                    if (day > 30) {
                        String.format(
                            Locale.getDefault(),
                            "%d个月%02d天",
                            day / 30,
                            day % 30
                        )
                    } else {
                        String.format(
                            Locale.getDefault(),
                            "%02d天%02d小时",
                            day,
                            hourInner
                        )
                    }
                }

                hour < 1 -> String.format(Locale.getDefault(), "%02d:%02d", minute, second)
                else -> String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    hour,
                    minute,
                    second
                )
            }
        }

        /**
         * Builds title from the app_level_tip format filled with the level name, then a state
         * word: in progress, not started, or complete. A complete game with isRootAnswer or
         * isRootReplay gets one more fixed suffix. Every path ends in finishRefresh.
         */
        private fun refreshTitleState(context: SudokuView) {
            context.title = String.format(
                Locale.getDefault(),
                context.context.getString(R.string.app_level_tip), context.context
                    .getString(SudokuInfo.getLevelTitle(context.configInfo.level))
            )
            if (context.configInfo.isComplete) {
                context.title += "   " + context.context.getString(R.string.app_state_tip_complete)
                if (context.configInfo.isRootAnswer || context.configInfo.isRootReplay) {
                    context.title += "-成绩无效"
                } else {
                    finishRefresh(context)
                    return
                }
            } else {
                context.title += "   "
                context.title += if (context.configInfo.isBegin) {
                    context.context.getString(R.string.app_state_tip_ing)
                } else {
                    context.context.getString(R.string.app_state_tip_none)
                }
            }
            finishRefresh(context)
        }

        /**
         * Sends the current timerStr, not the title, to onRefreshState, then schedules a redraw.
         */
        private fun finishRefresh(context: SudokuView) {
            if (context.onSudokuListener != null) {
                context.onSudokuListener!!.onRefreshState(context.timerStr)
            }
            ViewCompat.postInvalidateOnAnimation(context)
        }

    }
}
