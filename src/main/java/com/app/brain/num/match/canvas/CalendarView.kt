/*
 * Draws a one-month calendar grid of seven columns and six rows, and turns taps and swipes into
 * day selection and month changes. CalendarInfo supplies the month's days and rebuildDays wraps
 * each one in a DayItem. applyArchives copies saved game results onto those items and groups
 * consecutive completed days into per-row column ranges. onMeasure and onDraw both size the cells
 * through CanvasConfig, then each draw walks dayItems and paints a marker and then the day number.
 * Touches go to GestureHelper, whose TouchListener selects one day or asks the listener to change
 * month; changing month rebuilds the items, so archives must be applied again afterwards.
 */
package com.app.brain.num.match.canvas

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.app.brain.num.match.R
import com.app.brain.num.match.info.GameArchiveInfo
import com.app.brain.num.match.utils.CalendarInfo
import app.util2.GestureHelper
import app.util2.SwipeGestureListener
import kotlin.math.abs
import app.ui.AppUiUtil

// 日历视图，负责绘制日历和处理用户交互
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    // 定义日历回调接口
    interface CalendarListener {
        /**
         * Called on a swipe; onSwipe only forwards to the listener, so the listener decides
         * whether to call goToPreviousMonth.
         */
        fun onPreviousMonth()
        fun onNextMonth()
        /**
         * Receives the shown year and month; notifySelectionChanged always passes true for
         * hasPrev.
         */
        fun onMonthChanged(year: Int, month: Int, hasNext: Boolean, hasPrev: Boolean)
        fun onClick(dayItem: DayItem)
    }

    // 处理日历上的触摸手势
    inner class TouchListener : SwipeGestureListener() {
        // 处理单击事件，根据坐标确定选中的日期
        override fun onTap(x: Float, y: Float) {
            // Pixel to cell: with cellSize 100 and paddingLeft 20, x = 250 truncates to column 2,
            // and y gives the row the same way.
            val clickedCol = ((x - paddingLeft) / canvasConfig.cellSize).toInt()
            val clickedRow = ((y - paddingTop) / canvasConfig.cellSize).toInt()
            // Turns the cell into a list index by subtracting the first day's 1-based column.
            // Example: the month starts at week 4, and a tap on row 1, column 0 gives 0 - 4 + 1 +
            // 7 = 4, the fifth item.
            val dayIndex = clickedCol - dayItems.first().day.week + 1 + clickedRow * 7

            val itemCenterX = paddingLeft + clickedCol * canvasConfig.cellSize + canvasConfig.cellSize / 2f
            val itemCenterY = paddingTop + clickedRow * canvasConfig.cellSize + canvasConfig.cellSize / 2f
            // Half of the 0.7-cell marker size, so only taps inside the square around the drawn
            // circle count and the gaps between cells are ignored.
            val dayRect = canvasConfig.cellSize * 0.7f * 0.5f

            // Cells before the first day or after the last one give an index outside dayItems and
            // are dropped here, which keeps dayItems[dayIndex] in range.
            if (abs(x - itemCenterX) > dayRect || abs(y - itemCenterY) > dayRect || dayIndex < 0 || dayIndex >= dayItems.size) return

            val item = dayItems[dayIndex]
            // Future days cannot be picked, and tapping the already chosen day does not fire
            // onClick again.
            if (item.day.isFuture || item.chosen) return

            // Clearing first leaves the tapped item as the only chosen one before the listener
            // reads it.
            clearChosenDays()
            item.chosen = true
            calendarListener?.onClick(item)
            ViewCompat.postInvalidateOnAnimation(this@CalendarView)
        }

        // 处理滑动事件，切换上一个月或下一个月
        override fun onSwipe(x: Float, y: Float) {
            if (x > 0.0f) calendarListener?.onPreviousMonth()
            else calendarListener?.onNextMonth()
        }

        override fun onScroll(x1: Float, y1: Float, x2: Float, y2: Float) {}
        override fun onGesture(gestureType: Int) {}
    }

    // 日期项类，包含日期信息和状态
    inner class DayItem(val day: CalendarInfo.Day) {
        /**
         * Filled from a matching GameArchiveInfo by applyArchives; score and targetScore drive the
         * progress pie drawn for recorded days that are not complete.
         */
        var complete = false
        var hasRecord = false
        var chosen = false
        var failed = false
        var score = 0
        var targetScore = 0

        init {
            // Today is chosen on creation, apart from the selection rule that rebuildDays applies.
            if (day.isToday) {
                chosen = true
            }
        }
    }

    // 延迟创建的绘制配置
    private var _canvasConfig: CanvasConfig? = null
    /**
     * Created on first read, which can happen in onMeasure or onDraw; its cell size and flag then
     * live as long as the view.
     */
    private val canvasConfig: CanvasConfig
        get() = _canvasConfig ?: CanvasConfig().also { _canvasConfig = it }

    /**
     * Tells the listener which month is on screen; it runs when a listener is set and after each
     * month step.
     */
    fun notifySelectionChanged() {
        // A next month exists whenever the month on screen is not the current one.
        calendarListener?.onMonthChanged(calendarInfo.year, calendarInfo.month, !calendarInfo.isCurrentMonth, true)
    }

    private fun clearChosenDays() {
        for (item in dayItems) {
            item.chosen = false
        }
    }


    var calendarListener: CalendarListener? = null
        set(value) {
            // Setting a listener calls onMonthChanged at once, so the listener learns the current
            // month without waiting for a change.
            field = value
            notifySelectionChanged()
        }

    /**
     * Holds the displayed month and its day list; prevMonth and nextMonth change it in place.
     */
    val calendarInfo = CalendarInfo.getInfo()

    // 画笔和颜色设置
    private val shapePaint = Paint()
    private val textPaint = Paint()
    /**
     * Colours are read from resources once, at construction.
     */
    private val accentColor = context.resources.getColor(R.color.nm_app_color_bt_bg_on)
    private val chooseColor = context.resources.getColor(R.color.nm_app_color)
    private val pressedColor = context.resources.getColor(R.color.nm_app_color_bt_bg_on)
    private val todayRingColor = context.resources.getColor(R.color.nm_app_color)
    private val normalTextColor = context.resources.getColor(R.color.nm_app_black)
    private val chooseTextColor = Color.parseColor("#ffffff")
    private val dimTextColor = Color.parseColor("#ffffff")
    private val currentMonthTextColor = context.resources.getColor(R.color.nm_app_color_bt_bg_on)
    private val rangeColor = context.resources.getColor(R.color.nm_app_color)
    private val nowTextColor = Color.parseColor("#ffffff")
    private val outsideRingColor = context.resources.getColor(R.color.nm_app_color_bt_bg_on)
    private val calendarBgColor = context.resources.getColor(R.color.nm_app_color_calendar_bg)

    // 存储日期项和状态
    private val dayItems = ArrayList<DayItem>()
    /**
     * The key is the 0-based row, and each IntArray is an inclusive [startCol, endCol] run of
     * consecutive completed days, written by applyArchives and read by drawRangeBackgrounds.
     */
    private val rowSegments = SparseArray<MutableList<IntArray>>()
    private val gestureDetector = GestureHelper(context)

    // 星形路径点定义
    private val starPoints = arrayOf(
        PointF(0.354f, 0.343f), PointF(0.000f, 0.379f), PointF(0.267f, 0.633f), PointF(0.192f, 1.000f),
        PointF(0.500f, 0.812f), PointF(0.808f, 1.000f), PointF(0.733f, 0.633f), PointF(1.000f, 0.379f),
        PointF(0.646f, 0.343f)
    )

    /**
     * Rebuilt by CanvasConfig for each new cell size and centred on the origin, so drawDayMarker
     * translates the canvas to the cell centre before drawing it.
     */
    private val starPath = Path()
    private val tempRect = RectF()
    private val clipRect = Rect()
    private var lastDayIndex = -1

    // 内部类，存储日历绘制的配置信息
    private inner class CanvasConfig {
        var sizeApplied = false
        var cellSize = 0f

        fun updateCellSize(width: Float) {
            val newCellSize = width / 7f
            // Comparing with the previous size avoids rebuilding the path on every onDraw; only a
            // width change clears sizeApplied.
            if (newCellSize != cellSize) sizeApplied = false
            cellSize = newCellSize

            // The star path is rebuilt whenever cellSize changes, so it follows the current width.
            if (!sizeApplied) {
                sizeApplied = true
                starPath.reset()
                val starSize = cellSize * 0.45f
                // The negative half-size offsets put the star's centre at (0,0): with cellSize 100
                // the star is 45 px wide and spans -22.5 to 22.5.
                buildStarPath(starSize, starSize, -starSize / 2f, -starSize / 2f)
            }
        }
    }

    init {
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        shapePaint.isAntiAlias = true
        // In the layout editor a plain 2 px stroke is used instead of converting dp through
        // AppUiUtil.
        shapePaint.strokeWidth = if (isInEditMode) 2f else AppUiUtil.dpToPx(1.5f)

        gestureDetector.setSwipeListener(TouchListener())

        // Day items exist from construction, so taps and draws that come before any archive load
        // still find items.
        rebuildDays()
    }


    fun buildStarPath(starWidth: Float, starHeight: Float, offsetX: Float, offsetY: Float) {
        // Starts at the top tip (0.5, 0) of the unit square and joins the nine scaled points;
        // filling closes the outline back to the tip.
        starPath.moveTo(starWidth * 0.5f + offsetX, offsetY)
        for (point in starPoints) {
            starPath.lineTo(starWidth * point.x + offsetX, starHeight * point.y + offsetY)
        }
    }

    // 绘制日期数字
    private fun drawDayNumber(canvas: Canvas, item: DayItem) {

        if (item.complete) return;//不显示数字，优先显示完成的星星

        val day = item.day
        val cellSize = canvasConfig.cellSize
        // week and weekOfMonth are the 1-based column and row, hence the -1.
        val left = paddingLeft + cellSize * (day.week - 1)
        val top = paddingTop + cellSize * (day.weekOfMonth - 1)

        // The chosen check comes first, so the number stays white on the filled selection circle.
        textPaint.color = if (item.chosen) {
            chooseTextColor
        } else if (item.complete) {
            nowTextColor
        } else if (day.isToday || !day.isFuture) {
            normalTextColor
        } else {
            currentMonthTextColor
        }
        textPaint.textSize = cellSize * 0.35f
        textPaint.typeface = Typeface.DEFAULT_BOLD
        val fm = textPaint.fontMetrics
        canvas.drawText(
            day.day.toString(),
            left + cellSize / 2f,
            top + cellSize / 2f - fm.top / 2f - fm.bottom / 2f,
            textPaint
        )
    }

    // 绘制日期标记（选中、完成的星星、进度等）
    private fun drawDayMarker(canvas: Canvas, item: DayItem) {
        val day = item.day
        val cellSize = canvasConfig.cellSize
        // The marker takes 70% of the cell and is centred by a 15% offset on each side.
        val rectSize = cellSize * 0.7f
        val halfRect = rectSize * 0.5f

        val offset = (cellSize - rectSize) / 2f
        val centerX = paddingLeft + cellSize * (day.week - 1) + offset + halfRect
        val centerY = paddingTop + cellSize * (day.weekOfMonth - 1) + offset + halfRect

        // The filled selection disc is drawn first, so the progress pie below can sit on top of
        // it.
        if (item.chosen && !item.complete) {
            shapePaint.color = chooseColor
            canvas.drawCircle(centerX, centerY, halfRect, shapePaint)
        }

        if (item.complete) {
            if (item.chosen) {
                // The stroke ring marks a chosen completed day; style and alpha are restored
                // afterwards because every later draw shares shapePaint.
                shapePaint.style = Paint.Style.STROKE
                shapePaint.color = todayRingColor
                shapePaint.alpha = 180
                canvas.drawCircle(centerX, centerY, halfRect, shapePaint)
                shapePaint.style = Paint.Style.FILL
                shapePaint.alpha = 255
            }
            val innerRadius = halfRect * 0.95f
            tempRect.set(
                centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius
            )
            canvas.save()
            // Translating to the centre lets the origin-centred starPath be reused for every cell;
            // restore undoes the move before the return.
            canvas.translate(tempRect.centerX(), tempRect.centerY())
            shapePaint.color = Color.parseColor("#FCB801")
            canvas.drawCircle(0f, 0f, innerRadius, shapePaint)

            shapePaint.color = Color.parseColor("#eb8d10")

            canvas.drawPath(starPath, shapePaint)
            canvas.restore()
            return
        }

        if (item.hasRecord) {
            if (item.chosen) {
                val ringSize = halfRect * 0.9f
                tempRect.set(centerX - ringSize, centerY - ringSize, centerX + ringSize, centerY + ringSize)
                shapePaint.color = calendarBgColor
                canvas.drawArc(tempRect, 0.0f, 360.0f, true, shapePaint)
                // The sweep starts at 12 o'clock: a score of 50 against a target of 200 gives 90
                // degrees.
                val sweepAngle = item.score.toFloat() / item.targetScore * 360.0f
                shapePaint.color = Color.WHITE
                canvas.drawArc(tempRect, -90.0f, sweepAngle, true, shapePaint)
                shapePaint.color = chooseColor
            } else {
                val ringSize = halfRect * 0.9f
                tempRect.set(centerX - ringSize, centerY - ringSize, centerX + ringSize, centerY + ringSize)
                shapePaint.color = outsideRingColor
                canvas.drawArc(tempRect, 0.0f, 360.0f, true, shapePaint)
                val sweepAngle = item.score.toFloat() / item.targetScore * 360.0f
                shapePaint.color = chooseColor
                canvas.drawArc(tempRect, -90.0f, sweepAngle, true, shapePaint)
                shapePaint.color = Color.WHITE
            }
            // The inner disc at 80% radius uses whichever colour was set last, chooseColor or
            // white, which turns the 90% pie into a ring 0.1 halfRect wide.
            canvas.drawCircle(centerX, centerY, halfRect * 0.8f, shapePaint)
        }
    }

    // 绘制连续完成日期的范围背景
    private fun drawRangeBackgrounds(canvas: Canvas) {

        val cellSize = canvasConfig.cellSize
        val rectSize = cellSize * 0.7f
        val halfRect = rectSize * 0.5f

        val offset = (cellSize - rectSize) / 2f


        val maxWeeks = calendarInfo.maxWeekOfMonth
        for (row in 0 until maxWeeks) {
            // indexOfKey skips rows that have no completed run, since get would return null for
            // them.
            if (this.rowSegments.indexOfKey(row) >= 0) {
                for (segment in this.rowSegments.get(row)) {
                    val startCol = segment[0]
                    val endCol = segment[1]
                    val left = paddingLeft + cellSize * startCol + offset
                    val top = paddingTop + cellSize * row + offset
                    // The right edge reaches the end column's marker: a [2,4] run with cellSize
                    // 100 and no padding covers x 215 to 485, and the halfRect radius rounds its
                    // ends like the day circles.
                    val right = paddingLeft + cellSize * endCol + offset + rectSize
                    val bottom = paddingTop + cellSize * row + offset + rectSize
                    shapePaint.style = Paint.Style.FILL
                    shapePaint.color = rangeColor
                    tempRect.set(left, top, right, bottom)

                    canvas.drawRoundRect(tempRect, halfRect, halfRect, shapePaint)

                }
            }
        }
    }

    // 重建日期列表
    private fun rebuildDays() {
        // Locks dayItems for the whole rebuild, as applyArchives does.
        synchronized(dayItems) {
            dayItems.clear()

            for (day in calendarInfo.getDays()) {
                val item = DayItem(day)
                // When outerMonth equals nowMonth, the today item is chosen; otherwise the item
                // whose day number equals lastDay is chosen.
                val isSelected = if (day.outerMonth == calendarInfo.nowMonth) day.isToday else day.day == calendarInfo.lastDay
                if (isSelected) {
                    item.chosen = true
                }

                dayItems.add(item)
            }

            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    // 应用存档信息
    fun applyArchives(archiveInfoList: List<GameArchiveInfo>) {
        // Each day is compared with every archive by dateString, so if several archives share a
        // name the last one wins.
        synchronized(dayItems) {
            for (item in dayItems) {
                val day = item.day
                var hasRecord = false
                for (archive in archiveInfoList) {
                    if (archive.name == day.dateString) {
                        item.complete = archive.isComplete
                        item.hasRecord = true
                        item.score = archive.score
                        item.targetScore = archive.targetScore
                        item.failed = archive.isFail
                        hasRecord = true
                    }
                }
                // Without a match only hasRecord and score are reset; complete, targetScore and
                // failed keep their earlier values.
                if (!hasRecord) {
                    item.hasRecord = false
                    item.score = 0
                }
            }
        }
        synchronized(rowSegments) {
            rowSegments.clear()

            var currentRow = -1
            var segmentStart = -1
            var segmentEnd = 0

            // Walks the days in list order and treats consecutive completed days in one row as
            // adjacent columns, so the end column just increments. Example: completed columns 5
            // and 6 in row 0 and column 0 in row 1 give [5,6] for row 0 and a new run in row 1.
            for (item in dayItems) {
                val day = item.day
                if (item.complete) {
                    // Moving into a new row closes any open run on the old row, so a run never
                    // crosses a week boundary.
                    if (day.weekOfMonth - 1 != currentRow) {
                        if (segmentStart != -1) {
                            val segment = intArrayOf(segmentStart, segmentEnd)
                            val segments: MutableList<IntArray> = if (this.rowSegments.indexOfKey(currentRow) >= 0) {
                                this.rowSegments.get(currentRow)
                            } else {
                                ArrayList()
                            }
                            segments.add(segment)
                            // append stores the same list again under currentRow, which keeps
                            // segments the row already had.
                            this.rowSegments.append(currentRow, segments)
                            segmentStart = -1
                        }
                        currentRow = day.weekOfMonth - 1
                    }
                    if (segmentStart == -1) {
                        segmentStart = day.week - 1
                        segmentEnd = day.week - 1
                    } else {
                        segmentEnd++
                    }
                } else if (segmentStart != -1) {
                    val segment = intArrayOf(segmentStart, segmentEnd)
                    val segments: MutableList<IntArray> = if (this.rowSegments.indexOfKey(currentRow) >= 0) {
                        this.rowSegments.get(currentRow)
                    } else {
                        ArrayList()
                    }
                    segments.add(segment)
                    this.rowSegments.append(currentRow, segments)
                    segmentStart = -1
                }
            }
            // Stores the run that is still open after the last day.
            if (segmentStart != -1) {
                val segments: MutableList<IntArray> = if (this.rowSegments.indexOfKey(currentRow) >= 0) this.rowSegments.get(currentRow) else ArrayList()
                segments.add(intArrayOf(segmentStart, segmentEnd))
                this.rowSegments.append(currentRow, segments)
            }
        }

        ViewCompat.postInvalidateOnAnimation(this)
    }

    // 前往上一个月
    fun goToPreviousMonth() {
        // The month is stepped before notifying, so the listener gets the new year and month. Old
        // segments are cleared, and the rebuilt items carry no archive data until applyArchives
        // runs again.
        calendarInfo.prevMonth()
        rowSegments.clear()
        lastDayIndex = -1
        notifySelectionChanged()
        rebuildDays()
    }

    // 前往下一个月
    fun goToNextMonth() {
        calendarInfo.nextMonth()
        rowSegments.clear()
        lastDayIndex = -1
        notifySelectionChanged()
        rebuildDays()
    }

    // 获取当前选中的日期项
    val chooseCanvasInfo: DayItem?
        get() {
            // Returns the first chosen item in list order, or null when none is chosen.
            for (item in dayItems) {
                if (item.chosen) {
                    return item
                }
            }
            return null
        }

    // 获取当前选中的日期
    val chooseDay: CalendarInfo.Day?
        get() {
            for (item in dayItems) {
                if (item.chosen) {
                    return item.day
                }
            }
            return null
        }

    // 获取当前日期
    val nowDay: CalendarInfo.Day?
        get() {
            // Null when no item is flagged as today.
            for (item in dayItems) {
                if (item.day.isToday) {
                    return item.day
                }
            }
            return null
        }


    // 重写onDraw方法，绘制日历内容
    override fun onDraw(canvas: Canvas) {
        // The horizontal space is the width minus paddingLeft on both sides.
        canvasConfig.updateCellSize(width - paddingLeft * 2f)

        for (item in dayItems) {
            // The marker is drawn first so the number is painted over it.
            drawDayMarker(canvas, item)
            drawDayNumber(canvas, item)
        }
    }

    // 重写onMeasure方法，设置测量尺寸
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        canvasConfig.updateCellSize(width - paddingLeft * 2f)
        // The height always allows six rows: a 700 px wide view with no padding gets 100 px cells
        // and a height of 600.
        val height = paddingTop + paddingBottom + canvasConfig.cellSize * 6
        setMeasuredDimension(width, height.toInt())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true keeps the later MOVE and UP events of the gesture coming to this view.
        return true
    }
}
