/*
 * Runs a number-matching grid game as a custom view. The player drags through orthogonally
 * adjacent cells whose numbers are equal or sum to GROUP_NUMBER, and on release the chain is
 * zeroed, the blocks above drop into the gaps and new random blocks fall in from above.
 * CanvasConfig maps between pixels and cells, GameConfig2 holds the row-major block array, and
 * BlockInfo carries each block's number, type, position and fall state. During a drag, touches go
 * to selectBlock; on release they go to collectLinkedBlocks and popBlocks, and animateBlocks moves
 * the y values that onDraw reads each frame. A hammer mode, flipped from outside, clears a single
 * chosen cell instead.
 */
package com.calrevex.pop

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import kotlin.math.max
import kotlin.math.min
import util.dpToPxInt

/**
 * Puzzle game board: grid, selection, popping rules, hammer mode, and smooth fall animations.
 */

class GameView : View {

    companion object {
        /**
         * Fall duration in milliseconds; each fall also waits ANIM_START_DELAY_MS before it
         * starts, so a pop takes about 360 ms from release until the blocks rest.
         */
        private const val ANIM_MS = 180L
        private const val ANIM_START_DELAY_MS = 180L
        /**
         * Outline width of the hammer-mode frame as a fraction of cellSize; with a 100 px cell the
         * frame line is 20 px wide.
         */
        private const val STROKE_WIDTH_RATIO = 0.20f
        /**
         * Alpha, out of 255, for the block background bitmap.
         */
        private const val BG_ALPHA = 200
        /**
         * Target sum for two neighbouring numbers in a chain; with 10, a 3 may follow a 7 and a 4
         * may follow a 6.
         */
        private const val GROUP_NUMBER = 10
    }

    /**
     * Puzzle board coordinates. Point = grid top-left; column, row starts from left-top as 0.
     */
    inner class CanvasConfig {
        var columns = 0
        var rows = 0
        var cellSize = 0f
        var gridWidth = 0f
        var gridHeight = 0f

        var marginX = 0f
        var marginY = 0f

        var gridTop = 0f
        var gridRight = 0f


        /**
         * Truncates toward zero, so a touch less than one cell to the left of the grid still gives
         * column 0; positions further left give negative columns, which the callers reject.
         */
        fun columnAt(x: Float): Int = ((x - marginX) / cellSize).toInt()

        /**
         * Cells are stored row-major, so with 6 columns index 14 is column 2 and row 2.
         */
        fun columnOf(index: Int): Int = index % columns

        fun columnRight(column: Int = 0): Float = columnX(column) + cellSize

        fun columnX(column: Int = 0): Float = marginX + column * cellSize

        val rightEdge: Float get() = marginX + columns * cellSize

        fun indexOf(column: Int, row: Int): Int = column + row * columns

        /**
         * Measures from gridTop rather than marginY, because the grid is placed vertically by
         * layout and not by the margin.
         */
        fun rowAt(y: Float): Int = ((y - gridTop) / cellSize).toInt()

        fun rowOf(index: Int): Int = index / columns

        fun rowBottom(row: Int = 0): Float = rowY(row) + cellSize

        val bottomEdge: Float get() = gridTop + rows * cellSize

        fun rowY(row: Int = 0): Float = gridTop + row * cellSize

        /**
         * Must run before GameConfig2 is built, because fillBlock places blocks with cellSize and
         * gridTop. With w=1000 and 8 columns, the margin is 50, cellSize is 112.5 and the grid is
         * 900 wide. With h=1600 and 10 rows, gridHeight is 1125 and gridTop is
         * (1600-1125)*0.6=285, so 60% of the spare height sits above the grid.
         */
        fun layout(w: Float, h: Float, columns: Int, rows: Int) {
            this.columns = columns
            this.rows = rows
            marginX = w * 0.05f
            marginY = marginX
            cellSize = (w - marginX * 2) / columns
            gridWidth = cellSize * columns
            gridHeight = cellSize * rows
            gridTop = (h - gridHeight) * 0.6f
            // The stroke width scales with the cell, so the hammer frame keeps the same proportion
            // on any board size.
            strokePaint.strokeWidth = cellSize * STROKE_WIDTH_RATIO
            textPaint.textSize = context.resources.getDimension(com.app.game.R.dimen.app_text_size_x)
        }

        /**
         * rectFPool.get returns a new RectF on each call, so a caller may keep the result without
         * it being overwritten by the next call.
         */
        fun getCellRect(column: Int, row: Int): RectF {
            return rectFPool.get().apply {
                val left = columnX(column)
                val top = rowY(row)
                set(left, top, left + cellSize, top + cellSize)
            }
        }
    }

