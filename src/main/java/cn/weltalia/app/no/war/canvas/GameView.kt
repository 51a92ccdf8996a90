/*
 * Draws and drives a grid puzzle. Its row and column headers list the lengths of the runs of
 * filled cells in the solution grid (sudokuInfo.data, 1 filled, 0 empty). Its cells show the
 * player's grid (userData: 0 untouched, 1 marked filled, -1 marked empty, 2 and -2 revealed filled
 * and empty). loadSudoku stores the puzzle and builds stateArrayBase. Every change to userData is
 * followed by refreshState, which recounts the player's runs, marks the clues they match and calls
 * checkComplete once all match. Touches are routed to the hint, fill or note tool, or else
 * reported to the listener. canvasConfig holds the layout and is computed on first use from the
 * view size and puzzle size.
 */
package cn.weltalia.app.no.war.canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Size
import androidx.core.view.ViewCompat
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.info.SudokuInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil
import com.cyvanix.framework.listener.TJAnimatorListener
import com.cyvanix.framework.utils.ConstantUtil
import com.cyvanix.framework.utils.ImageUtil
import com.cyvanix.framework.utils.Tools
import graphics.DrawFilters
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Concatenates the images directory, the puzzle code and ".png" with no separator added;
         * drawPicture decodes the completion picture from this path.
         */
        fun getImgPath(code: String): String {
            val filePath = ConstantUtil.getImageFilesPath()
            return "$filePath$code.png"
        }

        /**
         * Smallest share of the view's shorter side that the layout square takes; CanvasConfig
         * moves it towards 0.98 as the puzzle gets bigger.
         */
        private const val GAME_CANVAS_SCALE = 0.95f

        private val STATE_MAX_WIDTH = Tools.dpToPx(72f)

        const val NUM_BASE = 0

        const val NUM_TINT = 1

        const val NUM_ERROR = 2

        const val NUM_TINT_FILL = -1

        const val NUM_ERROR_FILL = -2
    }

    /**
     * Set only by loadSudoku; until then onDraw draws nothing and onTouchEvent swallows every
     * event.
     */
    var ready = false

    var isPaintModel = true
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    /**
     * In tutorial mode drawBoardValues leaves out player marks that disagree with the solution,
     * and finished headers show the tick icon. The setter schedules a redraw so a switch shows at
     * once.
     */
    var isCourse = false
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    /**
     * True from the start of the completion animation until the listener has been told. While
     * true, onDraw draws the picture in place of the cells unless fill or note mode is on.
     */
    var isCompleteIng = false

    var isReplay = false

    /**
     * Set by checkComplete and cleared by resetGame. While set, every touch is ignored,
     * autoFillHints refuses and the guide lines and outline are not drawn.
     */
    var solved = false

    /**
     * Dirty flag for outside polling: set by edits and handled touches, and read-and-cleared by
     * consumeRedraw. It does not itself schedule a redraw.
     */
    var needRedraw = false

    /**
     * Completion animation progress from 0 to 1, read by drawPicture.
     */
    var animProgress = 0f

    var touchIndex = 0

    /**
     * Assigned only through loadSudoku. onDraw, onTouchEvent and resetGame check it first, while
     * the other methods expect it to be set already.
     */
    lateinit var sudokuInfo: SudokuInfo
        private set

    /**
     * Clue slots built from the solution grid. Each slot's filled flag says whether the player's
     * grid has a run of the same length in the same slot; refreshState updates it in place.
     */
    private lateinit var stateArrayBase: BoardState

    var listener: BoardListener? = null

    /**
     * When this list holds any rect, a touch outside all of them is ignored. A touch inside any
     * rect of cantTouchRectFList is ignored even when a rect here contains it.
     */
    var canTouchRectFList: MutableList<RectF> = mutableListOf()

    var cantTouchRectFList: MutableList<RectF> = mutableListOf()

    /**
     * Computed once, on first access, from the current width, height and puzzle size, and never
     * recomputed. First access must therefore come after layout and after loadSudoku.
     */
    val canvasConfig: CanvasConfig by lazy { CanvasConfig() }

    /**
     * Short-lived cell flashes: addAnimation adds one, and removeAnimation takes it out again
     * after its fade.
     */
    private val cellAnimations = mutableListOf<CellAnimation>()

    private val particles = mutableListOf<Particle>()

    val tutorialCorrectBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ic_tutorial_correct)

    val markPlayBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ic_game_mark_play)

    var primaryColor = Color.parseColor("#008EFF")

    var highlightColor = Color.parseColor("#008EFF")

    var whiteColor = Color.WHITE

    /**
     * Fill of revealed cells and tool-target cells, of the line overlay and of highlighted headers
     * in hint mode.
     */
    var yellowColor = Color.parseColor("#FFDA00")

    var brownColor = Color.parseColor("#AB7300")

    val fixedColor = 0xFF004935.toInt()

    var correctColor = 0xFF31C177.toInt()

    /**
     * Background of unfinished headers and of the thumbnail, and text colour of highlighted header
     * numbers.
     */
    var wrongColor = 0xFFE7F8EF.toInt()

    /**
     * Background of finished headers and colour of filled cells in the thumbnail.
     */
    var filledColor = 0xFF31C177.toInt()

    var selectedColor = 0xFFFFFFFF.toInt()

    var lightColor = 0xFF005297.toInt()

    val numberColor = 0xFFFFFFFF.toInt()

    /**
     * Fill of the plain cells drawn by drawWhiteCell.
     */
    var noteColor = 0xFFFFFFFF.toInt()

    /**
     * Fill of cells the player marked as filled (drawBlueCell) and of the particles.
     */
    var errorColor = 0xFF1B4F48.toInt()

    var boardColor = 0xFF578480.toInt()

    var boardHighlightColor = 0xFF006CCA.toInt()

    var tintColor = Color.parseColor("#578480")

    val fillPaint = Paint()

    /**
     * Row clue numbers use numberPaint and column clue numbers use candidatePaint; CanvasConfig
     * sets the text size of both.
     */
    val numberPaint = Paint()

    val candidatePaint = Paint()

    val alphaPaint = Paint()

    val gridPaint = Paint()

    val iconPaint = Paint()

    val tintPaint = Paint()

    /**
     * Scratch rects shared by all the draw helpers. Each helper sets every side before use,
     * because the previous helper may have left other values; drawNoteCell's call to
     * drawCrossCell, for example, rewrites dstRect.
     */
    val srcRect = Rect()

    val dstRect = RectF()

    /**
     * The line overlay: overlayRect is the full row or column band, overlayScale grows it from 0
     * to 1 along its long side, and overlayAlpha fades it out afterwards.
     */
    var overlayAlpha = 1f

    var overlayRect = RectF()

    var showOverlay = false

    var overlayScale = 0f

    var pictureMode = false

    var cellRect = RectF()

    var scaleFactor = 1f

    /**
     * Result of getTouchType for the current down event, reused for the moves of the same gesture;
     * a negative value makes those moves do nothing.
     */
    var lastTouchType = 1

    /**
     * Last cell reported to the listener. A drag reports a cell only when it differs from this
     * one, and up or cancel resets it so the next gesture starts fresh.
     */
    var lastRow = -1

    var lastCol = -1

    var touchCol = -1

    var touchRow = -1

    /**
     * Cell under the latest down event, set by getTouchType even when that cell is revealed.
     */
    var selectedRow = -1

    var selectedCol = -1

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Cached cell images, each built on first draw at the current cellSize and rebuilt only when
     * null or recycled.
     */
    var blueCellBitmap: Bitmap? = null

    var lightCellBitmap: Bitmap? = null

    var crossCellBitmap: Bitmap? = null

    var redCellBitmap: Bitmap? = null

    var dotCellBitmap: Bitmap? = null

    var gridCellBitmap: Bitmap? = null

    var wrongCellBitmap: Bitmap? = null

    /**
     * Picture pixels indexed as [image row][image column], filled once by drawPicture.
     */
    var pixelMatrix: Array<IntArray>? = null

    /**
     * Blocks autoFillHints while set; cleared when a cell flash or a particle animation ends.
     */
    var animating = false

    /**
     * Turning one of these modes on through its toggle turns the other two off; onTouchEvent
     * checks hint, then fill, then note.
     */
    var hintMode = false

    var fillMode = false

    var noteMode = false

    init {
        fillPaint.isAntiAlias = true
        numberPaint.isAntiAlias = true
        // Centre alignment makes the x passed to drawText the middle of the text, which both
        // header layouts rely on.
        numberPaint.textAlign = Paint.Align.CENTER
        iconPaint.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        tintPaint.colorFilter = PorterDuffColorFilter(Color.parseColor("#FFDA00"), PorterDuff.Mode.SRC_IN)
        alphaPaint.isAntiAlias = true
        gridPaint.isAntiAlias = true
        gridPaint.textAlign = Paint.Align.CENTER
        candidatePaint.isAntiAlias = true
        candidatePaint.textAlign = Paint.Align.CENTER
    }

    /**
     * Grows the particle's circle from 0 to the cell's diagonal, cellSize times √2 (about 56.6 for
     * a cell of 40), so the circle clipped to the cell square in drawParticles covers the whole
     * cell by the end. When the animation ends, it writes strokeColor into userData at row
     * colorIndex and column fillColor, drops the particle and clears animating.
     */
    fun addParticle(particle: Particle) {
        particles.add(particle)
        val particleAnim = ValueAnimator.ofFloat(0f, sqrt(canvasConfig.cellSize.toDouble().pow(2) * 2).toFloat())
        particleAnim.duration = 380
        particleAnim.interpolator = DecelerateInterpolator()
        particleAnim.addUpdateListener { animation ->
            particle.radius = animation.animatedValue as Float
            ViewCompat.postInvalidateOnAnimation(this@GameView)
        }
        particleAnim.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                synchronized(particles) {
                    particle.alive = false
                    sudokuInfo.userData[particle.colorIndex][particle.fillColor] = particle.strokeColor
                    particles.remove(particle)
                    ViewCompat.postInvalidateOnAnimation(this@GameView)
                    animating = false
                }
            }
        })
        particleAnim.start()
    }

    /**
     * Returns the new state of note mode; turning it on clears fill and hint mode.
     */
    fun toggleNoteMode(): Boolean {
        if (!noteMode) {
            noteMode = true
            fillMode = false
            hintMode = false
            ViewCompat.postInvalidateOnAnimation(this)
            return true
        } else {
            noteMode = false
            ViewCompat.postInvalidateOnAnimation(this)
            return false
        }
    }

    /**
     * Reveals the solution for up to three random cells not yet revealed, writing -2 for an empty
     * cell and 2 for a filled one, flashes each, and notifies onHint. Returns false when the
     * puzzle is solved, while an animation is running, or when nothing is left to reveal.
     */
    fun autoFillHints(): Boolean {
        if (solved) {
            return false
        }
        if (!animating) {
            animating = true
            fillMode = false
            hintMode = false
            val emptyCells = collectEmptyCells()
            if (emptyCells.size > 0) {
                // With only 2 cells left only 2 are picked, so the retry loop below always has a
                // cell it can still take.
                val cnt = min(emptyCells.size, 3)
                for (i in 0 until cnt) {
                    var pos: CellPosition
                    var invisible: Boolean
                    // retry until a cell that is not yet revealed is picked
                    do {
                        // emptyCells is not pruned, so a pick can land on a cell revealed earlier
                        // in this call; such a pick sets invisible and is drawn again.
                        pos = emptyCells[(Math.random() * emptyCells.size).toInt()]
                        val row = pos.row
                        val col = pos.col
                        // Top-left of the cell, with one gap before each cell: with cellSize 30
                        // and gap 3, column 2 starts at originX + 60 + 9 = originX + 69.
                        val cellX = canvasConfig.originX + col * canvasConfig.cellSize + (col + 1) * canvasConfig.gap
                        val cellY = canvasConfig.originY + row * canvasConfig.cellSize + (row + 1) * canvasConfig.gap
                        invisible = false

                        val animation = CellAnimation()
                        animation.visible = true
                        animation.animX = cellX
                        animation.animY = cellY
                        animation.alpha = 0
                        val dataValue = sudokuInfo.data[row][col]
                        val userValue = sudokuInfo.userData[row][col]
                        if (userValue != -2 && userValue != 2) {
                            if (dataValue == 0) {
                                sudokuInfo.userData[row][col] = -2
                            } else if (dataValue == 1) {
                                sudokuInfo.userData[row][col] = 2
                            }
                            addAnimation(animation)
                            needRedraw = true
                        } else {
                            invisible = true
                        }
                    } while (invisible)
                }
                refreshState()
                needRedraw = true
                listener?.onHint()
                return true
            }
        }
        return false
    }

    fun onCellSelected(row: Int, col: Int, touchType: Int) {}

    /**
     * Turns a touch into a cell and keeps a drag on the row or column of the cell where it began.
     * With (2, 3) selected, (4, 5) returns at the first check, while (2, 7) and (5, 3) pass it.
     * The method writes nothing to userData: once per new cell it calls onCellSelected, hands the
     * cell and touchType to the listener and vibrates briefly.
     */
    fun onCellTouched(x: Float, y: Float, touchType: Int) {
        // floor keeps touches left of or above the grid negative: 10 px above originY gives row
        // -1, not 0.
        val row = floor((y - canvasConfig.originY) / (canvasConfig.cellSize + canvasConfig.gap)).toInt()
        val col = floor((x - canvasConfig.originX) / (canvasConfig.cellSize + canvasConfig.gap)).toInt()
        if (col != selectedCol && row != selectedRow) {
            return
        }
        if (touchRow != -1 || touchCol != -1) {
            if (touchCol != row && touchRow != col) {
                return
            }
        }
        if (col != selectedCol || row != selectedRow) {
            if (col == selectedCol) {
                touchRow = selectedCol
            } else if (row == selectedRow) {
                touchCol = selectedRow
            }
        }
        if (lastRow != row || lastCol != col) {
            lastRow = row
            lastCol = col
            onCellSelected(row, col, touchType)
            listener?.onCellChanged(row, col, touchType)
            vibrateShort()
        }
    }

    /**
     * The order matters: the player's runs are rebuilt from userData first, then merged into the
     * solution clues, and only a fully matched board triggers checkComplete.
     */
    fun refreshState() {
        val userData = sudokuInfo.userData
        val currentState = buildStateArray(userData)
        stateArrayBase.mergeFrom(currentState)
        if (stateArrayBase.isComplete()) {
            checkComplete()
        }
    }

    /**
     * Vibrates for 100ms as a one-shot on API 26 and later, and for 100ms as a pattern before
     * that. The -1 means the pattern does not repeat.
     */
    fun vibrateShort() {
        // Nothing happens unless the vibration setting is on and the device has a vibrator.
        val isOpen: Boolean = AppConfigUtil.SETTING_SHOCK_SWITCH.value()
        if (isOpen) {
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val vibrationEffect =
                        VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
                    vibrator.vibrate(vibrationEffect)
                } else {
                    val patterns = longArrayOf(0, 100)
                    vibrator.vibrate(patterns, -1)
                }
            }
        }
    }

    /**
     * A cell counts as correct when its mark matches the solution, whether the player or a reveal
     * set it. A solution-filled cell needs 1 or 2, any other cell needs -1 or -2, so an untouched
     * cell (0) is never correct.
     */
    fun isCellCorrect(row: Int, col: Int): Boolean {
        val dataValue = sudokuInfo.data[row][col]
        if (dataValue == 1) {
            if (sudokuInfo.userData[row][col] != 1 && sudokuInfo.userData[row][col] != 2) {
                return false
            }
        } else {
            if (sudokuInfo.userData[row][col] != -1 && sudokuInfo.userData[row][col] != -2) {
                return false
            }
        }
        return true
    }

    /**
     * Each Point is read as (row, column). Every point is checked with no early exit, and an empty
     * call returns true.
     */
    fun areAllCorrect(vararg pointArray: Point): Boolean {
        var result = true
        for (point in pointArray) {
            if (!isCellCorrect(point.x, point.y)) {
                result = false
            }
        }
        return result
    }

    /**
     * A row is done when each of its non-zero clue slots is marked filled; an index outside the
     * rows gives false.
     */
    fun isRowStateDone(index: Int): Boolean {
        if (index >= 0 && index < stateArrayBase.rowStates.size) {
            return stateArrayBase.isArrayComplete(stateArrayBase.rowStates[index])
        }
        return false
    }

    /**
     * x picks the row and y a clue slot of that row, not a board column; the result is that clue's
     * filled flag.
     */
    fun isCellMarked(x: Int, y: Int): Boolean {
        return if (x < 0 || x >= stateArrayBase.rowStates.size) {
            false
        } else {
            stateArrayBase.rowStates[x][y].filled
        }
    }

    fun isColumnStateDone(index: Int): Boolean {
        if (index >= 0 && index < stateArrayBase.colStates.size) {
            return stateArrayBase.isArrayComplete(stateArrayBase.colStates[index])
        }
        return false
    }

    /**
     * Fill tool: reveals the solution for the 3×3 block around the touched cell, flashes each
     * newly revealed cell, then leaves fill mode, so each activation reveals one block. It does
     * nothing when the touch is off the grid or the touched cell is already revealed.
     */
    fun fillCellsRegion(x: Float, y: Float) {
        val row = floor((y - canvasConfig.originY) / (canvasConfig.cellSize + canvasConfig.gap)).toInt()
        val col = floor((x - canvasConfig.originX) / (canvasConfig.cellSize + canvasConfig.gap)).toInt()
        if (row < 0 || col < 0) return
        if (row >= sudokuInfo.sizeRow || col >= sudokuInfo.sizeCol) return
        val currentVal = sudokuInfo.userData[row][col]
        if (row < 0 || row >= sudokuInfo.sizeRow || col < 0 || col >= sudokuInfo.sizeCol || currentVal == 2 || currentVal == -2) {
            return
        }
        cellRect.left = canvasConfig.originX + col * canvasConfig.cellSize + (col + 1) * canvasConfig.gap
        cellRect.top = canvasConfig.originY + row * canvasConfig.cellSize + (row + 1) * canvasConfig.gap
        cellRect.right = cellRect.left + canvasConfig.cellSize
        cellRect.bottom = cellRect.top + canvasConfig.cellSize
        // a 3x3 block around the cell, shifted inwards at the board edges
        val canLeft = col >= 1
        val canTop = row >= 1
        val canRight = col < sudokuInfo.sizeCol - 1
        val canBottom = row < sudokuInfo.sizeRow - 1
        // On column 0 canLeft is false, so the block covers columns 0 to 2; on column 9 of a
        // 10-wide board it covers 7 to 9.
        val startCol = col - (if (canLeft) 1 else 0) - (if (canRight) 0 else 1)
        val endCol = col + (if (canRight) 1 else 0) + (if (canLeft) 0 else 1)
        val startRow = row - (if (canTop) 1 else 0) - (if (canBottom) 0 else 1)
        val endRow = row + (if (canBottom) 1 else 0) + (if (canTop) 0 else 1)
        for (r in startRow..endRow) {
            for (colIdx in startCol..endCol) {
                val dataVal = sudokuInfo.data[r][colIdx]
                val userVal = sudokuInfo.userData[r][colIdx]
                // Cells already revealed keep their value and get no flash.
                if (userVal == -2 || userVal == 2) continue
                if (dataVal == 0) {
                    sudokuInfo.userData[r][colIdx] = -2
                } else if (dataVal == 1) {
                    sudokuInfo.userData[r][colIdx] = 2
                }
                val animX = canvasConfig.originX + colIdx * canvasConfig.cellSize + (colIdx + 1) * canvasConfig.gap
                val animY = canvasConfig.originY + r * canvasConfig.cellSize + (r + 1) * canvasConfig.gap
                val animation = CellAnimation()
                animation.visible = true
                animation.animX = animX
                animation.animY = animY
                animation.alpha = 0
                addAnimation(animation)
                needRedraw = true
            }
        }
        fillMode = false
        ViewCompat.postInvalidateOnAnimation(this)
        listener?.onErase()
        refreshState()
    }

    /**
     * Hint tool: a touch on a row's clue strip (left of the grid) or a column's clue strip (above
     * it) reveals that whole line; lines already fully revealed are skipped. The yellow band first
     * grows over the line, and the cells are written only when it has finished. Hint mode is
     * cleared and the listener told at once.
     */
    fun onEdgeRowTouch(x: Float, y: Float) {
        if (x > canvasConfig.rowTop && x < canvasConfig.originX && y > canvasConfig.originY && y < canvasConfig.originY + canvasConfig.boardHeight) {
            // The header pitch numberInset + 2·markPadding + gap equals cellSize + gap, since
            // numberInset is cellSize − 2·markPadding. With cellSize 30 and gap 3, a touch 70 px
            // below originY hits row 2.
            val row = floor((y - canvasConfig.originY) / (canvasConfig.numberInset + (2f * canvasConfig.markPadding + canvasConfig.gap))).toInt()
            if (row < 0 || row >= sudokuInfo.sizeRow) return
            if (stateArrayBase.isRowFilled(row)) return
            val top = canvasConfig.originY + row * (canvasConfig.cellSize + canvasConfig.gap) + canvasConfig.gap
            overlayRect.set(
                canvasConfig.originX,
                top,
                canvasConfig.originX + canvasConfig.boardWidth,
                canvasConfig.cellSize + top
            )
            // Runs when the band has fully grown; animateOverlay then calls refreshState and fades
            // the band out.
            animateOverlay {
                for (c in 0 until sudokuInfo.sizeCol) {
                    if (sudokuInfo.userData[row][c] != -2 && sudokuInfo.userData[row][c] != 2) {
                        when (sudokuInfo.data[row][c]) {
                            0 -> sudokuInfo.userData[row][c] = -2
                            1 -> sudokuInfo.userData[row][c] = 2
                        }
                        needRedraw = true
                    }
                }
            }
            hintMode = false
            showOverlay = true
            listener?.onFillToggle()
        } else if (x > canvasConfig.originX && x < canvasConfig.originX + canvasConfig.boardWidth && y > canvasConfig.colTop && y < canvasConfig.originY) {
            // numberHeight is also cellSize − 2·markPadding, so columns use the same cellSize +
            // gap pitch as the grid.
            val col = floor((x - canvasConfig.originX) / (canvasConfig.numberHeight + (2f * canvasConfig.markPadding + canvasConfig.gap))).toInt()
            if (col < 0 || col >= sudokuInfo.sizeCol) return
            if (stateArrayBase.isColumnFilled(col)) return
            val left = canvasConfig.originX + col * (canvasConfig.cellSize + canvasConfig.gap) + canvasConfig.gap
            overlayRect.set(
                left,
                canvasConfig.originY,
                canvasConfig.cellSize + left,
                canvasConfig.originY + canvasConfig.boardHeight
            )
            animateOverlay {
                for (r in 0 until sudokuInfo.sizeRow) {
                    if (sudokuInfo.userData[r][col] != -2 && sudokuInfo.userData[r][col] != 2) {
                        when (sudokuInfo.data[r][col]) {
                            0 -> sudokuInfo.userData[r][col] = -2
                            1 -> sudokuInfo.userData[r][col] = 2
                        }
                        needRedraw = true
                    }
                }
            }
            hintMode = false
            showOverlay = true
            listener?.onFillToggle()
        }
    }

    /**
     * Note tool: a tap writes the player-level answer into a cell (1 where the solution is filled,
     * -1 otherwise) with a flash, then leaves note mode. Cells already holding 1 or -1 are left
     * alone, and a revealed 2 or -2 is rewritten as its 1 or -1 counterpart.
     */
    fun onNoteDrag(x: Float, y: Float) {
        val row = floor((y - canvasConfig.originY) / (canvasConfig.cellSize + canvasConfig.gap)).toInt()
        val col = floor((x - canvasConfig.originX) / (canvasConfig.cellSize + canvasConfig.gap)).toInt()
        if (row < 0 || col < 0) return
        if (row >= sudokuInfo.sizeRow || col >= sudokuInfo.sizeCol) return
        val userVal = sudokuInfo.userData[row][col]
        val dataVal = sudokuInfo.data[row][col]
        if (row < 0 || row >= sudokuInfo.sizeRow || col < 0 || col >= sudokuInfo.sizeCol || userVal == 1) return
        if (userVal == -1) return
        cellRect.left = canvasConfig.originX + col * canvasConfig.cellSize + (col + 1) * canvasConfig.gap
        cellRect.top = canvasConfig.originY + row * canvasConfig.cellSize + (row + 1) * canvasConfig.gap
        cellRect.right = cellRect.left + canvasConfig.cellSize
        cellRect.bottom = cellRect.top + canvasConfig.cellSize
        val animX = canvasConfig.originX + col * canvasConfig.cellSize + (col + 1) * canvasConfig.gap
        val animY = canvasConfig.originY + row * canvasConfig.cellSize + (row + 1) * canvasConfig.gap
        val animation = CellAnimation()
        animation.visible = true
        animation.animX = animX
        animation.animY = animY
        animation.alpha = 0
        sudokuInfo.userData[row][col] = if (dataVal != 0) 1 else -1
        addAnimation(animation)
        needRedraw = true
        noteMode = false
        ViewCompat.postInvalidateOnAnimation(this)
        listener?.onNoteToggle()
        refreshState()
    }

    /**
     * The value of sudokuInfo.isComplete from before this call picks the path. A puzzle already
     * complete, such as one loaded finished, is reported at once. A fresh solve vibrates, plays
     * the picture animation and reports one second after it ends. The listener gets that earlier
     * value, so a fresh solve reports false. solved is set in both cases, which locks the board.
     */
    fun checkComplete() {
        val isComplete = sudokuInfo.isComplete
        solved = true
        if (isComplete) {
            sudokuInfo.isComplete = true
            isCompleteIng = false
            listener?.onComplete(isComplete)
        } else {
            sudokuInfo.isComplete = true
            vibrateLong()
            animateCompletion {
                postDelayed({
                    listener?.onComplete(isComplete)
                    isCompleteIng = false
                }, 1000)
            }
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Yellow square of cellSize, drawn once into wrongCellBitmap and then drawn with the given
     * alpha; cellRadius is 0, so the corners are square.
     */
    fun drawCellBackground(canvas: Canvas, x: Float, y: Float, alpha: Int) {
        val rx = canvasConfig.cellRadius
        if (wrongCellBitmap == null || wrongCellBitmap!!.isRecycled) {
            wrongCellBitmap = Bitmap.createBitmap(
                canvasConfig.cellSize.toInt(),
                canvasConfig.cellSize.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(wrongCellBitmap!!)
            dstRect.left = 0f
            dstRect.top = 0f
            dstRect.right = canvasConfig.cellSize
            dstRect.bottom = canvasConfig.cellSize
            fillPaint.color = yellowColor
            bitmapCanvas.drawRoundRect(dstRect, rx, rx, fillPaint)
        }
        if (ImageUtil.isOk(wrongCellBitmap)) {
            alphaPaint.alpha = alpha
            canvas.drawBitmap(wrongCellBitmap!!, x, y, alphaPaint)
        }
    }

    fun drawAnimations(canvas: Canvas) {
        for (animation in cellAnimations) {
            drawAnimation(canvas, animation)
        }
    }

    /**
     * The wrong flag switches the flash from yellow to red.
     */
    fun drawAnimation(canvas: Canvas, animation: CellAnimation) {
        if (animation.wrong) {
            drawRedCell(canvas, animation.animX, animation.animY, animation.alpha)
        } else {
            drawCellBackground(canvas, animation.animX, animation.animY, animation.alpha)
        }
    }

    /**
     * A row band (wider than tall) grows left to right and a column band grows top to bottom: a
     * 300-wide row band at overlayScale 0.5 is drawn 150 wide.
     */
    fun drawOverlay(canvas: Canvas) {
        if (showOverlay) {
            fillPaint.color = yellowColor
            if (overlayRect.width() > overlayRect.height()) {
                dstRect.left = overlayRect.left
                dstRect.top = overlayRect.top
                dstRect.right = overlayRect.left + overlayRect.width() * overlayScale
                dstRect.bottom = overlayRect.bottom
            } else {
                dstRect.left = overlayRect.left
                dstRect.top = overlayRect.top
                dstRect.right = overlayRect.right
                dstRect.bottom = overlayRect.top + overlayRect.height() * overlayScale
            }
            fillPaint.alpha = (overlayAlpha * 255).toInt()
            canvas.drawRoundRect(dstRect, canvasConfig.cellRadius, canvasConfig.cellRadius, fillPaint)
        }
    }

    /**
     * Normal cell layer: -1 and 1 get their mark images, while 0 and both revealed values get the
     * plain cell. In tutorial mode a 1 or -1 that is not the solution's answer, such as a 1 on a
     * solution-empty cell, is not drawn at all and the board colour shows through.
     */
    fun drawBoardValues(canvas: Canvas, userData: Array<IntArray>) {
        for (row in userData.indices) {
            val rowData = userData[row]
            for (col in rowData.indices) {
                val cellValue = rowData[col]
                val x = canvasConfig.originX + col * canvasConfig.cellSize + (col + 1) * canvasConfig.gap
                val y = canvasConfig.originY + row * canvasConfig.cellSize + (row + 1) * canvasConfig.gap
                val dataValue = sudokuInfo.data[row][col]
                val shouldHide = if (dataValue == 1) {
                    sudokuInfo.userData[row][col] != 1
                } else {
                    sudokuInfo.userData[row][col] != -1
                }
                when (cellValue) {
                    -1 -> {
                        if (!(shouldHide && isCourse)) {
                            drawCrossCell(canvas, x, y)
                        }
                    }
                    1 -> {
                        if (!(shouldHide && isCourse)) {
                            drawBlueCell(canvas, x, y)
                        }
                    }
                    -2, 0, 2 -> drawWhiteCell(canvas, x, y)
                }
            }
        }
    }

    /**
     * Completion picture: the image at getImgPath is decoded once into pixelMatrix. Each pixel
     * becomes a square over its board cell that grows with animProgress, from the centre outwards.
     * If decoding fails nothing is drawn, and the decode is tried again on the next frame.
     */
    fun drawPicture(canvas: Canvas) {
        if (pixelMatrix == null) {
            val imgPath = getImgPath(sudokuInfo.code)
            val bitmap = BitmapFactory.decodeFile(imgPath)
            if (bitmap != null && !bitmap.isRecycled) {
                val width = bitmap.width
                val height = bitmap.height
                val pixelMatrix = Array(height) { IntArray(width) }
                this.pixelMatrix = pixelMatrix
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        val color = bitmap.getPixel(x, y)
                        pixelMatrix[y][x] = color
                    }
                }
            }
        }
        if (pixelMatrix != null) {
            // Here x counts image rows and y image columns, so maxX is the last row index and maxY
            // the last column index.
            val maxX = pixelMatrix!!.size - 1
            val maxY = pixelMatrix!![0].size - 1
            val maxPlus = max(maxX, maxY) / 2 + 1
            for (x in pixelMatrix!!.indices) {
                val row = pixelMatrix!![x]
                for (y in row.indices) {
                    val color = row[y]
                    val yMid1 = floor(maxY / 2.0).toInt()
                    val yMid2 = (maxY / 2f + 0.5f).toInt()
                    val xMid1 = floor(maxX / 2.0).toInt()
                    val xMid2 = (maxX / 2f + 0.5f).toInt()
                    val widthPlusRaw = if (y < yMid1) {
                        yMid1 - y
                    } else if (y > yMid2) {
                        y - yMid2
                    } else {
                        0
                    }
                    val heightPlusRaw = if (x < xMid1) {
                        xMid1 - x
                    } else if (x > xMid2) {
                        x - xMid2
                    } else {
                        0
                    }
                    // For a 10×10 image, maxPlus is 9 / 2 + 1 = 5. The middle pixels (indices 4
                    // and 5) are ring 0 and reach full size at progress 0.2, while an edge pixel,
                    // ring 4, needs (4 + 1) · 0.2 = 1.0.
                    val plusFactor = 1f / maxPlus
                    // pixels grow outwards from the centre as the completion animation runs
                    val animFactor = min(1f, animProgress / ((max(widthPlusRaw, heightPlusRaw) + 1) * plusFactor))
                    // A full square is cellSize + gap wide so neighbours touch, and offset keeps a
                    // smaller square centred in its slot.
                    val size = (canvasConfig.cellSize + canvasConfig.gap) * animFactor
                    val offset = ((canvasConfig.cellSize + canvasConfig.gap) - size) / 2f
                    val left = canvasConfig.originX + y * (canvasConfig.cellSize + canvasConfig.gap) + canvasConfig.gap / 2f + offset
                    val top = canvasConfig.originY + x * (canvasConfig.cellSize + canvasConfig.gap) + canvasConfig.gap / 2f + offset
                    fillPaint.color = color
                    canvas.drawRect(left, top, left + size, top + size, fillPaint)
                }
            }
        }
    }

    /**
     * Thumbnail of the player's grid in the top-left corner, a numberWidth square above the row
     * clues. Cells holding 1 or 2 are drawn as filledColor squares, scaled to fit inside a 10%
     * border with the puzzle's aspect ratio.
     */
    fun drawBoardFrame(canvas: Canvas) {
        val top = canvasConfig.originY - canvasConfig.numberWidth - canvasConfig.markSize
        dstRect.left = canvasConfig.rowTop
        dstRect.top = top
        dstRect.right = canvasConfig.rowTop + canvasConfig.numberWidth
        dstRect.bottom = canvasConfig.numberWidth + top
        fillPaint.color = wrongColor
        canvas.drawRoundRect(dstRect, canvasConfig.cellRadius, canvasConfig.cellRadius, fillPaint)
        val strokeWidth = dstRect.width() * 0.1f
        val cellGap = dstRect.width() * 0.02f
        val size2: Float
        val size1: Float
        // A 10-column, 5-row puzzle in a 100 px square gets border 10, gap 2 and an 80 × 40 area.
        // Its cells are (80 − 11·2) / 10 = 5.8 px wide, centred with 10 px left and 30 px top
        // padding.
        if (sudokuInfo.sizeCol > sudokuInfo.sizeRow) {
            size1 = dstRect.width() - 2 * strokeWidth
            size2 = sudokuInfo.sizeRow * size1 / sudokuInfo.sizeCol
        } else {
            size2 = dstRect.height() - 2 * strokeWidth
            size1 = sudokuInfo.sizeCol * size2 / sudokuInfo.sizeRow
        }
        val cellSize = (size1 - (sudokuInfo.sizeCol + 1) * cellGap) / sudokuInfo.sizeCol
        val left = (dstRect.width() - size1) / 2
        val topPad = (dstRect.height() - size2) / 2
        val userData = sudokuInfo.userData
        for (row in userData.indices) {
            val r = userData[row]
            for (col in r.indices) {
                val value = r[col]
                if (value == 1 || value == 2) {
                    val x = canvasConfig.rowTop + col * (cellSize + cellGap) + cellGap + left
                    val y = (cellSize + cellGap) * row + top + cellGap + topPad
                    dstRect.left = x
                    dstRect.top = y
                    dstRect.right = x + cellSize
                    dstRect.bottom = y + cellSize
                    fillPaint.color = filledColor
                    canvas.drawRect(dstRect, fillPaint)
                }
            }
        }
    }

    /**
     * Fill and note mode layer: marks 1 and -1 stay as they are, and every other cell, untouched
     * or revealed, is painted yellow at full opacity.
     */
    fun drawBoardValuesHint(canvas: Canvas, userData: Array<IntArray>) {
        for (row in userData.indices) {
            val rowData = userData[row]
            for (col in rowData.indices) {
                val cellValue = rowData[col]
                val x = canvasConfig.originX + col * canvasConfig.cellSize + (col + 1) * canvasConfig.gap
                val y = canvasConfig.originY + row * canvasConfig.cellSize + (row + 1) * canvasConfig.gap
                when (cellValue) {
                    1 -> drawBlueCell(canvas, x, y)
                    -1 -> drawCrossCell(canvas, x, y)
                    else -> drawCellBackground(canvas, x, y, 255)
                }
            }
        }
    }

    /**
     * White square with markPlayBitmap stretched over the whole cell, drawn once into
     * crossCellBitmap.
     */
    fun drawCrossCell(canvas: Canvas, x: Float, y: Float) {
        val rx = canvasConfig.cellRadius
        if (crossCellBitmap == null || crossCellBitmap!!.isRecycled) {
            crossCellBitmap = Bitmap.createBitmap(
                canvasConfig.cellSize.toInt(),
                canvasConfig.cellSize.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(crossCellBitmap!!)
            bitmapCanvas.drawFilter = DrawFilters.ANTI_ALIAS
            dstRect.left = 0f
            dstRect.top = 0f
            dstRect.right = canvasConfig.cellSize
            dstRect.bottom = canvasConfig.cellSize
            fillPaint.color = whiteColor
            bitmapCanvas.drawRoundRect(dstRect, rx, rx, fillPaint)
            srcRect.left = 0
            srcRect.top = 0
            srcRect.right = markPlayBitmap.width
            srcRect.bottom = markPlayBitmap.height
            bitmapCanvas.drawBitmap(markPlayBitmap, srcRect, dstRect, null)
        }
        if (ImageUtil.isOk(crossCellBitmap)) {
            canvas.drawBitmap(crossCellBitmap!!, x, y, null)
        }
    }

    /**
     * Cross cell with four white dots near the corners: radius 5% of cellSize, centres three radii
     * in, lower pair raised by rowPad. With cellSize 40 the dots sit at 6 and 34, and the lower
     * ones at about 30.8.
     */
    fun drawNoteCell(canvas: Canvas, x: Float, y: Float) {
        if (gridCellBitmap == null || gridCellBitmap!!.isRecycled) {
            gridCellBitmap = Bitmap.createBitmap(
                canvasConfig.cellSize.toInt(),
                canvasConfig.cellSize.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(gridCellBitmap!!)
            bitmapCanvas.drawFilter = DrawFilters.ANTI_ALIAS
            drawCrossCell(bitmapCanvas, 0f, 0f)
            val radius = canvasConfig.cellSize * 0.05f
            fillPaint.color = Color.WHITE
            bitmapCanvas.drawCircle(radius * 3, radius * 3, radius, fillPaint)
            bitmapCanvas.drawCircle(canvasConfig.cellSize - radius * 3, radius * 3, radius, fillPaint)
            bitmapCanvas.drawCircle(
                radius * 3,
                canvasConfig.cellSize - radius * 3 - canvasConfig.rowPad,
                radius, fillPaint
            )
            bitmapCanvas.drawCircle(
                canvasConfig.cellSize - radius * 3,
                canvasConfig.cellSize - radius * 3 - canvasConfig.rowPad,
                radius, fillPaint
            )
        }
        if (ImageUtil.isOk(gridCellBitmap)) {
            canvas.drawBitmap(gridCellBitmap!!, x, y, null)
        }
    }

    fun drawRedCell(canvas: Canvas, x: Float, y: Float, alpha: Int) {
        val rx = canvasConfig.cellRadius
        if (redCellBitmap == null || redCellBitmap!!.isRecycled) {
            redCellBitmap = Bitmap.createBitmap(
                canvasConfig.cellSize.toInt(),
                canvasConfig.cellSize.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(redCellBitmap!!)
            dstRect.left = 0f
            dstRect.top = 0f
            dstRect.right = canvasConfig.cellSize
            dstRect.bottom = canvasConfig.cellSize
            fillPaint.color = Color.parseColor("#E93838")
            bitmapCanvas.drawRoundRect(dstRect, rx, rx, fillPaint)
        }
        if (ImageUtil.isOk(redCellBitmap)) {
            alphaPaint.alpha = alpha
            canvas.drawBitmap(redCellBitmap!!, x, y, alphaPaint)
        }
    }

    fun drawWhiteCell(canvas: Canvas, x: Float, y: Float) {
        val radius = canvasConfig.cellRadius
        if (lightCellBitmap == null || lightCellBitmap!!.isRecycled) {
            lightCellBitmap = Bitmap.createBitmap(
                canvasConfig.cellSize.toInt(),
                canvasConfig.cellSize.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(lightCellBitmap!!)
            dstRect.left = 0f
            dstRect.top = 0f
            dstRect.right = canvasConfig.cellSize
            dstRect.bottom = canvasConfig.cellSize
            fillPaint.color = noteColor
            bitmapCanvas.drawRoundRect(dstRect, radius, radius, fillPaint)
        }
        if (ImageUtil.isOk(lightCellBitmap)) {
            canvas.drawBitmap(lightCellBitmap!!, x, y, null)
        }
    }

    fun drawBlueCell(canvas: Canvas, x: Float, y: Float) {
        val rx = canvasConfig.cellRadius
        if (blueCellBitmap == null || blueCellBitmap!!.isRecycled) {
            blueCellBitmap = Bitmap.createBitmap(
                canvasConfig.cellSize.toInt(),
                canvasConfig.cellSize.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(blueCellBitmap!!)
            dstRect.left = 0f
            dstRect.top = 0f
            dstRect.right = canvasConfig.cellSize
            dstRect.bottom = canvasConfig.cellSize
            fillPaint.color = errorColor
            bitmapCanvas.drawRoundRect(dstRect, rx, rx, fillPaint)
        }
        if (ImageUtil.isOk(blueCellBitmap)) {
            canvas.drawBitmap(blueCellBitmap!!, x, y, null)
        }
    }

    /**
     * Filled cell with four highlightColor dots placed as in drawNoteCell.
     */
    fun drawDotCell(canvas: Canvas, x: Float, y: Float) {
        if (dotCellBitmap == null || dotCellBitmap!!.isRecycled) {
            dotCellBitmap = Bitmap.createBitmap(
                canvasConfig.cellSize.toInt(),
                canvasConfig.cellSize.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(dotCellBitmap!!)
            bitmapCanvas.drawFilter = DrawFilters.ANTI_ALIAS
            drawBlueCell(bitmapCanvas, 0f, 0f)
            val radius = canvasConfig.cellSize * 0.05f
            fillPaint.color = highlightColor
            bitmapCanvas.drawCircle(radius * 3, radius * 3, radius, fillPaint)
            bitmapCanvas.drawCircle(canvasConfig.cellSize - radius * 3, radius * 3, radius, fillPaint)
            bitmapCanvas.drawCircle(
                radius * 3,
                canvasConfig.cellSize - radius * 3 - canvasConfig.rowPad,
                radius, fillPaint
            )
            bitmapCanvas.drawCircle(
                canvasConfig.cellSize - radius * 3,
                canvasConfig.cellSize - radius * 3 - canvasConfig.rowPad,
                radius, fillPaint
            )
        }
        if (ImageUtil.isOk(dotCellBitmap)) {
            canvas.drawBitmap(dotCellBitmap!!, x, y, null)
        }
    }

    /**
     * One clue strip per row, left of the grid. Its top works out to originY + i·(cellSize + gap)
     * + gap + markPadding, so each strip lines up with its row, inset by markPadding above and
     * below.
     */
    fun drawRowHeaders(canvas: Canvas) {
        val rowStates = stateArrayBase.rowStates
        for (i in rowStates.indices) {
            val states = rowStates[i]
            val y = canvasConfig.originY + (canvasConfig.numberInset + canvasConfig.markPadding) * i +
                    (canvasConfig.markPadding + canvasConfig.gap) * (i + 1)
            dstRect.left = canvasConfig.rowTop
            dstRect.top = y
            dstRect.right = canvasConfig.rowTop + canvasConfig.numberWidth
            dstRect.bottom = canvasConfig.numberInset + y

            val isDone = stateArrayBase.isArrayComplete(states)
            var highlighted = false
            // In hint mode, rows that can still be revealed turn yellow as tap targets; otherwise
            // the strip shows whether all of the row's clues are matched.
            if (hintMode && !stateArrayBase.isRowFilled(i)) {
                fillPaint.color = yellowColor
                highlighted = true
            } else {
                fillPaint.color = if (isDone) filledColor else wrongColor
            }
            canvas.drawRoundRect(dstRect, canvasConfig.strokeHalf, canvasConfig.strokeHalf, fillPaint)
            if (isDone && isCourse && ImageUtil.isOk(tutorialCorrectBitmap)) {
                val iconWidth = canvasConfig.numberInset * 0.7f
                val iconMargin = (canvasConfig.numberInset - iconWidth) * 0.5f
                srcRect.set(0, 0, tutorialCorrectBitmap.width, tutorialCorrectBitmap.height)
                dstRect.set(
                    canvasConfig.rowTop,
                    y + iconMargin,
                    canvasConfig.rowTop + iconWidth,
                    iconWidth + y + iconMargin
                )
                canvas.drawBitmap(tutorialCorrectBitmap, srcRect, dstRect, null)
            }

            val textPadding = canvasConfig.numberWidth * 0.05f
            var lastVal = 0
            var drawIndex = 0
            // Slots hold runs left to right with unused zero slots at the end. Walking them
            // reversed skips the zeros and places the last run rightmost, with earlier runs
            // stepping left, so the numbers end at the grid's edge.
            for (d in states.reversed()) {
                if (lastVal == 0 && d.value != 0) {
                    lastVal = d.value
                }
                val maxVal = max(d.value, lastVal)
                // Step width is the larger of the text width (1.5× for one digit, 1.2× for more)
                // and an even share of the strip. With numberWidth 100, 5 slots and a 10 px digit,
                // the share of 18 beats 15, so the first number is centred at rowTop + 86.
                val textWidth = numberPaint.measureText(maxVal.toString()) * (if (maxVal > 9) 1.2f else 1.5f)
                val stepWidth = max(textWidth, (canvasConfig.numberWidth - textPadding * 2) / states.size)
                if (d.value > 0) {
                    val textX = canvasConfig.rowTop + canvasConfig.numberWidth - drawIndex * stepWidth - stepWidth / 2 - textPadding
                    val textY = y + canvasConfig.numberInset / 2
                    // Priority: highlighted, then whole row done, then this clue matched, else not
                    // yet matched.
                    numberPaint.color = when {
                        highlighted -> wrongColor
                        isDone -> selectedColor
                        d.filled -> correctColor
                        else -> fixedColor
                    }
                    drawNumber(canvas, d.value, textX, textY, numberPaint)
                    drawIndex++
                    lastVal = d.value
                }
            }
        }
    }

    /**
     * Column counterpart of drawRowHeaders: each strip sits above its column, inset by
     * markPadding, and numbers stack upwards from the strip's bottom with the last run lowest.
     */
    fun drawColumnHeaders(canvas: Canvas) {
        val colStates = stateArrayBase.colStates
        for (i in colStates.indices) {
            val states = colStates[i]
            val x = canvasConfig.originX + (canvasConfig.numberHeight + canvasConfig.markPadding) * i +
                    (canvasConfig.markPadding + canvasConfig.gap) * (i + 1)
            dstRect.left = x
            dstRect.top = canvasConfig.colTop
            dstRect.right = canvasConfig.numberHeight + x
            dstRect.bottom = canvasConfig.colTop + canvasConfig.numberRowHeight

            val isDone = stateArrayBase.isArrayComplete(states)
            var highlighted = false
            if (hintMode && !stateArrayBase.isColumnFilled(i)) {
                fillPaint.color = yellowColor
                highlighted = true
            } else {
                fillPaint.color = if (isDone) filledColor else wrongColor
            }
            canvas.drawRoundRect(dstRect, canvasConfig.strokeHalf, canvasConfig.strokeHalf, fillPaint)
            if (isDone && isCourse && ImageUtil.isOk(tutorialCorrectBitmap)) {
                val iconWidth = canvasConfig.numberHeight * 0.7f
                val iconMargin = (canvasConfig.numberHeight - iconWidth) * 0.5f
                srcRect.set(0, 0, tutorialCorrectBitmap.width, tutorialCorrectBitmap.height)
                dstRect.set(
                    x + iconMargin,
                    canvasConfig.colTop,
                    x + iconWidth + iconMargin,
                    canvasConfig.colTop + iconWidth
                )
                canvas.drawBitmap(tutorialCorrectBitmap, srcRect, dstRect, null)
            }
            val fontMetrics = candidatePaint.fontMetrics
            val textPadding2 = canvasConfig.numberRowHeight * 0.02f
            // Row height is the larger of the font's height and an even share of the strip, less
            // 10%.
            val textHeight2 = max(fontMetrics.bottom - fontMetrics.top, (canvasConfig.numberRowHeight - textPadding2 * 2) / states.size) * 0.9f
            var drawIndex = 0
            for (d in states.reversed()) {
                if (d.value > 0) {
                    val textY = canvasConfig.colTop + canvasConfig.numberRowHeight - drawIndex * textHeight2 - textHeight2 / 2 - textPadding2
                    val textX = x + canvasConfig.numberHeight / 2
                    candidatePaint.color = when {
                        highlighted -> wrongColor
                        isDone -> selectedColor
                        d.filled -> correctColor
                        else -> fixedColor
                    }
                    drawNumber(canvas, d.value, textX, textY, candidatePaint)
                    drawIndex++
                }
            }
        }
    }

    /**
     * Centres the text vertically on y: with top −20 and bottom 5 the baseline goes to y + 7.5, so
     * the glyph box spans y − 12.5 to y + 12.5.
     */
    fun drawNumber(canvas: Canvas, number: Int, x: Float, y: Float, paint: Paint) {
        val na = paint.fontMetrics
        val numberY = y + ((na.bottom - na.top) / 2f - na.bottom)
        canvas.drawText(number.toString(), x, numberY, paint)
    }

    /**
     * Clipping to a cellSize square around the centre makes the growing circle fill a square cell;
     * save and restore drop the clip before the next particle.
     */
    fun drawParticles(canvas: Canvas) {
        for (particle in particles) {
            canvas.save()
            fillPaint.color = errorColor
            val size = canvasConfig.cellSize / 2
            dstRect.left = particle.posX - size
            dstRect.top = particle.posY - size
            dstRect.right = particle.posX + size
            dstRect.bottom = particle.posY + size
            canvas.clipRect(dstRect)
            canvas.drawCircle(particle.posX, particle.posY, particle.radius, fillPaint)
            canvas.restore()
        }
    }

    /**
     * Every cell not yet revealed, including ones the player has already marked; autoFillHints
     * picks from this list.
     */
    fun collectEmptyCells(): MutableList<CellPosition> {
        val result = mutableListOf<CellPosition>()
        val userData = sudokuInfo.userData
        for (row in userData.indices) {
            val rowData = userData[row]
            for (col in rowData.indices) {
                val value = rowData[col]
                if (value != -2 && value != 2) {
                    result.add(CellPosition(row, col))
                }
            }
        }
        return result
    }

    /**
     * Turns a grid into run-length clues: for each row and then each column, every maximal run of
     * positive values (1 or 2) puts its length in the next slot. A run reaching the end of the
     * line is stored inside the loop, since no later cell would close it. Example: row [1, 1, 0,
     * 2, 0, 1] gives slots 2, 1, 1, 0. A line of n cells has at most (n + 1) / 2 runs, which fits
     * its n / 2 + 1 slots; longer lines keep only their first five runs.
     */
    fun buildStateArray(userData: Array<IntArray>): BoardState {
        val boardState = BoardState(sudokuInfo.sizeRow, sudokuInfo.sizeCol)
        for (row in 0 until sudokuInfo.sizeRow) {
            var count = 0
            var index = 0
            for (col in 0 until sudokuInfo.sizeCol) {
                if (userData[row][col] > 0) {
                    count++
                    if (col == sudokuInfo.sizeCol - 1) {
                        boardState.addRowState(row, index, count)
                        index++
                    }
                } else {
                    if (count > 0) {
                        boardState.addRowState(row, index, count)
                        index++
                    }
                    count = 0
                }
            }
        }
        for (col in 0 until sudokuInfo.sizeCol) {
            var count = 0
            var index = 0
            for (row in 0 until sudokuInfo.sizeRow) {
                if (userData[row][col] > 0) {
                    count++
                    if (row == sudokuInfo.sizeRow - 1) {
                        boardState.addColState(col, index, count)
                        index++
                    }
                } else {
                    if (count > 0) {
                        boardState.addColState(col, index, count)
                        index++
                    }
                    count = 0
                }
            }
        }
        return boardState
    }

    /**
     * Down-event classifier: −1 for a touch off the grid or on a revealed cell, 1 for an untouched
     * cell, 0 for a cell the player has marked.
     */
    fun getTouchType(x: Float, y: Float): Int {
        val row = floor((y - canvasConfig.originY) / (canvasConfig.cellSize + canvasConfig.gap)).toInt()
        val col = floor((x - canvasConfig.originX) / (canvasConfig.cellSize + canvasConfig.gap)).toInt()
        if (row < 0 || row >= sudokuInfo.sizeRow || col < 0 || col >= sudokuInfo.sizeCol) {
            return -1
        }
        selectedRow = row
        selectedCol = col
        val value = sudokuInfo.userData[row][col]
        if (value == -2 || value == 2) {
            return -1
        }
        return if (value == 0) 1 else 0
    }

    /**
     * Building the base state can already call checkComplete, before ready is set, when the stored
     * grid matches every clue.
     */
    fun loadSudoku(sudokuInfo: SudokuInfo) {
        this.sudokuInfo = sudokuInfo
        stateArrayBase = getBaseSudokuState()
        ready = true
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Clears every cell to 0 along with the saved completion, play time and isUseStrength, then
     * recounts. solved is cleared after refreshState, so it ends false even if that recount
     * reports completion.
     */
    fun resetGame() {
        if (!::sudokuInfo.isInitialized) {
            return
        }
        isReplay = true
        for (row in sudokuInfo.userData.indices) {
            for (col in sudokuInfo.userData[row].indices) {
                sudokuInfo.userData[row][col] = 0
            }
        }
        sudokuInfo.isComplete = false
        sudokuInfo.playTime = 0
        sudokuInfo.isUseStrength = false
        refreshState()
        solved = false
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Copies the solution into the player's grid: filled cells become 1 and empty cells 0 (not
     * −1). Every clue then matches, and the recount reports completion.
     */
    fun restoreOriginal() {
        val data = sudokuInfo.data
        for (row in data.indices) {
            val rowData = data[row]
            for (col in rowData.indices) {
                val value = rowData[col]
                sudokuInfo.userData[row][col] = value
            }
        }
        needRedraw = true
        refreshState()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Returns whether needRedraw was set and clears it, so each change is reported once.
     */
    fun consumeRedraw(): Boolean {
        val needRedraw = this.needRedraw
        if (needRedraw) {
            this.needRedraw = false
            return true
        }
        return false
    }

    /**
     * 50 ms at amplitude 50 on API 26 and later; if that call throws, the older pattern call is
     * used instead.
     */
    fun vibrateLong() {
        val isOpen: Boolean = AppConfigUtil.SETTING_SHOCK_SWITCH.value()
        if (isOpen) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val vibrationEffect = VibrationEffect.createOneShot(50, 50)
                    try {
                        vibrator.vibrate(vibrationEffect)
                    } catch (e: Exception) {
                        val patterns = longArrayOf(0, 50)
                        vibrator.vibrate(patterns, -1)
                    }
                } else {
                    val patterns = longArrayOf(0, 50)
                    vibrator.vibrate(patterns, -1)
                }
            }
        }
    }

    /**
     * 580 ms with the default interpolator; every step passes the value to onUpdate and schedules
     * a redraw.
     */
    fun animateFloat(from: Float, to: Float, onUpdate: (Float) -> Unit, onEnd: () -> Unit) {
        val animator = ValueAnimator.ofFloat(from, to)
        animator.duration = 580
        animator.addUpdateListener { animation -> onUpdate(animation.animatedValue as Float) ; ViewCompat.postInvalidateOnAnimation(this@GameView) }
        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd()
            }
        })
        animator.start()
    }

    /**
     * isCompleteIng is set before the animator starts, so the next frames already draw the picture
     * at animProgress 0.
     */
    fun animateCompletion(onEnd: () -> Unit) {
        isCompleteIng = true
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 880
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            animProgress = animation.animatedValue as Float
            ViewCompat.postInvalidateOnAnimation(this@GameView)
        }
        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd()
            }
        })
        animator.start()
    }

    /**
     * Two stages of 580 ms each. The band grows, then onEnd writes the cells, refreshState
     * recounts and the band fades out, after which showOverlay is cleared.
     */
    fun animateOverlay(onEnd: () -> Unit) {
        overlayAlpha = 1f
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 580
        animator.addUpdateListener { animation -> overlayScale = animation.animatedValue as Float; ViewCompat.postInvalidateOnAnimation(this@GameView) }

        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd()
                refreshState()
                // fade the overlay out once the line has been filled
                animateFloat(1f, 0f, { overlayAlpha = it }) {
                    showOverlay = false
                }
            }
        })
        animator.start()
    }

    /**
     * Fades a flash from 255 to 0 in 280 ms, then removes it under the list's lock and clears
     * animating.
     */
    fun removeAnimation(animation: CellAnimation) {
        val animator = ValueAnimator.ofInt(255, 0)
        animator.duration = 280
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { anim -> animation.alpha = anim.animatedValue as Int; ViewCompat.postInvalidateOnAnimation(this@GameView) }
        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animator: Animator?) {
                synchronized(cellAnimations) {
                    animation.visible = false
                    animation.alpha = 0
                    cellAnimations.remove(animation)
                    ViewCompat.postInvalidateOnAnimation(this@GameView)
                    animating = false
                }
            }
        })
        animator.start()
    }

    /**
     * Writes one cell when the position is on the board; it neither recounts the clues nor sets
     * needRedraw.
     */
    fun setCellValue(row: Int, col: Int, value: Int) {
        if (
            row >= 0 &&
            row < sudokuInfo.sizeRow &&
            col >= 0 &&
            col < sudokuInfo.sizeCol) {
            sudokuInfo.userData[row][col] = value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * A flash shows at full opacity for 380 ms and then fades for 280 ms.
     */
    fun addAnimation(cellAnimation: CellAnimation) {
        cellAnimations.add(cellAnimation)
        cellAnimation.visible = true
        cellAnimation.alpha = 255
        ViewCompat.postInvalidateOnAnimation(this)
        handler.postDelayed({ removeAnimation(cellAnimation) }, 380)
    }

    fun toggleFillMode() {
        if (!fillMode) {
            fillMode = true
            hintMode = false
            noteMode = false
        } else {
            fillMode = false
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun toggleHintMode() {
        if (!hintMode) {
            hintMode = true
            fillMode = false
            noteMode = false
        } else {
            hintMode = false
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Clues come from the solution, and the player's current grid only sets their filled flags;
     * mergeFrom returns the solution state itself.
     */
    private fun getBaseSudokuState(): BoardState {
        val state = buildStateArray(sudokuInfo.userData)
        val boardState = buildStateArray(sudokuInfo.data).mergeFrom(state)
        if (boardState.isComplete()) {
            checkComplete()
        }
        return boardState
    }

    /**
     * Layers, back to front: board background, row and column clues, the cell layer for the
     * current mode (or the picture during completion), flashes, the thumbnail, the line overlay,
     * particles, and, until solved, the guide lines and outline.
     */
    override fun onDraw(canvas: Canvas) {
        if (!::sudokuInfo.isInitialized || !ready) {
            return
        }
        canvas.drawFilter = DrawFilters.ANTI_ALIAS
        val userData = sudokuInfo.userData
        dstRect.left = canvasConfig.originX
        dstRect.top = canvasConfig.originY
        dstRect.right = canvasConfig.originX + canvasConfig.boardWidth
        dstRect.bottom = canvasConfig.originY + canvasConfig.boardHeight
        fillPaint.color = boardColor
        canvas.drawRoundRect(dstRect, canvasConfig.cellRadius, canvasConfig.cellRadius, fillPaint)
        drawRowHeaders(canvas)
        drawColumnHeaders(canvas)
        if (fillMode || noteMode) {
            drawBoardValuesHint(canvas, userData)
        } else {
            if (isCompleteIng) {
                drawPicture(canvas)
            } else {
                drawBoardValues(canvas, userData)
            }
        }
        drawAnimations(canvas)
        drawBoardFrame(canvas)
        drawOverlay(canvas)
        drawParticles(canvas)
        if (!solved) {
            gridPaint.style = Paint.Style.FILL
            for (i in 0 until sudokuInfo.sizeRow) {
                if (canvasConfig.hintRow > 0) {
                    // Each line sits on the boundary before row i, drawn for hintRow and for its
                    // mirror counted from the far edge; CanvasConfig works out the values.
                    if (i == canvasConfig.hintRow || i == sudokuInfo.sizeRow - canvasConfig.hintRow) {
                        canvas.drawLine(
                            canvasConfig.originX,
                            canvasConfig.originY + (canvasConfig.cellSize + canvasConfig.gap) * i,
                            canvasConfig.originX + canvasConfig.boardWidth,
                            canvasConfig.originY + (canvasConfig.cellSize + canvasConfig.gap) * i,
                            gridPaint
                        )
                    }
                }
            }
            for (i in 0 until sudokuInfo.sizeCol) {
                if (canvasConfig.hintCol > 0) {
                    if (i == canvasConfig.hintCol || i == sudokuInfo.sizeCol - canvasConfig.hintCol) {
                        canvas.drawLine(
                            canvasConfig.originX + (canvasConfig.cellSize + canvasConfig.gap) * i,
                            canvasConfig.originY,
                            canvasConfig.originX + (canvasConfig.cellSize + canvasConfig.gap) * i,
                            canvasConfig.originY + canvasConfig.boardHeight,
                            gridPaint
                        )
                    }
                }
            }
            gridPaint.style = Paint.Style.STROKE
            dstRect.left = canvasConfig.originX
            dstRect.top = canvasConfig.originY
            dstRect.right = canvasConfig.originX + canvasConfig.boardWidth
            dstRect.bottom = canvasConfig.originY + canvasConfig.boardHeight
            canvas.drawRoundRect(dstRect, canvasConfig.cellRadius, canvasConfig.cellRadius, gridPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = width
        val height = height
        if (width > 0 && height > 0) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event is consumed, including the ones ignored here, so views below never get them.
        if (solved) {
            return true
        }
        if (!::sudokuInfo.isInitialized || !ready) {
            return true
        }
        val x = event.x
        val y = event.y
        var canTouch = true
        if (canTouchRectFList.isNotEmpty()) {
            canTouch = false
            for (rect in canTouchRectFList) {
                if (rect.contains(x, y)) {
                    canTouch = true
                }
            }
        }
        if (cantTouchRectFList.isNotEmpty()) {
            for (rect in cantTouchRectFList) {
                if (rect.contains(x, y)) {
                    canTouch = false
                }
            }
        }
        if (!canTouch) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down events go to the active tool first; only with no tool on does the touch
                // select cells.
                if (hintMode) {
                    onEdgeRowTouch(x, y)
                    return true
                }
                if (fillMode) {
                    fillCellsRegion(x, y)
                    return true
                }
                if (noteMode) {
                    onNoteDrag(x, y)
                    return true
                }
                val touchType = getTouchType(x, y)
                lastTouchType = touchType
                if (touchType < 0) {
                    return true
                }
                onCellTouched(x, y, touchType)
            }
            MotionEvent.ACTION_CANCEL -> {
                lastRow = -1
                lastCol = -1
                return true
            }
            MotionEvent.ACTION_UP -> {
                lastRow = -1
                lastCol = -1
                return true
            }
            // A drag continues with the type found at the down event, so the whole stroke applies
            // one kind of change.
            MotionEvent.ACTION_MOVE -> {
                if (hintMode) {
                    return true
                }
                if (lastTouchType < 0) {
                    return true
                }
                onCellTouched(x, y, lastTouchType)
                touchRow = -1
                touchCol = -1
            }
            else -> return true
        }
        // Reached only by handled down and move events.
        needRedraw = true
        return true
    }

    /**
     * onCellChanged has an empty default body, so it is the only method an implementer may leave
     * out.
     */
    interface BoardListener {
        fun onBoardReset()
        fun onComplete(isPerfect: Boolean)
        fun onUndo()
        fun onHint()
        fun onFillToggle()
        fun onCellChanged(row: Int, col: Int, touchType: Int) {}
        fun onErase()
        fun onStart()
        fun onNoteToggle()
    }

    /**
     * Flash state: animX and animY are the cell's top-left corner, alpha is the 0 to 255 value fed
     * to alphaPaint, and wrong picks red over yellow.
     */
    inner class CellAnimation {
        var visible = false
        @Size(min = 0L, max = 255L)
        var alpha = 0
        var animX = 0f
        var animY = 0f
        var wrong = false
    }

    inner class CellPosition(val row: Int, val col: Int)

    /**
     * One clue slot: value is a run length, with 0 meaning no clue, and filled says the player's
     * grid has the same length in the same slot.
     */
    inner class CellState {
        var value = 0
        var filled = false
    }

    /**
     * Clue slots per column and row, plus the last known done state of each line. addRowState and
     * addColState fill the slots, and mergeFrom compares two states.
     */
    inner class BoardState(rowCount: Int, colCount: Int) {
        /**
         * Column slots are sized from rowCount and row slots from colCount, min(count/2+1, 5)
         * each, so 10 gives 5 and 6 gives 4. A slot whose value stays 0 holds no clue and is
         * skipped by drawing and by the completion checks.
         */
        var colStates = Array(colCount) { Array(minOf(rowCount / 2 + 1, 5)) { CellState() } }
        var rowStates = Array(rowCount) { Array(minOf(colCount / 2 + 1, 5)) { CellState() } }
        /**
         * Whether each line was done at the last mergeFrom, so vibration happens only when a line
         * becomes done.
         */
        val colDone = BooleanArray(colCount)
        val rowDone = BooleanArray(rowCount)

        /**
         * Replaces the slot with a new CellState; indexes of 5 and above are dropped, matching the
         * cap of five slots.
         */
        fun addRowState(row: Int, index: Int, value: Int, filled: Boolean = false) {
            if (index >= 5) return
            val state = CellState()
            state.value = value
            state.filled = filled
            rowStates[row][index] = state
        }

        fun addColState(col: Int, index: Int, value: Int, filled: Boolean = false) {
            if (index >= 5) return
            val state = CellState()
            state.value = value
            state.filled = filled
            colStates[col][index] = state
        }

        /**
         * True when every non-zero slot in every column and row is matched.
         */
        fun isComplete(): Boolean {
            for (stateArray in colStates) {
                for (state in stateArray) {
                    if (!state.filled && state.value > 0) {
                        return false
                    }
                }
            }
            for (stateArray in rowStates) {
                for (state in stateArray) {
                    if (!state.filled && state.value > 0) {
                        return false
                    }
                }
            }
            return true
        }

        fun isArrayComplete(stateArray: Array<CellState>): Boolean {
            for (state in stateArray) {
                if (!state.filled && state.value > 0) {
                    return false
                }
            }
            return true
        }

        /**
         * True only when every cell of the row is revealed (2 or −2); player marks do not count.
         */
        fun isRowFilled(row: Int): Boolean {
            for (col in 0 until sudokuInfo.sizeCol) {
                val value = sudokuInfo.userData[row][col]
                if (value != 2 && value != -2) {
                    return false
                }
            }
            return true
        }

        fun isColumnFilled(col: Int): Boolean {
            for (row in 0 until sudokuInfo.sizeRow) {
                val value = sudokuInfo.userData[row][col]
                if (value != 2 && value != -2) {
                    return false
                }
            }
            return true
        }

        /**
         * this holds the solution clues and state holds the player's runs for a board of the same
         * size. A slot matches only when the same slot index has the same length, so solution [3,
         * 1] against player [1, 3] matches neither. Slots holding 0 in the solution are ignored,
         * so player [3, 1, 2] against solution [3, 1, 0] makes the line done.
         */
        fun mergeFrom(state: BoardState): BoardState {
            var shouldVibrate = false
            for (i in colStates.indices) {
                val stateArray = colStates[i]
                val otherStateArray = state.colStates[i]
                var allFilled = true
                for (j in stateArray.indices) {
                    val cellState = stateArray[j]
                    val otherState = otherStateArray[j]
                    cellState.filled = cellState.value == otherState.value && cellState.value != 0
                    if (!cellState.filled && cellState.value != 0) {
                        allFilled = false
                    }
                }
                // Each column that becomes done vibrates; rows vibrate only when no column did in
                // this pass.
                if (colDone[i] != allFilled) {
                    colDone[i] = allFilled
                    if (allFilled) {
                        vibrateLong()
                        shouldVibrate = true
                    }
                }
            }
            for (i in rowStates.indices) {
                val stateArray = rowStates[i]
                val otherStateArray = state.rowStates[i]
                var allFilled = true
                for (j in stateArray.indices) {
                    val cellState = stateArray[j]
                    val otherState = otherStateArray[j]
                    cellState.filled = cellState.value == otherState.value && cellState.value != 0
                    if (!cellState.filled && cellState.value != 0) {
                        allFilled = false
                    }
                }
                if (rowDone[i] != allFilled) {
                    rowDone[i] = allFilled
                    if (allFilled && !shouldVibrate) {
                        vibrateLong()
                    }
                }
            }
            return this
        }
    }

    /**
     * Board layout in pixels, derived once from the view size and puzzle size. The row clue strip
     * sits left of the grid and the column clue strip above it, each separated from the grid by
     * markSize.
     */
    inner class CanvasConfig {
        var scaleX = 0f
        var scaleY = 0f
        var scale = 1f
        var isInputEnabled = true
        var hintRow = -1
        var hintCol = -1
        var boardSize = 0f
        var boardX = 0f
        var boardY = 0f
        var boardWidth = 0f
        var gap = 0f
        var cellSize = 0f
        var boardHeight = 0f
        var markPadding = 0f
        var markSize = 0f
        var numberWidth = 0f
        var rowTop = 0f
        var cellStep = 0f
        var numberInset = 0f
        var numberRowHeight = 0f
        var colTop = 0f
        var gridLeft = 0f
        var numberHeight = 0f
        var originX = 0f
        var originY = 0f
        var cellRadius = 0f
        var strokeHalf = 0f
        var rowPad = 0f
        var sideA = 0f
        var sideB = 0f
        var sideC = 0f
        var sideD = 0f

        /**
         * Linear in sudokuInfo.maxSize(): it gives minVal at 5 and maxVal at 15, so
         * lerpBySize(0.75, 0.85) is 0.80 at 10. Values past 15 go beyond maxVal.
         */
        fun lerpBySize(minVal: Float, maxVal: Float): Float {
            return minVal + (sudokuInfo.maxSize() - 5) * ((maxVal - minVal) / 10f)
        }

        init {
            val boardScale = lerpBySize(GAME_CANVAS_SCALE, 0.98f)
            val numberRatio = lerpBySize(0.75f, 0.85f)
            lerpBySize(0.025f, 0.003f)
            val markRatio = lerpBySize(0.10f, 0.05f)
            val maxNumberWidth = this@GameView.width * 0.18f

            // The layout lives in a square of the view's shorter side times boardScale, centred in
            // the view.
            boardSize = min(this@GameView.width, this@GameView.height) * boardScale

            boardX = (this@GameView.width - boardSize) / 2
            boardY = (this@GameView.height - boardSize) / 2

            // The puzzle's longer side gets numberRatio of the square, and the cell size follows
            // after a fixed 3 px gap before each cell and one after the last. With a 1000 px
            // square, ratio 0.8, 10 columns and 5 rows: boardWidth 800, cellSize (800 − 33) / 10 =
            // 76.7, boardHeight 79.7 · 5 + 3 = 401.5.
            if (sudokuInfo.sizeCol > sudokuInfo.sizeRow) {
                boardWidth = boardSize * numberRatio
                gap = 3f
                cellSize = (boardWidth - 3f * (sudokuInfo.sizeCol + 1)) / sudokuInfo.sizeCol
                boardHeight = (gap + cellSize) * sudokuInfo.sizeRow + gap
            } else {
                boardHeight = boardSize * numberRatio
                gap = 3f
                cellSize = (boardHeight - 3f * (sudokuInfo.sizeRow + 1)) / sudokuInfo.sizeRow
                boardWidth = (gap + cellSize) * sudokuInfo.sizeCol + gap
            }
            boardWidth = max(1f, boardWidth)
            cellSize = max(1f, cellSize)

            markPadding = 0.05f * cellSize

            markSize = cellSize * markRatio

            // Row clue strip width: at most 18% of the view width and at most what the square has
            // left beside the grid. rowTop centres strip, spacing and grid across the square.
            numberWidth = min(maxNumberWidth, boardSize - boardWidth - markSize)
            rowTop = (boardSize - boardWidth - markSize - numberWidth) / 2 + boardX
            cellStep = rowTop

            numberInset = cellSize - 2f * markPadding

            val availableHeight = boardSize - boardHeight - markSize
            val lerpFactor = lerpBySize(1f, 1.5f)
            // Column clue strip height: the largest of numberWidth, the height left above the grid
            // plus two markSize, and that height times lerpFactor. colTop then centres strip and
            // grid vertically.
            numberRowHeight = max(numberWidth, max(2f * markSize + availableHeight, availableHeight * lerpFactor))

            colTop = (boardSize - boardHeight - markSize - numberRowHeight) / 2 + boardY
            gridLeft = colTop

            numberHeight = cellSize - 2f * markPadding

            // Top-left corner of the grid.
            originX = rowTop + numberWidth + markSize
            originY = colTop + numberRowHeight + markSize

            // 0 makes every rounded rect that uses cellRadius a plain square.
            cellRadius = 0f
            strokeHalf = min(Tools.dpToPx(4f), numberInset * 0.2f)
            rowPad = 0.08f * cellSize

            sideA = rowTop
            sideB = colTop
            sideC = rowTop + numberWidth + markSize + boardWidth
            sideD = colTop + numberRowHeight + markSize + boardHeight

            // cellSize · 0.4, at least 30, capped at numberWidth / 6, then raised to
            // numberRowHeight / 6 when that is larger.
            val textSize = min(max(cellSize * 0.4f, 30f), numberWidth / 6f)
            numberPaint.textSize = max(textSize, numberRowHeight / 6f)
            candidatePaint.textSize = max(textSize, numberRowHeight / 6f)

            // Guide line index examples. 10 rows give hr 5, so both lines fall on row 5. 15 rows
            // give 5, with lines at 5 and 10. 20 rows give 20 / 3 = 6, with lines at 6 and 14.
            // Fewer than 6 rows keep −1 and draw no lines.
            if (sudokuInfo.sizeRow % 2 == 0) {
                val hr = sudokuInfo.sizeRow / 2
                if (hr >= 3) hintRow = if (hr > 5) sudokuInfo.sizeRow / 3 else hr
            } else {
                val hr = sudokuInfo.sizeRow / 3
                if (hr >= 2) hintRow = hr
            }
            if (sudokuInfo.sizeCol % 2 == 0) {
                val hc = sudokuInfo.sizeCol / 2
                if (hc >= 3) hintCol = if (hc > 5) sudokuInfo.sizeCol / 3 else hc
            } else {
                val hc = sudokuInfo.sizeCol / 3
                if (hc >= 2) hintCol = hc
            }
            // Guide lines and the outline are two gaps, 6 px, wide.
            gridPaint.strokeWidth = gap * 2
            gridPaint.color = Color.parseColor("#082e29")
        }

        /**
         * Copies the geometry only; hintRow, hintCol, isInputEnabled and the paints' text sizes
         * are left as they are.
         */
        fun copyFrom(other: CanvasConfig) {
            boardSize = other.boardSize
            boardX = other.boardX
            boardY = other.boardY
            cellStep = other.cellStep
            gridLeft = other.gridLeft
            scaleX = other.scaleX
            scaleY = other.scaleY
            scale = other.scale
            sideA = other.sideA
            sideB = other.sideB
            sideC = other.sideC
            sideD = other.sideD
            rowTop = other.rowTop
            colTop = other.colTop
            numberWidth = other.numberWidth
            numberInset = other.numberInset
            numberRowHeight = other.numberRowHeight
            numberHeight = other.numberHeight
            markSize = other.markSize
            markPadding = other.markPadding
            boardWidth = other.boardWidth
            boardHeight = other.boardHeight
            gap = other.gap
            cellSize = other.cellSize
            originX = other.originX
            originY = other.originY
            cellRadius = other.cellRadius
            strokeHalf = other.strokeHalf
            rowPad = other.rowPad
        }

        /**
         * padding moves the rect down without changing its height.
         */
        fun getCellRect(row: Int, col: Int, padding: Int): RectF {
            val x = this.getColumnX(col)
            val y = this.getRowTop(row)
            return RectF(
                x,
                y + padding,
                x + this.cellSize,
                this.cellSize + y + padding
            )
        }

        fun getColumnX(col: Int): Float {
            return originX + (this.cellSize + this.gap) * col + this.gap
        }

        fun getCellRight(col: Int): Float {
            return this.getColumnX(col) + cellSize
        }

        /**
         * Bottom edge of the row's cells.
         */
        fun getRowY(row: Int): Float {
            return this.getRowTop(row) + this.cellSize
        }

        fun getRowTop(row: Int): Float {
            return originY + (this.cellSize + this.gap) * row + this.gap
        }

        /**
         * Point below the col-th clue of a row, counted from the right as drawRowHeaders places
         * them, at the row's bottom edge plus offset. The step width here uses only this clue's
         * own value, while drawRowHeaders also takes the previous number into account.
         */
        fun getCandidatePoint(row: Int, col: Int, offset: Int): PointF {
            val state = stateArrayBase.rowStates[row]
            val cell = state[state.size - 1 - col]
            val padding = this.numberWidth * 0.05f
            val textWidth = numberPaint.measureText(cell.value.toString()) * (if (cell.value > 9) 1.2f else 1.5f)
            val stepWidth = max(textWidth, (canvasConfig.numberWidth - padding * 2) / state.size)
            val screenX = rowTop + numberWidth - col * stepWidth - stepWidth / 2 - padding
            return PointF(screenX, getRowY(row) + offset)
        }
    }

    /**
     * posX and posY are the centre of the cell square the circle fills; addParticle drives radius.
     */
    inner class Particle {
        var alive = false
        var posX = 0f
        var posY = 0f
        var radius = 0f
        var fading = false
        var colorIndex = 0
        var fillColor = 0
        var strokeColor = 0
    }
}
