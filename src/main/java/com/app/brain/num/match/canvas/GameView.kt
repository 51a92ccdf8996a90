package com.app.brain.num.match.canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import anim.AnimGroup
import anim.AnimItem
import com.app.brain.num.match.NumberMatchActivity
import com.app.brain.num.match.R
import com.app.brain.num.match.info.GameArchiveInfo
import com.app.brain.num.match.info.GameInfo
import com.selvinor.cas.CasGroupAnimator
import app.ui.AppUiUtil
import app.ui.Logger
import app.ui.TaskRunner
import gesture.GestureCanvasUtil
import gesture.GestureListener
import io.paperdb.Book
import io.paperdb.Paper
import java.util.Collections
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * This custom view implements a number-matching puzzle board.
 * It handles both the rendering of the tiles and the interactive logic
 * for matching numbers that add up to 10 or are the same.
 * It also provides a tutorial mode with a fixed board state.
 */
class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Listener interface for callbacks related to gameplay events.
     * Allows the parent activity to react to game state changes.
     */
    interface GameViewListener {
        fun onFail()
        fun onLevelChanged(level: Int)
        fun onSelectionChanged()
        fun onScoreGained(score: Int, anchorX: Float, anchorY: Float)
        fun onCombo()
        fun onNoCombo()
        fun onNoMoves()
        fun onPathBlocked()
    }

    // Currently selected game tiles
    private var selectedInfo: GameInfo? = null
    private var secondInfo: GameInfo? = null

    // Flag to control touch input
    private var canTouch = false

    // Temporary rectangle for drawing
    private val cellRect = RectF()

    // Callback interface set by the parent
    private var listener: GameViewListener? = null

    // Lazy initialization of the gesture helper class
    private val gestureUtilLazy = lazy { GestureCanvasUtil(context) }
    private val gestureCanvasUtil: GestureCanvasUtil
        get() = gestureUtilLazy.value

    /** Sets the listener for game events. */
    fun setOnGameViewListener(listener: GameViewListener) {
        this.listener = listener
    }

    /** Enables or disables touch input. */
    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    // Flag indicating if the view has been drawn for the first time
    private var firstDraw = true

    /**
     * Handles the actual drawing of the view on the canvas.
     * Draws cell fills, grid lines, and numbers.
     * @param canvas The canvas on which to draw.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (firstDraw) {
            firstDraw = false
            // Log dimensions for debugging
            Logger.log("[onMeasure-onDraw]width=${width},height=${height}")
        }
        // Define clipping area based on view bounds
        cellRect.set(0f, -linePaint.strokeWidth / 2f, width.toFloat(), height.toFloat())
        // The clip starts half a border stroke above 0 so the top border line is not cut in half.
        canvas.clipRect(cellRect.left, cellRect.top, cellRect.right, cellRect.bottom)
        
        // Draw components in layers
        drawCellFills(canvas)
        drawGridLines(canvas)
        drawNumbers(canvas)
    }

    /** Draws the background fill for each grid cell. */
    private fun drawCellFills(canvas: Canvas) {
        val metrics = gridMetrics
        for (i in gameInfos.indices) {
            val gameInfo = gameInfos[i]
            val col = i % metrics.columnCount
            val row = i / metrics.columnCount
            val left = metrics.boardLeft + col * metrics.cellSize
            val right = metrics.boardLeft + (col + 1) * metrics.cellSize
            val top = metrics.boardTop + row * metrics.cellSize + metrics.offsetY
            val bottom = metrics.boardTop + (row + 1) * metrics.cellSize + metrics.offsetY
            
            // Optimization: skip drawing cells outside the visible canvas.
            if (top <= -metrics.cellSize || bottom >= metrics.boardHeight + metrics.cellSize) continue
            cellRect.set(left, top, right, bottom)
            
            // Highlight tiles for tutorial tips
            if (tutorialChooseIndexes.contains(i)) {
                chooseFillPaint.color = tipBgColor
                canvas.drawRect(cellRect, chooseFillPaint)
            }
            
            // Highlight tiles for saved tips
            val tipArray = archive.tipArray
            if (gameInfo.state == GameInfo.STATE_BASE && tipArray != null) {
                // tipArray holds two tile indices. The highlight is shown only on tiles that are
                // still unmatched.
                if (gameInfo.index == tipArray.get(0) || gameInfo.index == tipArray.get(1)) {
                    chooseFillPaint.color = tipBgColor
                    canvas.drawRect(cellRect, chooseFillPaint)
                }
            }
            // Draw the fading fill used by the cell animation
            if (gameInfo.state == GameInfo.STATE_BASE) {
                if (gameInfo.fillAlpha > 0f) {
                    scanFillPaint.alpha = (gameInfo.fillAlpha * 255).toInt()
                    canvas.drawRect(cellRect, scanFillPaint)
                }
                // Unmatched tiles get only the animation fill. Matched (2) and removed (3) tiles
                // get no fill at all.
                continue
            }
            // Draw fill for selected tiles
            if (gameInfo.state == GameInfo.STATE_SELECT) {
                chooseFillPaint.color = chooseBgColor
                canvas.drawRect(cellRect, chooseFillPaint)
            }
        }
    }

    /** Draws the grid lines of the board. */
    private fun drawGridLines(canvas: Canvas) {
        val metrics = gridMetrics
        
        // Draw horizontal grid lines
        for (row in 0 until metrics.maxRows) {
            val y1 = metrics.boardTop + (row + 1) * metrics.cellSize + metrics.offsetY
            val y2 = metrics.boardTop + (row + 1) * metrics.cellSize + metrics.offsetY
            // y1 and y2 are the same, so each line is horizontal. Lines up to two cells below the
            // board are still drawn.
            if (y1 <= -metrics.cellSize || y2 >= metrics.boardHeight + metrics.cellSize * 2) continue
            canvas.drawLine(metrics.boardLeft, y1, metrics.boardRight, y2, gridPaint)
        }
        
        // Draw vertical grid lines
        for (col in 0 until 8) {
            canvas.drawLine(
                metrics.boardLeft + (col + 1) * metrics.cellSize,
                metrics.boardTop + metrics.offsetY,
                metrics.boardLeft + (col + 1) * metrics.cellSize,
                metrics.boardBottom + metrics.offsetY,
                gridPaint
            )
        }
        
        // Draw outer border lines
        canvas.drawLine(
            metrics.boardLeft - linePaint.strokeWidth / 2f,
            metrics.boardTop + metrics.offsetY,
            metrics.boardRight + linePaint.strokeWidth / 2f,
            metrics.boardTop + metrics.offsetY,
            linePaint
        )
        canvas.drawLine(
            metrics.boardLeft,
            metrics.boardTop + metrics.offsetY,
            metrics.boardLeft,
            metrics.boardBottom + metrics.offsetY + gridPaint.strokeWidth / 2f,
            linePaint
        )
        canvas.drawLine(
            metrics.boardRight,
            metrics.boardTop + metrics.offsetY,
            metrics.boardRight,
            metrics.boardBottom + metrics.offsetY + gridPaint.strokeWidth / 2f,
            linePaint
        )
    }

    /** Draws the number inside each tile. */
    private fun drawNumbers(canvas: Canvas) {
        val metrics = gridMetrics
        for (i in gameInfos.indices) {
            val gameInfo = gameInfos[i]
            val col = i % metrics.columnCount
            val row = i / metrics.columnCount
            
            val left = metrics.boardLeft + col * metrics.cellSize + gameInfo.offsetX
            val right = metrics.boardLeft + (col + 1) * metrics.cellSize + gameInfo.offsetX
            val top = metrics.boardTop + row * metrics.cellSize + gameInfo.offsetY + metrics.offsetY
            val bottom = metrics.boardTop + (row + 1) * metrics.cellSize + gameInfo.offsetY + metrics.offsetY
            
            // Optimization: skip drawing numbers for non-visible cells.
            if (top <= -metrics.cellSize || bottom >= metrics.boardHeight + metrics.cellSize) continue
            // Unmatched and selected numbers fade with numAlpha; matched numbers use the faded
            // paint.
            val paint = if (gameInfo.state == GameInfo.STATE_BASE || gameInfo.state == GameInfo.STATE_SELECT) {
                numberPaint.alpha = (255 * gameInfo.numAlpha).toInt()
                numberPaint
            } else dimNumberPaint
            val fm = paint.getFontMetrics()
            // Moves the baseline so the glyphs' vertical centre lands on the cell centre.
            canvas.drawText(gameInfo.num.toString(), (left + right) / 2f, (top + bottom) / 2f - fm.top / 2f - fm.bottom / 2f, paint)
        }
    }

    /** Calculates the base score of a move from the tile distance and the level. */
    private fun getMoveCost(index1: Int, index2: Int): Int {
        val row1 = index1 / gridMetrics.columnCount
        val row2 = index2 / gridMetrics.columnCount
        val col1 = index1 % gridMetrics.columnCount
        val col2 = index2 % gridMetrics.columnCount
        val rowDist = Math.abs(row1 - row2)
        val colDist = Math.abs(col1 - col2)
        // Adjacent tiles score the level, others four times as much
        val distancePenalty = if (colDist <= 1 && rowDist <= 1) 1 else 4
        return archive.level * distancePenalty
    }

    /** Manages the layout (size and position) of the game board. */
    inner class GridMetrics {
        // Board item dimensions
        var cellSize = 0f
        
        // Absolute position of the board's top-left corner
        var boardLeft = 0f
        var boardWidth = 0f
        var boardHeight = 0f
        /**
         * rowCount is the number of visible rows, and maxRows is the number of rows drawn and
         * scrolled through (see layoutBoard).
         */
        var rowCount = if (tutorialMode) 3 else 12
        var columnCount = if (tutorialMode) 5 else 9
        var maxRows = 12
        var cachedRowCount = 0
        var initialized = false
        
        // Current scroll offset
        var offsetX = 0f
        var offsetY = 0f
        
        val boardRight: Float get() = boardLeft + columnCount * cellSize
        /**
         * Uses maxRows, so the bottom follows the full tile count, not just the visible rows.
         */
        val boardBottom: Float get() = maxRows * cellSize + paddingBottom
        val boardTop: Float get() = paddingTop.toFloat()
        val boardLeftEdge: Float get() = boardLeft
        
        /** Resets layout sizes based on tutorial mode. */
        fun resetSizes() {
            rowCount = if (tutorialMode) 3 else 12
            columnCount = if (tutorialMode) 5 else 9
        }
        
        /**
         * Calculates the layout for the board based on context.
         * @param width The view's width.
         * @param widthReduce The amount of width to reduce for centering.
         */
        fun computeLayout(width: Int, widthReduce: Float) {
            if (tutorialMode) {
                columnCount = 5
                maxRows = 3
                rowCount = 3
            }
            
            boardWidth = width - widthReduce * 2
            // Example: width 1080, widthReduce 48 and no padding gives boardWidth 984 and cellSize
            // about 109.3.
            cellSize = (boardWidth - paddingLeft - paddingRight) / columnCount
            cachedRowCount = rowCount
            // Centres the columns in the full view width; with the numbers above, boardLeft is 48.
            boardLeft = (width - columnCount * cellSize) / 2f
            boardHeight = cellSize * rowCount + paddingTop + paddingBottom
            
            // Update drawing item sizes
            linePaint.strokeWidth = cellSize * 0.06f
            gridPaint.strokeWidth = cellSize * 0.03f
            linePaint.color = thickLineColor
            gridPaint.color = thinLineColor
            numberPaint.color = darkTextColor
            dimNumberPaint.color = fadedTextColor
            numberPaint.textSize = cellSize * 0.75f
            dimNumberPaint.textSize = cellSize * 0.75f
            
            // Update gesture handling bounds
            val zoomFrame = RectF()
            zoomFrame.set(0f, 0f, boardWidth, boardHeight)
            val zoomMax = RectF()
            zoomMax.set(0f, 0f, boardWidth, boardHeight)
            // Gesture bounds and the listener are set up only once; later layouts only update the
            // rects.
            if (!initialized) {
                initialized = true
                gestureCanvasUtil.initBounds(zoomFrame, zoomMax)
                gestureCanvasUtil.setMinScale(1f)
                gestureCanvasUtil.setMaxScale(1f)
                gestureCanvasUtil.setGestureListener(TileTouchListener())
            } else {
                gestureCanvasUtil.setContentRect(zoomFrame)
                gestureCanvasUtil.setViewRect(zoomMax)
            }
            layoutBoard(gameInfos.size)
        }
    }

    // Item colors
    private val thickLineColor = Color.parseColor("#596674")
    private val thinLineColor = Color.parseColor("#e1e7ee")
    private val darkTextColor = Color.BLACK
    /**
     * Black at alpha 0x22, used for matched numbers.
     */
    private val fadedTextColor = Color.parseColor("#22000000")
    private val chooseBgColor = context.resources.getColor(R.color.nm_game_choose_bg)
    private val scanBgColor = context.resources.getColor(R.color.nm_game_scanning_bg)
    private val tipBgColor = context.resources.getColor(R.color.nm_game_tip_bg)

    // Drawing items
    private val linePaint = Paint()
    private val gridPaint = Paint()
    private val numberPaint = Paint()
    private val dimNumberPaint = Paint()
    private val chooseFillPaint = Paint()
    private val scanFillPaint = Paint()

    /**
     * Manages gesture-based interactions (tap and scroll).
     * Handles tile selection and movement logic.
     */
    private inner class TileTouchListener : GestureListener() {
        override fun onTap(homogeneousX: Float, homogeneousY: Float) {
            // Prevent input while animations are playing
            if (!canTouch) return
            // Taps are locked for the whole handling. Every early return below has to set canTouch
            // back to true, or the board stops taking input.
            canTouch = false
            
            // Convert touch coordinates to board coordinates
            val row = (homogeneousY - gridMetrics.offsetY - paddingTop) / gridMetrics.cellSize
            val col = (homogeneousX - gridMetrics.offsetX - gridMetrics.boardLeftEdge) / gridMetrics.cellSize
            
            // Check if tap is within board bounds
            if (col < 0 || col >= gridMetrics.columnCount || row < 0) {
                canTouch = true
                return
            }
            // Fractions are dropped, so any point inside a cell maps to that cell. The index check
            // below covers taps under the last tile.
            val index = row.toInt() * gridMetrics.columnCount + col.toInt()

            // Restrict interaction to tutorial-specific cells if any are defined
            if (!tutorialChooseIndexes.isEmpty() && !tutorialChooseIndexes.contains(index)) {
                canTouch = true
                return
            }

            // Ignore taps on out-of-bounds indices
            if (index >= gameInfos.size) {
                canTouch = true
                return
            }
            val tappedInfo: GameInfo = gameInfos[index]
            
            // Cannot select completed or removed tiles
            if (tappedInfo.state == GameInfo.STATE_COMPLETE || tappedInfo.state == GameInfo.STATE_DELETE) {
                canTouch = true
                return
            }
            
            // --- Tile Selection Logic ---
            // Case 1: No tiles are selected yet.
            if (selectedInfo == null) {
                selectedInfo = tappedInfo
                // Toggle selection state
                tappedInfo.state = if (tappedInfo.state == GameInfo.STATE_SELECT) GameInfo.STATE_BASE else GameInfo.STATE_SELECT
                canTouch = true
                listener?.onSelectionChanged()
                ViewCompat.postInvalidateOnAnimation(this@GameView)
                saveArchive()
                return
            }
            
            // Case 2: Another selectable tile is tapped.
            if (tappedInfo.state == GameInfo.STATE_BASE) {
                // Check if both tiles match (same number or sum to 10)
                if (isMatchPair((selectedInfo)!!, tappedInfo)) {
                    val blockedCells: List<GameInfo> = findBetweenCells((selectedInfo)!!, tappedInfo)
                    
                    // A match is only valid if there are no other tiles in between the two
                    if (blockedCells.isNotEmpty()) {
                        listener?.onPathBlocked()
                        // Path is blocked: shake the blocking tiles
                        tappedInfo.state = GameInfo.STATE_SELECT
                        secondInfo = tappedInfo
                        playShakeAnimation(blockedCells) {
                            selectedInfo?.state = GameInfo.STATE_BASE
                            selectedInfo = null
                            secondInfo?.state = GameInfo.STATE_BASE
                            secondInfo = null
                            canTouch = true
                            ViewCompat.postInvalidateOnAnimation(this@GameView)
                            saveArchive()
                        }
                    } else {
                        // Match is valid
                        secondInfo = tappedInfo
                        selectedInfo?.state = GameInfo.STATE_SELECT
                        secondInfo?.state = GameInfo.STATE_SELECT
                        // blockedCells is empty here, so playShakeAnimation calls this block
                        // straight away, on the same call stack, with no animation.
                        playShakeAnimation(blockedCells) {
                            selectedInfo?.state = GameInfo.STATE_COMPLETE // Mark as matched/completed
                            secondInfo?.state = GameInfo.STATE_COMPLETE
                            val firstSelected: GameInfo = (selectedInfo)!!
                            val secondSelected: GameInfo = (secondInfo)!!
                            
                            // Base score depends on the distance between the tiles and the level
                            var baseScore: Int = getMoveCost(firstSelected.index, secondSelected.index)
                            val anchor: PointF = getCellPairCenter(firstSelected.index, secondSelected.index)
                            
                            // Clear the tip after a successful move
                            archive.tipArray = null
                            ViewCompat.postInvalidateOnAnimation(this@GameView)
                            
                            // Process the match, which might clear rows
                            val completedLines: Int = applyMatch(firstSelected, secondSelected)
                            if (completedLines > 0) {
                                // Add bonus score for completed lines
                                baseScore += completedLines * archive.level * 10
                                listener?.onCombo()
                            } else {
                                listener?.onNoCombo()
                            }
                            
                            // Update total score
                            archive.score += baseScore
                            listener?.onScoreGained(baseScore, anchor.x, anchor.y)
                            checkGameOver()
                            
                            // Reset selection
                            selectedInfo = null
                            secondInfo = null
                            canTouch = true
                            ViewCompat.postInvalidateOnAnimation(this@GameView)
                            saveArchive()
                        }
                    }
                    return
                }
                // Tiles do not match: deselect the old one and select the new one
                listener?.onSelectionChanged()
                selectedInfo?.state = GameInfo.STATE_BASE
                secondInfo = null
                selectedInfo = tappedInfo
                tappedInfo.state = GameInfo.STATE_SELECT
                canTouch = true
                ViewCompat.postInvalidateOnAnimation(this@GameView)
                saveArchive()
            } else if (tappedInfo.state == GameInfo.STATE_SELECT) {
                // Tapping an already-selected tile deselects it
                tappedInfo.state = GameInfo.STATE_BASE
                selectedInfo = null
                ViewCompat.postInvalidateOnAnimation(this@GameView)
            }
            canTouch = true
        }

        override fun onScroll(offsetX: Float, offsetY: Float, scale: Float) {
            // Update canvas scroll offset and redraw the view
            gridMetrics.offsetX = offsetX
            gridMetrics.offsetY = offsetY
            ViewCompat.postInvalidateOnAnimation(this@GameView)
        }
    }

    /**
     * Handles the measurement of the view.
     * Calculates the required size to fit the board within the allocated space.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        
        // Only AT_MOST and EXACTLY set a size here; with UNSPECIFIED the size from super.onMeasure
        // stands.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
            var totalHeight: Int
            if (AppUiUtil.isTablet()) {
                // Tablet layout logic: use a percentage of the available width
                val widthToUse = availableWidth * 0.8f
                val cellSize = widthToUse / if (tutorialMode) 5f else 9f
                totalHeight = (cellSize * (if (tutorialMode) 3 else gridMetrics.rowCount) + paddingBottom + paddingTop).toInt()
                val maxAllowedHeight: Float = (if (tutorialMode) availableHeight * 1.0f else availableHeight * 0.70f)
                
                // Adjust row count if the board is too tall for the available space
                if (!tutorialMode && totalHeight > maxAllowedHeight) {
                    // Rows that fit, minus one. Example: cellSize 120, a limit of 1260 and no
                    // padding gives 9.5; rowCount becomes 9, and totalHeight uses the 9.5, so it
                    // is 1140.
                    val newRowCount = (maxAllowedHeight - (paddingBottom + paddingTop)) / cellSize - 1
                    gridMetrics.rowCount = newRowCount.toInt()
                    totalHeight = (cellSize * newRowCount + paddingBottom + paddingTop).toInt()
                }
                gridMetrics.computeLayout(availableWidth, widthToUse * 0.1f)
            } else {
                // Phone layout logic
                val cellSize = availableWidth * 1.0f / if (tutorialMode) 5f else 9f
                totalHeight = (cellSize * (if (tutorialMode) 3 else gridMetrics.rowCount) + paddingBottom + paddingTop).toInt()
                val maxAllowedHeight: Float = (if (tutorialMode) availableHeight * 1.0f else availableHeight * 0.70f)

                // Adjust row count if the board is too tall
                if (totalHeight > maxAllowedHeight) {
                    val newRowCount = (maxAllowedHeight - (paddingBottom + paddingTop)) / cellSize - 1
                    gridMetrics.rowCount = newRowCount.toInt()
                    totalHeight = (cellSize * newRowCount + paddingBottom + paddingTop).toInt()
                }
                gridMetrics.computeLayout(availableWidth, AppUiUtil.dpToPx(16f))
            }
            setMeasuredDimension(availableWidth, totalHeight)
        }
    }

    /** Delegates touch events to the gesture utility. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureCanvasUtil.onTouchEvent(event)
        // Returns true so the view receives the rest of the gesture after ACTION_DOWN.
        return true
    }

    // Paper storage for saved games and target scores.
    private val configBook: Book = Paper.book("game_config")
    private val scoreBook: Book = Paper.book("target_score")
    
    // Name of the current game configuration being played.
    private var configName = "main_thread"
    
    // Saved state of the current game.
    private var archive: GameArchiveInfo = GameArchiveInfo()
    
    // List of game tiles.
    private var gameInfos: MutableList<GameInfo> = archive.gameInfoList
    
    private var tutorialMode = false

    /** Switches tutorial mode and resets the board sizes accordingly. */
    fun setTutorialMode(tutorialMode: Boolean) {
        this.tutorialMode = tutorialMode
        // Row and column counts depend on tutorialMode, so they are reset whenever it changes.
        gridMetrics.resetSizes()
    }
        
    // Handler to post actions on the main thread (e.g., after an animation).
    private val handler = Handler(Looper.getMainLooper())
    
    // Flag indicating if the game has ended.
    private var gameOver = false
    
    // List of indices to highlight for the current tutorial tip.
    private val tutorialChooseIndexes = ArrayList<Int>()
    
    // Flag indicating if a new row of tiles can be added.
    private var canAddRow = true
    
    // Instance of the metrics manager for the board layout.
    private val gridMetrics = GridMetrics()
    
    /**
     * Sets the indices of tiles to be highlighted for a tutorial tip.
     * @param indices An array of tile indices.
     */
    fun setTutorialChooseIndex(indices: IntArray) {
        tutorialChooseIndexes.clear()
        for (index in indices) {
            tutorialChooseIndexes.add(index)
        }
    }

    /** Clears all tutorial-specific tile highlights. */
    fun clearTutorialChoose() {
        tutorialChooseIndexes.clear()
    }

    /** Updates the row count and gesture bounds for the given number of tiles. */
    private fun layoutBoard(nums: Int) {
        // Rows to draw: enough for every tile plus one, and never fewer than the visible rows.
        // Example: 120 tiles in 9 columns gives 14; 40 tiles gives max(5, 12) = 12.
        gridMetrics.maxRows = if (tutorialMode) 3 else max((nums / gridMetrics.columnCount) + 1, gridMetrics.rowCount)
        
        val zoomFrame = RectF()
        zoomFrame.set(0f, 0f, gridMetrics.boardRight, gridMetrics.boardBottom)
        gestureCanvasUtil.setContentRect(zoomFrame)
        
        val viewRect = RectF()
        viewRect.set(0f, 0f, gridMetrics.boardRight, gridMetrics.cellSize * gridMetrics.rowCount)
        gestureCanvasUtil.setTopRect(viewRect)
        
        val bottomRect = RectF()
        // The top of this rect is negative (visible height minus board height) when the board is
        // taller than the view.
        bottomRect.set(0f, gridMetrics.cellSize * gridMetrics.rowCount - gridMetrics.boardBottom, gridMetrics.boardRight, gridMetrics.boardBottom)
        gestureCanvasUtil.setBottomRect(bottomRect)
    }
    
    /**
     * Saves the current game state to persistent storage.
     * @param isFinal If true, forces the save. Otherwise, throttles saves for performance.
     */
    fun saveArchive(isFinal: Boolean = false) {
        saveArchiveAndThen(isFinal) { }
    }

    private fun saveArchiveAndThen(isFinal: Boolean = false, onSaved: () -> Unit) {
        // A finished main_thread game is not written again, but onSaved still runs so the caller's
        // follow-up (such as onFail) happens.
        if (gameOver && archive.name == "main_thread") {
            onSaved()
            return
        }
        
        // Returning here never calls onSaved, so a follow-up passed for tutorial games does not
        // run.
        if ("tutorial" == archive.name) {
            // Do not save progress in tutorial mode.
            return
        }
        
        // A board with score 0 is not written and onSaved is not called.
        if (archive.score == 0) {
            // Do not save a board with no score.
            return
        }
        
        // Throttle saves to avoid excessive writes.
        if (isFinal || System.currentTimeMillis() - lastSaveTime > 3000) {
            lastSaveTime = System.currentTimeMillis()
            
            // Create a copy of the archive for asynchronous saving
            val archiveCopy = GameArchiveInfo().apply {
                score = archive.score
                name = archive.name
                createTime = archive.createTime
                updateTime = System.currentTimeMillis()
                completeTime = archive.completeTime
                addNumber = archive.addNumber
                targetScore = archive.targetScore
                level = archive.level
                isComplete = archive.isComplete
                gameInfoList.addAll(archive.gameInfoList)
                tipArray = archive.tipArray
                isFail = archive.isFail
            }

            TaskRunner.run {
                configBook.write(configName, archiveCopy)
                // The write runs off the main thread, and onSaved is posted back to the main
                // looper.
                handler.post { onSaved() }
            }
        }
    }

    /** Selects and highlights two matching tiles as a hint. */
    fun showHint(): Boolean {
        // Find all possible valid moves
        val matchPairs = findAllMatchPairs()
        if (!matchPairs.isEmpty()) {
            // Pick a random valid move
            val pair = matchPairs.random()
            val gameInfo1 = gameInfos.get(pair.get(0))
            val gameInfo2 = gameInfos.get(pair.get(1))
            // Save the tip so it persists across board reloads
            archive.tipArray = pair
            ViewCompat.postInvalidateOnAnimation(this)
            playShakeAnimation(listOf(gameInfo1, gameInfo2)) { }
            return true
        }
        return false
    }

    /**
     * Triggers a shake animation for the tiles of the saved tip.
     * @return True if there is no saved tip, false otherwise.
     */
    fun showSavedTip(): Boolean {
        // Returns true when there is no saved tip, and false when one was shown.
        val tipArray = archive.tipArray ?: return true
        val game1 = gameInfos[tipArray[0]]
        val game2 = gameInfos[tipArray[1]]
        playShakeAnimation(listOf(game1, game2)) { }
        return false
    }

    /**
     * Checks if the current board is in a game-over state.
     * Triggers the onFail listener if no moves are possible and no tiles can be added.
     */
    private fun checkGameOver() {
        val matchPairs = findAllMatchPairs()
        if (matchPairs.isEmpty()) {
            listener?.onNoMoves()
        }
        // Game is over if there are no valid moves and no more tiles to add
        if (!archive.gameInfoList.isEmpty() && 
            archive.addNumber == 0 && matchPairs.isEmpty()) {
            gameOver = true
            archive.isFail = true
            if (archive.score >= archive.targetScore) {
                archive.isComplete = true
            }
            saveArchiveAndThen(true) {
                listener?.onFail()
            }
        }
    }

    /** Returns the row of the given tile if every tile in it is matched, else an empty list. */
    private fun getCompletedRowCells(gameInfo: GameInfo): List<GameInfo> {
        val row: Int = gameInfo.index / gridMetrics.columnCount
        val cells: MutableList<GameInfo> = ArrayList<GameInfo>()
        for (col in 0 until gridMetrics.columnCount) {
            val index: Int = row * gridMetrics.columnCount + col
            // A short last row counts as complete when every tile it has is matched. A row past
            // the end of the list yields no cells and so counts as not complete.
            if (index < gameInfos.size) {
                val cell = gameInfos.get(index)
                if (cell.state != GameInfo.STATE_COMPLETE) {
                    return ArrayList<GameInfo>()
                }
                cells.add(cell)
            }
        }
        return cells
    }

    /** A match is valid if the sum is 10 or the numbers are identical. */
    private fun isMatchPair(gameInfo1: GameInfo, gameInfo2: GameInfo): Boolean {
        // A tile cannot match itself.
        if (gameInfo1.index == gameInfo2.index) {
            return false
        }
        return gameInfo1.num + gameInfo2.num == 10 || gameInfo1.num == gameInfo2.num
    }

    /** Finds all tiles in a horizontal line between two positions. */
    private fun findRowBetween(row: Int, col1: Int, col2: Int): List<GameInfo> {
        val result = ArrayList<GameInfo>()
        val min = min(col1, col2)
        val max = max(col1, col2)
        // min until max, together with the endpoint checks, covers only the cells strictly between
        // the two columns. Matched (2) and removed (3) tiles never block.
        for (c in min until max) {
            if (c != col1 && c != col2) {
                val rowIndex = row * gridMetrics.columnCount + c
                if (rowIndex > 0 && rowIndex < gameInfos.size) {
                    val tile = gameInfos.get(rowIndex)
                    if (tile.state != GameInfo.STATE_DELETE) { // Path is blocked by any tile not already removed
                        if (tile.state != GameInfo.STATE_COMPLETE) {
                            result.add(tile)
                        }
                    }
                }
            }
        }
        return result
    }

    /** Finds all tiles in a diagonal line between two positions. */
    private fun findDiagonalBetween(col1: Int, col2: Int, row1: Int, row2: Int): List<GameInfo> {
        val result = ArrayList<GameInfo>()
        val dx = col1 - col2
        val stepCount = abs(dx)
        val colStep = if (dx < 0) 1 else -1
        val rowStep = if (row1 - row2 < 0) 1 else -1

        // Step 0 is the starting tile and step stepCount would be the other tile, so only the
        // cells strictly between are examined.
        for (step in 0 until stepCount) {
            val c = col1 + colStep * step
            val r = row1 + rowStep * step
            if (c != col1 && c != col2) {
                val index = r * gridMetrics.columnCount + c
                if (index > 0 && index < gameInfos.size) {
                    val tile = gameInfos[index]
                    if (tile.state != GameInfo.STATE_DELETE) {
                        if (tile.state != GameInfo.STATE_COMPLETE) {
                            result.add(tile)
                        }
                    }
                }
            }
        }
        return result
    }

    /** Finds all tiles in a vertical line between two positions. */
    private fun findColumnBetween(col: Int, row1: Int, row2: Int): List<GameInfo> {
        val result = ArrayList<GameInfo>()
        val min = min(row1, row2)
        val max = max(row1, row2)
        for (r in min until max) {
            if (r != row1 && r != row2) {
                val index = r * gridMetrics.columnCount + col
                if (index > 0 && index < gameInfos.size) {
                    val tile = gameInfos[index]
                    if (tile.state != GameInfo.STATE_DELETE) {
                        if (tile.state != GameInfo.STATE_COMPLETE) {
                            result.add(tile)
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Finds tiles blocking the path between two possible selectable tiles.
     * Checks for horizontal, vertical, and diagonal paths.
     */
    private fun findBetweenCells(gameInfo1: GameInfo, gameInfo2: GameInfo): List<GameInfo> {
        val result: MutableList<GameInfo> = ArrayList<GameInfo>()
        val row1 = gameInfo1.index / gridMetrics.columnCount
        val col1 = gameInfo1.index % gridMetrics.columnCount
        val row2 = gameInfo2.index / gridMetrics.columnCount
        val col2 = gameInfo2.index % gridMetrics.columnCount
        
        // 1. Check for horizontal path
        if (row1 == row2) {
            val row = findRowBetween(row1, col1, col2)
            if (!row.isEmpty()) {
                return row
            }
        }
        // 2. Check for vertical path
        else if (col1 == col2) {
            val cols = findColumnBetween(col1, row1, row2)
            if (!cols.isEmpty()) {
                return cols
            }
        }
        // 3. Check for diagonal path
        else if (abs(row1 - row2) == abs(col1 - col2)) {
            val diag = findDiagonalBetween(col1, col2, row1, row2)
            if (!diag.isEmpty()) {
                return diag
            }
        }
        // 4. If not in a line, check all cells sequentially
        else {
            val anyBetween = findLinearBetween(gameInfo1.index, gameInfo2.index)
            if (!anyBetween.isEmpty()) {
                return anyBetween
            }
        }
        return result
    }

    /** Finds all tiles between two indices in a linear sequence. */
    private fun findLinearBetween(index1: Int, index2: Int): List<GameInfo> {
        val result: MutableList<GameInfo> = ArrayList<GameInfo>()
        val min = min(index1, index2)
        val max = max(index1, index2)
        var i = min + 1
        while (i < max) {
            val tile = gameInfos[i]
            if (tile.state != GameInfo.STATE_DELETE) {
                if (tile.state != GameInfo.STATE_COMPLETE) {
                    result.add(tile)
                }
            }
            i++
        }
        return result
    }

    /** Finds a valid match in the vertical direction from a given position. */
    private fun findMatchInColumn(num: Int, col: Int, row: Int): List<Int> {
        val result: MutableList<Int> = ArrayList<Int>()
        // Counts a partly filled last row. Example: 20 tiles in 9 columns gives 3 rows.
        val rowCount = gameInfos.size / gridMetrics.columnCount + 1
        
        // Search upwards
        var r: Int = max(0, row)
        // For any row of 0 or more this is 0, so the upward walk runs from row to the top and
        // stops at the first active tile.
        val minBoundary: Int = min(0, row)
        while (true) {
            if (r != row && r < rowCount) {
                val index: Int = r * gridMetrics.columnCount + col
                val tile: GameInfo = gameInfos.get(index)
                if (tile.state == GameInfo.STATE_SELECT || tile.state == GameInfo.STATE_BASE) {
                    if (tile.num + num == 10 || tile.num == num) {
                        result.add(index)
                    }
                    break
                }
            }
            if (r == minBoundary) {
                break
            }
            r--
        }

        // Search downwards from below the initial row
        val maxBoundary: Int = min(rowCount - 1, row)
        // Walks down from the tile's own row, skipped by downRow != row, to the last row. The index
        // check guards the gaps in a short last row.
        for (downRow in maxBoundary until max(rowCount, row)) {
            if (downRow != row && downRow < rowCount) {
                val index: Int = downRow * gridMetrics.columnCount + col
                if (index < gameInfos.size) {
                    val tile: GameInfo = gameInfos.get(index)
                    if (tile.state == GameInfo.STATE_SELECT || tile.state == GameInfo.STATE_BASE) {
                        if (tile.num + num == 10 || tile.num == num) {
                            result.add(index)
                            return result
                        }
                        break
                    }
                }
            }
        }
        return result
    }

    /** Finds a valid match in the diagonal directions from a given position. */
    private fun findMatchDiagonal(num: Int, col: Int, row: Int): List<Int> {
        val result: MutableList<Int> = ArrayList<Int>()
        val rowCount = gameInfos.size / gridMetrics.columnCount + 1
        val colCount = gridMetrics.columnCount

        // Top-Left
        val minUpLeft = min(row, col)
        for (step in 0..minUpLeft) {
            val c = col - step
            val r = row - step
            val index = r * gridMetrics.columnCount + c
            if (r != row && c != col && index >= 0) {
                val tile = gameInfos[index]
                if (tile.state == GameInfo.STATE_SELECT || tile.state == GameInfo.STATE_BASE) {
                    if (tile.num + num == 10 || tile.num == num) {
                        result.add(index)
                    }
                    break
                }
            }
        }

        // Bottom-Right
        val minDownRight = min(rowCount - row, colCount - col)
        for (step in 0 until minDownRight) {
            val c = col + step
            val r = row + step
            val index = r * gridMetrics.columnCount + c
            if (r != row && c != col && index < gameInfos.size && index >= 0) {
                val tile = gameInfos[index]
                if (tile.state == GameInfo.STATE_SELECT || tile.state == GameInfo.STATE_BASE) {
                    if (tile.num + num == 10 || tile.num == num) {
                        result.add(index)
                    }
                    break
                }
            }
        }

        // Top-Right
        val minUpRight = min(row + 1, colCount - col)
        for (step in 0 until minUpRight) {
            val c = col + step
            val r = row - step
            val index = r * gridMetrics.columnCount + c
            if (r != row && c != col && index < gameInfos.size && index >= 0) {
                val tile = gameInfos[index]
                if (tile.state == GameInfo.STATE_SELECT || tile.state == GameInfo.STATE_BASE) {
                    if (tile.num + num == 10 || tile.num == num) {
                        result.add(index)
                    }
                    break
                }
            }
        }

        // Bottom-Left
        val minDownLeft = min(col, rowCount - row)
        for (step in 0 until minDownLeft) {
            val c = col - step
            val r = row + step
            val index = r * gridMetrics.columnCount + c
            if (r != row && c != col && index < gameInfos.size && index >= 0) {
                val tile = gameInfos[index]
                if (tile.state == GameInfo.STATE_SELECT || tile.state == GameInfo.STATE_BASE) {
                    if (tile.num + num == 10 || tile.num == num) {
                        result.add(index)
                    }
                    break
                }
            }
        }
        return result
    }

    /** Finds a valid match in the horizontal direction from a given position. */
    private fun findMatchInRow(num: Int, col: Int, row: Int): List<Int> {
        val result: MutableList<Int> = ArrayList<Int>()
        val size = gameInfos.size

        // Search left
        val index = row * gridMetrics.columnCount + col
        // Scans run along reading order, not within one row. Going left from the first column
        // reaches the last tile of the row above, and going right wraps onto the next row.
        var scanIndex: Int = max(0, index)
        val minBoundary: Int = min(0, index)
        while (true) {
            if (scanIndex != index && scanIndex < size) {
                val tile: GameInfo = gameInfos.get(scanIndex)
                // The first active tile (state 0 or 1) in the scan direction ends the search,
                // whether it matches or not. Only the nearest unmatched neighbour can pair.
                if (tile.state == GameInfo.STATE_SELECT || tile.state == GameInfo.STATE_BASE) {
                    if (tile.num + num == 10 || tile.num == num) {
                        result.add(scanIndex)
                    }
                    break
                }
            }
            if (scanIndex == minBoundary) {
                break
            }
            scanIndex--
        }

        // Search right
        val maxBoundary: Int = min(size - 1, index)
        scanIndex = maxBoundary
        while (scanIndex < max(size, index)) {
            if (scanIndex != index && scanIndex < size) {
                val tile: GameInfo = gameInfos.get(scanIndex)
                if (tile.state == GameInfo.STATE_SELECT || tile.state == GameInfo.STATE_BASE) {
                    if (tile.num + num == 10 || tile.num == num) {
                        result.add(scanIndex)
                        return result
                    }
                    break
                }
            }
            scanIndex++
        }
        return result
    }

    /** Finds all pairs of active tiles whose nearest active tile in some direction matches. */
    fun findAllMatchPairs(): MutableList<IntArray> {
        val foundPairs = ArrayList<IntArray>()
        val size = gameInfos.size
        for (i in 0 until size) {
            val currentTile = gameInfos.get(i)
            if (currentTile.state == GameInfo.STATE_BASE || currentTile.state == GameInfo.STATE_SELECT) {
                val col = i % gridMetrics.columnCount
                val row = i / gridMetrics.columnCount
                
                // Find potential matches in all four directions
                val horizontalMatches = findMatchInRow(currentTile.num, col, row)
                val verticalMatches = findMatchInColumn(currentTile.num, col, row)
                val diagonalMatches = findMatchDiagonal(currentTile.num, col, row)
                
                val allPartnerIndexes = ArrayList<Int?>()
                allPartnerIndexes.addAll(horizontalMatches)
                allPartnerIndexes.addAll(verticalMatches)
                allPartnerIndexes.addAll(diagonalMatches)

                // Searches run from both tiles of a pair, and more than one direction can reach
                // the same partner, so the same pair can appear more than once in either order.
                for (partnerIndex in allPartnerIndexes) {
                    foundPairs.add(intArrayOf(i, partnerIndex!!))
                }
            }
        }
        return foundPairs
    }

    /** Calculates the center X coordinate of a cell at a specific index. */
    fun getCellCenterX(index: Int): Float {
        val metrics = gridMetrics
        val col = index % metrics.columnCount
        val left = metrics.boardLeft + col * metrics.cellSize
        val right = metrics.boardLeft + (col + 1) * metrics.cellSize
        return (left + right) / 2f
    }

    /** Calculates the center Y coordinate of a cell at a specific index. */
    fun getCellCenterY(index: Int): Float {
        val row = index / gridMetrics.columnCount
        val top = gridMetrics.boardTop + row * gridMetrics.cellSize + gridMetrics.offsetY
        val bottom = gridMetrics.boardTop + (row + 1) * gridMetrics.cellSize + gridMetrics.offsetY
        return (top + bottom) / 2f
    }

    /** Calculates the center point between two cells. */
    private fun getCellPairCenter(index1: Int, index2: Int): PointF {
        val metrics = gridMetrics
        val row1 = index1 / metrics.columnCount
        val row2 = index2 / metrics.columnCount
        val col1 = index1 % metrics.columnCount
        val col2 = index2 % metrics.columnCount
        val centerX = (metrics.boardLeft + col1 * metrics.cellSize + metrics.cellSize / 2f + (metrics.boardLeft + col2 * metrics.cellSize + metrics.cellSize / 2f)) / 2f
        // The midpoint follows the vertical scroll offset but not offsetX.
        val centerY = (metrics.boardTop + row1 * metrics.cellSize + metrics.offsetY + metrics.cellSize / 2f + (metrics.boardTop + row2 * metrics.cellSize + metrics.offsetY + metrics.cellSize / 2f)) / 2f
        return PointF(centerX, centerY)
    }

    /** Marks a list of tiles as "removed" (state 3). */
    private fun markRemoved(list: List<GameInfo>, onComplete: () -> Unit) {
        for (gameInfo in list) {
            gameInfo.state = GameInfo.STATE_DELETE
        }
        onComplete()
    }

    /** Applies a cascading fill-out animation to a group of tiles. */
    fun playCellAnimation(list: List<GameInfo>, onComplete: () -> Unit = {}) {
        val animGroupList: MutableList<AnimGroup> = ArrayList<AnimGroup>()
        val groupMap: MutableMap<Int, AnimGroup> = LinkedHashMap<Int, AnimGroup>()
        var i = 0
        for (gameInfo in list) {
            // Tiles are grouped by column (key 1 upward) and the groups are sorted by key, so the
            // animation steps across the columns from left to right.
            val key: Int = gameInfo.index % gridMetrics.columnCount + 1
            val group = if (groupMap.containsKey(key)) (groupMap.get(key) ?: AnimGroup()) else AnimGroup()
            group.key = key
            // Only unmatched tiles animate. item.index is the position in list, not the tile
            // index.
            if (gameInfo.state == GameInfo.STATE_BASE) {
                val item = AnimItem().apply {
                    index = i
                    startValue = 1.0f
                    endValue = 0.0f
                }
                group.items.add(item)
            }
            groupMap.put(key, group)
            i++
        }
        for (group in groupMap.values) {
            animGroupList.add(group)
        }
        if (animGroupList.size > 1) {
            animGroupList.sortWith(Comparator { left: AnimGroup, right: AnimGroup -> compareValues(left.key, right.key) })
        }
        val cas = CasGroupAnimator(animGroupList, 0.12f)
        cas.duration = 800L
        cas.listener = object : CasGroupAnimator.Listener {
            override fun onUpdateItem(item: AnimItem) {
                if (item.index >= 0 && item.index < list.size) {
                    val gameInfo = list[item.index]
                    gameInfo.fillAlpha = 1.0f - item.value // Animate cell fill out.
                    // Once a number is fully shown, the animation no longer touches its alpha.
                    if (gameInfo.numAlpha < 1.0f) {
                        gameInfo.numAlpha = item.value // Animate number fade in.
                    }
                }
            }

            override fun onUpdateAnim(anim: ValueAnimator) {
                ViewCompat.postInvalidateOnAnimation(this@GameView)
            }

            override fun onAnimEnd() {
                onComplete()
            }
        }
        cas.start()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /** Shakes the given tiles horizontally, then calls onComplete. */
    fun playShakeAnimation(list: List<GameInfo>, onComplete: () -> Unit) {
        // An empty list finishes at once and calls onComplete synchronously.
        if (list.isEmpty()) {
            onComplete()
            return
        }

        val shakeAmplitude = gridMetrics.cellSize * 0.2f
        // Swings 20% of a cell each way and ends at 0, so tiles return to their cells.
        val animator = ValueAnimator.ofFloat(0f, shakeAmplitude, -shakeAmplitude, shakeAmplitude, 0f)
        animator.setDuration(680)
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator -> updateOffsetsFromAnimator(list, animation) })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                onComplete()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        animator.start()
    }

    private fun updateOffsetsFromAnimator(list: List<GameInfo>, animation: ValueAnimator) {
        for (gameInfo in list) {
            gameInfo.offsetX = animation.animatedValue as Float
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /** Applies the logic of a successful match, clearing tiles and checking for completed rows. */
    private fun applyMatch(gameInfo1: GameInfo, gameInfo2: GameInfo): Int {
        val rowsOrColsToClear = ArrayList<GameInfo>()
        var completedCount = 0

        // Always check if the first tile completes a row
        val firstCompletedRow: List<GameInfo> = getCompletedRowCells(gameInfo1)
        if (!firstCompletedRow.isEmpty()) {
            rowsOrColsToClear.addAll(firstCompletedRow)
            completedCount++
        }

        // Only check the second tile if it's in a different row.
        val row1 = gameInfo1.index / gridMetrics.columnCount
        val row2 = gameInfo2.index / gridMetrics.columnCount
        
        // Two tiles in the same row complete at most one line. Checking the second tile there too
        // would count the same row twice and double the bonus.
        if (row1 != row2 ) {
            val secondCompletedRow: List<GameInfo> = getCompletedRowCells(gameInfo2)
            if (!secondCompletedRow.isEmpty()) {
                rowsOrColsToClear.addAll(secondCompletedRow)
                completedCount++
            }
        }

        // Remove the completed lines
        if (!rowsOrColsToClear.isEmpty()) {
            markRemoved(rowsOrColsToClear) {
                // markRemoved runs this block synchronously, so the removed tiles are gone before
                // applyMatch returns its count. Tiles marked 3 are taken out of the list here, not
                // just hidden.
                gameInfos.removeAll { it.state == GameInfo.STATE_DELETE }
                // Re-index the remaining tiles and check for a cleared board.
                advanceLevelIfCleared()
                ViewCompat.postInvalidateOnAnimation(this)
                canTouch = true
            }
        } else {
            canTouch = true
        }
        return completedCount
    }

    /** Loads a board from a saved configuration or creates a new one if none exists. */
    fun loadConfig(name: String) {
        gameOver = false
        configName = name
        selectedInfo = null
        secondInfo = null
        gestureCanvasUtil.resetTransform()
        if (configBook.contains(name)) {
            val loadedArchive: GameArchiveInfo? = configBook.read(name)
            if (loadedArchive != null) {
                archive = loadedArchive
                // The name is overwritten with the key it was loaded from, so later saves go back
                // under the same key.
                loadedArchive.name = name
                gameInfos = loadedArchive.gameInfoList
                // Reset any temporary "selected" states
                for (gameInfo in gameInfos) {
                    if (gameInfo.state == GameInfo.STATE_SELECT) {
                        gameInfo.state = GameInfo.STATE_BASE
                    }
                }
                layoutBoard(gameInfos.size)
                // Posted so the load animation starts after the current message has finished.
                handler.post { this.playLoadAnimation() }
                
                // A saved game with no moves and no extra rows reports onFail straight after
                // loading.
                checkGameOver()
                return
            }
        }
        startNewGame(name)
    }

    /** Starts a new game of a specific type (e.g., main thread or tutorial). */
    fun startNewGame(name: String) {
        gameOver = false
        configName = name
        selectedInfo = null
        secondInfo = null
        archive = GameArchiveInfo()
        archive.name = name
        // Assign a random target score for regular levels
        if (name != "main_thread" && !tutorialMode) {
            // Example: the target is one of 400, 450, 500, 550 or 600. It is stored under the game
            // name, so restarting that game keeps the same target.
            val defaultTarget = 400 + (Math.random() * 5).toInt() * 50
            val targetScore = scoreBook.read(name, defaultTarget) ?: defaultTarget
            archive.targetScore = targetScore
            scoreBook.write(name, targetScore)
        }
        gridMetrics.offsetY = 0f
        loadBoard()
    }

    /** Appends a copy of every remaining tile to the end of the board. */
    fun addExtraRow(): Boolean {
        if (!canAddRow) {
            return false
        }
        // addNumber is spent at the start, before any tiles are copied.
        archive.addNumber -= 1
        // Blocks a second add and any taps until both cell animations have finished.
        canAddRow = false
        canTouch = false
        
        val startCount = gameInfos.size
        val newCells: MutableList<GameInfo> = ArrayList<GameInfo>()
        
        // Collect the remaining active tiles in their original order.
        for (gameInfo in gameInfos) {
            if (gameInfo.state != GameInfo.STATE_SELECT && gameInfo.state != GameInfo.STATE_BASE) {
                continue
            }
            newCells.add(gameInfo)
        }
        // The board is laid out for the larger tile count before appending, so the extra rows fit
        // the scroll bounds. Example: 30 tiles with 20 still active gives 50 / 9 = 5 rows, under
        // the usual 12, so nothing changes.
        if ((gameInfos.size + newCells.size) / gridMetrics.columnCount >= gridMetrics.maxRows) {
            layoutBoard(gameInfos.size + newCells.size)
        }
        
        // Replay the cell animation on the current tiles first
        this.playCellAnimation(gameInfos) {
            val targetList = ArrayList<GameInfo>()
            for (i in newCells.indices) {
                val newGameInfo = GameInfo()
                // New tiles copy only the numbers of the active tiles and continue the index
                // sequence, keeping index equal to list position.
                newGameInfo.index = startCount + i
                newGameInfo.state = GameInfo.STATE_BASE
                newGameInfo.num = newCells[i].num
                targetList.add(newGameInfo)
            }
            
            // Animate the addition of the new tiles
            gameInfos.addAll(targetList)
            saveArchive(true)
            this.playCellAnimation(targetList) {
                ViewCompat.postInvalidateOnAnimation(this)
                canTouch = true
                canAddRow = true
                // After adding tiles, the game might be over.
                checkGameOver()
            }
        }
        return true
    }

    /** Resets the current level with a fresh board of tiles. */
    fun resetLevel() {
        if (tutorialMode) {
            // In tutorial mode, only notify the listener
            listener?.onLevelChanged(archive.level)
            return
        }
        selectedInfo = null
        secondInfo = null
        // Each new level gets four extra-row uses.
        archive.addNumber = 4
        archive.gameInfoList.clear()
        listener?.onLevelChanged(archive.level)
        loadBoard()
    }

    // --- Board generation and layout logic ---

    /** Common setup logic for loading a board, whether new or existing. */
    fun loadBoard() {
        // gameInfos points at the archive's list, so generated tiles are part of what gets saved.
        gameInfos = archive.gameInfoList
        if (tutorialMode) {
            generateTutorialBoard()
        } else {
            generateLevelBoard()
        }
        layoutBoard(gameInfos.size)
        this.playCellAnimation(gameInfos) {
            ViewCompat.postInvalidateOnAnimation(this)
            canTouch = true
            saveArchive(true)
        }
    }

    /** Plays an initial fill animation when loading a saved game. */
    private fun playLoadAnimation() {
        this.playCellAnimation(gameInfos) {
            ViewCompat.postInvalidateOnAnimation(this)
            canTouch = true
        }
    }

    /** Generates a random board of three rows. */
    fun generateRandomBoard() {
        val requiredCellCount: Int = gridMetrics.columnCount * 3
        val pool = ArrayList<Int>()
        
        // Add each of 1..9 twice, each with a 70% chance
        for (i in 0..17) {
            if (Math.random() < 0.7f) {
                pool.add(i % 9 + 1)
            }
        }
        
        // If the pool already holds the required count or more, nothing is added and every pool
        // number is used.
        val fallbackCount = requiredCellCount - pool.size
        for (i in 0 until fallbackCount) {
            pool.add((Math.random() * 9).toInt() + 1)
        }
        
        Collections.shuffle(pool)

        for (i in pool.indices) {
            val num = pool.get(i)
            val gameInfo = GameInfo()
            gameInfo.num = num
            gameInfo.index = i
            gameInfo.state = GameInfo.STATE_BASE
            gameInfos.add(gameInfo)
        }
    }

    private var lastSaveTime: Long = 0

    /**
     * Generates a board for a regular level, applying a bias towards
     * creating numbers that can form a match, decreasing with level progression.
     */
    fun generateLevelBoard() {
        for (i in 0 until 27) {
            if (i == 0) {
                // The first tile is fully random
                val num = (Math.random() * 9).toInt() + 1
                val gameInfo = GameInfo()
                gameInfo.num = num
                gameInfo.index = i
                gameInfo.state = GameInfo.STATE_BASE
                gameInfos.add(gameInfo)
                continue
            }
            
            // Force a valid match with a probability that decreases with level, with a minimum chance.
            val requiredRatio = max(0.2f - archive.level * 0.05f, 0.05f)
            val forceMatch = Math.random() <= requiredRatio
            val possibleNums: List<Int> = findFillCandidates(i, forceMatch)
            // The list is never empty. Only the left, up-left, up and up-right neighbours exist
            // yet, and each rules out at most two numbers (n and 10-n), leaving at least one of
            // the nine. random() would throw on an empty list.
            val num = possibleNums.random()
            val gameInfo = GameInfo()
            gameInfo.num = num
            gameInfo.index = i
            gameInfo.state = GameInfo.STATE_BASE
            gameInfos.add(gameInfo)
        }
    }

    /** Generates the specific, fixed sequence of numbers for the tutorial. */
    fun generateTutorialBoard() {
        val total: Int = tutorialNumbers.size
        for (index in 0 until total) {
            val gameInfo = GameInfo()
            gameInfo.num = tutorialNumbers[index]
            gameInfo.index = index
            gameInfo.state = GameInfo.STATE_BASE
            gameInfos.add(gameInfo)
        }
    }

    /** A hardcoded sequence of numbers for the tutorial. */
    private val tutorialNumbers: IntArray = intArrayOf(6, 3, 2, 2, 5, 4, 9, 1, 4, 9, 1, 8, 6, 7, 4)
    /** An alternative tutorial sequence. */
    private val tutorialNumbersAlt: IntArray = intArrayOf(4, 7, 1, 1, 5, 6, 2, 8, 4, 9, 1, 9, 6, 3, 4)

    /**
     * Finds a list of candidate numbers to fill an empty cell at a given index.
     * Can find numbers that create a match or only fill without a match, based on `findMatch`.
     * @param index The index of the cell to fill.
     * @param findMatch True to find a number that creates a match, false otherwise.
     * @return A list of valid candidate numbers.
     */
    fun findFillCandidates(index: Int, findMatch: Boolean): List<Int> {
        // The candidate search always uses the nine-column layout
        val columnCount = 9
        val row = index / columnCount
        val rawRowTop = row - 1
        val rawRowBottom = row + 1
        val col = index % columnCount
        val rawColLeft = col - 1
        val rawColRight = col + 1
        val result = ArrayList<Int>()
        val rowCount: Int = (gameInfos.size) / columnCount + 1

        // Check each number against the 3x3 neighbourhood of `index`.
        for (num in 1..9) {
            var forceStop = false
            // Iterate over the 3x3 block around the potential tile.
            for (r in rawRowTop..rawRowBottom) {
                if (r < 0 || r >= rowCount) continue
                if (forceStop) break
                for (c in rawColLeft..rawColRight) {
                    if (c < 0 || c >= columnCount) continue
                    val idx: Int = r * columnCount + c
                    // Skip the center cell and invalid indices.
                    if (idx == index) continue
                    // The next tile to be placed has index gameInfos.size. Later cells are skipped
                    // because they are greater than that, and the centre cell was skipped just
                    // above.
                    if (idx < 0 || idx > gameInfos.size) continue
                    val otherInfo: GameInfo = gameInfos[idx]
                    // If match found with the number being added, flag it.
                    if (num + otherInfo.num == 10 || num == otherInfo.num) {
                        forceStop = true
                        break
                    }
                }
            }
            // If the match condition matches what we're looking for, add the number to the list.
            if (forceStop == findMatch) {
                result.add(num)
            }
        }
        return result
    }


    /** Checks if the game has finished a level and transitions to the next one. */
    private fun advanceLevelIfCleared() {
        // Re-index remaining tiles
        for (i in gameInfos.indices) {
            // Removing matched rows shifts every later tile, so each tile's index is rewritten to
            // its list position. Drawing works from list positions while matching, scoring and
            // tips work from GameInfo.index, so the two must stay equal.
            gameInfos[i].index = i
        }
        layoutBoard(gameInfos.size)
        
        if (gameInfos.size == 0) {
            // Level is cleared
            val bonus = archive.level * 150
            archive.score += bonus
            listener?.onScoreGained(bonus, width / 2f, height / 2f)
            archive.level += 1
            if (archive.score >= archive.targetScore) {
                archive.isComplete = true
            }
            // The next level starts after a 1200 ms pause, leaving time for the bonus feedback.
            postDelayed({ this.startNextLevel() }, 1200L)
        }
    }

    /** Starts the next level; runs after a short delay. */
    private fun startNextLevel() {
        resetLevel()
        saveArchive(true)
    }

    /** Restarts the current game configuration. */
    fun restartGame() {
        gameInfos.clear()
        archive.score = 0
        startNewGame(configName)
    }

    /** Ends the game by setting the score to the target and clearing all tiles. */
    fun failGame() {
        // With a target of 0 the score becomes 120. Either way the score is at least the target,
        // so the completion check below always passes.
        archive.score = if (archive.targetScore == 0) 120 else archive.targetScore
        archive.addNumber = 0
        archive.gameInfoList.clear()
        gameOver = true
        archive.isFail = true
        if (archive.score >= archive.targetScore) {
            archive.isComplete = true
        }
        saveArchiveAndThen(true) { listener?.onFail() }
    }

    /** Returns the current game archive. */
    val config: GameArchiveInfo
        get() = archive

    /** Initialization block to set up paint objects. */
    init {
        linePaint.isAntiAlias = true
        dimNumberPaint.isAntiAlias = true
        numberPaint.setTypeface(NumberMatchActivity.typeface)
        dimNumberPaint.setTypeface(NumberMatchActivity.typeface)
        numberPaint.textAlign = Paint.Align.CENTER
        dimNumberPaint.textAlign = Paint.Align.CENTER
        chooseFillPaint.isAntiAlias = true
        scanFillPaint.isAntiAlias = true

        chooseFillPaint.color = chooseBgColor
        chooseFillPaint.style = Paint.Style.FILL
        scanFillPaint.color = scanBgColor
        scanFillPaint.style = Paint.Style.FILL
    }
}
