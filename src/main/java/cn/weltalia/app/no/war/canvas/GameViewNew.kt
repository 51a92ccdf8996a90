/*
 * Draws and drives a puzzle board on a custom view: the row clues on the left and the column clues
 * on top are run lengths of filled cells in sudokuInfo.data, and the grid beside them takes drag
 * input that is graded against that data. loadSudoku stores the puzzle and sets needsLayout; the
 * next onDraw builds a CanvasConfig from the view size, derives the clue lists, creates one
 * GameBlockInfo per cell and plays an entry cascade. Touches are mapped to a row and column,
 * written into sudokuInfo.userData and mirrored on the matching block, and wrong input costs hp.
 * When a gesture ends, checkAutoComplete pops one matching row or column: the data arrays shrink
 * at once, the cells fade, blockInfos is rebuilt, the remaining cells slide and the layout
 * re-animates, then the check runs again until nothing pops or the board is empty. blockInfos
 * stays row-major (index row * sizeCol + col) in step with the shrinking arrays, and touches are
 * swallowed while a pop animates.
 */
package cn.weltalia.app.no.war.canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Size
import androidx.core.view.ViewCompat
import anim.AnimGroup
import anim.AnimItem
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.info.GameBlockInfo
import cn.weltalia.app.no.war.info.GameRectInfo
import cn.weltalia.app.no.war.info.SudokuInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.cyvanix.framework.listener.TJAnimatorListener
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.set
import com.selvinor.cas.CasGroupAnimator
import kotlin.math.max
import kotlin.math.min
import app.zip.HpManager

/**
 * Nothing is drawn until loadSudoku has run, because onDraw only paints while needsLayout is true
 * and CanvasConfig reads sudokuInfo during construction.
 */
class GameViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Durations are in milliseconds and feed ValueAnimator.duration directly.
     */
    companion object {
        private const val COLOR_NUMBER_PRIMARY = "#0c0c0c"
        /**
         * Packed ARGB with an alpha byte of 0xaa, so the guide strips drawn with gridPaint stay
         * translucent over the cells.
         */
        private const val COLOR_FILL_BG = 0xaafff3c1.toInt()
        /**
         * Used for the fade of a popped row or column (unless model 2 or a single-cell line
         * shortens it) and for the relayout in animateCanvasConfig.
         */
        private const val DURATION_POP = 280L
        private const val DURATION_FADE_OUT = 280L
        /**
         * Length of the fade-in that fadeInBlock gives a freshly filled cell.
         */
        private const val DURATION_CELL_FILL = 180L
    }

    // 监听事件
    interface GameListener {

        /**
         * Posted 800 ms after checkAutoComplete finds that either dimension has reached zero, i.e.
         * every row or every column has been popped.
         */
        fun onComplete()

        /**
         * Called from initBoard inside the first onDraw after loadSudoku, once the layout and
         * clues exist and the entry cascade has started.
         */
        fun onInit()

        /**
         * Called once for every cell of a row or column that is about to pop, in index order,
         * before the data for that line is removed.
         */
        fun onPop(blockInfo: GameBlockInfo)

        /**
         * Marks the end of the onPop calls for one line.
         */
        fun onPopEnd()

        /**
         * Receives the decremented hp after a wrong input outside the tutorial, or 0 when input is
         * attempted while hpNow is already 0 or below.
         */
        fun onHpChanged(hp: Int)

        /**
         * Fired after a fill-mode tap has filled an empty cell and fill mode has turned itself
         * off.
         */
        fun onDeselectMode()

        /**
         * isInput is true when the written value is the player's correct input or a value revealed
         * by fill or mark mode, and false when a wrong input was replaced by the correct value.
         */
        fun onBlockChanged(gameBlockInfo: GameBlockInfo, isInput: Boolean)

        /**
         * Fired after a mark-mode tap has filled its 3x3 window and mark mode has turned itself
         * off.
         */
        fun onFillRegion()
    }

    /**
     * 是否已加载棋盘并需要绘制
     */
    private var needsLayout = false
    /**
     * True while mark or fill mode is armed; onDraw then uses the highlighted cell background, and
     * ACTION_DOWN goes to the mode handler instead of starting a drag.
     */
    private var modeActive: Boolean = false
    /**
     * fillMode and markMode never stay on together: each toggle clears the other when it switches
     * itself on.
     */
    private var fillMode = false
    private var markMode = false
    /**
     * Cleared when the entry cascade starts and set when it ends, so the guide strips and indices
     * appear only once the cells have settled.
     */
    private var showLabels = false
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    var listener: GameListener? = null
    private lateinit var sudokuInfo: SudokuInfo
    /**
     * Set once every cell whose data is 1 holds 1 in userData; it then lets checkAutoComplete pop
     * lines in any model and hides the guide labels. loadSudoku resets it.
     */
    private var solved = false
    /**
     * Raised by popRow and popColumn and lowered at the start of every checkAutoComplete, so input
     * stays blocked from the start of a pop until the follow-up check runs after the slide.
     */
    private var animating = false

    /**
     * 是否发生过触摸
     */
    private var touched = false

    /**
     * 游戏所有的格子
     */
    private val blockInfos = mutableListOf<GameBlockInfo>()

    /**
     * 左侧游戏区域状态信息
     */
    private val leftRectInfos = mutableListOf<GameRectInfo>()

    /**
     * 顶部游戏区域状态信息
     */
    private val topRectInfos = mutableListOf<GameRectInfo>()

    /**
     * 动画方块
     */
    private val animInfos = mutableListOf<BlockAnimInfo>()

    /**
     * All bitmaps are decoded once at construction and drawn scaled into each destination rect;
     * this one is the normal background under every cell.
     */
    private val bitmapBlockBg =
        BitmapFactory.decodeResource(resources, R.drawable.img_play_bg)

    /**
     * Shown over a filled cell whose isRight is true; bitmapBlockOff covers the other filled
     * cells.
     */
    private val bitmapBlockOn =
        BitmapFactory.decodeResource(resources, R.drawable.img_square_2)

    private val bitmapBlockOff =
        BitmapFactory.decodeResource(resources, R.drawable.img_square_1)

    private val bitmapBlockError =
        BitmapFactory.decodeResource(resources, R.drawable.img_square_error)

    // 模式激活时的方块背景
    private val bitmapBlockBgHighlight =
        BitmapFactory.decodeResource(resources, R.drawable.img_play_yellow_bg)

    /**
     * Clue box backgrounds; the highlighted variants replace them in model 2 when the line's
     * filled cells are all placed.
     */
    private val bitmapLeftRectBg =
        BitmapFactory.decodeResource(resources, R.drawable.ic_game_state_bg_left)

    private val bitmapTopRectBg =
        BitmapFactory.decodeResource(resources, R.drawable.ic_game_state_bg_top)

    private val bitmapLeftRectBgHighlight =
        BitmapFactory.decodeResource(resources, R.drawable.ic_game_state_bg_left_1)

    private val bitmapTopRectBgHighlight =
        BitmapFactory.decodeResource(resources, R.drawable.ic_game_state_bg_top_1)

    // 颜色
    private val textColor = Color.WHITE
    private val highlightColor = Color.RED

    // 画笔

    private val bitmapPaint = Paint()
    private val leftNumPaint = Paint()

    private val topNumPaint = Paint()
    /**
     * Bold dark text for the guide indices; drawSideLabels resets its textSize on every draw.
     */
    private val numberPaint = Paint()
    /**
     * Paints the translucent guide strips of drawSideLabels.
     */
    private val gridPaint = Paint()
    private val linePaint = Paint()

    // 允许操作的点（为空时不限制）
    private var blockedPoints = mutableListOf<Point>()

    // 必须优先消除的行列，-1为不限
    var mustBePopRow = -1
    /**
     * When either value is not -1, checkAutoComplete pops only that row or column next; a set
     * mustBePopCol skips the row scan entirely and a set mustBePopRow skips the column scan. Each
     * goes back to -1 once its line pops.
     */
    var mustBePopCol = -1

    // 游戏模式
    var model = 1

    // 拖拽填写时是否填为实心
    var paintModel = true

    // 当前hp值
    var hpNow = HpManager.getHp()

    /**
     * Shared scratch rects for every drawBitmap call, refilled before each use so no rect is
     * allocated per frame.
     */
    private val srcRect = Rect()
    private val dstRect = RectF()

    /**
     * Center alignment on the clue and number paints means the x passed to drawText is the text's
     * center, which drawNumber and the clue layout rely on.
     */
    init {
        bitmapPaint.isAntiAlias = true
        leftNumPaint.isAntiAlias = true
        topNumPaint.isAntiAlias = true
        leftNumPaint.textAlign = Paint.Align.CENTER
        topNumPaint.textAlign = Paint.Align.CENTER
        linePaint.isAntiAlias = true
        numberPaint.typeface = Typeface.DEFAULT_BOLD
        numberPaint.color = Color.parseColor(COLOR_NUMBER_PRIMARY)
        numberPaint.isAntiAlias = true
        numberPaint.textAlign = Paint.Align.CENTER
        gridPaint.isAntiAlias = true
        gridPaint.color = COLOR_FILL_BG
    }


    // ===== CanvasConfig START =====
    lateinit var canvasConfig: CanvasConfig

    /**
     * Layout geometry of the board in view pixels. Construction reads the view's width and height
     * and the current sudokuInfo sizes, so an instance is only valid after layout and loadSudoku;
     * building a new one is how a fresh layout for the shrunken board is obtained.
     */
    inner class CanvasConfig {
        // 左侧整个游戏的最左端
        var leftAreaX = 0f

        // 顶部整个游戏的最上端
        var topAreaY = 0f

        // 游戏的宽高
        var boardSize = 0f
        /**
         * Pixel extent of the cell area alone, gaps included, without the clue strips.
         */
        var gridWidth = 0f
        var gridHeight = 0f

        // 最右端（包括所有右侧）
        var boardRight = 0f

        // 最底端（包括所有右侧）
        var boardBottom = 0f

        // 水平偏移量
        var boardOffsetX = 0f

        // 垂直偏移量
        var boardOffsetY = 0f

        // 左侧的两个区域（行列填充显示区域）
        var leftRectsX = 0f
        var topRectsY = 0f
        var marginX = 0f
        var marginY = 0f

        // 缩放比例
        var zoom = 1f

        var visible = true

        // 行标签的步骤
        var rowLabelStep = -1

        // 列标签的步骤
        var colLabelStep = -1

        // 左侧状态框X
        var leftRectX = 0f

        // 顶部状态框Y
        var topRectY = 0f

        // 左侧状态框宽度
        var leftRectWidth = 0f

        // 左侧状态框高度
        var leftRectHeight = 0f

        // 顶部状态框高度
        var topRectHeight = 0f

        // 顶部状态框宽度
        var topRectWidth = 0f

        // 状态框间距
        var rectGap = 0f

        // 状态框内边距
        var padding = 0f

        // 格子间距
        var cellGap = 0f

        // 格子边长
        var cellSize = 0f

        // 格子区域左端
        var boardLeft = 0f

        // 格子区域上端
        var boardTop = 0f

        /**
         * Set to 0 in init; added to the start positions in initBlockInfos and animateBlocks, so
         * it shifts where cells begin their entry slide.
         */
        var extraOffset = 0f

        /**
         * The smaller of 4 dp, through Tools.dpToPx, and a fifth of the clue box height.
         */
        var cornerRadius = 0f

        /**
         * Scales with the cell: 8 percent of cellSize.
         */
        var shadowSize = 0f

        /**
         * Fits the board into a square of boardSize centered in the view, sizes cells from the
         * larger dimension, then places the clue strips and the grid so the whole group is
         * centered inside that square.
         */
        init {
            // 初始化游戏的宽高
            val tmpBoardWidth = getMinValueBySize(0.95f, 0.98f)
            val tmpBoardHeight = getMinValueBySize(0.75f, 0.85f)
            val tmpBoardSpace = getMinValueBySize(0.025f, 0.003f)
            val tmpBlockSpace = getMinValueBySize(0.1f, 0.05f)
            // Caps the clue strip width at 18 percent of the view width, whatever the puzzle size.
            val tmpMaxBlockSpace = width * 0.18f

            // 初始化棋盘方格大小
            boardSize = min(width, height) * tmpBoardWidth
            // Both offsets center the square board: with a 1080 by 1920 view and boardSize 1026,
            // boardOffsetX is 27 and boardOffsetY is 447.
            boardOffsetX = (width - boardSize) / 2f
            boardOffsetY = (height - boardSize) / 2f
            // 确定该棋盘是行多还是列多
            val rectHeight: Float
            val rectWidth: Float
            // Wider puzzles size cells so the columns fill the reserved length; otherwise the rows
            // do, so the longer side always decides the cell size.
            if (sudokuInfo.sizeCol > sudokuInfo.sizeRow) {
                rectHeight = boardSize * tmpBoardHeight
                gridWidth = rectHeight
                cellGap = gridWidth * tmpBoardSpace
                // Fits sizeCol cells and sizeCol + 1 gaps into gridWidth; the else branch does the
                // same with rows.
                cellSize = (gridWidth - (sudokuInfo.sizeCol + 1) * cellGap) / sudokuInfo.sizeCol
                val maxSize = boardSize * 0.15f
                // A cell never exceeds 15 percent of boardSize; when capped, the grid shrinks to
                // the capped cells and the gap is recomputed from the smaller grid.
                if (cellSize > maxSize) {
                    cellSize = maxSize
                    gridWidth =
                        sudokuInfo.sizeCol * cellSize + cellGap * (sudokuInfo.sizeCol + 1)
                    cellGap = gridWidth * tmpBoardSpace
                }
                // Derived from the cell pitch: rows times (cellGap + cellSize) minus one gap.
                gridHeight = (cellGap + cellSize) * sudokuInfo.sizeRow - cellGap
            } else {
                rectHeight = boardSize * tmpBoardHeight
                gridHeight = rectHeight
                cellGap = gridHeight * tmpBoardSpace
                // Worked case: boardSize 1000 and a 5x5 puzzle give gridHeight 750 and cellGap
                // 18.75, so cellSize is (750 - 6 * 18.75) / 5 = 127.5, under the cap of 150, and
                // gridWidth becomes 146.25 * 5 + 18.75 = 750.
                cellSize = (gridHeight - (sudokuInfo.sizeRow + 1) * cellGap) / sudokuInfo.sizeRow
                val maxSize = boardSize * 0.15f
                if (cellSize > maxSize) {
                    cellSize = maxSize
                    gridHeight =
                        sudokuInfo.sizeRow * cellSize + cellGap * (sudokuInfo.sizeRow + 1)
                    cellGap = gridHeight * tmpBoardSpace
                }
                gridWidth = (cellGap + cellSize) * sudokuInfo.sizeCol +
                        cellGap
            }
            // Keeps both values at least one pixel so later divisions and bitmap rects never
            // collapse.
            gridWidth = max(1f, gridWidth)
            cellSize = max(1f, cellSize)
            // Inset of five percent of a cell, applied on both sides of every clue box.
            padding = cellSize * 0.05f

            // Gap between the clue strips and the grid, scaled from the cell: ten percent of a
            // cell for a puzzle whose larger side is 5.
            rectGap = cellSize * tmpBlockSpace
            // 最终计算边长
            rectWidth = min(
                tmpMaxBlockSpace,
                boardSize - gridWidth - rectGap
            )

            // 划分完成后重新计算
            leftRectWidth = rectWidth
            // Centers clue strip, gap and grid horizontally within the square; topRectsY does the
            // same vertically.
            leftRectsX = (boardSize - gridWidth - rectGap - leftRectWidth) / 2 + boardOffsetX
            leftRectX = leftRectsX
            // Cell height minus both paddings, so a box placed with one padding above it spans
            // exactly one row pitch in layoutRectInfos.
            leftRectHeight = cellSize - padding * 2
            // At least the row strip width and the room left above the grid (enlarged by a
            // size-dependent factor), capped at 1.2 times tmpMaxBlockSpace.
            topRectHeight = min(
                tmpMaxBlockSpace * 1.2f,
                max(
                    rectWidth,
                    max(
                        boardSize - gridHeight - rectGap + rectGap * 2,
                        (boardSize - gridHeight - rectGap) * getMinValueBySize(1f, 1.5f)
                    )
                )
            )
            topRectsY = (boardSize - gridHeight - rectGap - topRectHeight) / 2 + boardOffsetY
            topRectY = topRectsY
            topRectWidth = cellSize - padding * 2
            // 映射关系
            boardLeft = leftRectX + leftRectWidth + rectGap
            boardTop = topRectsY + topRectHeight + rectGap

            extraOffset = 0f

            cornerRadius = min(Tools.dpToPx(4f), leftRectHeight * 0.2f)
            shadowSize = cellSize * 0.08f
            // 初始化坐标
            leftAreaX = leftRectX
            topAreaY = topRectY
            boardRight = leftAreaX + leftRectWidth + rectGap + gridWidth
            boardBottom = topAreaY + topRectHeight + rectGap + gridHeight


            // 数字初始化
            var maxTextSize =
                min(
                    max(
                        cellSize * 0.4f,
                        30f
                    ), leftRectWidth / 6f
                )
            // Each clue paint is raised to a sixth of the opposite strip's size if that is larger
            // than maxTextSize.
            leftNumPaint.textSize = max(maxTextSize, topRectHeight / 6f)
            topNumPaint.textSize = max(maxTextSize, leftRectWidth / 6f)
            // 计算标签的提示步数
            if (sudokuInfo.sizeRow % 2 == 0) {
                val initRowLabelStep = sudokuInfo.sizeRow / 2
                if (initRowLabelStep >= 3) {
                    rowLabelStep = if (initRowLabelStep > 5) {
                        sudokuInfo.sizeRow / 3
                    } else {
                        initRowLabelStep
                    }
                }
            } else {
                val initRowLabelStep = sudokuInfo.sizeRow / 3
                if (initRowLabelStep >= 2) {
                    rowLabelStep = initRowLabelStep
                }
            }

            if (sudokuInfo.sizeCol % 2 == 0) {
                val initColLabelStep = sudokuInfo.sizeCol / 2
                if (initColLabelStep >= 3) {
                    colLabelStep = if (initColLabelStep > 5) {
                        sudokuInfo.sizeCol / 3
                    } else {
                        initColLabelStep
                    }
                }
            } else {
                val initColLabelStep = sudokuInfo.sizeCol / 3
                if (initColLabelStep >= 2) {
                    colLabelStep = initColLabelStep
                }
            }
        }

        /**
         * Linear blend: factor 0 returns startValue, 1 returns endValue, 0.5 the midpoint.
         */
        fun lerp(startValue: Float, endValue: Float, factor: Float): Float {
            return startValue + (endValue - startValue) * factor
        }

        /**
         * Linear in the puzzle's larger dimension: size5BigValue at 5 and size15BigValue at 15,
         * and sizes outside that range extrapolate. A size of 10 with 0.95 and 0.98 gives 0.95 + 5
         * * 0.003 = 0.965.
         */
        fun getMinValueBySize(size5BigValue: Float, size15BigValue: Float): Float {
            return size5BigValue + (sudokuInfo.maxSize() - 5) * ((size15BigValue - size5BigValue) / 10f)
        }

        /**
         * Left edge of the gap in front of column col: with boardLeft 100, cellSize 40 and cellGap
         * 5, column 2 gives 100 + 90 - 5 = 185.
         */
        fun columnLeft(col: Int): Float {
            return boardLeft + (cellSize + cellGap) * col - cellGap
        }

        /**
         * Right edge of the gap after the column, i.e. columnLeft plus one cell and two gaps.
         */
        fun columnRight(col: Int): Float {
            return columnLeft(col) + cellSize + cellGap * 2
        }

        /**
         * Same as columnLeft on the vertical axis: the top of the gap above row row.
         */
        fun rowTop(row: Int): Float {
            return boardTop + (cellSize + cellGap) * row - cellGap
        }

        /**
         * Bottom of the gap under the row, rowTop plus one cell and two gaps.
         */
        fun rowBottom(row: Int): Float {
            return rowTop(row) + cellSize + cellGap * 2
        }

        // The tutorial's names for the board's parts: the row clues on the left, the column clues
        // on top, then the grid.
        fun rowHeaderLeft() = leftRectX
        fun rowHeaderWidth() = leftRectWidth
        fun colHeaderTop() = topRectY
        fun colHeaderHeight() = topRectHeight
        fun gridLeft() = boardLeft
        fun gridTop() = boardTop
        fun gridWidth() = gridWidth
        fun gridHeight() = gridHeight
        fun cellSize() = cellSize
        fun cellSpace() = cellGap
        fun borderWidth() = padding
        fun colLeft(col: Int) = columnLeft(col)
        fun colRight(col: Int) = columnRight(col)

        /**
         * A cellSize square anchored at columnLeft and rowTop, with offset added only to the top
         * edge.
         */
        fun cellRect(row: Int, col: Int, offset: Int): RectF {
            val left = columnLeft(col)
            val top = rowTop(row) + offset
            return RectF(left, top, left + cellSize + 0, top + cellSize + 0)
        }

        /**
         * Copies every geometry field; visible and the two label steps are left as they are.
         */
        fun copyFrom(other: CanvasConfig) {
            this.boardSize = other.boardSize
            this.boardOffsetX = other.boardOffsetX
            this.boardOffsetY = other.boardOffsetY
            this.leftRectsX = other.leftRectsX
            this.topRectsY = other.topRectsY
            this.marginX = other.marginX
            this.marginY = other.marginY
            this.zoom = other.zoom
            this.leftAreaX = other.leftAreaX
            this.topAreaY = other.topAreaY
            this.boardRight = other.boardRight
            this.boardBottom = other.boardBottom
            this.leftRectX = other.leftRectX
            this.topRectY = other.topRectY
            this.leftRectWidth = other.leftRectWidth
            this.leftRectHeight = other.leftRectHeight
            this.topRectHeight = other.topRectHeight
            this.topRectWidth = other.topRectWidth
            this.rectGap = other.rectGap
            this.padding = other.padding
            this.gridWidth = other.gridWidth
            this.gridHeight = other.gridHeight
            this.cellGap = other.cellGap
            this.cellSize = other.cellSize
            this.boardLeft = other.boardLeft
            this.boardTop = other.boardTop
            this.extraOffset = other.extraOffset
            this.cornerRadius = other.cornerRadius
            this.shadowSize = other.shadowSize
        }

        /**
         * Moves each geometry field the given fraction of the way from its current value toward
         * other's; fraction 1 makes the fields equal to other's.
         */
        fun interpolateFrom(other: CanvasConfig, fraction: Float) {
            this.boardSize = lerp(this.boardSize, other.boardSize, fraction)
            this.boardOffsetX = lerp(this.boardOffsetX, other.boardOffsetX, fraction)
            this.boardOffsetY = lerp(this.boardOffsetY, other.boardOffsetY, fraction)
            this.leftRectsX = lerp(this.leftRectsX, other.leftRectsX, fraction)
            this.topRectsY = lerp(this.topRectsY, other.topRectsY, fraction)
            this.marginX = lerp(this.marginX, other.marginX, fraction)
            this.marginY = lerp(this.marginY, other.marginY, fraction)
            this.zoom = lerp(this.zoom, other.zoom, fraction)
            this.leftAreaX = lerp(this.leftAreaX, other.leftAreaX, fraction)
            this.topAreaY = lerp(this.topAreaY, other.topAreaY, fraction)
            this.boardRight = lerp(this.boardRight, other.boardRight, fraction)
            this.boardBottom = lerp(this.boardBottom, other.boardBottom, fraction)
            this.leftRectX = lerp(this.leftRectX, other.leftRectX, fraction)
            this.topRectY = lerp(this.topRectY, other.topRectY, fraction)
            this.leftRectWidth = lerp(this.leftRectWidth, other.leftRectWidth, fraction)
            this.leftRectHeight = lerp(this.leftRectHeight, other.leftRectHeight, fraction)
            this.topRectHeight = lerp(this.topRectHeight, other.topRectHeight, fraction)
            this.topRectWidth = lerp(this.topRectWidth, other.topRectWidth, fraction)
            this.rectGap = lerp(this.rectGap, other.rectGap, fraction)
            this.padding = lerp(this.padding, other.padding, fraction)
            this.gridWidth = lerp(this.gridWidth, other.gridWidth, fraction)
            this.gridHeight = lerp(this.gridHeight, other.gridHeight, fraction)
            this.cellGap = lerp(this.cellGap, other.cellGap, fraction)
            this.cellSize = lerp(this.cellSize, other.cellSize, fraction)
            this.boardLeft = lerp(this.boardLeft, other.boardLeft, fraction)
            this.boardTop = lerp(this.boardTop, other.boardTop, fraction)
            this.extraOffset = lerp(this.extraOffset, other.extraOffset, fraction)
            this.cornerRadius = lerp(this.cornerRadius, other.cornerRadius, fraction)
            this.shadowSize = lerp(this.shadowSize, other.shadowSize, fraction)
        }
    }

    // ===== CanvasConfig END =====


    // 切换模式
    fun toggleMarkMode(): Boolean {
        // Returns the new state; switching mark mode on turns fill mode off, and modeActive
        // follows mark mode in both directions.
        markMode = !markMode
        if (markMode) fillMode = false
        modeActive = markMode
        ViewCompat.postInvalidateOnAnimation(this)
        return modeActive
    }

    /**
     * Mirror of toggleMarkMode: modeActive follows fill mode, and switching it on clears mark
     * mode.
     */
    fun toggleFillMode(): Boolean {
        fillMode = !fillMode
        modeActive = fillMode
        if (fillMode) markMode = false
        ViewCompat.postInvalidateOnAnimation(this)
        return modeActive
    }

    // 块显示动画
    private fun fadeInBlock(blockInfo: GameBlockInfo) {
        // Starts the cell invisible and raises blockInfo.alpha to 1 over DURATION_CELL_FILL,
        // redrawing on every frame.
        blockInfo.alpha = 0f
        val valueAnimator = ValueAnimator.ofInt(0, 255)
        valueAnimator.duration = DURATION_CELL_FILL
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animator ->
            blockInfo.alpha = animator.animatedFraction
            ViewCompat.postInvalidateOnAnimation(this)
        }
        valueAnimator.start()
    }

    /**
     * 处理游戏拖拽标记
     */
    private var dragState = 1
    /**
     * Line the drag is confined to once it has left its start cell; -1 means no lock yet.
     * ACTION_DOWN resets both.
     */
    private var lockedRow = -1
    private var lockedCol = -1
    /**
     * Last cell the current gesture applied input to; it stops a cell from being re-applied while
     * the finger stays on it, and a value other than -1 at ACTION_UP triggers checkAutoComplete.
     */
    private var lastRow = -1
    private var lastCol = -1
    /**
     * Start cell of the gesture, written by hitTestBlock on ACTION_DOWN and read by handleDrag to
     * confine the drag.
     */
    private var touchRow = -1
    private var touchCol = -1

    /**
     * Maps the touch to a cell, applies the allowed-point filter, keeps the drag on the start
     * cell's row or column, and hands each newly entered cell to applyCellInput once.
     */
    private fun handleDrag(x: Float, y: Float, state: Int) {
        val rawY =
            (y - canvasConfig.boardTop) / (canvasConfig.cellSize + canvasConfig.cellGap)
        val rawX =
            (x - canvasConfig.boardLeft) / (canvasConfig.cellSize + canvasConfig.cellGap)
        // floor rather than toInt, so a touch just left of or above the grid gives -1 instead of
        // being truncated to 0 and landing on the first cell.
        val row = Math.floor(rawY.toDouble()).toInt()
        val col = Math.floor(rawX.toDouble()).toInt()


        var isIntercept = true
        // 剪枝<数据拦截>
        if (blockedPoints.isNotEmpty()) {
            isIntercept = false
            for (blockedPoint in blockedPoints) {
                if (blockedPoint.x == col && blockedPoint.y == row) {
                    isIntercept = true
                }
            }
        }
        if (!isIntercept) {
            return
        }

        // Only cells sharing a row or column with the start cell are considered, so the drag draws
        // straight lines.
        if (col == touchCol || row == touchRow) {
            // 锁定行和列
            if ((lockedCol != -1 || lockedRow != -1) && lockedRow != row && lockedCol != col) {
                return
            }
            // The first move off the start cell decides the lock: staying in its column locks the
            // column, otherwise the row.
            if (col != touchCol || row != touchRow) {
                if (col == touchCol) {
                    lockedCol = touchCol
                } else if (row == touchRow) {
                    lockedRow = touchRow
                }
            }
            // 配置格子
            if (lastRow != row || lastCol != col) {
                lastRow = row
                lastCol = col

                applyCellInput(row, col, state)
            }
        }
    }

    /**
     * 填写单个格子，填错时扣除hp
     */
    private fun applyCellInput(row: Int, col: Int, state: Int) {
        // With hp left, grades one empty in-range cell against data; with none left, it only
        // reports 0 through onHpChanged and writes nothing.
        if (hpNow > 0) {
            if (row in 0..<sudokuInfo.sizeRow &&
                col in 0..<sudokuInfo.sizeCol
            ) {
                val blockInfo =
                    blockInfos[row * sudokuInfo.sizeCol + col]
                val correctValue =
                    sudokuInfo.data[row][col] // 0/1
                val currentValue =
                    sudokuInfo.userData[row][col] // -1/1
                // Only empty cells (0) take input; -2 and 2 are refused first and every other
                // non-zero state is already filled.
                if (currentValue == -2 || currentValue == 2) return
                if (currentValue != 0) return
                // 填写值由画笔模式决定
                val inputValue = if (paintModel) 1 else -1
                // A cell whose data is 1 expects 1, and one whose data is 0 expects -1; anything
                // else is an error.
                val isErrorTile = if (correctValue == 1) inputValue != 1 else inputValue != -1
                if (isErrorTile) {
                    // A wrong input is replaced by the correct state, so the cell still ends up
                    // solved, and a red error overlay is faded in at the block's position.
                    sudokuInfo.userData[row][col] =
                        if (correctValue == 0) -1 else 1 // 把展示状态更改为纠正状态
                    blockInfo.isRight = correctValue == 1
                    blockInfo.isFilling = true
                    fadeInBlock(blockInfo)

                    // 创建错误动画方块
                    val animInfo = BlockAnimInfo()
                    animInfo.x = blockInfo.x
                    animInfo.y = blockInfo.y
                    animInfo.visible = true
                    animInfo.error = true
                    fadeInAnimInfo(animInfo)
                    listener?.onBlockChanged(blockInfo, false)
                    vibrateSuccess()
                    // Outside the tutorial the error costs one hp, which is saved through
                    // HpManager and reported to the listener.
                    if (!LevelManager.isTutorial()) {
                        hpNow--
                        HpManager.setHp(hpNow)
                        listener?.onHpChanged(hpNow)
                    }
                } else {
                    // Correct input is stored as given, shown with the matching bitmap and
                    // confirmed with a 10 ms tick.
                    sudokuInfo.userData[row][col] = inputValue
                    blockInfo.isRight = inputValue == 1
                    blockInfo.isFilling = true
                    fadeInBlock(blockInfo)
                    listener?.onBlockChanged(blockInfo, true)
                    vibrateTick()
                }
                ViewCompat.postInvalidateOnAnimation(this)
            }
        } else {
            listener?.onHpChanged(0)
        }
    }

    /**
     * 检查可消除的行列以及是否已完成
     */
    private fun checkAutoComplete(): Boolean {
        // Pops at most one row or column per call and returns whether it did; the pop's slide
        // calls back in after its animation, so completed lines pop one after another. It also
        // detects an empty board and the solved state.
        var hasInstantPop = false
        // Clearing here reopens touch input unless a pop below raises the flag again.
        animating = false
        // Model 1 pops lines as soon as they match; any other model waits until the whole puzzle
        // is solved.
        if (model == 1 || solved) {
            if (mustBePopCol == -1) {
                for (row in 0..<sudokuInfo.sizeRow) {
                    var rowIsCorrect = true
                    // With a single column the row loop is skipped, so every row counts as correct
                    // without checking.
                    if (sudokuInfo.sizeCol > 1) {
                        for (col in 0..<sudokuInfo.sizeCol) {
                            val result = if (sudokuInfo.data[row][col] == 0) -1 else 1
                            // A cell fails when it is empty but data wants it filled, or when its
                            // stored value differs from the expected -1 or 1. Empty cells whose
                            // data is 0 pass, so the player never has to mark them: data [1,0]
                            // with userData [1,0] matches.
                            if (sudokuInfo.userData[row][col] == 0 && result != -1 || (sudokuInfo.userData[row][col] != 0 && result != sudokuInfo.userData[row][col])) {
                                rowIsCorrect = false
                                break
                            }
                        }
                    }
                    if (rowIsCorrect) {
                        // With a required row set, only that row may pop; a match elsewhere is
                        // ignored.
                        if (mustBePopRow == -1 || mustBePopRow == row) {
                            mustBePopRow = -1
                            // left rect
                            for (col in 0..<sudokuInfo.sizeCol) {
                                listener?.onPop(blockInfos[row * sudokuInfo.sizeCol + col])
                            }
                            listener?.onPopEnd()
                            vibrateError()
                            popRow(row)
                            hasInstantPop = true
                            // Only the first qualifying row pops; the remaining lines are checked
                            // again after its animation.
                            break
                        }
                    }
                }
            }
            // Columns are scanned only if no row popped and no specific row is still required.
            if (!hasInstantPop && mustBePopRow == -1) {
                for (col in 0..<sudokuInfo.sizeCol) {
                    var colIsCorrect = true
                    if (sudokuInfo.sizeRow > 1) {
                        for (row in 0..<sudokuInfo.sizeRow) {
                            var result = 0
                            result =
                                if (sudokuInfo.data[row][col] == 0) -1 else 1
                            if (sudokuInfo.userData[row][col] == 0 && result != -1 || (sudokuInfo.userData[row][col] != 0 && result != sudokuInfo.userData[row][col])) {
                                colIsCorrect = false
                                break
                            }
                        }
                    }
                    if (colIsCorrect) {
                        if (mustBePopCol == -1 || mustBePopCol == col) {
                            mustBePopCol = -1
                            // top rect
                            for (currentRow in 0..<sudokuInfo.sizeRow) {
                                listener?.onPop(blockInfos[currentRow * sudokuInfo.sizeCol + col])
                            }
                            listener?.onPopEnd()
                            vibrateError()
                            popColumn(col)
                            hasInstantPop = true
                            break
                        }
                    }
                }
            }
            // With two rows and two columns of clues left, row 0 pops unless, for index 0 or 1,
            // both the row clue and the column clue are non-empty and either starts with a run
            // other than 1.
            if (!hasInstantPop && leftRectInfos.size == 2 &&
                topRectInfos.size == 2
            ) {
                var needClear = true
                for (i in 0..1) {
                    val layerInfoH: GameRectInfo = leftRectInfos[i]
                    val layerInfoW: GameRectInfo = topRectInfos[i]
                    if (layerInfoH.stateArray.isNotEmpty() && layerInfoW.stateArray.isNotEmpty()) {
                        val numH: Int = layerInfoH.stateArray[0].num
                        val numW: Int = layerInfoW.stateArray[0].num
                        if (numH != 1 || numW != 1) {
                            needClear = false
                            break
                        }
                    }
                }
                if (needClear) {
                    run {
                        var col = 0
                        while (col < sudokuInfo.sizeCol) {
                            listener?.onPop(blockInfos[0 * sudokuInfo.sizeCol + col])
                            col++
                        }
                    }
                    listener?.onPopEnd()
                    popRow(0)
                    hasInstantPop = true
                    vibrateError()
                }
            }
        }
        // An empty board counts as solved: needsLayout goes false so drawing stops, and onComplete
        // follows 800 ms later.
        if (needsLayout && (sudokuInfo.sizeRow == 0 || sudokuInfo.sizeCol == 0)) {
            solved = true
            needsLayout = false
            handler.postDelayed({
                listener?.onComplete()
            }, 800)
            return hasInstantPop
        }
        // Solved means every cell whose data is 1 holds 1 in userData; cells whose data is 0 are
        // not checked.
        if (!solved) {
            var isSolved = true
            for (col in 0..<sudokuInfo.sizeCol) {
                for (row in 0..<sudokuInfo.sizeRow) {
                    if (sudokuInfo.data[row][col] == 1 && sudokuInfo
                            .data[row][col] != sudokuInfo
                            .userData[row][col]
                    ) {
                        isSolved = false
                    }
                }
            }
            solved = isSolved
            if (solved) {
                // Recursing with solved now true runs the pop scan in every model; the flag
                // prevents a second recursion.
                return checkAutoComplete()
            }
        }
        return hasInstantPop
    }

    /**
     * 清空允许操作的点
     */
    fun clearBlockedPoints() {
        // Removes the input restriction, so every cell accepts touches again.
        blockedPoints.clear()
    }

    /**
     * 点击方块错误显示
     */
    private fun drawErrorBlocks(canvas: Canvas) {
        // Paints each live error overlay as a cellSize square at its stored position, using its
        // 0-255 alpha directly as paint alpha.
        for (animInfo in animInfos) {
            val width = canvasConfig.cellSize
            val height = canvasConfig.cellSize
            // The indexed form calls RectF.set with left, top and right inside the brackets and
            // bottom on the right-hand side.
            dstRect[animInfo.x, animInfo.y, animInfo.x + width] =
                animInfo.y + height
            if (animInfo.error) {
                srcRect.set(bitmapBlockError)
                bitmapPaint.alpha = animInfo.alpha!!
                canvas.drawBitmap(
                    bitmapBlockError,
                    srcRect,
                    dstRect,
                    bitmapPaint
                )
            }
        }
    }

    /**
     * 绘制辅助分隔线及序号
     */
    private fun drawSideLabels(canvas: Canvas) {
        // Skipped during the entry cascade and once solved. Each index from getLabelIndices gets a
        // strip in the gap before that column or row, with the index number beside it.
        if (!showLabels || solved) {
            return
        }
        val colGuides = getLabelIndices(sudokuInfo.sizeCol)
        val rowGuides = getLabelIndices(sudokuInfo.sizeRow)
        run {
            var col = 0
            while (col < colGuides.size) {
                val guideCol = colGuides[col]
                // The strip is one cellGap wide, covering the gap to the left of guideCol, and
                // runs from the grid top to the bottom of the last row.
                val left = canvasConfig.columnLeft(guideCol)
                val top = canvasConfig.boardTop
                val right = canvasConfig.columnLeft(guideCol) + canvasConfig.cellGap
                val bottom = canvasConfig.rowBottom(sudokuInfo.sizeRow - 1) - canvasConfig.cellGap
                canvas.drawRect(left, top, right, bottom, gridPaint)

                val textSize = min(canvasConfig.cellSize / 3, 28f)
                numberPaint.textSize = textSize
                // The column index is centered on the strip, half a text height below the grid.
                drawNumber(
                    canvas,
                    guideCol,
                    right - canvasConfig.cellGap / 2,
                    bottom + canvasConfig.cellGap / 2 + textSize / 2,
                    numberPaint
                )
                col++
            }
        }
        run {
            var row = 0
            while (row < rowGuides.size) {
                val guideRow = rowGuides[row]
                val left = canvasConfig.boardLeft
                // The row strip fills the gap above guideRow across the whole grid, and its number
                // sits just right of the grid.
                val top = canvasConfig.rowTop(guideRow)
                val right = canvasConfig.columnRight(sudokuInfo.sizeCol - 1) - canvasConfig.cellGap
                val bottom = canvasConfig.rowTop(guideRow) + canvasConfig.cellGap
                canvas.drawRect(left, top, right, bottom, gridPaint)
                val textSize = min(canvasConfig.cellSize / 3, 28f)
                numberPaint.textSize = textSize
                drawNumber(
                    canvas,
                    guideRow,
                    right + canvasConfig.cellGap / 2 + textSize / 2,
                    bottom - canvasConfig.cellGap / 2,
                    numberPaint
                )
                row++
            }
        }
    }

    /**
     * 绘制左侧游戏区域
     */
    private fun drawLeftRects(canvas: Canvas) {
        // Draws each row's clue box and its runs right-aligned, from the last run at the right
        // edge leftward.
        for (layerInfo in leftRectInfos) {
            srcRect.set(bitmapLeftRectBg)
            dstRect[layerInfo.x, layerInfo.y, layerInfo.x + canvasConfig.leftRectWidth] =
                layerInfo.y + canvasConfig.leftRectHeight
            bitmapPaint.alpha = layerInfo.alphaInt()
            var isHighlight = false
            // In model 2 a box lights up when every cell of its row whose data is 1 is already
            // filled, and always once solved.
            if (model == 2) {
                isHighlight = true
                if (!solved && sudokuInfo.maxSize() > 0) {
                    for (col in 0..<sudokuInfo.sizeCol) {
                        // removeRowData shrinks sizeRow as a pop starts while leftRectInfos is
                        // rebuilt only when the fade ends, so a box index can exceed sizeRow for a
                        // few frames.
                        if (layerInfo.index < sudokuInfo.sizeRow) {
                            val correctValue =
                                sudokuInfo.data[layerInfo.index][col]
                            val currentValue =
                                sudokuInfo.userData[layerInfo.index][col]
                            if (correctValue == 1 && currentValue != correctValue) { // 存在未完成
                                isHighlight = false
                                break
                            }
                        }
                    }
                }
            }
            canvas.drawBitmap(
                if (isHighlight) bitmapLeftRectBgHighlight else bitmapLeftRectBg,
                srcRect,
                dstRect,
                bitmapPaint
            )
            val padding = canvasConfig.leftRectWidth * 0.05f // 增加内边距
            val stateArray = layerInfo.stateArray
            var index = 0
            val size = stateArray.size
            var lastNum: Int = 0
            // Runs are read last to first so the last run lands at the right edge and earlier runs
            // stack leftward.
            for (i in 0..<size) {
                val state = stateArray[stateArray.size - 1 - i]
                if (lastNum == 0 && state.num != 0) {
                    lastNum = state.num
                }
                // 计算数字
                // 调整渲染
                var fenge = max(state.num, lastNum)
                var sizeAuto = if (fenge > 9) 1.2f else 1.5f
                val wordWidth = leftNumPaint.measureText(fenge.toString()) * sizeAuto
                // The slot is the wider of the measured text and an even share of the inner width:
                // a width of 100, padding 5 and three runs give 30, so a 12 px digit times 1.5
                // (18) still gets 30.
                val span = max(
                    wordWidth,
                    (canvasConfig.leftRectWidth - padding * 2) / stateArray.size
                )

                if (state.num > 0) {
                    // Slot centers step leftward from the right padding: with the example above,
                    // the first run sits 80 px from leftRectX and the next at 50.
                    val textX =
                        canvasConfig.leftRectX + canvasConfig.leftRectWidth - index * span - span / 2 - padding
                    val textY = layerInfo.y + canvasConfig.leftRectHeight / 2f
                    leftNumPaint.color = textColor
                    drawNumber(
                        canvas,
                        state.num,
                        textX,
                        textY,
                        leftNumPaint
                    )
                    // Only drawn runs advance the slot counter, so zero runs take no room.
                    index++
                    lastNum = state.num
                }
            }
        }
    }

    /**
     * 绘制顶部游戏区域
     */
    private fun drawTopRects(canvas: Canvas) {
        // Column clues are stacked from the bottom of the top strip upward, last run lowest.
        for (layerInfo in topRectInfos) {
            srcRect.set(bitmapTopRectBg)
            dstRect[layerInfo.x, layerInfo.y, layerInfo.x + canvasConfig.topRectWidth] =
                layerInfo.y + canvasConfig.topRectHeight
            bitmapPaint.alpha = layerInfo.alphaInt()
            var isHighlight = false
            if (model == 2) {
                isHighlight = true
                if (!solved && sudokuInfo.maxSize() > 0) {
                    for (row in 0..<sudokuInfo.sizeRow) {
                        // Same lag as the row boxes: sizeCol shrinks when a column pop starts,
                        // before topRectInfos is rebuilt.
                        if (layerInfo.index < sudokuInfo.sizeCol) {
                            val correctValue =
                                sudokuInfo.data[row][layerInfo.index]
                            val currentValue =
                                sudokuInfo.userData[row][layerInfo.index]
                            if (correctValue == 1 && currentValue != correctValue) { // 存在未完成
                                isHighlight = false
                                break
                            }
                        }
                    }
                }
            }
            canvas.drawBitmap(
                if (isHighlight) bitmapTopRectBgHighlight else bitmapTopRectBg,
                srcRect,
                dstRect,
                bitmapPaint
            )

            val stateArray = layerInfo.stateArray
            val fontMetrics = topNumPaint.fontMetrics
            // 设置
            val padding = canvasConfig.topRectHeight * 0.02f // 增加内边距
            val numberHeight = fontMetrics.bottom - fontMetrics.top
            // Each slot is the larger of one text height and an even share of the strip, then
            // shrunk to 90 percent.
            val span =
                max(
                    numberHeight,
                    (canvasConfig.topRectHeight - padding * 2) / stateArray.size
                ) * 0.9f
            var index = 0
            val size = stateArray.size
            for (i in 0..<size) {
                val state = stateArray[stateArray.size - 1 - i]
                if (state.num > 0) {
                    // Slot centers step upward from the strip's bottom padding, one slot per drawn
                    // run.
                    val textY =
                        canvasConfig.topRectY + canvasConfig.topRectHeight - index * span - span / 2 - padding
                    val textX = layerInfo.x + canvasConfig.topRectWidth / 2f
                    topNumPaint.color = textColor
                    drawNumber(
                        canvas,
                        state.num,
                        textX,
                        textY,
                        topNumPaint
                    )
                    index++
                }
            }
        }
    }

    /**
     * 绘制数字
     */
    private fun drawNumber(
        canvas: Canvas,
        value: Int,
        centerX: Float,
        centerY: Float,
        paint: Paint
    ) {
        // Centers the text on centerY: baseline = centerY - (top + bottom) / 2, so metrics with
        // top -30 and bottom 8 put the baseline 11 px below centerY.
        val metrics = paint.fontMetrics
        val baseline = centerY + ((metrics.bottom - metrics.top) / 2f - metrics.bottom)
        canvas.drawText(value.toString(), centerX, baseline, paint)
    }

    /**
     * Fixed guide positions per line count: 9 gives 3 and 6, 10 gives 5; counts below 8 or above
     * 17 get no guides.
     */
    private fun getLabelIndices(size: Int): IntArray {
        return when {
            size < 7 -> intArrayOf()
            size == 8 -> intArrayOf(4)
            size == 9 -> intArrayOf(3, 6)
            size == 10 -> intArrayOf(5)
            size == 11 -> intArrayOf(4, 7)
            size == 12 -> intArrayOf(4, 8)
            size == 13 -> intArrayOf(4, 9)
            size == 14 -> intArrayOf(5, 9)
            size == 15 -> intArrayOf(5, 10)
            size == 16 -> intArrayOf(5, 11)
            size == 17 -> intArrayOf(6, 11)
            else -> intArrayOf()
        }
    }


    /**
     * 找到当前点击的方块
     */
    private fun hitTestBlock(x: Float, y: Float): Int {
        // Returns 1 for an empty cell, 0 for a filled one and -1 when the touch is off the grid,
        // outside the allowed points or on a -2/2 cell.
        val rawY =
            (y - canvasConfig.boardTop) / (canvasConfig.cellSize + canvasConfig.cellGap)
        val rawX =
            (x - canvasConfig.boardLeft) / (canvasConfig.cellSize + canvasConfig.cellGap)
        val row = Math.floor(rawY.toDouble()).toInt()
        val col = Math.floor(rawX.toDouble()).toInt()

        var isIntercept = true
        // 剪枝<数据拦截>
        if (blockedPoints.isNotEmpty()) {
            isIntercept = false
            for (blockedPoint in blockedPoints) {
                if (blockedPoint.x == col && blockedPoint.y == row) {
                    isIntercept = true
                }
            }
        }
        if (!isIntercept) return -1
        if (row in 0..<sudokuInfo.sizeRow &&
            col in 0..<sudokuInfo.sizeCol
        ) {
            // Records the gesture's start cell for handleDrag before the state check, so even a
            // refused cell updates it.
            touchRow = row
            touchCol = col
            val currentState =
                sudokuInfo.userData[row][col]
            if (currentState == -2 || currentState == 2) return -1
            // ACTION_DOWN only needs a value of 0 or more to start a drag; applyCellInput later
            // skips filled cells itself.
            return if (currentState == 0) 1 else 0
        }
        return -1
    }

    /**
     * 初始化棋盘
     */
    private fun initBoard() {
        // Order matters: the config must exist before the clue boxes are positioned, and blocks
        // are placed from the same config before onInit fires.
        canvasConfig = CanvasConfig()
        layoutRectInfos()
        initBlockInfos()
        listener?.onInit()
    }

    /**
     * 初始化方块数据
     */
    fun initBlockInfos() {
        // Rebuilds blockInfos in row-major order from data, so block index row * sizeCol + col
        // always matches the arrays.
        val startX = canvasConfig.boardLeft
        val startY = canvasConfig.boardTop
        blockInfos.clear()
        for (row in sudokuInfo.data.indices) {
            for (col in sudokuInfo.data[row].indices) {
                val value =
                    sudokuInfo.data[row][col]
                var x = startX + canvasConfig.extraOffset + (canvasConfig.cellSize + canvasConfig.cellGap) * col
                val y = startY + canvasConfig.extraOffset + (canvasConfig.cellSize + canvasConfig.cellGap) * row
                val blockInfo = GameBlockInfo()
                blockInfo.x = x
                blockInfo.y = y
                // Each block starts invisible and at scale 0; the cascade started by animateBlocks
                // brings it in.
                blockInfo.alpha = 0f
                blockInfo.alphaBg = 0f
                blockInfo.scale = 0f
                blockInfo.isRight = value == 1
                blockInfo.isFilling = false
                blockInfos.add(blockInfo)
            }
        }
        animateBlocks()
    }

    /**
     * 计算左侧和顶部提示区域的位置
     */
    private fun layoutRectInfos() {
        // Recomputes the runs from the current data, then places one box per row and one per
        // column against the live config.
        getSudokuStateArray()
        var x: Float
        var y: Float
        var index = 0
        // 计算左侧游戏位置
        for (layerInfo in leftRectInfos) {
            y =
                0f
            // The step is leftRectHeight + cellGap + 2 * padding, which equals cellSize + cellGap,
            // so each box tracks its row's pitch.
            y =
                y + canvasConfig.boardTop + canvasConfig.padding + (canvasConfig.leftRectHeight + canvasConfig.cellGap + canvasConfig.padding * 2) * index
            layerInfo.x = canvasConfig.leftRectX
            layerInfo.y = y
            layerInfo.alpha = 1f
            layerInfo.scale = 1f
            // The later assignment wins, so every box is drawn at 0.6 alpha.
            layerInfo.alpha = 0.6f
            index++
        }
        index = 0
        // 计算顶部游戏位置
        for (layerInfo in topRectInfos) {
            x =
                0f
            // Column boxes start at boardLeft plus padding and step by the same pitch as the
            // columns.
            x += (canvasConfig.boardLeft) + canvasConfig.padding + (canvasConfig.topRectWidth + canvasConfig.cellGap + canvasConfig.padding * 2) * index
            y =
                canvasConfig.topRectY
            layerInfo.x = x
            layerInfo.y = y
            layerInfo.alpha = 0.6f
            layerInfo.scale = 1f

            index++
        }
    }

    // ===== Logic START =====
    fun loadSudoku(sudokuInfo: SudokuInfo) {
        // Resets hp from HpManager and the solved flag, then stores the puzzle for the next draw.
        hpNow= HpManager.getHp()
        solved=false
        this.sudokuInfo = sudokuInfo
        // 初始化棋盘信息
        needsLayout = true
        // An empty blockInfos makes the next onDraw call initBoard, which needs the view's
        // measured size.
        blockInfos.clear()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * 方块阵列播放动画（周围布局动画）
     */
    private fun animateBlocks() {
        // Builds one animation group per L-shaped shell of the grid, growing from the top-left
        // corner, and hides the guide labels until the cascade finishes.
        showLabels = false
        val startX = canvasConfig.boardLeft
        val startY = canvasConfig.boardTop
        val animGroupInfos =
            ArrayList<AnimGroup>()
        val sizeCol = sudokuInfo.sizeCol
        val sizeRow = sudokuInfo.sizeRow
        val size = sudokuInfo.maxSize()
        // Shell i holds cells (i, 0..i) and (0..i-1, i); on a 2x3 board shell 0 is (0,0), shell 1
        // is (1,0), (1,1), (0,1), and shell 2 is (0,2), (1,2).
        for (i in 0..<size) {
            var startPointX: Float
            var startPointY: Float
            var endPointX: Float
            var endPointY: Float
            val animGroupInfo = AnimGroup()
            animGroupInfos.add(animGroupInfo)
            if (i < 0) continue

            for (j in 0..<i + 1) {
                for (k in 0..1) {
                    if (k == 0) {
                        // Cells in row i, skipped once i or j lies past the board.
                        if (i >= sizeRow || j >= sizeCol) continue
                        startPointX =
                            (canvasConfig.extraOffset + startX) +
                                    (canvasConfig.cellSize + canvasConfig.cellGap) * j
                        startPointY =
                            canvasConfig.extraOffset + startY + (canvasConfig.cellSize + canvasConfig.cellGap) * i
                        endPointX =
                            startX + (canvasConfig.cellSize + canvasConfig.cellGap) * j
                        endPointY =
                            startY + (canvasConfig.cellSize + canvasConfig.cellGap) * i
                        val animItem = AnimItem()
                        animItem.index = i * sizeCol + j
                        animItem.startX = startPointX
                        animItem.startY = startPointY
                        animItem.endX = endPointX
                        animItem.endY = endPointY
                        animGroupInfo.items.add(animItem)
                    } else if (j != i && j < sizeRow && i < sizeCol) {
                        startPointX =
                            (canvasConfig.extraOffset + startX) +
                                    (canvasConfig.cellSize + canvasConfig.cellGap) * i
                        startPointY =
                            canvasConfig.extraOffset + startY + (canvasConfig.cellSize + canvasConfig.cellGap) * j
                        endPointX =
                            startX + (canvasConfig.cellSize + canvasConfig.cellGap) * i
                        endPointY =
                            startY + (canvasConfig.cellSize + canvasConfig.cellGap) * j
                        val animItem = AnimItem()
                        animItem.index = j * sizeCol + i
                        animItem.startX = startPointX
                        animItem.startY = startPointY
                        animItem.endX = endPointX
                        animItem.endY = endPointY
                        animGroupInfo.items.add(animItem)
                    }
                }
            }
        }
        // Plays the shells in order over 800 ms in total through CasGroupAnimator, with 0.25f as
        // its second argument.
        val cas = CasGroupAnimator(animGroupInfos, 0.25f)
        cas.listener = (object : CasGroupAnimator.Listener {
            override fun onUpdateItem(item: AnimItem) {
                // Items outside blockInfos are ignored, which guards against the list changing
                // under the animation.
                if (item.index in 0..<blockInfos.size) {
                    val blockInfo = blockInfos[item.index]
                    blockInfo.x = item.startX + (item.endX - item.startX) * item.progress
                    blockInfo.y = item.startY + (item.endY - item.startY) * item.progress
                    blockInfo.alpha = item.progress
                    blockInfo.alphaBg = item.progress
                    blockInfo.scale =
                        (if (item.progress < 0.5f) (1 - (item.progress / 0.5f)) * 1f else ((item.progress - 0.5f) / 0.5f) * 1f)
                    // Scale rises linearly to 1.2 at progress 0.83, then falls back to 1.0 at the
                    // end: progress 0.9 gives about 1.12.
                    blockInfo.scale =
                        (if (item.progress < 0.83f) ((item.progress / 0.83f) * 1.2f) else (((0.17f) - (item.progress - 0.83f)) / 0.17f * 0.2f + 1f))
                }
            }

            override fun onAnimEnd() {
                // Guide labels appear only after the entry cascade.
                showLabels = true
            }

            override fun onUpdateAnim(animator: ValueAnimator) {
                ViewCompat.postInvalidateOnAnimation(
                    this@GameViewNew
                )
            }
        })
        cas.setDuration(800)
        cas.start()
    }

    /**
     * 方块播放消失动画（列弹出移动动画）
     */
    private fun popColumn(column: Int) {
        // Fades one column out, removing its data at once and its blocks when the fade ends.
        val colCount = sudokuInfo.sizeCol
        val valueAnim = ValueAnimator.ofFloat(1f, 0f)
        // 120 ms in model 2, 80 ms when only one row remains, otherwise DURATION_POP.
        valueAnim.duration =if (model == 2) 120L else if(sudokuInfo.sizeRow==1) 80 else DURATION_POP
        valueAnim.setInterpolator(DecelerateInterpolator())
        // A snapshot of the pre-removal list, so the fade still addresses the old layout.
        val tempBlockInfos = mutableListOf<GameBlockInfo>()
        tempBlockInfos.addAll(blockInfos)

        valueAnim.addUpdateListener { animation ->
            synchronized(blockInfos) {
                for (row in 0..<sudokuInfo.sizeRow) {
                    // colCount is captured before removeColumnData decrements sizeCol, so the
                    // index keeps the old column count.
                    val blockInfo =
                        tempBlockInfos[row * colCount + column]
                    blockInfo.alpha = animation.animatedValue as Float
                    blockInfo.alphaBg = blockInfo.alpha
                }
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }

        valueAnim.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                synchronized(blockInfos) {
                    // 移动前先重置边框状态
                    layoutRectInfos()
                    removeColumnBlocks(column, colCount)
                    ViewCompat.postInvalidateOnAnimation(this@GameViewNew)
                }
            }
        })
        // Data shrinks before the fade starts, so drawing and checks during the fade see the
        // reduced board.
        removeColumnData(column)
        valueAnim.start()
        animating = true
    }

    /**
     * Row counterpart of popColumn: the row's data goes at once, its blocks fade and are removed
     * at the end.
     */
    private fun popRow(row: Int) {
        val rowCount = sudokuInfo.sizeRow
        val valueAnim = ValueAnimator.ofFloat(1f, 0f)
        valueAnim.duration = if (model == 2) 120L else if (sudokuInfo.sizeCol == 1) 80 else DURATION_POP
        valueAnim.setInterpolator(DecelerateInterpolator())
        val tempBlockInfos =
            mutableListOf<GameBlockInfo>()
        tempBlockInfos.addAll(blockInfos)
        valueAnim.addUpdateListener { animation ->
            synchronized(blockInfos) {
                // A row pop leaves sizeCol unchanged, so reading it live still matches the
                // snapshot's layout.
                for (col in 0..<sudokuInfo.sizeCol) {
                    val blockInfo =
                        tempBlockInfos[row * sudokuInfo.sizeCol + col]
                    blockInfo.alpha = animation.animatedValue as Float
                    blockInfo.alphaBg = blockInfo.alpha
                }
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }

        valueAnim.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                synchronized(blockInfos) {
                    // 移动前先重置边框状态
                    layoutRectInfos()
                    removeRowBlocks(row, rowCount)
                    ViewCompat.postInvalidateOnAnimation(this@GameViewNew)
                }
            }
        })
        removeRowData(row)
        valueAnim.start()
        animating = true
    }




    /**
     * 重新布局方块
     */
    private fun layoutBlocks(rowCount: Int, colCount: Int) {
        // Snaps every block to its grid slot from the live config; blockInfos must hold exactly
        // rowCount * colCount entries.
        val startX = canvasConfig.boardLeft
        val startY = canvasConfig.boardTop
        for (row in 0..<rowCount) {
            for (col in 0..<colCount) {
                val x = startX + (canvasConfig.cellSize + canvasConfig.cellGap) * col
                val y = startY + (canvasConfig.cellSize + canvasConfig.cellGap) * row
                val blockInfo = blockInfos[row * colCount + col]
                blockInfo.x = x
                blockInfo.y = y
            }
        }
    }

    /**
     * 移出一列后，多列方块需要重新布局
     */
    private fun removeColumnBlocks(removedCol: Int, totalCol: Int) {
        // Drops the removed column from blockInfos, then slides every cell that was to its right
        // one pitch left, one animation group per row.
        val startX = canvasConfig.boardLeft
        val keptInfos = mutableListOf<GameBlockInfo>()
        val rowCount = sudokuInfo.sizeRow
        val animInfos = mutableListOf<AnimGroup>()
        for (row in 0..<rowCount) {
            val animGroupInfo = AnimGroup()
            for (col in 0..<totalCol) {
                if (col == removedCol) continue
                // Target x uses the new column index: with cellSize 40 and cellGap 5, removing
                // column 1 moves column 3 to boardLeft + 90.
                val x = startX + (canvasConfig.cellSize + canvasConfig.cellGap) * (if (col < removedCol) col else col - 1)
                val blockInfo = blockInfos[row * totalCol + col]
                keptInfos.add(blockInfo)

                if (col > removedCol) {
                    val animItem = AnimItem()
                    // Index in the rebuilt list, where each row now holds totalCol - 1 cells.
                    animItem.index = row * (totalCol - 1) + (col - 1)
                    animItem.startX = blockInfo.x
                    animItem.startY = blockInfo.y
                    animItem.endX = x
                    animItem.endY = blockInfo!!.y
                    animGroupInfo.items.add(animItem)
                }
            }
            animInfos.add(animGroupInfo)
        }
        // The list is replaced before the slide starts, so onUpdateItem indexes the new layout.
        blockInfos.clear()
        blockInfos.addAll(keptInfos)
        ViewCompat.postInvalidateOnAnimation(this)
        if (!animInfos.isEmpty()) {
            val cas = CasGroupAnimator(animInfos, 0.25f)
            cas.listener = (object : CasGroupAnimator.Listener {
                override fun onUpdateItem(item: AnimItem) {
                    val index = item.index
                    if (index in 0..<blockInfos.size) {
                        val blockInfo = blockInfos[index]
                        blockInfo.x =
                            item.startX + (item.endX - item.startX) * item.progress
                        blockInfo.y =
                            item.startY + (item.endY - item.startY) * item.progress
                    }
                }

                override fun onAnimEnd() {
                    super.onAnimEnd()
                    // After the slide, another pop takes priority; only when none happens does the
                    // board re-fit to its new size.
                    if (!checkAutoComplete()) {
                        animateCanvasConfig()
                    }
                }

                override fun onUpdateAnim(animator: ValueAnimator) {
                    ViewCompat.postInvalidateOnAnimation(
                        this@GameViewNew
                    )
                }
            })
            // 80 ms for a single-row board, 240 ms otherwise.
            cas.setDuration(if (rowCount == 1) 80 else 240)
            cas.start()
        } else {
            checkAutoComplete()
        }
    }

    /**
     * 移除一行数据多行需要重新布局
     */
    private fun removeRowBlocks(removedRow: Int, totalRow: Int) {
        // Drops the removed row from blockInfos and slides every lower row up one pitch.
        val startY = canvasConfig.boardTop
        val keptInfos = mutableListOf<GameBlockInfo>()
        val colCount = sudokuInfo.sizeCol
        val animGroupInfos = mutableListOf<AnimGroup>()
        for (row in 0..<totalRow) {
            val animGroupInfo = AnimGroup()
            for (col in 0..<colCount) {
                if (row == removedRow) continue
                val y =
                    startY + (canvasConfig.cellSize + canvasConfig.cellGap) * (if (row < removedRow) row else row - 1)
                val index = row * colCount + col
                val blockInfo = blockInfos[index]
                keptInfos.add(blockInfo)
                if (row > removedRow) {
                    val animItem = AnimItem()
                    // In row-major order each lower cell moves back by exactly one row of
                    // colCount.
                    animItem.index = index - colCount
                    animItem.startX = blockInfo.x
                    animItem.startY = blockInfo.y
                    animItem.endX = blockInfo.x
                    animItem.endY = y
                    animGroupInfo.items.add(animItem)
                }
            }
            // Only rows below the removed one get a group; rows above keep their place.
            if (row > removedRow) {
                animGroupInfos.add(animGroupInfo)
            }
        }
        blockInfos.clear()
        blockInfos.addAll(keptInfos)
        // When the removed row was the last one, nothing moves and only checkAutoComplete runs.
        if (animGroupInfos.size > 0) {
            val cas = CasGroupAnimator(animGroupInfos, 0.25f)
            cas.listener = (object : CasGroupAnimator.Listener {
                override fun onUpdateItem(item: AnimItem) {
                    val index = item.index
                    if (index in 0..<blockInfos.size) {
                        val blockInfo = blockInfos[index]
                        blockInfo.x =
                            item.startX + (item.endX - item.startX) * item.progress
                        blockInfo.y =
                            item.startY + (item.endY - item.startY) * item.progress
                    }
                }

                override fun onAnimEnd() {
                    super.onAnimEnd()
                    if (!checkAutoComplete()) {
                        animateCanvasConfig()
                    }
                }

                override fun onUpdateAnim(animator: ValueAnimator) {
                    ViewCompat.postInvalidateOnAnimation(
                        this@GameViewNew
                    )
                }
            })
            cas.setDuration(if (colCount == 1) 80 else 240)
            cas.start()
        } else {
            checkAutoComplete()
        }
    }

    /**
     * Copies data and userData into arrays one column narrower, shifting columns past the removed
     * one left: a row [a,b,c] without column 1 becomes [a,c].
     */
    private fun removeColumnData(column: Int) {
        // Locks on the current userData array object while both arrays are replaced.
        synchronized(sudokuInfo.userData) {
            val data =
                Array(sudokuInfo.sizeRow) { IntArray(sudokuInfo.sizeCol - 1) }
            val userData =
                Array(sudokuInfo.sizeRow) { IntArray(sudokuInfo.sizeCol - 1) }

            for (row in 0..<sudokuInfo.sizeRow) {
                for (col in 0..<sudokuInfo.sizeCol) {
                    val value: Int =
                        sudokuInfo.data[row][col]
                    val state: Int =
                        sudokuInfo.userData[row][col]
                    if (col < column) {
                        data[row][col] = value
                        userData[row][col] = state
                    } else if (col > column) {
                        data[row][col - 1] = value
                        userData[row][col - 1] = state
                    }
                }
            }

            sudokuInfo.data = data
            sudokuInfo.userData = userData
            sudokuInfo.sizeCol--
        }
    }

    /**
     * Same as removeColumnData along rows: rows below the removed one move up one index, then
     * sizeRow drops by one.
     */
    private fun removeRowData(row: Int) {
        synchronized(sudokuInfo.userData) {
            val data =
                Array(sudokuInfo.sizeRow - 1) { IntArray(sudokuInfo.sizeCol) }
            val userData =
                Array(sudokuInfo.sizeRow - 1) { IntArray(sudokuInfo.sizeCol) }


            for (currentRow in 0..<sudokuInfo.sizeRow) {
                for (col in 0..<sudokuInfo.sizeCol) {
                    val value =
                        sudokuInfo.data[currentRow][col]
                    val state =
                        sudokuInfo.userData[currentRow][col]
                    if (currentRow < row) {
                        data[currentRow][col] = value
                        userData[currentRow][col] = state
                    } else if (currentRow > row) {
                        data[currentRow - 1][col] = value
                        userData[currentRow - 1][col] = state
                    }
                }
            }

            sudokuInfo.data = data
            sudokuInfo.userData = userData
            sudokuInfo.sizeRow--
        }
    }

    /**
     * Copies data into userData, so cells whose data is 1 become 1 and the rest become 0, marks
     * every block filled with its correct bitmap, then lets checkAutoComplete pop lines.
     */
    fun revealSolution() {
        for (row in 0..<sudokuInfo.sizeRow) {
            for (col in 0..<sudokuInfo.sizeCol) {
                val value = sudokuInfo.data[row][col]
                sudokuInfo.userData[row][col] = value
                val blockInfo = blockInfos[row * sudokuInfo.sizeCol + col]
                blockInfo.isRight = value == 1
                blockInfo.isFilling = true
            }
        }
        ViewCompat.postInvalidateOnAnimation(this)
        checkAutoComplete()
    }

    // ===== Logic END =====

    // 交互功能
    private fun handleMarkTouch(x: Float, y: Float) {
        // Fills the correct values of a 3x3 window around an empty tapped cell, shifted inward at
        // the edges, then turns mark mode off. A filled or off-grid tap leaves the mode armed.
        val rawY =
            (y - canvasConfig.boardTop) / (canvasConfig.cellSize + canvasConfig.cellGap)
        val rawX =
            (x - canvasConfig.boardLeft) / (canvasConfig.cellSize + canvasConfig.cellGap)
        val row = Math.floor(rawY.toDouble()).toInt()
        val col = Math.floor(rawX.toDouble()).toInt()
        if (row !in 0..<sudokuInfo.sizeRow ||
            col !in 0..<sudokuInfo.sizeCol
        ) return
        if (sudokuInfo.userData[row][col] != 0) return
        val lookLeft = if (col >= 1) 1 else 0
        val lookUp = if (row >= 1) 1 else 0
        val lookRight = if (col < sudokuInfo.sizeCol - 1) 1 else 0
        val lookDown = if (row < sudokuInfo.sizeRow - 1) 1 else 0
        // At an edge the window shifts inward: in a 5-column board, column 0 gives columns 0 to 2
        // and column 4 gives 2 to 4; fillCell ignores coordinates that still fall off the board.
        val colStart = col - lookLeft - (lookRight xor 1)
        val colEnd = col + lookRight + (lookLeft xor 1)
        val rowStart = row - lookUp - (lookDown xor 1)
        val rowEnd = row + lookDown + (lookUp xor 1)
        for (r in rowStart..rowEnd) {
            for (c in colStart..colEnd) {
                fillCell(r, c)
            }
        }
        markMode = false
        modeActive = false
        listener?.onFillRegion()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Reveals the correct value of one empty cell with no hp cost; out-of-range and already set
     * cells are ignored.
     */
    private fun fillCell(row: Int, col: Int) {
        if (row !in 0..<sudokuInfo.sizeRow ||
            col !in 0..<sudokuInfo.sizeCol
        ) return
        val index = row * sudokuInfo.sizeCol + col
        val blockInfo = blockInfos[index]
        val correctValue = sudokuInfo.data[row][col]
        val currentValue = sudokuInfo.userData[row][col]
        if (currentValue == -2 || currentValue == 2) return
        if (currentValue != 0) return
        sudokuInfo.userData[row][col] = correctValue
        blockInfo.isRight = correctValue == 1
        blockInfo.isFilling = true
        fadeInBlock(blockInfo)
        listener?.onBlockChanged(blockInfo, true)
        vibrateTick()
    }

    /**
     * Like fillCell, but a successful fill also switches fill mode off and reports it; a tap on a
     * filled cell keeps the mode on.
     */
    private fun fillCellDeselect(row: Int, col: Int) {
        if (row !in 0..<sudokuInfo.sizeRow ||
            col !in 0..<sudokuInfo.sizeCol
        ) return
        val index = row * sudokuInfo.sizeCol + col
        val blockInfo = blockInfos[index]
        val correctValue = sudokuInfo.data[row][col]
        val currentValue = sudokuInfo.userData[row][col]
        if (currentValue == -2 || currentValue == 2) return
        if (currentValue != 0) return
        sudokuInfo.userData[row][col] = correctValue
        blockInfo.isRight = correctValue == 1
        blockInfo.isFilling = true
        fadeInBlock(blockInfo)
        fillMode = false
        modeActive = false
        listener?.onBlockChanged(blockInfo, true)
        listener?.onDeselectMode()
        vibrateTick()
    }

    /**
     * Maps a fill-mode tap to a cell with the same floor-based math as the drag path.
     */
    private fun handleFillTouch(x: Float, y: Float) {
        val rawY =
            (y - canvasConfig.boardTop) / (canvasConfig.cellSize + canvasConfig.cellGap)
        val rawX =
            (x - canvasConfig.boardLeft) / (canvasConfig.cellSize + canvasConfig.cellGap)
        fillCellDeselect(Math.floor(rawY.toDouble()).toInt(), Math.floor(rawX.toDouble()).toInt())
    }

    /**
     * Re-fits the board after a pop: a fresh CanvasConfig from the reduced sizes is the target,
     * and the live config is moved toward it over DURATION_POP.
     */
    private fun animateCanvasConfig() {
        val oldConfig = CanvasConfig()
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.setDuration(DURATION_POP)
        anim.addUpdateListener { va ->
            canvasConfig.interpolateFrom(oldConfig, va.animatedFraction)
            layoutRectInfos()
            val row = sudokuInfo.sizeRow
            val col = sudokuInfo.sizeCol
            // Clue boxes and blocks are re-placed from the live config on every frame, so
            // everything moves together.
            layoutBlocks(row, col)
            ViewCompat.postInvalidateOnAnimation(this)
        }
        anim.start()
    }

    /**
     * Vibrates only when AppConfigUtil.SETTING_SHOCK_SWITCH is on and the device has a vibrator.
     */
    private fun vibrate(duration: Long, amplitude: Int) {
        val shakeConfig: Boolean =
            AppConfigUtil.SETTING_SHOCK_SWITCH.value()
        if (shakeConfig && vibrator.hasVibrator()) {
            // API 26 and above use a one-shot effect; amplitude -1 is
            // VibrationEffect.DEFAULT_AMPLITUDE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        duration, amplitude
                    )
                )
            } else {
                // Older devices get a pattern with no delay and one pulse; -1 means it does not
                // repeat.
                vibrator.vibrate(longArrayOf(0, duration), -1)
            }
        }
    }

    /**
     * 380 ms buzz, used when a wrong input is corrected.
     */
    private fun vibrateSuccess() {
        vibrate(380, -1)
    }

    /**
     * 50 ms buzz, used when a row or column pops.
     */
    private fun vibrateError() {
        vibrate(50, -1)
    }

    // ===== Tools START =====
    private fun vibrateTick() {
        // 10 ms tick, used for each correct or revealed fill.
        vibrate(10, -1)
    }

    /**
     * 添加允许操作的点
     */
    fun addBlockedPoint(x: Int, y: Int) {
        // x is the column and y the row, matching the checks in handleDrag and hitTestBlock.
        blockedPoints.add(Point(x, y))
    }

    /**
     * 方块消除动画
     */
    private fun fadeOutAnimInfo(animInfo: BlockAnimInfo) {
        // Fades an overlay from its current alpha to 0 over DURATION_FADE_OUT, then removes it
        // from animInfos so it is no longer drawn.
        val valueAnimator = ValueAnimator.ofInt(animInfo.alpha!!, 0)
        valueAnimator.duration = DURATION_FADE_OUT
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            animInfo.alpha = animation.animatedValue as Int
            ViewCompat.postInvalidateOnAnimation(this)
        }
        valueAnimator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                synchronized(animInfos) {
                    animInfo.visible = false
                    animInfo.alpha = 0
                    animInfos.remove(animInfo)
                    ViewCompat.postInvalidateOnAnimation(this@GameViewNew)
                }
            }
        })
        valueAnimator.start()
    }

    /**
     * Registers the overlay, fades it in over 380 ms, holds it 580 ms for an error or 380 ms
     * otherwise, then fades it out: about 1.24 s in total for an error.
     */
    private fun fadeInAnimInfo(animInfo: BlockAnimInfo) {
        animInfos.add(animInfo)
        animInfo.visible = true
        animInfo.alpha = 0
        val valueAnimator = ValueAnimator.ofInt(0, 255)
        valueAnimator.duration = 380
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            animInfo.alpha = animation.animatedValue as Int
            ViewCompat.postInvalidateOnAnimation(this)
        }
        valueAnimator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                this@GameViewNew.postDelayed({
                    fadeOutAnimInfo(
                        animInfo
                    )
                }, (if (animInfo.error) 580 else 380).toLong())
            }
        })
        valueAnimator.start()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    // ===== Tools END =====

    inner class BlockAnimInfo {

        /**
         * An overlay holds a copy of the block's top-left at creation, so it stays put if the
         * board moves; alpha is a 0-255 paint alpha.
         */
        var visible: Boolean = false

        @Size(min = 0, max = 255)
        var alpha: Int = 0
        var x = 0f
        var y = 0f

        var error: Boolean = false
    }

    /**
     * Rebuilds both clue lists from data: each row and column gets the lengths of its runs of
     * cells above 0, in order. A row [1,1,0,1] gives runs 2 and 1, and a row with no filled cells
     * gets an empty list.
     */
    private fun getSudokuStateArray() {
        leftRectInfos.clear()
        topRectInfos.clear()

        for (row in 0..<sudokuInfo.sizeRow) {
            val layerInfo = GameRectInfo()
            var tempPress = 0
            for (col in 0..<sudokuInfo.sizeCol) {
                if (sudokuInfo.data[row][col] > 0) {
                    tempPress++

                    if (col == sudokuInfo.sizeCol - 1
                    ) {
                        // A run reaching the last cell is closed here, since no 0 follows it.
                        val state =
                            layerInfo.State()
                        state.num = tempPress
                        layerInfo.stateArray.add(state)
                    }
                } else {
                    // A 0 closes the current run if there is one, and resets the counter.
                    if (tempPress > 0) {
                        val state =
                            layerInfo.State()
                        state.num = tempPress
                        layerInfo.stateArray.add(state)
                    }
                    tempPress = 0
                }
            }
            // index ties the box to its row for the highlight check in drawLeftRects.
            layerInfo.index = row
            leftRectInfos.add(layerInfo)
        }

        for (col in 0..<sudokuInfo.sizeCol) {
            val layerInfo = GameRectInfo()
            var tempPress = 0
            for (row in 0..<sudokuInfo.sizeRow) {
                if (sudokuInfo.data[row][col] > 0) {
                    tempPress++
                    if (row == sudokuInfo.sizeRow - 1
                    ) {
                        val state = layerInfo.State()
                        state.num = tempPress
                        layerInfo.stateArray.add(state)
                    }
                } else {
                    if (tempPress > 0) {
                        val state =
                            layerInfo.State()
                        state.num = tempPress
                        layerInfo.stateArray.add(state)
                    }
                    tempPress = 0
                }
            }
            layerInfo.index = col
            topRectInfos.add(layerInfo)
        }
    }

    /**
     * ===== Render START =====
     */

    override fun onDraw(canvas: Canvas) {
        // Draws nothing until a puzzle is loaded; the first draw after loadSudoku builds the board
        // from the measured view.
        if (needsLayout) {
            if (blockInfos.isEmpty()) {
                initBoard()
            }

            for (blockInfo in blockInfos) {
                // A block drawn at scale 1 fills exactly one cellSize square at its x and y; scale
                // 0 collapses it to nothing.
                val size = canvasConfig.cellSize * blockInfo.scale
                val extra = (blockInfo.scale - 1) * 0.5f * size
                srcRect.set(bitmapBlockBg)
                dstRect[blockInfo.x - extra, blockInfo.y - extra, blockInfo.x + size - extra * 2] =
                    blockInfo.y + size - extra * 2
                bitmapPaint.alpha = blockInfo.alphaBgInt()
                // Every cell gets a background whose alpha follows alphaBg, in the highlighted
                // variant while a mode is armed.
                canvas.drawBitmap(
                    if (modeActive) bitmapBlockBgHighlight else bitmapBlockBg,
                    srcRect,
                    dstRect,
                    bitmapPaint
                )
                // Filled cells get the on or off bitmap on top, faded by the block's own alpha.
                if (blockInfo.isFilling) {
                    bitmapPaint.alpha = blockInfo.alphaInt()
                    val bitmap: Bitmap
                    if (blockInfo.isRight) {
                        bitmap = bitmapBlockOn
                        srcRect.set(bitmapBlockOn)
                    } else {
                        bitmap = bitmapBlockOff
                        srcRect.set(bitmapBlockOff)
                    }
                    canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint)
                }
            }

            // Draw order puts error overlays over the cells, then the clue boxes, and the guide
            // strips last.
            drawErrorBlocks(canvas)
            drawLeftRects(canvas)
            drawTopRects(canvas)
            drawSideLabels(canvas)
        }
    }

    /**
     * Consumes every event. Down starts a drag or a mode action, move extends the drag, and up or
     * cancel runs the completion check if the gesture changed a cell.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // During a pop all input is ignored, and lastRow and lastCol are cleared so the next
        // ACTION_UP does not start a second check.
        if (animating) {
            lastRow = -1
            lastCol = -1
            return true
        }

        val x = event.getX()
        val y = event.getY()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // In an armed mode the tap fills cells directly, and dragState -1 keeps the
                // following moves from painting.
                if (modeActive) {
                    if (fillMode) handleFillTouch(x, y)
                    else if (markMode) handleMarkTouch(x, y)
                    this.dragState = -1
                    return true
                }
                // A fresh gesture drops the previous line lock before hit-testing.
                lockedCol = -1
                lockedRow = -1
                this.dragState = hitTestBlock(x, y)
                // A refused start cell leaves dragState negative, so no move in this gesture
                // writes anything.
                if (this.dragState < 0) return true
                handleDrag(x, y, this.dragState)
                touched = true
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Only a gesture that started on a valid cell keeps painting as the finger moves.
                if (this.dragState >= 0) {
                    handleDrag(x, y, this.dragState)
                    touched = true
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap that changed nothing skips the completion check.
                if (lastRow != -1 && lastCol != -1) {
                    lastRow = -1
                    lastCol = -1
                    checkAutoComplete()
                }
                return true
            }
        }
        return true
    }
}