    /**
     * Holds the board for one level. blocks is indexed as column + row * columns, and every cell
     * is filled with a random block when the board is built.
     */
    inner class GameConfig2(
        val columns: Int,
        val rows: Int,
        val difficulty: Int,
    ) {
        val blocks: Array<BlockInfo> = Array(columns * rows) { BlockInfo() }

        init {
            blocks.forEachIndexed { index, datum -> fillBlock(index, datum) }
        }

        /**
         * Rolls a number from 1 to columns; with 6 columns, Math.random()*6 truncates to 0..5 and
         * the +1 gives 1..6. The block's x and y are set to the top-left of its cell and any fall
         * offset is cleared. It then rolls its type: below 0.01 it gets TOOL_2 (about 1%), from
         * 0.01 to 0.05 TOOL_1 (about 4%), and otherwise the base type.
         */
        fun fillBlock(index: Int, datum: BlockInfo = BlockInfo()): BlockInfo {
            val column = index % columns
            val row = index / columns
            val cellRect = canvasConfig.getCellRect(column, row)
            datum.index = index
            datum.number = (Math.random() * columns).toInt()+1
            datum.x = cellRect.left
            datum.y = cellRect.top
            datum.resetAnimation(0)
            val rand = Math.random()
            if (rand < 0.01f) {
                datum.blockType = BlockInfo.TOOL_2
                return datum
            }
            if (rand < 0.05f) {
                datum.blockType = BlockInfo.TOOL_1
                return datum
            }
            datum.blockType = BlockInfo.TOOL_BASE
            return datum
        }

    }

    /**
     * Each get call builds a new Rect, so every caller receives its own instance.
     */
    class RectPool : ThreadLocal<Rect>() {
        override fun get(): Rect {
            return Rect()
        }
    }

    class RectFPool : ThreadLocal<RectF>() {
        override fun get(): RectF {
            return RectF()
        }
    }

    /**
     * Orders blocks by descending index, so cells lower on the board come first.
     */
    class BlockComparator : Comparator<BlockInfo> {
        override fun compare(o1: BlockInfo, o2: BlockInfo): Int {
            return (compareValues(o2.index, o1.index))
        }

    }

    /**
     * Draws the white number glyph shown on each block at the current cell size.
     */
    inner class BitmapCache {
        val bitmaps = mutableMapOf<Int, Bitmap?>()

        val paint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            typeface = Typeface.createFromAsset(context.assets, "font/ALS_Hauss_Bold.otf")
        }

        /**
         * Renders the number centred in a square bitmap one cell wide, with text at 60% of the
         * cell (60 px in a 100 px cell). Subtracting half of top plus bottom from the middle moves
         * the baseline so the glyph's vertical extent is centred.
         */
        fun drawNumberBitmap(number: Int): Bitmap {
            val size = canvasConfig.cellSize.toInt()
            paint.textSize = 0.6f * size
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val fm = paint.fontMetrics
            canvas.drawText(
                "$number",
                size / 2f,
                size / 2f - fm.top / 2 - fm.bottom / 2,
                paint
            )
            return bitmap
        }

