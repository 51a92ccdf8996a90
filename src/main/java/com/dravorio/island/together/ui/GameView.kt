/*
 * Draws a grid puzzle of numbered islands and turns drags between islands into bridge edits. A
 * UserGameConfig passed to setData supplies the islands and bridges. onDraw refreshes the
 * CanvasInfo geometry from that config and paints the grid, bridges, drag strip and islands. Touch
 * events go to a ZoomPanView, whose GestureListener callbacks route to onTouchDown, onTouchMove
 * and onTouchUp; these share the touched and near island ids kept in canvasInfo and each island's
 * state field. On release a bridge between aligned islands is created or deleted, completion is
 * checked and progress is saved, so setData must run before any touch input reaches the handlers.
 */
package com.dravorio.island.together.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dravorio.island.together.info.game.CanvasInfo
import com.dravorio.island.together.info.game.GameConfig
import com.dravorio.island.together.info.game.GameConfig.GameBridge
import com.dravorio.island.together.info.game.GameConfig.GameIsland
import com.dravorio.island.together.info.game.TouchLine
import com.dravorio.island.together.info.game.UserGameConfig
import com.dravorio.island.together.theme.AppTheme
import app.view.LevelRepository
import app.view.ZoomPanView
import app.ui.AppUiUtil
import app.ui.TaskRunner
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 游戏主视图
 */
class GameView : View {
    /**
     * Colors here are starting values read from AppTheme.current at construction. drawBridges and
     * drawIslands reassign colors for each item, and onDraw sets the stroke widths from the cell
     * size on every frame.
     */
    private val gridPaint = Paint().apply {
        color = AppTheme.current.colors.gridLine
        strokeJoin = Paint.Join.ROUND
    }

    private val backgroundPaint = Paint().apply {
        color = AppTheme.current.colors.background
    }
    private val islandStrokePaint = Paint().apply {
        color = AppTheme.current.colors.islandStroke
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.STROKE
    }
    private val islandFillPaint = Paint().apply {
        color = AppTheme.current.colors.islandFill
        style = Paint.Style.FILL
    }
    private val textPaint = Paint().apply {
        color = AppTheme.current.colors.islandText
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }
    /**
     * FILL style because the drag strip is drawn as a solid rectangle rather than a stroked line.
     */
    private val touchLinePaint = Paint().apply {
        color = AppTheme.current.colors.touchLine
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.FILL
    }
    private val bridgePaint = Paint().apply {
        color = AppTheme.current.colors.bridge
    }
    /**
     * Assigned only by setData. onDraw, resetGame and saveProgress check isInitialized before
     * reading it, so a view without data just shows its background.
     */
    private lateinit var mUserConfig: UserGameConfig
    /**
     * Holds the cell geometry that onDraw refreshes, plus lastTouchIslandId and lastNearIslandId,
     * where -1 means no island.
     */
    private val canvasInfo: CanvasInfo = CanvasInfo()
    /**
     * Non-null only from onTouchDown until onTouchUp. Its start is the pressed island's center,
     * and onTouchMove moves its end along a row or column.
     */
    private var touchLine: TouchLine? = null
    private val gestureHandler: ZoomPanView
    private var gameListener: CompletionListener? = null
    /**
     * Reused for every island in drawIslands so drawing allocates no rectangle per circle.
     */
    private val circleRect: RectF = RectF()
    /**
     * Read by saveProgress: a value of 0 lets a save through at once; otherwise an unforced save
     * passes only after more than 5,000 ms since this time.
     */
    private var lastSaveTime: Long = 0L
    /**
     * Once true, onTouchEvent stops consuming input. checkComplete and setData set it, and
     * resetGame clears it.
     */
    var mIsComplete = false
    private var isFirstLayout = true

    /**
     * The setup runs only on the first focus change, when width and height are known. The content
     * and view rectangles given to gestureHandler are both the full view, e.g. two 1080x1920
     * rects, and both axes are locked.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (isFirstLayout) {
            isFirstLayout = false
            val display = RectF(0F, 0F, width.toFloat(), height.toFloat())
            val view = RectF(0F, 0F, width.toFloat(), height.toFloat())
            gestureHandler.lockHorizontal()
            gestureHandler.lockVertical()
            gestureHandler.setContentAndView(display, view)
        }
    }

    /**
     * Each constructor builds its own ZoomPanView and attaches a GestureListener, since
     * gestureHandler is a val that every constructor must assign.
     */
    constructor(context: Context) : super(context) {
        this.gestureHandler = ZoomPanView(context)
        gestureHandler.setListener(GestureListener())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.gestureHandler = ZoomPanView(context)
        gestureHandler.setListener(GestureListener())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.gestureHandler = ZoomPanView(context)
        gestureHandler.setListener(GestureListener())
    }

