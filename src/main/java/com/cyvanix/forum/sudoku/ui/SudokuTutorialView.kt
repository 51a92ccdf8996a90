/*
 * Draws a Sudoku board as a step-by-step tutorial and lets the player select cells, enter numbers
 * or notes, undo moves and finish the puzzle. setConfigInfo must be called first, because drawing,
 * input and checking all read and write that shared board. Each onDraw recomputes cell size and
 * margins, applies the zoom transform, and dispatches on step to one of the drawStepX methods.
 * startTutorialAnimation and the guarded enterStepX calls move step forward in order. Touches are
 * mapped back through the inverse zoom, then pass through selectCellAt, inputNumber, recordMove
 * and checkSolved, which report to OnSudokuListener.
 */
package com.cyvanix.forum.sudoku.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.SudokuUtil
import com.cyvanix.forum.sudoku.utils.addEndAction
import com.cyvanix.framework.utils.Tools
import java.util.Locale
import kotlin.math.min

/**
 * 教程的引导View
 */
class SudokuTutorialView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Number that marks an empty cell in drawBoard; in layout preview it also makes isSignMod
         * false, since 0 != 0 is false.
         */
        const val DEF_VALUE: Int = 0
    }

    /**
     * The secondary constructors pass a null attribute set and a zero default style to the primary
     * one.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * onDraw returns early while this is unset, but the other public methods read it directly, so
     * the board must be supplied before they are used.
     */
    private lateinit var configInfo: SudokuConfigInfo
    var onSudokuListener: OnSudokuListener? = null

    /**
     * cellSize, marginLeft and boardTop are recomputed on every onDraw; hit-testing and the zoom
     * pivot use the values from the last draw.
     */
    private var cellSize: Float = 0f
    var marginLeft = 0f
        private set
    private var boardTop = 0f

    private var isHidden = false
    var isShareMode = false
    var isDialogNumKeyMod = false
    /**
     * Notes mode: when true, empty cells show their pencil marks and inputNumber edits notes
     * instead of the number. Changing it requests a redraw because what is drawn depends on it.
     */
    var isSignMod: Boolean = if (isInEditMode) DEF_VALUE != 0 else AppConfigUtil.GAME_CONFIG_IS_SIGN.get()
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    /**
     * Number mode: a tap that goes down and up on the same cell enters chooseNum, and cells whose
     * number equals chooseNum get the match highlight.
     */
    var isNumMod = false

    // 教程的过渡动画放大过程
    private var translateX: Float = 0F
    /**
     * Canvas offset and zoom for the tutorial; layoutOnce sets the zoomed-in start,
     * startTutorialAnimation returns them to 0, 0 and 1, and onTouchEvent inverts them.
     */
    private var translateY: Float = 0F
    private var scale: Float = 1F

    /**
     * Each read recomputes the text from configInfo's end and begin times and also posts a redraw,
     * so reading it has side effects.
     */
    var timeStr = "--:--"
        private set
        get() {
            val endTime = configInfo.endTime
            field = formatTime(endTime - configInfo.beginTime)
            ViewCompat.postInvalidateOnAnimation(this)
            return field
        }


    /**
     * The paints are shared by every draw method, which set colour and size before each use, so no
     * method may rely on a colour left behind by another.
     */
    private val gridPaint = Paint()
    private val signLinePaint = Paint()
    private val numberPaint = Paint()
    private val signTextPaint = Paint()
    private val infoPaint = Paint()
    private val highlightPaint = Paint()

    var chooseNum: Int = 1
    /**
     * initPaints reads this default during construction; setTheme changes it later, and draw
     * methods read the theme colours on each frame.
     */
    private var theme: AppThemeEnum = AppThemeEnum.ThemeBlack


    /**
     * This block has to stay below the paint and theme declarations, because Kotlin runs property
     * initializers and init blocks in source order.
     */
    init {
        initPaints(context)
    }


    /**
     * Top offset that centres nine rows vertically; for example, a height of 1000 with cellSize
     * 100 gives 50, which equals boardTop outside share mode.
     */
    val marginTop: Float get() = (height - cellSize * 9f) / 2f

    fun setConfigInfo(info: SudokuConfigInfo) {
        this.configInfo = info
        invalidate()
    }


    /**
     * Selects the drawStepX branch in onDraw; it starts at 1 and is advanced by
     * startTutorialAnimation and the enterStepX methods.
     */
    var step: Int = 1

    private val rect = RectF()

    /**
     * 部分解法的动画，收缩到中心的动画
     */
    fun startTutorialAnimation() {
        // Step 2 is set before the animation starts, so the row view is drawn while the zoom
        // shrinks.
        step = 2
        // 记录各因子的“起点”——即当前值
        val startX = translateX
        val startY = translateY
        val startScale = scale
        // 动画 1 → 0 的插值因子
        val anim = ValueAnimator.ofFloat(1f, 0f).apply {
            // The decelerate interpolator makes the zoom-out slow down as it nears the full board.
            duration = 380L
            interpolator = DecelerateInterpolator()
            addUpdateListener { va ->
                val k = va.animatedValue as Float
                // 归零 = start * k      （横向、纵向）
                translateX = startX * k
                translateY = startY * k
                // 恢复 = 1 + (start - 1) * k
                scale = 1f + (startScale - 1f) * k
                ViewCompat.postInvalidateOnAnimation(this@SudokuTutorialView)
            }
            addEndAction {

            }
        }
        anim.start()
    }

    /**
     * 进入解法的分步教程第三步
     */
    fun enterStepThree() {
        // ----------------- 第 3 步：绘制第 1 行与第 1 列 -----------------
        step = 3
        // Unlike the later steps this has no guard, so it can be reached from any step.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * 进入解法的分步教程第四步
     */
    fun enterStepFour() {
        // Each later step only advances from the step just before it, so calls made out of order
        // are ignored.
        if (step == 3) {
            // ----------------- 第 4 步：选中中心格子，绘制整个盘面 -----------------
            configInfo.chooseRow = 4
            configInfo.chooseCol = 4
            step = 4
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * 进入解法的分步教程第五步
     */
    fun enterStepFive() {
        if (step == 4) {
            // ----------------- 第 5 步：选中第 7 行第 6 列的格子 -----------------
            configInfo.chooseRow = 7
            configInfo.chooseCol = 6
            step = 5
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * 进入解法的分步教程第六步
     */
    fun enterStepSix() {
        if (step == 5) {
            configInfo.chooseRow = 7
            configInfo.chooseCol = 7
            step = 6
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * 录入选择的数字到数独中
     */
    fun inputNumber(onItem: (SudokuConfigInfo.Item) -> Unit = {}): Boolean {
        // Only an editable (non-base) selected cell is changed. The return value only says whether
        // a cell is selected, so it is true for a selected base cell even though nothing changes.
        val chooseItem = getChooseItem()
        if (chooseItem != null && !chooseItem.isBase) {
            // 更新记录
            if (isDialogNumKeyMod) {

            } else if (isSignMod) {
                chooseItem.updateSignUser(chooseNum)
            } else {
                // The record is taken before the new number is assigned, so it holds the old value
                // that undoLastMove restores.
                recordMove(chooseItem)
                chooseItem.num = chooseNum
                // checkSolved also refreshes every cell's error flag, so conflicts become visible
                // after every entry, not only on completion.
                if (checkSolved()) {
                    // 完成游戏
                    onSudokuListener?.onComplete()
                }
            }
            onItem(chooseItem)
            ViewCompat.postInvalidateOnAnimation(this)
        }
        return chooseItem != null
    }

    /**
     * 选择数字
     */
    fun chooseNumber(number: Int) {
        // Choosing a number writes it straight into the selected cell, with the same mode rules as
        // inputNumber.
        this.chooseNum = number
        // 将数字录入当前选中的格子
        inputNumber()
    }


    /**
     * 格式化传入的时间
     */
    fun formatTime(sT: Long): String {
        // Takes milliseconds and truncates to whole seconds. Under one hour it gives mm:ss, for
        // example 125000 becomes "02:05". From 1 to 24 hours it gives hh:mm:ss, so exactly 24
        // hours is "24:00:00". Above 24 hours it gives days and hours, for example 90061000 gives
        // hh 25, so 1 day and 1 hour. Above 30 days it counts 30-day months.
        val sTime = (sT / 1000)
        val ss = (sTime % 60).toInt()
        val mm = (sTime / 60 % 60).toInt()
        val hh = (sTime / 60 / 60).toInt()
        return if (hh > 24) {
            val dd = hh / 24
            val hhhh = hh % 24
            if (dd > 30){
                String.format(
                    Locale.getDefault(),
                    "%d个月%02d天",
                    dd/30,
                    dd%30
                )
            }else{
                String.format(
                    Locale.getDefault(),
                    "%02d天%02d小时",
                    dd,
                    hhhh
                )
            }

        } else if (hh < 1) {
            String.format(Locale.getDefault(), "%02d:%02d", mm, ss)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hh, mm, ss)
        }
    }

    /**
     * 撤回一步操作
     */
    fun undoLastMove() {
        // An undo with an empty history, or with no item at the recorded position, returns without
        // change.
        val move = popMove() ?: return
        val item = configInfo.getItem(move.row, move.col) ?: return
        item.num = move.num
        // Only the restored cell's error flag is recomputed here; other cells keep their flags
        // until the next checkSolved.
        item.isError = hasConflict(item.row, item.col, item.num)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * 弹出撤回栈
     */
    fun popMove(): SudokuTutorialView.MoveRecord? {
        // Treats moveHistory as a stack whose newest entry is last; it returns null when empty.
        if (moveHistory.isEmpty()) return null
        val last = moveHistory.last()
        moveHistory.removeAt(moveHistory.size - 1)
        return last
    }

    /**
     * 记录一次用户操作
     */
    fun recordMove(item: SudokuConfigInfo.Item) {
        // A record identical to the newest one is not pushed again, so two consecutive entries
        // never share the same row, column and number.
        if (moveHistory.isEmpty() || !moveHistory.last().matches(item.row, item.col, item.num)) {
            moveHistory.add(MoveRecord().apply {
                row = item.row
                col = item.col
                num = item.num
            })
        }
    }

    /**
     * 检测是否有玩家输入了数字
     */
    fun hasUserInput(): Boolean {
        // Scans the 81 cells row by row and stops at the first non-base cell holding a nonzero
        // number.
        for (i in 0 until 9) {
            for (j in 0 until 9) {
                val it = configInfo.getItem(i, j)
                if (it != null && !it.isBase && it.num != 0)
                    return true
            }
        }
        return false
    }

    /**
     * 判断传入的位置上的数，是否存在错误
     * 若存在错误则返回true
     * 若没错误返回false
     */
    fun hasConflict(row: Int, col: Int, num: Int): Boolean {
        // One pass of nine checks covers the cell's row, column and 3x3 box together. The cell's
        // own position reads as 0 so that it does not conflict with itself.
        val boxRow = row / 3
        val boxCol = col / 3
        for (i in 0 until 9) {
            val num1 = if (i == col) 0 else configInfo.getNum(row, i)
            val num2 = if (i == row) 0 else configInfo.getNum(i, col)


            // 这个是宫的位置
            val r2 = i / 3
            // For example, row 4, col 7 lies in box (1, 2); at i = 5, r2 = 1 and c2 = 2, which map
            // to (4, 8).
            val c2 = i % 3
            // 这里才是原坐标的换算在这个宫内的位置
            val r3 = boxRow * 3 + r2
            val c3 = boxCol * 3 + c2
            val num3 = if (r3 == row && c3 == col) 0 else configInfo.getNum(r3, c3)
            // checkSolved calls this only with nonzero numbers; with num 0, the zero read at the
            // cell's own position would already count as a match.
            if (num1 == num || num2 == num || num3 == num) {
                return true
            }
        }
        return false
    }

    /**
     * 检查玩家是否完成了游戏，同时刷新那些错误的格子
     */
    fun checkSolved(): Boolean {
        // The board counts as solved when every non-base cell is filled and has no conflict; base
        // cells are not checked, and missing items are skipped.
        var solved = true
        for (i in 0 until 9) {
            for (j in 0 until 9) {
                val item = configInfo.getItem(i, j) ?: continue
                if (!item.isBase) {
                    val num = item.num
                    if (num == 0) {
                        solved = false
                    } else {
                        // Error flags are written for every filled editable cell, not only until
                        // the first failure, so the loop always visits all 81 positions.
                        item.isError = hasConflict(i, j, num)
                        if (item.isError) solved = false
                    }
                }
            }
        }
        if (solved) {
            // isComplete is only ever set to true here, never reset.
            configInfo.isComplete = true
        }
        return solved
    }

    /**
     * 选中某个格子
     * @param x 浮点型 x
     * @param y 浮点型 y
     * @return 返回选中的格子索引
     */
    fun selectCellAt(x: Float, y: Float): Int {
        // A hit returns the flat index row * 9 + col, for example row 2, col 5 gives 23. A miss
        // clears any selection and returns -1.
        val item = getItemAt(x, y)
        if (item != null) {
            configInfo.chooseCol = item.col
            configInfo.chooseRow = item.row
            invalidate() // 立即刷新
            return item.row * 9 + item.col
        } else if (configInfo.chooseCol != -1 && configInfo.chooseRow != -1) {
            // 如果之前有选中，而这次没命中任何格子，则清除状态
            configInfo.chooseCol = -1
            configInfo.chooseRow = -1
            invalidate()
        }
        return -1
    }


    /**
     * 啥也不干的方法
     */
    fun doNothing() {}

    /**
     * 绘制数独盘面
     */
    fun drawBoard(canvas: Canvas) {
        // Share mode skips the selection highlight. The row and column bands are drawn first and
        // the selected cell is drawn over them.
        if (!isShareMode) { // 选中单元格和所在的行列
            if (configInfo.chooseCol != -1 && configInfo.chooseRow != -1) {
                highlightPaint.color = Color.parseColor("#cfedff")
                canvas.drawRect(
                    /* left = */ marginLeft,
                    /* top = */ boardTop + configInfo.chooseRow * cellSize,
                    /* right = */ (marginLeft + cellSize * 9),
                    /* bottom = */ (boardTop + configInfo.chooseRow * cellSize + cellSize),
                    /* paint = */ highlightPaint
                )
                canvas.drawRect(
                    /* left = */ marginLeft + configInfo.chooseCol * cellSize,
                    /* top = */ boardTop,
                    /* right = */ marginLeft + configInfo.chooseCol * cellSize + cellSize,
                    /* bottom = */ boardTop + cellSize * 9,
                    /* paint = */ highlightPaint
                )

                highlightPaint.color = Color.parseColor("#009cff")
                canvas.drawRect(
                    /* left = */ marginLeft + configInfo.chooseCol * cellSize,
                    /* top = */boardTop + configInfo.chooseRow * cellSize,
                    /* right = */ marginLeft + configInfo.chooseCol * cellSize + cellSize,
                    /* bottom = */ (boardTop + configInfo.chooseRow * cellSize + cellSize),
                    /* paint = */ highlightPaint
                )

            }
        }
        // Filled cells draw their number; empty cells draw notes only in notes mode, and notes in
        // the selected cell switch to white.
        for (i in 0 until 9) {
            val top = this.boardTop + (cellSize) * i
            for (j in 0 until 9) {
                val item = configInfo.getItem(i, j) ?: continue
                val left = this.marginLeft + (cellSize) * j
                val num = item.num
                if (num != DEF_VALUE) {
                    drawNumber(canvas, i, j, left, top, num, item.isBase, item.isError)
                } else if (isSignMod) {
                    // 绘制笔记
                    if (i == configInfo.chooseRow && j == configInfo.chooseCol && !isShareMode) {
                        signTextPaint.color = Color.WHITE
                        signLinePaint.color = Color.WHITE
                    } else {
                        val color = Color.parseColor("#444444")
                        signTextPaint.color = color
                        signLinePaint.color = color
                    }
                    drawSigns(canvas, left, top, item)
                }
            }
        }
        // Lines are drawn at rows and columns 0 through 8; the i == 0 branch also draws the bottom
        // and right edges at index 9, which the loop does not reach.
        for (i in 0..8) {
            val top = this.boardTop + (cellSize) * i
            // Every third line is thick (6% of a cell) to outline the 3x3 boxes; the others are
            // 2%.
            if (i % 3 == 0) {
                gridPaint.strokeWidth = cellSize * 0.06f
                if (i == 0) {
                    // 绘制下边
                    canvas.drawLine(
                        /* startX = */ marginLeft,
                        /* startY = */ (boardTop + cellSize * 9),
                        /* stopX = */marginLeft + cellSize * 9,
                        /* stopY = */(boardTop + cellSize * 9),
                        /* paint = */gridPaint
                    )
                    // 绘制右边
                    canvas.drawLine(
                        /* startX = */ marginLeft + cellSize * 9,
                        /* startY = */ boardTop,
                        /* stopX = */marginLeft + cellSize * 9,
                        /* stopY = */(boardTop + cellSize * 9),
                        /* paint = */gridPaint
                    )
                }
            } else {
                gridPaint.strokeWidth = cellSize * 0.02f
            }
            canvas.drawLine(
                /* startX = */ this.marginLeft,
                /* startY = */top, /* stopX = */
                this.marginLeft + cellSize * 9,
                /* stopY = */top,
                /* paint = */gridPaint
            )
            canvas.drawLine(
                /* startX = */ this.marginLeft + cellSize * i,
                /* startY = */ this.boardTop, /* stopX = */
                this.marginLeft + cellSize * i, /* stopY = */
                this.boardTop + (cellSize) * 9,
                /* paint = */gridPaint
            )
        }
    }

    /**
     * 绘制部分数独格子线
     */
    fun drawGridLines(canvas: Canvas, startRow: Int, startCol: Int, rowSpan: Int, colSpan: Int) {
        // 横线
        for (r in startRow..startRow + rowSpan) {
            // Lines run from start to start + span inclusive, and thickness depends on the
            // absolute index, so box borders line up with the full board. For example, startRow 1
            // with rowSpan 1 draws thin lines at rows 1 and 2.
            val y = boardTop + r * cellSize
            gridPaint.strokeWidth = if (r % 3 == 0) cellSize * 0.06f else cellSize * 0.03f
            canvas.drawLine(
                marginLeft + startCol * cellSize,
                y,
                marginLeft + (startCol + colSpan) * cellSize,
                y,
                gridPaint
            )
        }
        // 竖线
        for (c in startCol..startCol + colSpan) {
            val x = marginLeft + c * cellSize
            gridPaint.strokeWidth = if (c % 3 == 0) cellSize * 0.06f else cellSize * 0.03f
            canvas.drawLine(
                x,
                boardTop + startRow * cellSize,
                x,
                boardTop + (startRow + rowSpan) * cellSize,
                gridPaint
            )
        }
    }

    /**
     * 绘制指定单元格的内容（数字或笔记）
     */
    fun drawCell(canvas: Canvas, row: Int, col: Int) {
        // The same drawing as one cell of drawBoard, except that unselected notes use the theme's
        // base colour.
        val top = boardTop + cellSize * row
        val left = marginLeft + cellSize * col
        val item = configInfo.getItem(row, col) ?: return
        val num = item.num

        if (num != 0) {
            drawNumber(canvas, row, col, left, top, num, item.isBase, item.isError)
        } else if (isSignMod) {
            // 绘制笔记
            val isChoose = (
                    row == configInfo.chooseRow && col == configInfo.chooseCol && !isShareMode
                    )
            val color = if (isChoose) Color.WHITE else theme.gameTextBaseColor
            signTextPaint.color = color
            signLinePaint.color = color
            drawSigns(canvas, left, top, item)
        }
    }

    /**
     * 绘制数字
     * @param canvas 画布
     * @param row 行
     * @param col 列
     * @param left_ 起始位置X
     * @param top 起始位置Y
     * @param item 要绘制的数字
     */
    fun drawNumber(
        canvas: Canvas,
        row: Int,
        col: Int,
        left_: Float,
        top: Float,
        item: Int,
        isBase: Boolean,
        isError: Boolean
    ) {
        // Order of cases: the selected cell first, then cells matching the active number (which
        // get a background block), then base, error and correct colours.
        val chooseItem = getChooseItem()
        val c: Int
        if (row == configInfo.chooseRow && col == configInfo.chooseCol && !isShareMode) {
            c = if (isError) theme.gameTextErrorColor
            else theme.gameTextSubColor
        } else if (!isShareMode
            && !configInfo.isComplete
            && configInfo.isBegin
            && ((isNumMod && chooseNum == item)
                    || (!isNumMod && chooseItem != null && item == chooseItem.num))
        ) {
            // numberPaint fills the match block first and is then recoloured for the text further
            // down.
            numberPaint.color = theme.gameBlockChoose
            // 选中效果
            canvas.drawRect(
                /* left = */left_,
                /* top = */top,
                /* right = */(left_ + cellSize),
                /* bottom = */(top + cellSize),
                /* paint = */numberPaint
            )
            c = if (isError) theme.gameTextErrorColor
            else theme.gameTextSubColor
        } else if (isBase) {
            c = theme.gameTextBaseColor
        } else if (isError) {
            c = theme.gameTextErrorColor
        } else {
            c = theme.gameTextRightColor
        }
        numberPaint.color = c
        val fontMetrics = numberPaint.fontMetrics
        // fontMetrics.top is negative and bottom positive, so subtracting half their sum centres
        // the glyphs; with top -30 and bottom 8 the baseline sits 11 px below the cell centre.
        val fontHeight = fontMetrics.top + fontMetrics.bottom
        val startY = top + cellSize / 2f - fontHeight / 2f
        canvas.drawText(item.toString(), left_ + cellSize / 2f, startY, numberPaint)
    }

    /**
     * 绘制高亮区域
     */
    fun drawHighlight(canvas: Canvas, row: Int, col: Int, rowSpan: Int, colSpan: Int) {
        // The row band covers only columns col to col + colSpan, and the column band only rows row
        // to row + rowSpan. So drawStepTwo's (1, 0, 1, 9) shades all of row 1 but only the
        // selected cell in its column.
        if (configInfo.chooseCol != -1 && configInfo.chooseRow != -1) {
            highlightPaint.color = theme.gameBlockRow
            // 行高亮
            canvas.drawRect(
                /* left= */marginLeft + col * cellSize,
                /* top= */boardTop + configInfo.chooseRow * cellSize,
                /* right= */marginLeft + (col + colSpan) * cellSize,
                /* bottom= */boardTop + configInfo.chooseRow * cellSize + cellSize,
                /* paint= */highlightPaint
            )
            // 列高亮
            canvas.drawRect(
                /* left= */marginLeft + configInfo.chooseCol * cellSize,
                /* top= */boardTop + row * cellSize,
                /* right= */marginLeft + configInfo.chooseCol * cellSize + cellSize,
                /* bottom= */boardTop + cellSize * (row + rowSpan),
                /* paint= */highlightPaint
            )
            highlightPaint.color = theme.gameBlockChoose
            canvas.drawRect(
                /* left= */marginLeft + configInfo.chooseCol * cellSize,
                /* top= */boardTop + configInfo.chooseRow * cellSize,
                /* right= */marginLeft + configInfo.chooseCol * cellSize + cellSize,
                /* bottom= */boardTop + configInfo.chooseRow * cellSize + cellSize,
                /* paint= */highlightPaint
            )
        }
    }

    /**
     * 绘制单元格中的笔记标记
     */
    fun drawSigns(canvas: Canvas, left: Float, top: Float, item: SudokuConfigInfo.Item) {
        // Splits the cell into a 3x3 grid of thirds; note index r goes to sub-row r / 3 and
        // sub-column r % 3, so index 5 lands in the middle row, right column. Zero entries are
        // skipped.
        val tSize = cellSize / 3f
        signLinePaint.strokeWidth = tSize * 0.02f
        signTextPaint.textSize = tSize * 0.6f

        // 横线
        canvas.drawLine(left, top + tSize, left + cellSize, top + tSize, signLinePaint)
        canvas.drawLine(left, top + tSize * 2, left + cellSize, top + tSize * 2, signLinePaint)

        // 竖线
        canvas.drawLine(left + tSize, top, left + tSize, top + cellSize, signLinePaint)
        canvas.drawLine(left + tSize * 2, top, left + tSize * 2, top + cellSize, signLinePaint)

        for (r in 0..8) {
            val row = r / 3
            val col = r % 3
            val value = item.sign[r]
            if (value == 0) continue
            val fontMetrics = signTextPaint.fontMetrics
            val fontHeight = fontMetrics.top + fontMetrics.bottom
            canvas.drawText(
                value.toString(),
                left + tSize * col + tSize / 2f,
                top + tSize * row + tSize / 2f - fontHeight / 2f,
                signTextPaint
            )
        }
    }

    /**
     * 绘制第一步
     */
    fun drawStepOne(canvas: Canvas) {
        // 绘制左上角高亮
        drawHighlight(canvas, 0, 0, 3, 3)
        // 绘制第一个格子
        for (i in 0..<3) {
            // Step 1 draws only the top-left 3x3 box, shown zoomed in by the transform from
            // layoutOnce.
            for (j in 0..<3) {
                drawCell(canvas, i, j)
            }
        }
        // 绘制格子线
        drawGridLines(canvas, 0, 0, 3, 3)

    }

    /**
     * 绘制第二步
     * 形成行列的概念
     */
    fun drawStepTwo(canvas: Canvas) {
        // The selection is set again on every frame, so step 2 always highlights row 1 whatever
        // the player touched.
        configInfo.chooseRow = 1
        configInfo.chooseCol = 4
        drawHighlight(canvas, 1, 0, 1, 9)
        for (i in 0..<3) {
            for (j in 0..<3) {
                drawCell(canvas, i, j)
            }
        }
        drawGridLines(canvas, 0, 0, 3, 3)
        for (j in 3..<9) {
            drawCell(canvas, 1, j)
        }
        drawGridLines(canvas, 1, 3, 1, 6)
    }

    /**
     * 绘制第三步
     * 形成行列的概念
     */
    fun drawStepThree(canvas: Canvas) {
        // Step 3 keeps the box and row 1 and adds column 1 down to the bottom, with its own grid
        // lines.
        configInfo.chooseRow = 4
        configInfo.chooseCol = 1
        drawHighlight(canvas, 0, 1, 9, 1)   // 整列高亮
        for (i in 0..<3) {
            for (j in 0..<3) {
                drawCell(canvas, i, j)
            }
        }
        drawGridLines(canvas, 0, 0, 3, 3)
        for (i in 3..<9) {
            drawCell(canvas, i, 1)
            drawCell(canvas, 1, i)
        }
        drawGridLines(canvas, 3, 1, 6, 1)   // 下方的格子线
        drawGridLines(canvas, 1, 3, 1, 6)   // 右侧的格子线
    }

    /**
     * 走完demo剩下的所有步骤
     */
    fun drawStepFull(canvas: Canvas) {
        // Steps 4 to 6 all draw the full board; they differ only in the selection set by the
        // enterStepX methods.
        drawHighlight(canvas, 0, 0, 9, 9)
        for (i in 0..<9) {
            for (j in 0..<9) {
                drawCell(canvas, i, j)
            }
        }
        drawGridLines(canvas, 0, 0, 9, 9)
    }

    /**
     * 根据坐标获取格子的数组索引
     * @param x x轴坐标
     * @param y y轴坐标
     * @return 返回计算好的格子数组索引
     */
    fun getItemAt(x: Float, y: Float): SudokuConfigInfo.Item? {
        // Divides the offset from the board corner by the cell size, for example boardTop 100,
        // cellSize 50 and y 260 give row 3. Negatives are rejected first because toInt truncates
        // toward zero and would turn -0.5 into 0. The upper bound is left to configInfo.getItem.
        val ry = y - boardTop
        val r = ry / cellSize
        val c = (x - marginLeft) / cellSize
        if (r >= 0 && c >= 0) {
            return configInfo.getItem(r.toInt(), c.toInt())
        }
        return null
    }

    /**
     * 视图布局
     */
    private var needsLayout = true
    fun layoutOnce() {
        // Runs once, from onDraw, after cellSize and marginLeft are known. Because width - 2 *
        // marginLeft is 9 cells, the shift is 3 cells, which moves the top-left box's centre from
        // 1.5 to 4.5 cells, the board's centre. The same holds vertically, so translateY reuses
        // it.
        if (needsLayout) {
            needsLayout = false
            // 刚好居中
            translateX = (width - marginLeft * 2 - cellSize * 3) / 2F
            translateY = translateX
            scale = 2f
        }
    }

    /**
     * 设置主题
     */
    fun setTheme(theme: AppThemeEnum) {
        this.theme = theme
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * 初始化画笔
     */
    fun initPaints(context: Context) {
        // Only fixed properties are set here; colours that depend on the selection or theme are
        // set again when drawing.
        gridPaint.isAntiAlias = true
        gridPaint.color = theme.gameTextBaseColor
        gridPaint.strokeCap = Paint.Cap.ROUND
        gridPaint.strokeJoin = Paint.Join.ROUND

        signLinePaint.isAntiAlias = true
        numberPaint.isAntiAlias = true
        highlightPaint.isAntiAlias = true
        numberPaint.textAlign = Paint.Align.CENTER
        numberPaint.color = theme.gameTextBaseColor

        infoPaint.isAntiAlias = true
        infoPaint.color = theme.gameTextBaseColor
        infoPaint.textSize = Tools.spToPx(13f).toFloat()

        signTextPaint.isAntiAlias = true
        signTextPaint.textAlign = Paint.Align.CENTER
        signTextPaint.color = theme.gameTextBaseColor

    }

    private fun getChooseItem(): SudokuConfigInfo.Item? {
        // -1 in either index means nothing is selected.
        return if (configInfo.chooseRow != -1 && configInfo.chooseCol != -1) {
            configInfo.getItem(configInfo.chooseRow, configInfo.chooseCol)
        } else null
    }

    override fun onDraw(canvas: Canvas) {
        if (!::configInfo.isInitialized) return
        // For example, 1080 x 1500 with no padding gives cellSize 120, marginLeft 0 and boardTop
        // 210. In share mode the top gap equals the side gap instead of centring the board
        // vertically.
        val heightSize = (height - paddingTop * 2).toFloat()
        val widthSize = (width - paddingLeft * 2).toFloat()

        cellSize = min((heightSize / 9).toDouble(), (widthSize / 9).toDouble()).toFloat()

        marginLeft = (this.width - (cellSize * 9)) / 2
        boardTop = if (isShareMode) marginLeft else (this.height - (cellSize * 9)) / 2
        numberPaint.textSize = cellSize * 0.6f
        if (this.step == 1) {
            layoutOnce()
        }
        // 处理动画过渡
        canvas.translate(translateX, translateY)
        // The scale pivot is the centre of the top-left 3x3 box, so zooming happens around the
        // area that step 1 shows.
        canvas.scale(scale, scale, marginLeft + cellSize * 1.5f - paddingLeft, boardTop + cellSize * 1.5f - paddingTop)
        when (this.step) {
            1 -> drawStepOne(canvas)
            2 -> drawStepTwo(canvas)
            3 -> drawStepThree(canvas)
            4 -> drawStepFull(canvas)
            5 -> drawStepFull(canvas)
            6 -> drawStepFull(canvas)
        }
    }

    // 按下时选中的格子索引
    private var downCell = -1

    // 存储玩家每一步输入的数字，用来做回退功能
    private val moveHistory = mutableListOf<MoveRecord>()

    /**
     * Captures one cell's row, column and previous number; matches compares all three.
     */
    inner class MoveRecord {
        var row: Int = 0
        var col: Int = 0
        var num: Int = 0
        fun matches(row: Int, col: Int, num: Int): Boolean {
            return this.row == row && this.col == col && this.num == num
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are ignored until the game has begun, so events can pass to views behind this
        // one.
        if (!configInfo.isBegin) {
            return false
        }
        var x = event.x
        // onDraw maps a point p to translate + pivot + (p - pivot) * scale, so this applies the
        // inverse, (screen - translate - pivot) / scale + pivot, before hit-testing.
        x = (x - translateX - (marginLeft + cellSize * 1.5f - paddingLeft)) / scale + (marginLeft + cellSize * 1.5f - paddingLeft)
        var y = event.y
        y = (y - translateY - (boardTop + cellSize * 1.5f - paddingTop)) / scale + (boardTop + cellSize * 1.5f - paddingTop)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downCell = selectCellAt(x, y)
                return true
            }

            MotionEvent.ACTION_UP -> {
                val cellIndex = selectCellAt(x, y)
                // Input needs number mode or dialog key mode, a release on the pressed cell, and a
                // game that is begun but not complete.
                if ((isNumMod || isDialogNumKeyMod)
                    && cellIndex != -1 && cellIndex == downCell
                    && !configInfo.isComplete
                    && configInfo.isBegin
                ) {
                    // 输入数字，或笔记
                    val success = inputNumber { item ->
                        val px = marginLeft + item.col * cellSize + cellSize / 2
                        // The centre reported to the listener is in board coordinates, before the
                        // tutorial's translate and scale are applied.
                        val py = boardTop + item.row * cellSize + cellSize / 2
                        onSudokuListener?.onCellTapped(px, py)
                    }
                    if (!success) {
                        onSudokuListener?.onCancel()
                    }
                    return true
                } else if (cellIndex != -1) {
                    return true
                }
                // A release outside the grid clears the selection and reports a cancel.
                onSudokuListener?.onCancel()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Dragging moves the selection with the finger, and leaving the grid clears it.
                selectCellAt(x, y)
                return true
            }
        }
        return true
    }

    /**
     * onCellTapped and onCancel have empty defaults, so listeners only have to implement onStart
     * and onComplete.
     */
    interface OnSudokuListener {
        fun onStart()
        fun onCellTapped(x: Float, y: Float) {}
        fun onCancel() {}
        // 完成数独时触发
        fun onComplete()
    }
}
