/*
 * Draws one month as a grid of seven equal square columns, taking the cell side from the view
 * width and the row count from calendarInfo. Each DayItem wraps one day and carries its complete,
 * begin and chosen flags. refreshDays rebuilds that list, and updateDayStates fills the flags from
 * month data and groups completed days into spans per row. onDraw paints the spans first, then
 * each day's circles and number on top. A tap counts only when ACTION_DOWN and ACTION_UP land on
 * the same cell, and month switching steps calendarInfo, notifies the listener and then rebuilds
 * the days.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.cyvanix.forum.sudoku.msg.response.DateChallengeMonthStateResponse
import com.cyvanix.forum.sudoku.utils.CalendarInfo
import com.cyvanix.framework.utils.Tools
import kotlin.math.floor

/**
 * 日历视图（支持：完成范围高亮 + 今日/选中态 + 日期点击）。
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // 1) 配置信息 --------------------------------------------------------
    private val canvasConfig by lazy { CanvasConfig() }
    /**
     * Kept in calendar order; onTouchEvent maps a cell to an index in this list by offsetting from
     * the first item's dayOfWeek.
     */
    private val days = mutableListOf<DayItem>()
    /**
     * Read by drawing, measuring and notifyMonthChanged; resetMonth and resetCalendarState step it
     * and then rebuild days.
     */
    var calendarInfo: CalendarInfo = CalendarInfo.getInfo()
        private set

    // 2) 画笔 ------------------------------------------------------------
    private val circlePaint = Paint()
    private val textPaint = Paint()

    // 3) 颜色 ------------------------------------------------------------
    var colorRing: Int = Color.parseColor("#cfedff")
    /**
     * This color and colorRing above are read on each draw; assigning one does not invalidate, so
     * the change shows on the next redraw.
     */
    var colorRingSelected: Int = Color.parseColor("#38b1ff")
    var colorSelectedFill: Int = Color.parseColor("#cfedff")
    var colorHighlight: Int = Color.parseColor("#ffdb32")
    private val colorTextDefault = Color.parseColor("#38b1ff")
    private val colorTextSelected = Color.parseColor("#38b1ff")
    private val colorTextNow = Color.parseColor("#ffffff")
    private val colorTextSub = Color.parseColor("#cfedff")
    /**
     * Fill of the completion spans; completed days draw their number in colorTextOnSelected
     * because they sit on this fill.
     */
    private val colorRangeFill = Color.parseColor("#38b1ff")
    private val colorTextOnSelected = Color.parseColor("#ffffff")

    // 4) 完成范围 --------------------------------------------------------
    private val highlightRanges = SparseArray<MutableList<IntArray>>()

    // 5) 点击回调 --------------------------------------------------------
    var calendarListener: CalendarListener? = null
        set(value) {
            field = value
            // Firing at once lets a newly attached listener sync its month header without waiting
            // for a month change.
            notifyMonthChanged()
        }

    // 6) 内部状态 --------------------------------------------------------
    private val rangeRect = RectF()
    /**
     * Index of the cell pressed on ACTION_DOWN, or -1 when there is none; ACTION_UP counts a tap
     * only if it hits the same index.
     */
    private var selectedIndex = 0

    init {
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        circlePaint.isAntiAlias = true
        // In the layout editor a fixed 1.5 px stroke is used instead of converting through Tools.
        circlePaint.strokeWidth = if (isInEditMode) 1.5f else Tools.dpToPx(1f)

        refreshDays()
        // Starts with no pending press, replacing the field's initial 0.
        selectedIndex = -1
    }

    /**
     * 回调当前月份，用于更新外部 UI（月份/星期头等）。
     */
    private fun notifyMonthChanged() {
        // isOrigin is true when the displayed month is not the current one; animate is always
        // passed as true here.
        calendarListener?.onMonthChanged(
            calendarInfo.getYear(),
            calendarInfo.getMonth(),
            calendarInfo.isCurrentMonth().not(),
            true
        )
    }

    /**
     * 清除所有选中状态。
     */
    private fun clearChoose() {
        // Called before a new day is marked, so after a tap at most one DayItem has chosen set.
        days.forEach {
            it.chosen = false
        }
    }

    /**
     * 绘制日期文本。
     * @param canvas 画布
     * @param dayItem 日期 item
     */
    private fun drawDayText(canvas: Canvas, dayItem: DayItem) {
        val day = dayItem.day
        val cellSize = canvasConfig.cellSize
        // Column comes from dayOfWeek and row from weekOfMonth, both one-based; with cellSize 100,
        // dayOfWeek 3 and weekOfMonth 2 give left 200 and top 100 plus paddingTop.
        val left = cellSize * (day.dayOfWeek - 1)
        val top = cellSize * (day.weekOfMonth - 1) + paddingTop

        // 1) 颜色 ------------------------------------------------------
        textPaint.color = when {
            // The first matching state wins, so a chosen day uses the selected color even when it
            // is also complete or today.
            dayItem.chosen -> colorTextSelected
            dayItem.complete -> colorTextOnSelected
            day.isToday -> colorTextNow
            day.isFuture -> colorTextSub
            else -> colorTextDefault
        }

        // 2) 字号/字体 --------------------------------------------------
        textPaint.textSize = cellSize * 0.35f
        textPaint.typeface = Typeface.DEFAULT_BOLD

        // 3) 垂直居中 ----------------------------------------------------
        val fontMetrics = textPaint.fontMetrics
        // fontMetrics.top is negative and bottom positive, so baseline = cellSize/2 - (top +
        // bottom)/2 centres the glyph box vertically in the cell.
        val offsetY = cellSize / 2f - fontMetrics.top / 2 - fontMetrics.bottom / 2
        val centerX = left + cellSize / 2f
        val centerY = top + offsetY

        canvas.drawText(day.dayOfMonth.toString(), centerX, centerY, textPaint)
    }

    /**
     * 绘制日期圆圈。
     * @param canvas 画布
     * @param dayItem 日期 item
     */
    private fun drawDayCircle(canvas: Canvas, dayItem: DayItem) {
        val day = dayItem.day
        val cellSize = canvasConfig.cellSize
        val radiusSelected = cellSize * 0.7f
        val radius = radiusSelected * 0.5f
        val deltaX = cellSize / 2 - radius
        // left and top are the circle centre: col*cellSize + radius + deltaX equals col*cellSize +
        // cellSize/2. With cellSize 100, radius is 35 and deltaX 15, so column 2 centres at x 250.
        val left = cellSize * (day.dayOfWeek - 1) + radius + deltaX
        val top = cellSize * (day.weekOfMonth - 1) + paddingTop + radius + deltaX

        // 1) 未完成：画环（未来日不画）；今日需要填充并且在“选中”时叠加高亮环 --
        if (!dayItem.complete) {
            // Incomplete future days get no circle at all, only their number.
            if (!day.isFuture) {
                if (!day.isToday) {
                    circlePaint.style = Paint.Style.STROKE
                    circlePaint.color = colorRing
                    canvas.drawCircle(left, top, radius, circlePaint)
                } else {
                    circlePaint.style = Paint.Style.FILL
                    circlePaint.color = colorHighlight
                    // Today is a filled dot at 80% of the ring radius, so the ring drawn when it
                    // is chosen stays visible outside the dot.
                    canvas.drawCircle(left, top, radius * 0.8f, circlePaint)

                    // 今日被选中：绘制环
                    if (dayItem.chosen) {
                        circlePaint.style = Paint.Style.STROKE
                        circlePaint.color = colorHighlight
                        canvas.drawCircle(left, top, radius, circlePaint)
                    }
                }
            }
        }   // 2) 已完成态 ------------------------------------------------
        else {
            // Completed days other than today draw no ring of their own; the span rectangle
            // painted behind them by drawRanges marks them.
            if (day.isToday) {
                circlePaint.style = Paint.Style.FILL
                circlePaint.color = colorHighlight
                canvas.drawCircle(left, top, radius * 0.8f, circlePaint)
            }
            // 只要被选中：黄色描边
            if (dayItem.chosen) {
                circlePaint.style = Paint.Style.STROKE
                circlePaint.color = colorHighlight
                canvas.drawCircle(left, top, radius, circlePaint)
            }
        }

        // 3) 选中态 ----------------------------------------------------
        if (dayItem.chosen) {
            // 非今日：蓝环；之后统一叠加淡蓝填充。
            if (!day.isToday) {
                circlePaint.style = Paint.Style.STROKE
                circlePaint.color = colorRingSelected
                canvas.drawCircle(left, top, radius, circlePaint)
            }
            // This fill uses the full radius and is drawn last, so it covers the inner part of any
            // shapes drawn earlier for a chosen day.
            circlePaint.style = Paint.Style.FILL
            circlePaint.color = colorSelectedFill
            canvas.drawCircle(left, top, radius, circlePaint)
        }
    }

    /**
     * 绘制完成日期的连续高亮范围（背景圆角矩形）。
     * @param canvas 画布
     */
    private fun drawRanges(canvas: Canvas) {
        val cellSize = canvasConfig.cellSize
        val radiusSelected = cellSize * 0.7f
        val radius = radiusSelected * 0.5f
        val deltaX = cellSize / 2 - radius
        val weekCount = calendarInfo.getMaxWeekOfMonth()

        for (week in 0 until weekCount) {
            // Rows with no completed span have no key, and reading a missing key from a
            // SparseArray gives null.
            if (highlightRanges.indexOfKey(week) < 0) continue
            val ranges = highlightRanges[week]
            for (range in ranges) {
                val start = range[0]
                val end = range[1]
                val top = (week * cellSize) + deltaX + paddingTop
                val side = radius * 2

                circlePaint.style = Paint.Style.FILL
                circlePaint.color = colorRangeFill
                // The rectangle runs from the left edge of the start circle to the right edge of
                // the end circle, with the corner radius equal to the circle radius so the ends
                // are round. With cellSize 100, range [2,4] gives x from 215 to 485 and a height
                // of 70.
                rangeRect.set(
                    (start * cellSize) + deltaX,
                    top,
                    (end * cellSize) + deltaX + side,
                    top + side
                )
                canvas.drawRoundRect(rangeRect, radius, radius, circlePaint)
            }
        }
    }

    /**
     * 根据当前 calendarInfo 重新生成 days 列表。
     */
    private fun refreshDays() {
        // Locks days against updateDayStates. New DayItems start with every flag false except
        // chosen on today, so completion needs a fresh updateDayStates for the new month.
        synchronized(days) {
            days.clear()
            calendarInfo.getDays().forEach {
                days.add(DayItem(it))
            }
            // Posts a redraw for the next animation frame instead of drawing now.
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * 通过返回的“月状态数据”更新每一天的 complete / begin 状态，
     * 并重建连续完成范围。
     *
     * @param requestInfoList 月状态列表
     */
    fun updateDayStates(requestInfoList: List<DateChallengeMonthStateResponse.Info>) {
        synchronized(days) {
            days.forEach { item ->
                val day = item.day
                // Each day scans the whole list, matching on dayOfMonth. Days with no entry keep
                // their previous flags, and if two entries share a day the later one wins.
                requestInfoList.forEach { info ->
                    if (info.day == day.dayOfMonth) {
                        item.complete = info.isComplete
                        item.begin = info.isBegin
                    }
                }
            }
        }

        // 连续高亮范围：把每一行里连续的 complete 合并成 range
        synchronized(highlightRanges) {
            // highlightRanges maps a zero-based row index to spans [startColumn, endColumn], both
            // zero-based and inclusive, built in one pass over days in order.
            highlightRanges.clear()
            var preW = -1
            var startInfo = -1
            var endInfo = 0
            days.forEach { item ->
                val day = item.day
                if (item.complete) {
                    // Moving into a new row closes any span still open on the previous row, since
                    // a span cannot wrap across rows.
                    if (day.weekOfMonth - 1 != preW) {
                        if (startInfo != -1) {
                            val ranges = intArrayOf(startInfo, endInfo)
                            val listRanges = if (highlightRanges.indexOfKey(preW) >= 0) {
                                highlightRanges[preW]
                            } else mutableListOf()
                            listRanges.add(ranges)
                            highlightRanges.append(preW, listRanges)
                            startInfo = -1
                        }
                        preW = day.weekOfMonth - 1
                    }
                    // A new span starts at this day's column, and each following completed day in
                    // the same row extends it by one because the days are consecutive. Completed
                    // days in columns 2, 3 and 4 of row 1 yield [2,4] under key 1.
                    if (startInfo == -1) {
                        startInfo = day.dayOfWeek - 1
                        endInfo = day.dayOfWeek - 1
                    } else {
                        endInfo++
                    }
                } else {
                    // An incomplete day ends the open span, so a gap splits one row into separate
                    // spans.
                    if (startInfo != -1) {
                        val ranges = intArrayOf(startInfo, endInfo)
                        val listRanges = if (highlightRanges.indexOfKey(preW) >= 0) {
                            highlightRanges[preW]
                        } else mutableListOf()
                        listRanges.add(ranges)
                        highlightRanges.append(preW, listRanges)
                        startInfo = -1
                    }
                }
            }
            // Flushes a span still open after the last day of the month.
            if (startInfo != -1) {
                val listRanges = if (highlightRanges.indexOfKey(preW) >= 0) highlightRanges[preW] else mutableListOf()
                listRanges.add(intArrayOf(startInfo, endInfo))
                highlightRanges.append(preW, listRanges)
            }
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * 切换到上一个月并重置部分状态。
     */
    fun resetMonth() {
        // Despite the name, this steps back one month. Spans are dropped here because refreshDays
        // does not touch them.
        calendarInfo.previousMonth()
        highlightRanges.clear()
        selectedIndex = -1
        notifyMonthChanged()
        // The listener is told before days are rebuilt, so getChooseDay or getNowDay called from
        // the callback still see the old month's items.
        refreshDays()
    }

    /**
     * 切换到下一个月并重置部分状态。
     */
    fun resetCalendarState() {
        // Steps forward one month, with the same reset order as resetMonth.
        calendarInfo.nextMonth()
        highlightRanges.clear()
        selectedIndex = -1
        notifyMonthChanged()
        refreshDays()
    }

    /**
     * 获取当前选中的日期（未选中返回 null）。
     * @return 选中日期或 null
     */
    fun getChooseDay(): CalendarInfo.DayInfo? {
        // Returns the first chosen item; on a fresh month that is today when today is shown,
        // because DayItem marks today as chosen.
        days.forEach {
            if (it.chosen) return it.day
        }
        return null
    }

    /**
     * 获取“今天”的 DayInfo（可能为 null，取决于月数据）。
     * @return 今天的日期信息或 null
     */
    fun getNowDay(): CalendarInfo.DayInfo? {
        // Returns null when today is not in the displayed month.
        days.forEach {
            if (it.day.isToday) return it.day
        }
        return null
    }

    override fun onDraw(canvas: Canvas) {
        // cellSize is recomputed from the laid-out width, which can differ from the width used in
        // onMeasure.
        canvasConfig.updateCellSizeFromWidth(width)
        // Spans are drawn first so that circles and numbers paint over them.
        drawRanges(canvas)
        days.forEach {
            drawDayCircle(canvas, it)
            drawDayText(canvas, it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 1) 宽度取测量值，按 7 列划分 -------------------------------------------
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // 2) 计算 cellSize（依赖宽度） -----------------------------------------
        canvasConfig.updateCellSizeFromWidth(widthSize)
        // 3) 高度 = padding + (行数 * cellSize) ---------------------------------
        val heightSize =
            paddingTop + paddingBottom + canvasConfig.cellSize * calendarInfo.getMaxWeekOfMonth()
        // Height ignores heightMeasureSpec: a width of 700 gives cellSize 100, so a six-row month
        // is 600 plus vertical padding.
        setMeasuredDimension(widthSize, heightSize.toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        // 触摸位置转格子 index：由 (x,y) 计算列/行，再结合首日偏移得到 index。
        val pressIndex = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val w = floor(x / canvasConfig.cellSize).toInt()
                val h = floor((y - paddingTop) / canvasConfig.cellSize).toInt()
                // Column minus the first day's zero-based column, plus seven per row, gives the
                // day index. If the 1st has dayOfWeek 4, column 3 of row 0 is index 0 and column 1
                // of row 1 is index 5.
                val index = w - days.first().day.dayOfWeek + 1 + h * 7
                // A press on an empty leading or trailing cell is consumed without changing
                // selectedIndex.
                if (index < 0 || index >= days.size) return true
                index
            }

            // 抬起时执行点击逻辑：与按下时为同一格才算点击 -------------------------
            MotionEvent.ACTION_UP -> {
                val w = floor(x / canvasConfig.cellSize).toInt()
                val h = floor((y - paddingTop) / canvasConfig.cellSize).toInt()
                val index = w - days.first().day.dayOfWeek + 1 + h * 7
                // Only a release on the same cell as the press counts, and future days and the day
                // already chosen are ignored.
                if (index == selectedIndex && index >= 0) {
                    val newChooseDay = days[index]
                    if (!newChooseDay.day.isFuture && !newChooseDay.chosen) {
                        clearChoose()
                        newChooseDay.chosen = true
                        // 通知外部点击了某一天。
                        calendarListener?.onClick(newChooseDay)
                        ViewCompat.postInvalidateOnAnimation(this)
                    }
                }
                -1
            }

            else -> return true
        }

        // Stores the press index on ACTION_DOWN and -1 on ACTION_UP, so each tap needs a fresh
        // press.
        selectedIndex = pressIndex
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * Implemented by the host to keep its header in step and to react to day taps; onMonthChanged
     * also fires when the listener is assigned.
     */
    interface CalendarListener {
        /**
         * 月份变化通知。
         * @param year 年
         * @param month 月
         */
        fun onMonthChanged(year: Int, month: Int, isOrigin: Boolean, animate: Boolean)

        /**
         * 点击某一天。
         * @param day 点击的日期 item
         */
        fun onClick(day: DayItem)
    }

    private inner class CanvasConfig {
        /**
         * Stays zero until the first measure or draw sets it.
         */
        var cellSize = 0f
        /**
         * 通过当前宽度计算格子边长。
         * @param width 可用宽度（px）
         */
        fun updateCellSizeFromWidth(width: Int) {
            this.cellSize = width / 7f
        }
    }

    /**
     * Inner, so each item belongs to the CalendarView that created it; updateDayStates sets its
     * flags and touch handling changes chosen.
     */
    inner class DayItem(val day: CalendarInfo.DayInfo) {
        var complete = false
        var begin = false
        var chosen = false

        init {
            // Today starts chosen, so a freshly built month shows today selected until another day
            // is tapped.
            if (day.isToday) chosen = true
        }
    }
}