    /**
     * The background is painted before the initialization check so an empty view still shows the
     * theme background.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        if (!::mUserConfig.isInitialized) return
        // Geometry is recomputed from the config and the current size on each frame, so a size
        // change takes effect on the next draw.
        canvasInfo.refresh(mUserConfig, width, height)

        // 设置笔刷宽度为物理相关的值
        gridPaint.strokeWidth = canvasInfo.itemSize * 0.01f
        // Stroke widths scale with the cell: itemSize 100 gives an island stroke of 3 px and a
        // bridge stroke of 8 px.
        islandStrokePaint.strokeWidth = canvasInfo.itemSize * 0.03f
        islandFillPaint.strokeWidth = canvasInfo.itemSize * 0.025f
        bridgePaint.strokeWidth = canvasInfo.itemSize * 0.08f

        // 绘制网格
        drawGrid(canvas)
        // Bridges and the drag strip are drawn before the islands, so the island circles cover the
        // line ends that meet at their centers.
        drawBridges(canvas)
        drawTouchLine(canvas)
        drawIslands(canvas)
    }

    /**
     * Returning false after completion lets the touch pass through. Otherwise every event is
     * handed to gestureHandler and consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mIsComplete) {
            return false
        }
        gestureHandler.onTouchEvent(event)
        return true
    }

    /**
     * Maps the point to a grid cell. If an island sits there, it is highlighted, recorded as the
     * touched island, and a zero-length touchLine is started at its center.
     */
    private fun onTouchDown(x: Float, y: Float) {
        // 点下方块, 状态改变(0->1)
        val col = canvasInfo.xToCol(x)
        val row = canvasInfo.yToRow(y)
        val currentIsLand = mUserConfig.getIsland(col, row)
        if (currentIsLand != null) {
            if (currentIsLand.state == GameConfig.STATE_BASE) currentIsLand.state = GameConfig.STATE_CHOOSE
            setTouchedIsland(currentIsLand)

            // 按下就显示拖动线
            val start = canvasInfo.centerIsLand(currentIsLand)
            val end = CanvasInfo.Offset(start)
            touchLine = TouchLine(start, end)
        }
        postInvalidateOnAnimation()
    }

    /**
     * Resolves a drag into at most one bridge change between the touched island and the last near
     * island, then clears all drag state.
     */
    private fun onTouchUp() {
        // 方块状态要还原
        val lastTouchId = canvasInfo.lastTouchIslandId
        if (lastTouchId != -1) {
            val config = mUserConfig
            // 拖拽过程中 只能有两个方块的状态为1
            val lastStartIsland = config.getIsland(lastTouchId)
            val lastNearId = canvasInfo.lastNearIslandId
            val lastEnterIsland =
                if (lastStartIsland != null && lastNearId != -1) config.getIsland(lastNearId) else null

            // 起始点起作用的时候，开始就会更新info的最后触摸ID为此值
            if (lastStartIsland != null && lastEnterIsland != null) {
                if (lastEnterIsland.id != lastStartIsland.id) {
                    if (lastStartIsland.col == lastEnterIsland.col || lastStartIsland.row == lastEnterIsland.row) {
                        // 双方都未满值, 可以加桥
                        // 任一方满值, 删除桥
                        val start = lastStartIsland.count
                        val startTarget = lastStartIsland.countBase
                        val end = lastEnterIsland.count
                        val endTarget = lastEnterIsland.countBase
                        // Creates a bridge only when neither island has reached its target.
                        // Example: start 2 of 3 and end 0 of 1 creates one; start 3 of 3 makes the
                        // same drag delete the bridge instead.
                        if (start != startTarget && end != endTarget) {
                            // 可以创建
                            config.createBridge(lastStartIsland.id, lastEnterIsland.id)
                        } else {
                            config.deleteBridge(lastStartIsland.id, lastEnterIsland.id)
                        }
                    }
                }
            }
        }
        // Both highlights go back to state 0; setTouchedIsland(null) leaves lastTouchIslandId
        // unchanged, so it is cleared here for the next drag.
        setNearIsland(null)
        setTouchedIsland(null)
        canvasInfo.lastTouchIslandId = -1
        this.touchLine = null
        // Completion is checked on every release, before the throttled save.
        checkComplete()
        saveProgress()
        postInvalidateOnAnimation()
    }