        /**
         * Uses the entry stored in bitmaps for this number; when there is none, or it is null or
         * recycled, it draws a fresh bitmap.
         */
        fun getNumberBitmap(number: Int): Bitmap {
            var bitmap = if (bitmaps.containsKey(number)) bitmaps[number] else null
            if (bitmap == null || bitmap.isRecycled) {
                bitmap = drawNumberBitmap(number)
            }
            return bitmap
        }

    }

    /**
     * Mutable state of one grid block. A number of 0 marks a cleared cell, which is neither drawn
     * nor chained. x and y are pixel positions that the fall animation moves.
     */
    class BlockInfo {
        companion object {
            const val TOOL_BASE = 0
            const val TYPE_BASE = 0
            const val TOOL_1 = 1
            const val TOOL_2 = 2
        }

        var toolType = TYPE_BASE
        val isToolBase: Boolean
            get() {
                return toolType == TYPE_BASE;
            }
        var number = 0
        /**
         * TOOL_1 and TOOL_2 are the blocks that clear neighbouring cells when popped in a chain;
         * see collectLinkedBlocks.
         */
        var blockType = TOOL_BASE
        var x = 0f
        var y = 0f
        var selected = false
        var index = 0

        /**
         * animY is the y where the current fall starts, and animOffset is the number of rows the
         * block falls.
         */
        var animY = 0f
        var animOffset = 0

        /**
         * Sets the fall start to the current y. An offset of 0 leaves the block at rest.
         */
        fun resetAnimation(offset: Int) {
            animY = y
            animOffset = offset
        }

    }

    var listener: GameListener? = null
    /**
     * While true, onTouchEvent takes in every event and does nothing with it.
     */
    private var inputLocked = false
    /**
     * True while hammer mode is on. A hammer release turns it off again.
     */
    private var selectMode = false
    private var gameConfig: GameConfig2? = null
    private val rectFPool = RectFPool()
    private val rectPool = RectPool()
    val canvasConfig = CanvasConfig()
    private val bitmapCache = BitmapCache()
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.parseColor("#FCD000")
    }
    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#464646")
        textAlign = Paint.Align.CENTER
    }
    private val bitmapPaint = Paint().apply {
        alpha = BG_ALPHA
    }
    private var blockBg: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.num_pop_img_game_item_bg)
    private val blockBgChosen: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.num_pop_img_game_item_bg_choose)
    private val styleOneBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.num_pop_img_game_item_style_1)
    private val styleTwoBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.num_pop_img_game_item_style_2)

    /**
     * srcRect and dstRect are the only two rectangles onDraw uses, so each draw step sets them
     * before it reads them.
     */
    private val srcRect = rectPool.get()
    private val dstRect = rectFPool.get()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Ordered drag path. The last entry is the cell the next one must be adjacent to.
     */
    private val selectedBlocks = mutableListOf<BlockInfo>()

    private var fallAnimator: ValueAnimator? = null

    /**
     * For each TOOL_1 target it clears the four orthogonal neighbours inside the grid, and for
     * each TOOL_2 target the up to eight cells around it. Clearing means setting number to 0 and
     * returning the block. A cleared block that is itself a tool recurses, so blasts can chain.
     * Neighbours already at 0 are skipped, which stops two tools from recursing into each other
     * forever and keeps each block from being returned twice. Base-type targets add nothing.
     */
    fun collectLinkedBlocks(targets: MutableList<BlockInfo>): List<BlockInfo> {
        val linked = mutableListOf<BlockInfo>()
        for (target in targets) {
            val col = canvasConfig.columnOf(target.index)
            val row = canvasConfig.rowOf(target.index)
            // 识别出单个方块后的逻辑
            if (target.blockType == BlockInfo.TOOL_1) {
                // The column itself is skipped, so this loop covers only the left and right
                // neighbours; the row loop below covers the cells above and below.
                for (column in col - 1..col + 1) {
                    if (column == col || column < 0 || column >= canvasConfig.columns) {
                        continue
                    }
                    val index = canvasConfig.indexOf(column, row)
                    if (index == target.index) {
                        continue
                    }
                    val block = gameConfig!!.blocks[index]
                    if (block.number == 0)
                        continue
                    // The block is zeroed before the recursive call, so the call sees it as
                    // already cleared.
                    block.number = 0
                    if (block.blockType != BlockInfo.TOOL_BASE) {
                        linked.addAll(collectLinkedBlocks(mutableListOf(block)))
                    }
                    linked.add(block)
                }

                for (r in row - 1..row + 1) {
                    if (r == row || r < 0 || r >= canvasConfig.rows) {
                        continue
                    }
                    val index = canvasConfig.indexOf(col, r)
                    if (index == target.index) {
                        continue
                    }
                    val block = gameConfig!!.blocks[index]
                    if (block.number == 0)
                        continue
                    block.number = 0
                    if (block.blockType != BlockInfo.TOOL_BASE) {
                        linked.addAll(collectLinkedBlocks(mutableListOf(block)))
                    }
                    linked.add(block)
                }
            } else if (target.blockType == BlockInfo.TOOL_2) {
                // With the target at column 0, row 0, the bounds check leaves columns 0..1 and
                // rows 0..1. Minus the target itself, three cells are cleared.
                for (column in col - 1..col + 1) {
                    for (r in row - 1..row + 1) {
                        if (column < 0 || column >= canvasConfig.columns || r < 0 || r >= canvasConfig.rows) {
                            continue
                        }
                        val index = canvasConfig.indexOf(column, r)
                        if (index == target.index) {
                            continue
                        }
                        val block = gameConfig!!.blocks[index]
                        if (block.number == 0)
                            continue
                        block.number = 0
                        if (block.blockType != BlockInfo.TOOL_BASE) {
                            linked.addAll(collectLinkedBlocks(mutableListOf(block)))
                        }
                        linked.add(block)
                    }
                }
            }
        }
        return linked
    }


    /**
     * Draws in three passes: block backgrounds, numbers and tool badges first; then selection
     * frames on top; then the hammer-mode frame and prompt.
     */
    override fun onDraw(canvas: Canvas) {
        if (gameConfig == null) {
            return
        }
        if (isInEditMode) {
            return
        }
        gameConfig!!.blocks.forEach { datum ->
            dstRect.set(
                datum.x,
                datum.y,
                datum.x + canvasConfig.cellSize,
                datum.y + canvasConfig.cellSize,
            )
            srcRect.set(0, 0, blockBg.width, blockBg.height)
            // Newly filled blocks start above gridTop, so they stay hidden until their bottom edge
            // passes the grid top while falling. Cleared cells, with number 0, are not drawn.
            if (dstRect.bottom > canvasConfig.gridTop && datum.number > 0) {
                bitmapPaint.alpha = BG_ALPHA
                canvas.drawBitmap(blockBg, srcRect, dstRect, bitmapPaint)
                // 数字Bitmap
                val bitmap = bitmapCache.getNumberBitmap(datum.number)
                srcRect.set(0, 0, bitmap.width, bitmap.height)
                canvas.drawBitmap(bitmap, srcRect, dstRect, null)
                // 单个消除
                val rightMargin = canvasConfig.cellSize * 0.07f
                // A badge 28% of the cell wide is drawn in the bottom-right corner, inset 7% of
                // the cell. In a 100 px cell that is a 28 px square ending 7 px from the right and
                // bottom edges.
                if (datum.blockType == BlockInfo.TOOL_1) {
                    srcRect.set(0, 0, styleOneBitmap.width, styleOneBitmap.height)
                    val width = canvasConfig.cellSize * 0.28f
                    dstRect.set(
                        dstRect.right - width - rightMargin,
                        dstRect.bottom - width - rightMargin,
                        dstRect.right - rightMargin,
                        dstRect.bottom - rightMargin,
                    )
                    canvas.drawBitmap(styleOneBitmap, srcRect, dstRect, null)
                    return@forEach
                }
                if (datum.blockType == BlockInfo.TOOL_2) {
                    srcRect.set(
                        0, 0, styleTwoBitmap.width, styleTwoBitmap.height
                    )
                    val width = canvasConfig.cellSize * 0.28f
                    dstRect.set(
                        dstRect.right - width - rightMargin,
                        dstRect.bottom - width - rightMargin,
                        dstRect.right - rightMargin,
                        dstRect.bottom - rightMargin,
                    )
                    canvas.drawBitmap(styleTwoBitmap, srcRect, dstRect, null)
                    return@forEach
                }
            }
        }
        // This is a separate pass so each selection frame, which reaches 5% of a cell past its
        // cell on every side, is drawn over the neighbouring blocks and not under them.
        gameConfig!!.blocks.forEach { datum ->
            if (datum.selected) {
                val margin = canvasConfig.cellSize * 0.05f
                dstRect.set(
                    datum.x - margin,
                    datum.y - margin,
                    datum.x + canvasConfig.cellSize + margin,
                    datum.y + canvasConfig.cellSize + margin,
                )
                srcRect.set(0, 0, blockBgChosen.width, blockBgChosen.height)
                canvas.drawBitmap(blockBgChosen, srcRect, dstRect, null)
            }
        }
        // In hammer mode a stroked frame is drawn around the whole grid, with the prompt centred
        // 24 dp above it.
        if (selectMode) {
            srcRect.set(
                canvasConfig.marginX.toInt(),
                canvasConfig.gridTop.toInt(),
                canvasConfig.rightEdge.toInt(),
                canvasConfig.bottomEdge.toInt(),
            )
            canvas.drawRect(srcRect, strokePaint)
            canvas.drawText(
                "请选择需要拆除的数字",
                width / 2f,
                canvasConfig.gridTop - dpToPxInt(24),
                textPaint,
            )
        }
    }


    /**
     * Takes both sizes straight from the specs, whatever their mode, so the view fills what its
     * parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isInEditMode) {
            return
        }
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }


    /**
     * Index of the cell last handled during a drag, or -1 when there is none. It keeps repeated
     * move events over one cell from being handled again.
     */
    private var lastIndex = -1;
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (inputLocked) {
            return true
        }
        val x = event.x
        val y = event.y

        // 锤子情况
        if (selectMode) {
            // While the finger moves in hammer mode, only the cell under it is highlighted: the
            // previous highlight is cleared before the new one is set.
            if (event.action == MotionEvent.ACTION_DOWN ||
                event.action == MotionEvent.ACTION_MOVE
            ) {
                val column = canvasConfig.columnAt(x)
                val row = canvasConfig.rowAt(y)

                if (column < 0 || column >= canvasConfig.columns || row < 0 || row >= canvasConfig.rows) {
                    return true
                }
                val index = column + row * canvasConfig.columns

                if (lastIndex != -1 && lastIndex == index) {
                    return true
                }

                if (index < 0) {
                    return true
                }

                if (index >= gameConfig!!.blocks.size) {
                    return true
                }
                val block = gameConfig!!.blocks[index]
                if (lastIndex != -1) {
                    gameConfig!!.blocks[lastIndex].selected = false
                }
                lastIndex = index
                block.selected = true
                postInvalidateOnAnimation()
                return true
            }

            // On lift, the cell under the lift point, not the last highlighted cell, is the one
            // hammered: its number becomes 0 and its own column collapses down to its row. Hammer
            // mode ends whether or not more hammers remain.
            if (event.action == MotionEvent.ACTION_UP) {
                if (lastIndex != -1) {
                    gameConfig!!.blocks[lastIndex].selected = false
                }
                lastIndex = -1
                val column = canvasConfig.columnAt(x)
                val row = canvasConfig.rowAt(y)

                if (column < 0 || column >= canvasConfig.columns || row < 0 || row >= canvasConfig.rows) {
                    return true
                }
                val index = column + row * canvasConfig.columns

                if (index < 0) {
                    return true
                }

                if (index >= gameConfig!!.blocks.size) {
                    return true
                }
                val block = gameConfig!!.blocks[index]

                block.selected = true
                block.number = 0
                listener?.onHammer(block)
                selectMode = false
                popBlocks(column, column, row)
                postInvalidateOnAnimation()
                return true
            }

            return true
        } else {
            // In normal mode each new cell under the finger goes to selectBlock. Only accepted
            // cells are highlighted and reported through onChoose. A rejected cell leaves
            // lastIndex alone, so moving back onto it later tries it again.
            if (event.action == MotionEvent.ACTION_DOWN ||
                event.action == MotionEvent.ACTION_MOVE
            ) {
                val column = canvasConfig.columnAt(x)
                val row = canvasConfig.rowAt(y)
                if (column < 0 || column >= canvasConfig.columns || row < 0 || row >= canvasConfig.rows) {
                    return true
                }
                val index = column + row * canvasConfig.columns
                if (lastIndex != -1 && lastIndex == index) {
                    return true
                }

                if (index < 0) {
                    return true
                }

                if (index >= gameConfig!!.blocks.size) {
                    return true
                }
                val block = gameConfig!!.blocks[index]
                if (!selectBlock(block)) {
                    return true
                }
                lastIndex = index
                block.selected = true
                listener?.onChoose(block)
                postInvalidateOnAnimation()
                return true
            } else if (event.action == MotionEvent.ACTION_UP ||
                event.action == MotionEvent.ACTION_CANCEL
            ) {
                // size is read before the tool-cleared blocks are added, so only the player's own
                // chain decides whether a pop happens. A single tapped cell is only deselected.
                val size = selectedBlocks.size
                var maxRow = -1
                var minColumn = -1
                var maxColumn = -1
                // For a chain of two or more, every chained block is zeroed. The pass also records
                // the leftmost and rightmost columns and the lowest row, which bound the columns
                // that popBlocks must collapse.
                for (datum in selectedBlocks) {
                    datum.selected = false
                    if (selectedBlocks.size > 1) {
                        val column = canvasConfig.columnOf(datum.index)
                        val row = canvasConfig.rowOf(datum.index)
                        datum.number = 0
                        maxRow = if (maxRow == -1) row else max(maxRow, row)
                        minColumn = if (minColumn == -1) column else min(minColumn, column)
                        maxColumn = if (maxColumn == -1) column else max(maxColumn, column)
                    }
                }
                // Tool blocks in the chain clear their neighbours, and those cells widen the
                // bounds. For example, a TOOL_2 in column 0 of the chain pushes maxColumn to at
                // least 1.
                if (selectedBlocks.size > 1) {
                    val linked = collectLinkedBlocks(selectedBlocks)
                    for (datum in linked) {
                        val column = canvasConfig.columnOf(datum.index)
                        val row = canvasConfig.rowOf(datum.index)
                        maxRow = if (maxRow == -1) row else max(maxRow, row)
                        minColumn = if (minColumn == -1) column else min(minColumn, column)
                        maxColumn = if (maxColumn == -1) column else max(maxColumn, column)
                    }
                    selectedBlocks.addAll(linked)
                }
                if (size > 1) {
                    popBlocks(minColumn, maxColumn, maxRow)
                }
                selectedBlocks.clear()
                lastIndex = -1
                postInvalidateOnAnimation()
            }
            return true
        }
    }

    /**
     * The view must already be measured, because layout uses the current width and height; with
     * width 0 every cell size is 0. Building the new board replaces the old one, and input is
     * unlocked.
     */
    fun loadLevel(levelInfo: LevelInfo) {
        inputLocked = false
        canvasConfig.layout(
            width.toFloat(),
            height.toFloat(),
            levelInfo.colCount,
            levelInfo.rowCount,
        )
        gameConfig = GameConfig2(levelInfo.colCount, levelInfo.rowCount, levelInfo.difficulty)
        postInvalidate()
    }

    fun lockInput() {
        inputLocked = true;
    }

    /**
     * Decides whether a block may join the drag path and updates the path. The first block only
     * needs a nonzero number. Touching the second-to-last block again undoes the last step.
     */
    fun selectBlock(block: BlockInfo): Boolean {
        if (selectedBlocks.isEmpty()) {
            if (block.number == 0) {
                return false
            }
            selectedBlocks.add(block)
            return true
        }
        val firstBlock = selectedBlocks.last()
        val secondBlock =
            if (selectedBlocks.size > 1) selectedBlocks[selectedBlocks.size - 2] else null
        // 选中了上一个
        if (secondBlock != null && block.index == secondBlock.index) {
            firstBlock.selected = false
            selectedBlocks.removeAt(selectedBlocks.lastIndex)
            return true
        }
        // The left and right neighbours are left out at the grid edges, so the path cannot wrap
        // from the end of one row to the start of the next. The up and down indices may fall
        // outside the array, but no block has those indices, so they never match.
        val indexArray = arrayOf(
            if (canvasConfig.columnOf(firstBlock.index) > 0) firstBlock.index - 1 else -1,
            if (canvasConfig.columnOf(firstBlock.index) < canvasConfig.columns - 1) firstBlock.index + 1 else -1,
            firstBlock.index - canvasConfig.columns,
            firstBlock.index + canvasConfig.columns,
        )
        // 必须与上一个相邻，且为0、数字相同或两数相加为10
        if (!indexArray.contains(block.index) || selectedBlocks.contains(block) ||
            (
                    block.number != 0 &&
                            !(block.number == firstBlock.number || block.number + firstBlock.number == GROUP_NUMBER)
                    )
        ) {
            // Zero cells are always allowed next to any neighbour. Otherwise, if firstBlock (the
            // last entry in the path) is 3, a 3 or a 7 may follow but a 5 may not.
            return false
        }
        selectedBlocks.add(block)
        return true
    }

    /**
     * Collapses columns from..to by walking from row up to the top. count is the number of cleared
     * cells seen so far, and each live block moves down by that many rows. Because the walk goes
     * bottom-up, each target cell has already been handled before a block moves into it. For a
     * column whose rows 0..3 hold 5,0,7,0, the 7 moves to row 3 and the 5 to row 2. Rows 0 and 1
     * then get new blocks, which start two cells above their slots.
     */
    fun popBlocks(from: Int, to: Int, row: Int) {
        // Ending the previous fall puts the blocks at their final rows first, so the animY that
        // this pop reads is where each block actually rests.
        fallAnimator?.end()
        val changedBlocks = mutableListOf<BlockInfo>()
        for (column in from..to) {
            var count = 0
            for (index in row downTo 0) {
                val cellIndex = canvasConfig.indexOf(column, index)
                val block = gameConfig!!.blocks[cellIndex]
                if (block.number > 0) {
                    block.resetAnimation(count)
                    changedBlocks.add(block)
                    val newIndex = block.index + canvasConfig.columns * block.animOffset
                    block.index = newIndex
                    gameConfig!!.blocks[newIndex] = block
                    continue
                }
                count++
                changedBlocks.add(block)
            }
            for (index in 0 until count) {
                val newIndex = column + index * canvasConfig.columns
                val block = gameConfig!!.fillBlock(newIndex)
                // The new block is placed count cells above its target cell and falls that many
                // rows back into it, so it slides in from above the grid.
                block.y -= canvasConfig.cellSize * count
                block.resetAnimation(count)
                gameConfig!!.blocks[newIndex] = block
                changedBlocks.add(block)
            }
        }
        // Reports the current selectedBlocks list. The drag path clears this list after popBlocks
        // returns.
        listener?.onPop(selectedBlocks)
        animateBlocks(changedBlocks)
    }

    /**
     * Flips hammer mode on or off and redraws, so the grid frame and prompt appear or disappear.
     */
    fun toggleSelectMode() {
        this.selectMode = !this.selectMode;
        invalidate()
    }

    fun unlockInput() {
        inputLocked = false;
    }

    fun setGameListener(listener: GameListener) {
        this.listener = listener;
    }

    fun logDebug(string: String) {
        Log.i("TestDemoLog", string);
    }

    /**
     * Blocks are sorted bottom-first and then moved together by one animator. Cleared blocks in
     * the list are skipped. A call replaces fallAnimator, which popBlocks ends before the next
     * pop.
     */
    fun animateBlocks(blocks: MutableList<BlockInfo>) {
        if (blocks.size > 1) {
            blocks.sortWith(BlockComparator())
        }

        val animator = ValueAnimator.ofFloat(0f, 1f)
        fallAnimator = animator
        animator.setDuration(ANIM_MS)
        animator.startDelay = ANIM_START_DELAY_MS
        animator.setInterpolator(BounceInterpolator())
        animator.addUpdateListener { animation: ValueAnimator ->
            val fraction = animation.animatedFraction
            blocks.forEach { datum ->
                if (datum.number > 0) {
                    val targetY = datum.animY + datum.animOffset * canvasConfig.cellSize
                    // Each frame moves y part of the way from animY toward its target. With a
                    // bounce interpolator, a block falling 2 rows of 100 px is at
                    // animY+200*fraction and overshoots near the end.
                    datum.y = datum.animY + (targetY - datum.animY) * fraction
                }
            }
            postInvalidateOnAnimation()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Snaps each block to its exact final row and resets its offset to 0, so the next fall
            // starts from rest at the right y.
            override fun onAnimationEnd(animation: Animator) {
                blocks.forEach { datum ->
                    if (datum.number > 0) {
                        datum.y = datum.animY + datum.animOffset * canvasConfig.cellSize
                        datum.resetAnimation(0)
                    }
                }
                postInvalidateOnAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Callbacks to the screen that hosts the board: onChoose for each cell accepted into a drag,
     * onHammer for the hammered cell, and onPop on every pop.
     */
    interface GameListener {
        fun onPop(blocks: List<BlockInfo>);
        fun onHammer(block: BlockInfo);
        fun onChoose(block: BlockInfo);
    }

}
