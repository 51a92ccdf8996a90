/*
 * Draws a month calendar as a seven-column, six-row grid, marks each day's progress or completion,
 * and turns taps and flings into selection and month-change callbacks. rebuildDayCells turns
 * calendarInfo's days into DayCell objects. applyArchiveInfo then copies saved scores and
 * completion onto matching cells and groups completed days into per-row column runs. onDraw paints
 * each cell's decoration and then its number. CanvasConfig derives the cell size from the width
 * and rebuilds the shared star path when that size changes. A fling only notifies the
 * CalendarListener; the month changes only when goPreviousMonth or goNextMonth is called.
 */
package com.app.brain.num.match.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.app.brain.num.match.R;
import com.app.brain.num.match.info.GameArchiveInfo;
import com.app.brain.num.match.utils.CalendarInfo;

import app.util.DisplayUtil;
import app.data.GestureHandler;
import app.data.GestureListener;

import f.k.t;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CalendarView extends View {

    /**
     * 事件派发
     */
    public final GestureHandler gestureDetector;

    /**
     * Completed-day runs per grid row. The key is the row (weekOfMonth - 1), and each int[] holds
     * the first and last column (week - 1), inclusive, of consecutive completed days.
     * applyArchiveInfo fills it, and every month change empties it.
     */
    public SparseArray<List<int[]>> dayRanges = new SparseArray<>();
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /*general*/

    public CalendarInfo calendarInfo = CalendarInfo.Companion.getInfo();
    public CalendarListener calendarListener;
    /**
     * The CanvasConfig is created on the first getCanvasConfig() call, which comes from onMeasure,
     * onDraw or a tap, not from the constructor.
     */
    public final Lazy canvasConfigHolder = LazyKt.lazy(() -> new CanvasConfig());
    /**
     * Canvas配置;
     */
    private final CanvasConfig getCanvasConfig() {
        return (CanvasConfig) canvasConfigHolder.getValue();
    }

    /**
     * Holds one DayCell per entry of calendarInfo.copyDays(), in that order. The tap handler maps
     * a grid position to an index in this list, so list order has to follow the grid's reading
     * order.
     */
    public final List<DayCell> dayCells = new ArrayList<>();

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /*Canvas元素*/

    public final Paint circlePaint = new Paint();
    public final Paint textPaint = new Paint();

    /**
     * accentColor fills a selected unfinished day and the progress pie of unselected days.
     * ringColor outlines a completed day that is selected.
     */
    public int accentColor;
    public int ringColor;

    public final int textColorDark;
    public final int selectedTextColor;
    public final int normalTextColor;
    public final int pastTextColor;

    /**
     * partialArcColor is the full-circle background behind an unselected day's progress pie.
     * partialArcBgColor plays that role when the day is selected.
     */
    public final int partialArcColor;
    public final int partialArcBgColor;

    /**
     * Star outline vertices in a unit box. buildStarPath starts at the top-centre point (0.5, 0),
     * then scales each x by size and each y by starSize.
     */
    public final PointF[] starPoints;
    public final Path starPath;
    /**
     * Scratch rectangle reused by drawDayDecor for every cell on every draw.
     */
    public final RectF tempRect;

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getContext().getResources().getColor(R.color.nm_app_color_bt_bg_on);
        this.accentColor = getContext().getResources().getColor(R.color.nm_app_color);
        getContext().getResources().getColor(R.color.nm_app_color_bt_bg_on);
        this.ringColor = getContext().getResources().getColor(R.color.nm_app_color);
        this.textColorDark = getContext().getResources().getColor(R.color.nm_app_black);
        this.selectedTextColor = Color.parseColor("#ffffff");
        Color.parseColor("#ffffff");
        this.normalTextColor = getContext().getResources().getColor(R.color.nm_app_color_bt_bg_on);
        getContext().getResources().getColor(R.color.nm_app_color);
        this.pastTextColor = Color.parseColor("#ffffff");
        this.partialArcColor = getContext().getResources().getColor(R.color.nm_app_color_bt_bg_on);
        this.partialArcBgColor = getContext().getResources().getColor(R.color.nm_app_color_calendar_bg);
        // The handler must exist before setListener below. TouchListener turns its taps and flings
        // into selection changes and listener calls.
        gestureDetector = new GestureHandler(getContext());

        {
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);

            circlePaint.setAntiAlias(true);
            // Stroke width matters only for the ring around a selected completed day. In edit mode
            // a fixed 2px is used instead of a dp conversion.
            circlePaint.setStrokeWidth(isInEditMode() ? 2f : DisplayUtil.dpToPx(1.5f));
        }

        gestureDetector.setListener(new TouchListener());
        // Builds the first month's cells during construction, so the view has something to draw
        // before any archive data is applied.
        rebuildDayCells();
        starPoints = new PointF[]{
                new PointF(0.354f, 0.343f),
                new PointF(0.0f, 0.379f),
                new PointF(0.267f, 0.633f),
                new PointF(0.192f, 1.0f),
                new PointF(0.5f, 0.812f),
                new PointF(0.808f, 1.0f),
                new PointF(0.733f, 0.633f),
                new PointF(1.0f, 0.379f),
                new PointF(0.646f, 0.343f)
        };
        starPath = new Path();
        tempRect = new RectF();
        new Rect();
    }

    /**
     * These static accessors let the inner TouchListener and CanvasConfig reach this view's
     * members through an explicit instance.
     */
    public static final void deselectAllOf(com.app.brain.num.match.canvas.CalendarView $this) {
        $this.deselectAllDays();
    }

    public static final void buildStarPathOf(com.app.brain.num.match.canvas.CalendarView $this, float size, float starSize, float offsetX, float offsetY) {
        $this.buildStarPath(size, starSize, offsetX, offsetY);
    }

    public static final CanvasConfig getCanvasConfigOf(com.app.brain.num.match.canvas.CalendarView $this) {
        return $this.getCanvasConfig();
    }

    public static final List getDayCellsOf(com.app.brain.num.match.canvas.CalendarView $this) {
        return $this.dayCells;
    }

    /**
     * Reports the year and month now shown. The third argument is the negation of
     * calendarInfo.isNowMonth(), and the fourth is always true. Does nothing when no listener is
     * set.
     */
    public final void notifyCalendarChanged() {

        CalendarListener calendarListener = this.calendarListener;
        if (calendarListener != null) {
            calendarListener.onDateChanged(calendarInfo.getYear(), calendarInfo.getMonth(), (!calendarInfo.isNowMonth()), true);
        }
    }

    /**
     * The tap handler calls this before selecting the tapped day, so only that day stays selected.
     */
    public final void deselectAllDays() {
        for (DayCell dc : dayCells) {
            dc.setSelected(false);
        }
    }

    /**
     * Appends a star outline to starPath without resetting it, so callers must reset first, as
     * CanvasConfig.updateSize does. Each point maps to (offsetX + size*x, offsetY + starSize*y).
     * The contour is left open, and the fill in drawDayDecor closes it. Example: size = starSize =
     * 45 with offsets -22.5 puts the star in the box -22.5..22.5 around the origin, tip at (0,
     * -22.5).
     */
    public final void buildStarPath(float size, float starSize, float offsetX, float offsetY) {
        starPath.moveTo(offsetX + size * 0.5f, offsetY);
        for (PointF p : starPoints) {
            starPath.lineTo(offsetX + size * p.x, offsetY + starSize * p.y);
        }
    }

    public final CalendarInfo getCalendarInfo() {
        return calendarInfo;
    }

    public final CalendarListener getCalendarListener() {
        return calendarListener;
    }

    /**
     * Returns the first selected cell in list order, or null when none is selected.
     */
    public final DayCell getChooseCanvasInfo() {
        Iterator it = dayCells.iterator();
        while (it.hasNext()) {
            DayCell dayCell = (DayCell) it.next();
            if (dayCell.isSelected()) {
                return dayCell;
            }
        }
        return null;
    }

    /**
     * Same scan as getChooseCanvasInfo, but returns the cell's day.
     */
    public final CalendarInfo.CalendarDay getChooseDay() {
        Iterator it = dayCells.iterator();
        while (it.hasNext()) {
            DayCell dayCell = (DayCell) it.next();
            if (dayCell.isSelected()) {
                return dayCell.getDay();
            }
        }
        return null;
    }

    /**
     * Returns the first cell whose day reports isToday(), or null when the shown month has none.
     */
    public final CalendarInfo.CalendarDay getNowDay() {
        Iterator it = dayCells.iterator();
        while (it.hasNext()) {
            DayCell dayCell = (DayCell) it.next();
            if (dayCell.getDay().isToday()) {
                return dayCell.getDay();
            }
        }
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /*implementation*/

    public final void drawDayText(Canvas canvas, DayCell dc) {

        // A completed day shows the star instead of a number, so no text is drawn for it.
        if (dc.isComplete()) {
            return;
        }

        CalendarInfo.CalendarDay day = dc.getDay();
        float cellSize = getCanvasConfig().getCellSize();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The column is week - 1 and the row is weekOfMonth - 1, each cellSize wide. Example:
        // cellSize 100, week 3 and weekOfMonth 2 put the cell's top-left at (200, 100) plus
        // padding.
        float topLeft = (day.getWeek() - 1) * cellSize;
        float topTop = (day.getWeekOfMonth() - 1) * cellSize;
        // Colour priority is selected first, then complete, then today or any non-future day in
        // the dark colour. Future days are left in normalTextColor.
        textPaint.setColor(dc.isSelected() ? selectedTextColor : dc.isComplete() ? pastTextColor : (day.isToday() || !day.isFuture()) ? textColorDark : normalTextColor);
        // Text height is 35% of the cell, for example 35px in a 100px cell.
        textPaint.setTextSize(cellSize * 0.35f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float ftop = metrics.top;
        float bottom = metrics.bottom;
        // The baseline is the cell centre minus (top + bottom)/2 of the font metrics, which
        // centres the glyph box vertically. x is the cell centre because textPaint is
        // centre-aligned.
        canvas.drawText(String.valueOf(day.getDay()), left + topLeft + cellSize / 2.0f, top + topTop + (cellSize / 2.0f) - (ftop / 2.0f) - (bottom / 2.0f), textPaint);
    }

    public final void drawDayDecor(Canvas canvas, DayCell dc) {

        CalendarInfo.CalendarDay day = dc.getDay();
        float cellSize = getCanvasConfig().getCellSize();
        // decorRadius is 0.35 * cellSize and bgOffset is 0.15 * cellSize, so the centre always
        // lands mid-cell. Example: cellSize 100 and week 3 give centerX = 200 + 35 + 15 = 250,
        // plus padding.
        float decorSize = cellSize * 0.7f;
        float decorRadius = decorSize * 0.5f;
        float bgOffset = cellSize / 2.0f - decorRadius;
        float centerX = ((day.getWeek() - 1) * cellSize) + decorRadius + bgOffset + getPaddingLeft();
        float centerY = ((day.getWeekOfMonth() - 1) * cellSize) + decorRadius + bgOffset + getPaddingTop();

        // v (0.9 * decorRadius) is the progress pie radius. The inner disc drawn later has radius
        // 0.8 * decorRadius, leaving a ring 0.1 * decorRadius wide, which is 3.5px in a 100px
        // cell.
        float v = decorRadius * 0.9f;

        // A selected unfinished day gets a filled accent disc behind its number.
        if (dc.isSelected() && !dc.isComplete()) {
            circlePaint.setColor(accentColor);
            canvas.drawCircle(centerX, centerY, decorRadius, circlePaint);
        }

        if (dc.isComplete()) {
            if (dc.isSelected()) {
                // Style and alpha go back to FILL and 255 straight afterwards, because every later
                // fill on this and the following cells shares circlePaint.
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(ringColor);
                circlePaint.setAlpha(180);
                canvas.drawCircle(centerX, centerY, decorRadius, circlePaint);
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setAlpha(255);
            }
            // The rect is centred on (centerX, centerY), so the translate moves the origin to the
            // cell centre, where the origin-centred starPath is drawn.
            tempRect.set(centerX - 0.95f * decorRadius, centerY - 0.95f * decorRadius, centerX + 0.95f * decorRadius, centerY + 0.95f * decorRadius);
            canvas.save();
            canvas.translate(tempRect.centerX(), tempRect.centerY());
            // A completed day gets a filled disc of radius 0.95 * decorRadius, with the star drawn
            // over it in a second colour.
            circlePaint.setColor(Color.parseColor("#FCB801"));
            canvas.drawCircle(0, 0, decorRadius * 0.95f, circlePaint);
            circlePaint.setColor(Color.parseColor("#eb8d10"));
            canvas.drawPath(starPath, circlePaint);
            canvas.restore();
        } else if (dc.getHasRecord()) {
            // The share of the target reached, in degrees clockwise from 12 o'clock (-90).
            // Example: score 30 of target 120 gives 90 degrees, a quarter pie.
            float sweepAngle = ((float) dc.getScore() / (float) dc.getTargetScore()) * 360.0f;
            // Selected: a white pie on partialArcBgColor, then an inner disc in accentColor.
            // Unselected: an accent pie on partialArcColor with a white inner disc. Each branch
            // sets the paint colour last for the drawCircle below.
            if (dc.isSelected()) {
                tempRect.set(centerX - v, centerY - v, centerX + v, centerY + v);
                circlePaint.setColor(partialArcBgColor);
                canvas.drawArc(tempRect, 0, 360, true, circlePaint);
                circlePaint.setColor(Color.WHITE);
                canvas.drawArc(tempRect, -90, sweepAngle, true, circlePaint);
                circlePaint.setColor(accentColor);
            } else {
                tempRect.set(centerX - v, centerY - v, centerX + v, centerY + v);
                circlePaint.setColor(partialArcColor);
                canvas.drawArc(tempRect, 0, 360, true, circlePaint);
                circlePaint.setColor(accentColor);
                canvas.drawArc(tempRect, -90, sweepAngle, true, circlePaint);
                circlePaint.setColor(Color.WHITE);
            }
            // Covers the middle of the pie so only an outer ring shows the progress.
            canvas.drawCircle(centerX, centerY, decorRadius * 0.8f, circlePaint);
        }
    }

    public final void rebuildDayCells() {
        // Locks dayCells, the same monitor applyArchiveInfo uses, while the list is replaced.
        synchronized (dayCells) {
            dayCells.clear();
            // Every new cell starts with no record, score 0 and not complete, so archive data must
            // be applied again after each rebuild.
            Iterator it = calendarInfo.copyDays().iterator();
            while (it.hasNext()) {
                CalendarInfo.CalendarDay day = (CalendarInfo.CalendarDay) it.next();
                DayCell dayCell = new DayCell(day);
                // In calendarInfo's current month, today's cell is selected. Otherwise the cell
                // whose day number equals calendarInfo.getDayCount() is selected. DayCell's
                // constructor also selects any cell that is today.
                if (day.getMonth() == calendarInfo.getNowMonth()) {
                    if (day.isToday()) {
                        dayCell.setSelected(true);
                    }
                } else if (day.getDay() == calendarInfo.getDayCount()) {
                    dayCell.setSelected(true);
                }
                dayCells.add(dayCell);
            }
            // postInvalidateOnAnimation schedules a redraw on the next frame and may be called
            // from any thread.
            ViewCompat.postInvalidateOnAnimation(com.app.brain.num.match.canvas.CalendarView.this);
        }
    }

    /**
     * Matches archives to cells by comparing the archive name with day.formatDate(). If several
     * archives match one cell, the last in the list wins, because the inner loop keeps going.
     * Cells with no match lose their record and score, while complete, fail and targetScore keep
     * their earlier values.
     */
    public final void applyArchiveInfo(List<GameArchiveInfo> archiveInfoList) {
        synchronized (dayCells) {
            Iterator it = dayCells.iterator();
            while (it.hasNext()) {
                DayCell dayCell = (DayCell) it.next();
                CalendarInfo.CalendarDay day = dayCell.getDay();
                boolean found = false;
                for (GameArchiveInfo archiveInfo : archiveInfoList) {
                    if (Objects.equals(archiveInfo.getName(), day.formatDate())) {
                        dayCell.setComplete(archiveInfo.isComplete());
                        dayCell.setHasRecord(true);
                        dayCell.setScore(archiveInfo.getScore());
                        dayCell.setTargetScore(archiveInfo.getTargetScore());
                        dayCell.setFail(archiveInfo.isFail());
                        found = true;
                    }
                }
                if (!found) {
                    dayCell.setHasRecord(false);
                    dayCell.setScore(0);
                }
            }
        }

        // group consecutive completed days of each week row into column ranges
        synchronized (dayRanges) {
            dayRanges.clear();
            int start = -1;
            int end = 0;
            int ckWeek = -1;
            Iterator it = dayCells.iterator();
            while (it.hasNext()) {
                DayCell dayCell = (DayCell) it.next();
                CalendarInfo.CalendarDay day = dayCell.getDay();
                if (dayCell.isComplete()) {
                    // A completed cell in a new row first closes the run still open for the
                    // previous row, then ckWeek moves to the new row.
                    if (day.getWeekOfMonth() - 1 != ckWeek) {
                        if (start != -1) {
                            int[] range = new int[]{start, end};
                            // The row's existing list is reused so several runs in one row
                            // accumulate. append then stores that same list back under the key.
                            List list = dayRanges.indexOfKey(ckWeek) >= 0 ? dayRanges.get(ckWeek) : new ArrayList();
                            list.add(range);
                            dayRanges.append(ckWeek, list);
                            start = -1;
                        }
                        ckWeek = day.getWeekOfMonth() - 1;
                    }
                    // end++ widens the run by one column. This relies on the previous cell also
                    // being complete, since any incomplete cell closes the run. Example: row 0
                    // with columns 2, 3 and 4 complete and column 5 not yields dayRanges[0] = [[2,
                    // 4]].
                    if (start == -1) {
                        start = day.getWeek() - 1;
                        end = day.getWeek() - 1;
                    } else {
                        end++;
                    }
                } else if (start != -1) {
                    int[] range2 = new int[]{start, end};
                    List list2 = dayRanges.indexOfKey(ckWeek) >= 0 ? dayRanges.get(ckWeek) : new ArrayList();
                    list2.add(range2);
                    dayRanges.append(ckWeek, list2);
                    start = -1;
                }
            }
            if (start != -1) {
                List list3 = dayRanges.indexOfKey(ckWeek) >= 0 ? dayRanges.get(ckWeek) : new ArrayList();
                list3.add(new int[]{start, end});
                dayRanges.append(ckWeek, list3);
            }
        }
        // A run still open after the last cell is stored once the loop above ends.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The order is: move the month, drop the old runs, tell the listener the new year and month,
     * then rebuild the cells. During onDateChanged the cells still belong to the old month.
     * Archive data must be applied again afterwards.
     */
    public final void goPreviousMonth() {
        calendarInfo.prevMonth();
        dayRanges.clear();
        notifyCalendarChanged();
        rebuildDayCells();
    }

    /**
     * Same order as goPreviousMonth, one month forward.
     */
    public final void goNextMonth() {
        calendarInfo.nextMonth();
        dayRanges.clear();
        notifyCalendarChanged();
        rebuildDayCells();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /*override*/

    /**
     * Implement this to do your drawing.
     *
     * @param canvas the canvas on which the background will be drawn
     */
    @Override
    public void onDraw(Canvas canvas) {

        // The cell size is recomputed from the current width on each frame. The star path is
        // rebuilt only if that size changed.
        CanvasConfig canvasConfig = getCanvasConfig();
        canvasConfig.updateSize(getWidth() - (2.0f * getPaddingLeft()));
        Iterator it = dayCells.iterator();
        while (it.hasNext()) {
            DayCell dc = (DayCell) it.next();
            // The decoration is drawn first so the number sits on top of its disc or pie.
            drawDayDecor(canvas, dc);
            drawDayText(canvas, dc);
        }
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height. This method is invoked by {@link #measure(int, int)} and
     * should be overridden by subclasses to provide accurate and efficient
     * measurement of their contents.
     *
     * <p><strong>CONTRACT:</strong> When overriding this method, you
     * <em>must</em> call {@link #setMeasuredDimension(int, int)} to store the
     * measured width and height of this view. Failure to do so will trigger an
     * <code>IllegalStateException</code>, thrown by
     * {@link #measure(int, int)}. Calling the superclass'
     * {@link #onMeasure(int, int)} is a valid use.</p>
     *
     * <p>The base class implementation of measure defaults to the background size,
     * unless a larger size is allowed by the MeasureSpec. Subclasses should
     * override {@link #onMeasure(int, int)} to provide better measurements of
     * their content.</p>
     *
     * <p>If this method is overridden, it is the subclass's responsibility to make sure the
     * measured height and width are at least the view's minimum height and width
     * ({@link #getSuggestedMinimumHeight()} and {@link #getSuggestedMinimumWidth()}).</p>
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     *                          <p>
     *                          <strong>Note:</strong> Call
     *                          {@link View.MeasureSpec#getSize(int)} to
     *                          extract the pixel size from the MeasureSpec.
     * @param heightMeasureSpec vertical space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     *                          <p>
     *                          <strong>Note:</strong> Call
     *                          {@link View.MeasureSpec#getSize(int)} to
     *                          extract the pixel size from the MeasureSpec.
     * @see #getMeasuredWidth()
     * @see #getMeasuredHeight()
     * @see #setMeasuredDimension(int, int)
     * @see #getSuggestedMinimumHeight()
     * @see #getSuggestedMinimumWidth()
     * @see View.MeasureSpec#getMode(int)
     * @see View.MeasureSpec#getSize(int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int Width = View.MeasureSpec.getSize(widthMeasureSpec);
        CanvasConfig canvasConfig = getCanvasConfig();
        // Usable width is the spec size minus twice the left padding, which treats right padding
        // as equal to left. That width is split into 7 columns.
        canvasConfig.updateSize(Width - (2.0f * getPaddingLeft()));
        // Height is always six rows plus vertical padding, whatever the height spec allows.
        // Example: width 720 with no padding gives cellSize about 102.86 and height 617.
        int Height = (int) (getPaddingTop() + getPaddingBottom() + (6 * getCanvasConfig().getCellSize()));
        setMeasuredDimension(Width, Height);
    }

    /**
     * Implement this method to handle touch screen motion events.
     * <p>
     * If this method is used to detect click actions, it is recommended that
     * the actions be performed by implementing and calling
     * {@link #performClick()}. This will ensure consistent system behavior,
     * including:
     * <ul>
     * <li>obeying click sound preferences
     * <li>dispatching OnClickListener calls
     * <li>handling {@link android.view.accessibility.AccessibilityNodeInfo#ACTION_CLICK ACTION_CLICK} when
     * accessibility features are enabled
     * </ul>
     *
     * @param event The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the whole gesture, so its later events keep arriving here and
        // GestureHandler can detect taps and flings.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public final void setCalendarListener(CalendarListener calendarListener) {
        // Notifies the new listener at once with the month now shown.
        this.calendarListener = calendarListener;
        notifyCalendarChanged();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /*content*/

    /**
     * Single日期的绘制大小
     */
    public final class CanvasConfig {
        /**
         * Width of one day cell in pixels, 0 until updateSize first runs.
         */
        public float cellSize;
        /**
         * True while starPath matches the current cellSize.
         */
        public boolean sized;
        public final float getCellSize() {
            return this.cellSize;
        }
        /**
         * cellSize always follows the latest width. The star path is rebuilt whenever cellSize
         * changes, sized at 45% of the cell size and centred on the origin.
         */
        public final void updateSize(float size) {
            // Example: 700px of usable width gives cellSize 100 and a 45px star spanning
            // -22.5..22.5 around the origin.
            float newCellSize = size / 7.0f;
            if (newCellSize != this.cellSize) this.sized = false;
            this.cellSize = newCellSize;
            // sized starts false, so the first call builds the path even when the size is still 0.
            if (!this.sized) {
                this.sized = true;
                starPath.reset();
                float starSize = this.cellSize * 0.45f;
                buildStarPathOf(com.app.brain.num.match.canvas.CalendarView.this, starSize, starSize, (-starSize) / 2.0f, (-starSize) / 2.0f);
            }
        }
    }

    /**
     * Per-day state. Selection comes from touch or rebuildDayCells, while record, score, target,
     * fail and completion are copied from archive data by applyArchiveInfo.
     */
    public final class DayCell {

        public final CalendarInfo.CalendarDay day;
        public int score;
        public int targetScore;
        public boolean hasRecord;
        public boolean selected;
        public boolean fail;
        public boolean complete;

        public final CalendarInfo.CalendarDay getDay() {
            return this.day;
        }
        public final int getScore() {
            return this.score;
        }
        public final int getTargetScore() {
            return this.targetScore;
        }
        public final boolean getHasRecord() {
            return this.hasRecord;
        }
        public final boolean isSelected() {
            return this.selected;
        }
        public final boolean isFail() {
            return this.fail;
        }
        public final boolean isComplete() {
            return this.complete;
        }
        public final void setHasRecord(boolean hasRecord) {
            this.hasRecord = hasRecord;
        }
        public final void setSelected(boolean selected) {
            this.selected = selected;
        }
        public final void setFail(boolean fail) {
            this.fail = fail;
        }
        public final void setComplete(boolean complete) {
            this.complete = complete;
        }
        public final void setScore(int score) {
            this.score = score;
        }
        public final void setTargetScore(int targetScore) {
            this.targetScore = targetScore;
        }

        /**
         * Today's cell starts out selected.
         */
        public DayCell(CalendarInfo.CalendarDay day) {
            this.day = day;
            if (day.isToday()) {
                this.selected = true;
            }
        }
    }

    /**
     * onPrevMonth and onNextMonth come from flings, onDateChanged from notifyCalendarChanged, and
     * onClick from a tap that moves the selection.
     */
    public interface CalendarListener {

        public void onPrevMonth();

        public void onNextMonth();

        /**
         * 日期变化监听
         */
        public void onDateChanged(int year, int month, boolean callNow, boolean selection);

        public void onClick(DayCell dayCell);
    }

    public final class TouchListener extends GestureListener {

        @Override
        public void onSingleTap(float evX, float evY) {

            CanvasConfig canvasConfig = getCanvasConfigOf(CalendarView.this);
            // The int cast truncates, giving the tapped column and row.
            int col = (int) ((evX - CalendarView.this.getPaddingLeft()) / canvasConfig.getCellSize());
            canvasConfig = getCanvasConfigOf(CalendarView.this);
            int row = (int) ((evY - CalendarView.this.getPaddingTop()) / canvasConfig.getCellSize());
            // The index into dayCells is the tapped column minus the column (getWeek() - 1) of the
            // cell obtained via t.u(dayCells), plus 7 per row. Example: with that cell in column
            // 3, a tap in column 5 of row 1 gives 5 - 4 + 1 + 7 = 9.
            int idx = (col - ((DayCell) t.u(getDayCellsOf(CalendarView.this))).getDay().getWeek() + 1) + (row * 7);
            float cellX = CalendarView.this.getPaddingLeft() + ((float) col * getCanvasConfigOf(CalendarView.this).getCellSize()) + (getCanvasConfigOf(CalendarView.this).getCellSize() / 2.0f);
            float cellY = CalendarView.this.getPaddingTop() + ((float) row * getCanvasConfigOf(CalendarView.this).getCellSize()) + (getCanvasConfigOf(CalendarView.this).getCellSize() / 2.0f);
            // Only taps inside a square of side 0.7 * cellSize around the cell centre count, the
            // same size as the drawn disc. Taps in the gaps between discs are ignored.
            if (Math.abs(evX - cellX) <= 0.5f * (0.7f * getCanvasConfigOf(CalendarView.this).getCellSize()) && Math.abs(evY - cellY) <= 0.5f * (0.7f * getCanvasConfigOf(CalendarView.this).getCellSize())) {
                // The range check drops taps before the first cell or after the last one.
                if (idx >= 0 && idx < getDayCellsOf(CalendarView.this).size()) {
                    DayCell dc = (DayCell) getDayCellsOf(CalendarView.this).get(idx);
                    // Future days and the already selected day are ignored, so onClick fires only
                    // when the selection actually moves.
                    if (!dc.getDay().isFuture() && !dc.isSelected()) {
                        CalendarView.deselectAllOf(CalendarView.this);
                        dc.setSelected(true);
                        CalendarListener calendarListener = CalendarView.this.getCalendarListener();
                        if (calendarListener != null) {
                            calendarListener.onClick(dc);
                        }
                        ViewCompat.postInvalidateOnAnimation(com.app.brain.num.match.canvas.CalendarView.this);
                    }
                }
            }
        }

        @Override
        public void onScroll(float dx, float dy, float totalX, float totalY) {
        }

        @Override
        public void onFling(float velocityX, float velocityY) {

            // A positive x velocity asks for the previous month, and any other value, zero
            // included, asks for the next. The view does not change month here itself.
            if (velocityX > 0) {
                CalendarListener l = CalendarView.this.getCalendarListener();
                if (l != null) {
                    l.onPrevMonth();
                }
            } else {
                CalendarListener l = CalendarView.this.getCalendarListener();
                if (l != null) {
                    l.onNextMonth();
                }
            }
        }

        @Override
        public void onPointerStateChanged(int state) {

        }
    }
}