    /**
     * Does nothing unless a drag started on an island. It extends the strip toward a neighbouring
     * island and highlights that island.
     */
    private fun onTouchMove(x: Float, y: Float) {
        val lastTouchId = canvasInfo.lastTouchIslandId
        val lastLandIsLand = if (lastTouchId != -1) mUserConfig.getIsland(lastTouchId) else null
        // 硬限制移动接近的岛
        if (lastLandIsLand != null) {
            val col = lastLandIsLand.col
            val row = lastLandIsLand.row
            val center = canvasInfo.centerIsLand(lastLandIsLand)
            val dx = x - center.x
            val dy = y - center.y
            // 移动量必须接近至 约 0.5个岛的尺寸, 再判断移动的方向
            var createTemp: GameIsland? = null
            // With itemSize 100, a move of dx 40 and dy 30 keeps the strip collapsed and finds no
            // near island. A move of dx 60 asks nearIsLand for an island in that direction.
            if (abs(dx) > canvasInfo.itemSize * 0.5F || abs(dy) > canvasInfo.itemSize * 0.5F) {
                // 新的岛
                val near = canvasInfo.nearIsLand(mUserConfig, lastLandIsLand, dx, dy)
                createTemp = near
                if (near == null || near.id == lastLandIsLand.id) {
                    // 不存在要移动的岛, 清空now位置
                    touchLine?.end?.set(touchLine!!.start)
                } else if (near.col == col || near.row == row) {
                    // 同列同行才可以
                    near.state = GameConfig.STATE_CHOOSE
                    // 水平和垂直
                    if (abs(dy) > abs(dx)) {
                        // 垂直
                        touchLine?.end?.set(touchLine!!.start.x, y)
                    } else {
                        // 水平
                        touchLine?.end?.set(x, touchLine!!.start.y)
                    }
                } else {
                    // 同行或同列都不是，不能多向移动, 移动到最开始
                    touchLine?.end?.set(touchLine!!.start)
                }
            } else {
                touchLine?.end?.set(touchLine!!.start)
            }
            // Called on every move so the previous near island is put back to STATE_BASE when the
            // target changes or disappears.
            setNearIsland(createTemp)
            postInvalidateOnAnimation()
        }
    }

    /**
     * Complete means every island's count equals its countBase, no unmarked wrong bridge remains,
     * and no bridge is marked wrong.
     */
    private fun checkComplete() {
        val config = mUserConfig
        var isComplete = true
        for (island in config.islandList) {
            if (island.count != island.countBase) {
                isComplete = false
                break
            }
        }
        if (isComplete) {
            // 岛屿都满足时, 还要检查是否有错误的桥; getErrorBridge gives none while a bridge is
            // marked wrong, so a marked one left on the board counts as well.
            val error = getErrorBridge()
            if (error.isNotEmpty() || config.bridgeList.any { it.isError }) {
                isComplete = false
                AppUiUtil.showToast("答案有误，未连通所有岛屿")
            }
        }
        // 回调给外部，这里只是通知
        if (!this.mIsComplete && isComplete) {
            this.mIsComplete = true
            saveProgress(true)
            gameListener?.onComplete()
        }
    }

    /**
     * A bridge is left out of the result only when the first base bridge with the same idStart and
     * idEnd is == to it. A bridge with no such entry, or an unequal one, is added.
     */
    private fun getErrorBridge(): MutableList<GameBridge> {
        val config = this.mUserConfig
        val error = mutableListOf<GameBridge>()
        for (bridge in config.bridgeList) {
            // 已有标记为错误的桥时, 返回空列表
            if (bridge.isError) {
                error.clear()
                break
            }
            val equal = config.baseBridgeList.firstOrNull { bridge.idStart == it.idStart && bridge.idEnd == it.idEnd }
            if (bridge == equal) continue
            error.add(bridge)
        }
        return error
    }

    /**
     * The !! requires every bridge id to resolve to an island in the config.
     */
    private fun drawBridges(canvas: Canvas) {
        val config = this.mUserConfig
        val bridgeList = config.bridgeList
        for (bridge in bridgeList) {
            val start = config.getIsland(bridge.idStart)!!
            val end = config.getIsland(bridge.idEnd)!!
            bridgePaint.color = when (bridge.isError) {
                true -> AppTheme.current.colors.bridgeError
                false -> AppTheme.current.colors.bridge
            }
            // 2个桥才分开画
            if (bridge.isDouble) {
                val gap = bridgePaint.strokeWidth * 2.0f // 每条线偏离中心的距离为线宽的2倍
                val startCenter = canvasInfo.centerIsLand(start)
                val endCenter = canvasInfo.centerIsLand(end)
                // 垂直或水平
                if (startCenter.x == endCenter.x) {
                    // 垂直, 画两条线, 偏移垂直线
                    canvas.drawLine(startCenter.x - gap, startCenter.y, endCenter.x - gap, endCenter.y, bridgePaint)
                    canvas.drawLine(startCenter.x + gap, startCenter.y, endCenter.x + gap, endCenter.y, bridgePaint)
                } else {
                    // 水平, 画两条线, 偏移水平线
                    canvas.drawLine(startCenter.x, startCenter.y - gap, endCenter.x, endCenter.y - gap, bridgePaint)
                    canvas.drawLine(startCenter.x, startCenter.y + gap, endCenter.x, endCenter.y + gap, bridgePaint)
                }
            } else {
                val startCenter = canvasInfo.centerIsLand(start)
                val endCenter = canvasInfo.centerIsLand(end)
                canvas.drawLine(startCenter.x, startCenter.y, endCenter.x, endCenter.y, bridgePaint)
            }
        }
    }

    /**
     * The strip is half a cell wide: itemSize 100 gives size 50 and half 25. When the x values
     * differ by under 2 px, including a zero-length strip, it is drawn vertically.
     */
    private fun drawTouchLine(canvas: Canvas) {
        val touch = touchLine
        if (touch != null) {
            val size = canvasInfo.itemSize * 0.5F
            val half = size * 0.5F
            if (abs(touch.start.x - touch.end.x) < 2F) {
                // 水平丢失, 画垂直
                canvas.drawRect(
                    touch.start.x - half,
                    min(touch.start.y, touch.end.y),
                    touch.start.x + half,
                    max(touch.start.y, touch.end.y),
                    touchLinePaint
                )
            } else {
                // 垂直丢失, 画水平, 尺寸是水平的尺寸
                canvas.drawRect(
                    min(touch.start.x, touch.end.x),
                    touch.start.y - half,
                    max(touch.start.x, touch.end.x),
                    touch.end.y + half,
                    touchLinePaint
                )
            }
        }
    }

    /**
     * Centers sit at margin plus col or row times itemSize, so islands lie on grid intersections
     * with a radius of half a cell.
     */
    private fun drawIslands(radio: Canvas) {
        val config = this.mUserConfig
        val islandList = config.islandList
        val itemCount = islandList.size
        for (i in 0 until itemCount) {
            val currentIsLand = islandList[i]
            // 画在正中间的物理坐标
            val centerX: Float = canvasInfo.marginLeft + currentIsLand.col * canvasInfo.itemSize
            val centerY: Float = canvasInfo.marginTop + currentIsLand.row * canvasInfo.itemSize
            // 半径为格子尺寸的一半
            val radius: Float = canvasInfo.itemSize / 2
            val countTarget = currentIsLand.countBase
            val isCountEqual = currentIsLand.count == countTarget
            // States other than base and choose leave the paints as the previous island set them.
            when (currentIsLand.state) {
                GameConfig.STATE_BASE -> {
                    val colors = AppTheme.current.colors
                    if (isCountEqual) {
                        islandFillPaint.color = colors.islandFillComplete
                        islandStrokePaint.color = AppTheme.current.colors.islandStroke
                        textPaint.color = AppTheme.current.colors.islandTextComplete
                    } else {
                        islandFillPaint.color = colors.islandFill
                        islandStrokePaint.color = AppTheme.current.colors.islandStroke
                        textPaint.color = AppTheme.current.colors.islandText
                    }
                }

                GameConfig.STATE_CHOOSE -> {
                    islandFillPaint.color = AppTheme.current.colors.islandFillSelected
                    islandStrokePaint.color = AppTheme.current.colors.islandStrokeSelected
                    textPaint.color = AppTheme.current.colors.islandTextSelected
                }

                else -> {
                }
            }
            radio.drawCircle(centerX, centerY, radius, islandFillPaint)
            radio.drawCircle(centerX, centerY, radius, islandStrokePaint)
            circleRect[centerX - radius, centerY - radius, centerX + radius] =
                centerY + radius
            textPaint.textSize = canvasInfo.itemSize * 0.75F
            // The number drawn is the target countBase, not the current bridge count.
            drawCenteredText(radio, countTarget.toString(), circleRect, textPaint)

            // 结果满足 画两根斜交叉线表示完成
            if (isCountEqual) {
                textPaint.strokeWidth = canvasInfo.itemSize * 0.02F
                // offset = r/√2 puts the cross ends on the circle at 45 degrees: r 50 gives about
                // 35.36.
                val offset = sqrt(radius.toDouble().pow(2) / 2.0).toFloat()
                // 左上到右下
                val offsetX0: Float = centerX - offset
                val offsetX1: Float = centerX + offset
                val offsetY0: Float = centerY - offset
                val offsetY1: Float = centerY + offset
                radio.drawLine(offsetX0, offsetY0, offsetX1, offsetY1, textPaint)
                // 右上到左下
                radio.drawLine(offsetX1, offsetY0, offsetX0, offsetY1, textPaint)
            }
        }
    }

    /**
     * Draws one vertical line per column and one horizontal line per row, through the cell centers
     * that islands sit on. Vertical lines extend half a stroke past each end.
     */
    private fun drawGrid(canvas: Canvas) {
        gridPaint.strokeWidth = canvasInfo.itemSize * 0.03F
        // 垂直线
        for (i in 0 until mUserConfig.width) {
            // 0 --- w-1
            val startX = canvasInfo.marginLeft + canvasInfo.itemSize * i
            val startY =
                canvasInfo.marginTop - gridPaint.strokeWidth / 2
            val stopX = canvasInfo.marginLeft + canvasInfo.itemSize * i
            val stopY =
                canvasInfo.marginTop + canvasInfo.itemSize * (mUserConfig.height - 1) + gridPaint.strokeWidth / 2
            canvas.drawLine(
                startX, startY, stopX, stopY, gridPaint
            )
        }
        // 水平线
        for (i in 0 until mUserConfig.height) {
            // 0 --- h-1
            val startX = canvasInfo.marginLeft
            val startY = canvasInfo.marginTop + canvasInfo.itemSize * i
            val stopX = canvasInfo.marginLeft + canvasInfo.itemSize * (mUserConfig.width - 1)
            val stopY = canvasInfo.marginTop + canvasInfo.itemSize * i
            canvas.drawLine(
                startX, startY, stopX, stopY, gridPaint
            )
        }
    }

    /**
     * fontMetrics.top is negative and bottom is positive, so the baseline is centerY -
     * (top+bottom)/2. Example: top -40 and bottom 10 put the baseline 15 px below the center.
     */
    private fun drawCenteredText(
        canvas: Canvas, text: String, bound: RectF, paint: Paint
    ) {
        val fm = paint.fontMetrics

        // 计算起始 Y 坐标
        val y = bound.centerY() - fm.top / 2 - fm.bottom / 2

        // 绘制文本
        canvas.drawText(text, bound.centerX(), y, paint)
    }

    /**
     * Returns the previously touched island to STATE_BASE when a different island, or null, is
     * given. A non-null island becomes the new touched id.
     */
    private fun setTouchedIsland(island: GameIsland?) {
        val lastTouchId = canvasInfo.lastTouchIslandId
        val isNewTouch = island != null && island.id == lastTouchId // true: 还是那个 false: 新的
        if (lastTouchId != -1 && !isNewTouch) {
            val lastIsLand = mUserConfig.getIsland(lastTouchId)
            if (lastIsLand != null) {
                lastIsLand.state = GameConfig.STATE_BASE // 还原到默认
            }
        }
        if (island != null) {
            canvasInfo.lastTouchIslandId = island.id
        }
    }

    /**
     * Resets the previous near island the same way. The near id becomes -1 when given null or the
     * touched island itself, so near and touched ids never match.
     */
    private fun setNearIsland(island: GameIsland?) {
        val lastNearId = canvasInfo.lastNearIslandId
        val isNewNear = island != null && island.id == lastNearId // true: 还是那个 false: 新的
        if (lastNearId != -1 && !isNewNear) {
            val lastIsLand = mUserConfig.getIsland(lastNearId)
            if (lastIsLand != null) {
                lastIsLand.state = GameConfig.STATE_BASE // 还原到默认
            }
        }
        if (island != null && canvasInfo.lastTouchIslandId != island.id) {
            canvasInfo.lastNearIslandId = island.id
        } else {
            canvasInfo.lastNearIslandId = -1
        }
    }

    // 重置游戏为未开始状态
    fun resetGame() {
        if (!::mUserConfig.isInitialized) return
        val config = mUserConfig
        // The config's own reset restores the board; the synchronous save below persists the reset
        // at once.
        config.reset()
        mIsComplete = false
        saveProgress(true)
        invalidate()
    }

    // 保存关卡进度, force 为 true 时同步保存
    fun saveProgress(force: Boolean = false) {
        if (!::mUserConfig.isInitialized) return
        if (lastSaveTime == 0L || force || (System.currentTimeMillis() - lastSaveTime) > 5_000L) {
            val config = mUserConfig.copy()
            if (force) {
                LevelRepository.save(config)
            } else {
                TaskRunner.runAsync {
                    LevelRepository.save(config)
                }
            }
        }
    }

    // 随机标记一座错误的桥
    fun markRandomError(): Boolean {
        val error = getErrorBridge()
        if (error.isNotEmpty()) {
            error.random().isError = true
            invalidate()
            return true
        }
        return false
    }

    /**
     * The completion flag is read from LevelRepository by the config key, so a solved level opens
     * with touch input ignored.
     */
    fun setData(userConfig: UserGameConfig) {
        this.mIsComplete = LevelRepository.isCompleted(userConfig.key)
        this.mUserConfig = userConfig
        this.invalidate()
    }

    fun setOnGameListener(listener: CompletionListener) {
        this.gameListener = listener
    }

    /**
     * Called from checkComplete once per transition to complete.
     */
    interface CompletionListener {
        fun onComplete()
    }

    /**
     * Routes ZoomPanView callbacks into the drag handlers. The first onRotate starts a drag at its
     * center point and later ones move it. onFinishIgnored re-arms that first call, and
     * onPointerUp and onScroll end the drag.
     */
    inner class GestureListener : ZoomPanView.TransformListener() {
        // 标记首次拖动, 首次触发时作为按下处理
        var isFirstDrag = true

        override fun onTransform(scale: Float, translateX: Float, translateY: Float) {
        }

        override fun onDown(x: Float, y: Float) {

        }

        override fun onMove(
            x: Float, y: Float
        ) {
            val col = canvasInfo.xToCol(x)
            val row = canvasInfo.yToRow(y)
            val config = mUserConfig
            // Toggles the state of the island under the point between base and choose. A point
            // with no island clears the touched id.
            val currentIsland = config.getIsland(col, row)
            if (currentIsland != null) {
                // 点下方块, 状态切换(0<->1)
                currentIsland.state = if (currentIsland.state == GameConfig.STATE_BASE) GameConfig.STATE_CHOOSE else GameConfig.STATE_BASE
                this@GameView.setTouchedIsland(currentIsland)
            } else {
                this@GameView.setTouchedIsland(null)
                canvasInfo.lastTouchIslandId = -1
            }
            postInvalidateOnAnimation()
        }

        override fun onScroll(
            lastX: Float,
            lastY: Float,
            x: Float,
            y: Float,
        ) {
            // 移动, 状态复原, 可能 多个状态改变, 主要两个
            this@GameView.onTouchUp()
        }

        override fun onRotate(
            lastTouchX: Float,
            lastTouchY: Float,
            fingerX: Float,
            fingerY: Float,
            centerX: Float,
            centerY: Float,
        ) {
            // centerX and centerY serve as the drag position for both the start and the moves of a
            // drag.
            if (isFirstDrag) {
                // 交给外部自行判断差值
                isFirstDrag = false
                this@GameView.onTouchDown(centerX, centerY)
            } else {
                this@GameView.onTouchMove(centerX, centerY)
            }
        }

        override fun onFinishIgnored(
            finishY: Int,
        ) {
            // The next onRotate is treated as a new press.
            isFirstDrag = true
        }

        override fun onPointerUp(finishX: Int) {
            this@GameView.onTouchUp()
        }

    }

    companion object
}
