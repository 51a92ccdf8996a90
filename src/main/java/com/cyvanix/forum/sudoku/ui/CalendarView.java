/*
 * Draws one month as a seven-column grid of day cells, marks runs of completed days with rounded
 * bars, and turns taps into day selection. rebuildDays creates one DayItem per day of
 * calendarInfo's month. applyMonthState then copies completion flags from a month-state response
 * onto those items and groups consecutive completed days of each row into dayRanges. onMeasure and
 * onDraw take the cell size as the width divided by seven, and the height from the month's number
 * of week rows. Month navigation moves calendarInfo, clears ranges and any pending press, tells
 * the listener and rebuilds the items.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.cyvanix.forum.sudoku.msg.response.DateChallengeMonthStateResponse;
import com.cyvanix.forum.sudoku.utils.CalendarInfo;
import com.cyvanix.framework.utils.Tools;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按月显示日期的日历视图
 */
public final class CalendarView extends View {

    /**
     * Supplies the month being shown. Its getDays order decides the DayItem order, and the tap
     * index arithmetic depends on that order.
     */
    public CalendarInfo calendarInfo = CalendarInfo.Companion.getInfo();
    /**
     * The CanvasConfig is created on first access through getCanvasConfig.
     */
    public final Lazy canvasConfig = LazyKt.lazy(() -> new CanvasConfig());
    // 每一行(周)中连续已完成日期的区间，值为 {起始列, 结束列}
    public SparseArray<List<int[]>> dayRanges = new SparseArray<>();
    /**
     * Holds one item per day of the shown month, in getDays order; rebuildDays replaces the whole
     * list.
     */
    public final List<DayItem> dayItems = new ArrayList<>();
    /**
     * Receives taps and month changes. It may be null, in which case those events are dropped.
     */
    public CalendarListener calendarListener;
    public final Paint strokePaint = new Paint();
    /**
     * Reused for every range bar in drawRanges; it is allocated in the constructor.
     */
    public final RectF rect;
    public final Paint textPaint = new Paint();
    /**
     * normalColor outlines past days that are not completed. accentColor rings a selected day
     * other than today. selectedFillColor fills any selected day. markColor draws today's dot and
     * the ring around a selected today or a selected completed day.
     */
    public int normalColor = Color.parseColor("#cfedff");
    public int accentColor = Color.parseColor("#38b1ff");
    public int selectedFillColor = Color.parseColor("#cfedff");
    public int markColor = Color.parseColor("#ffdb32");
    public final int defaultTextColor = Color.parseColor("#38b1ff");
    public final int selectedTextColor = Color.parseColor("#38b1ff");
    public final int todayTextColor = Color.parseColor("#ffffff");
    public final int otherTextColor = Color.parseColor("#cfedff");
    public final int rangeColor = Color.parseColor("#38b1ff");
    public final int completedTextColor = Color.parseColor("#ffffff");
    /**
     * Item index pressed by ACTION_DOWN, or -1 when no press is pending. A tap counts only if
     * ACTION_UP lands on the same index.
     */
    public int selectedIndex;

    private final CanvasConfig getCanvasConfig() {
        return (CanvasConfig)this.canvasConfig.getValue();
    }

    /**
     * Building fresh items drops all completion flags and every selection except today's, because
     * the DayItem constructor selects only the item for today. dayRanges is not touched here. The
     * method takes the same dayItems lock as applyMonthState.
     */
    public final void rebuildDays() {
        synchronized (this.dayItems) {
            this.dayItems.clear();
            for (CalendarInfo.DayInfo day : this.calendarInfo.getDays()) {
                this.dayItems.add(new DayItem(day));
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Works in two passes: it first copies flags by day number, then rebuilds dayRanges from the
     * updated items. Items with no matching entry keep their current flags, and if several entries
     * share a day number the last one wins.
     */
    public final void applyMonthState(List<DateChallengeMonthStateResponse.Info> requestInfoList) {
        synchronized (this.dayItems) {
            for (DayItem item : this.dayItems) {
                CalendarInfo.DayInfo day = item.getDay();
                for (DateChallengeMonthStateResponse.Info info : requestInfoList) {
                    if (info.day == day.getDay()) {
                        item.setComplete(info.isComplete);
                        item.setBegin(info.isBegin);
                    }
                }
            }
        }
        synchronized (this.dayRanges) {
            this.dayRanges.clear();
            // Scan state: currentRangeStart is -1 while no run is open, currentRangeRow is the row
            // of the open run and currentRangeEnd is its last column.
            int currentRangeStart = -1;
            int currentRangeRow = -1;
            int currentRangeEnd = 0;

            for (DayItem item : this.dayItems) {
                CalendarInfo.DayInfo day = item.getDay();
                if (item.isComplete()) {
                    // A completed day on a new row closes any open run under the old row, so a run
                    // never wraps to the next row. For example, completed columns 5 and 6 followed
                    // by column 0 of the next row give {5, 6} on the first row and a new run
                    // starting at {0, 0}.
                    if (day.getWeekOfMonth() - 1 != currentRangeRow) {
                        if (currentRangeStart != -1) {
                            int[] range = {currentRangeStart, currentRangeEnd};
                            List<int[]> rangeList;
                            if (this.dayRanges.indexOfKey(currentRangeRow) >= 0) {
                                rangeList = this.dayRanges.get(currentRangeRow);
                            } else {
                                rangeList = new ArrayList<>();
                            }

                            rangeList.add(range);
                            // Calling append on a key that already exists replaces it with the
                            // same list, which is now one entry longer.
                            this.dayRanges.append(currentRangeRow, rangeList);
                            currentRangeStart = -1;
                        }

                        currentRangeRow = day.getWeekOfMonth() - 1;
                    }

                    // Days of a row arrive in column order, so extending a run adds one more
                    // column: completed columns 2, 3 and 4 give {2, 4}.
                    if (currentRangeStart == -1) {
                        currentRangeStart = day.getWeek() - 1;
                        currentRangeEnd = day.getWeek() - 1;
                    } else {
                        ++currentRangeEnd;
                    }
                } else if (currentRangeStart != -1) {
                    // A day that is not completed ends the open run, which is stored under its
                    // row.
                    int[] range = {currentRangeStart, currentRangeEnd};
                    List<int[]> rangeList;
                    if (this.dayRanges.indexOfKey(currentRangeRow) >= 0) {
                        rangeList = this.dayRanges.get(currentRangeRow);
                    } else {
                        rangeList = new ArrayList<>();
                    }

                    rangeList.add(range);
                    this.dayRanges.append(currentRangeRow, rangeList);
                    currentRangeStart = -1;
                }
            }

            // 月末仍未结束的区间
            if (currentRangeStart != -1) {
                // The same flush applies to a run that is still open after the last day.
                int[] range = {currentRangeStart, currentRangeEnd};
                List<int[]> rangeList;
                if (this.dayRanges.indexOfKey(currentRangeRow) >= 0) {
                    rangeList = this.dayRanges.get(currentRangeRow);
                } else {
                    rangeList = new ArrayList<>();
                }

                rangeList.add(range);
                this.dayRanges.append(currentRangeRow, rangeList);
            }
        }

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * hasNextMonth is true unless the shown month is the current one; hasPrevMonth is always true.
     */
    public final void notifyListener() {
        CalendarListener listener = this.calendarListener;
        if (listener != null) {
            listener.onMonthChanged(this.calendarInfo.getYear(), this.calendarInfo.getMonth(), !this.calendarInfo.isCurrentMonth(), true);
        }

    }

    public final CalendarInfo getCalendarInfo() {
        return this.calendarInfo;
    }

    public final CalendarListener getCalendarListener() {
        return this.calendarListener;
    }

    /**
     * Reports the current month to the new listener at once.
     */
    public final void setCalendarListener(CalendarListener listener) {
        this.calendarListener = listener;
        this.notifyListener();
    }

    /**
     * Returns the first selected item's day, or null when nothing is selected, as after moving to
     * a month that does not contain today.
     */
    public final CalendarInfo.DayInfo getChooseDay() {
        for (DayItem item : this.dayItems) {
            if (item.isSelected()) {
                return item.getDay();
            }
        }
        return null;
    }

    /**
     * Returns the day marked today, or null when the shown month does not contain it.
     */
    public final CalendarInfo.DayInfo getNowDay() {
        for (DayItem item : this.dayItems) {
            if (item.getDay().isToday()) {
                return item.getDay();
            }
        }
        return null;
    }

    /**
     * Ranges and the pending press are cleared first. The listener hears about the new month
     * before rebuildDays replaces the items, so completion data for that month must be applied
     * after this method returns.
     */
    public final void moveToPreviousMonth() {
        this.calendarInfo.prevMonth();
        this.dayRanges.clear();
        this.selectedIndex = -1;
        this.notifyListener();
        this.rebuildDays();
    }

    /**
     * Mirror of moveToPreviousMonth that steps forward one month.
     */
    public final void moveToNextMonth() {
        this.calendarInfo.nextMonth();
        this.dayRanges.clear();
        this.selectedIndex = -1;
        this.notifyListener();
        this.rebuildDays();
    }

    /**
     * Does not invalidate; onTouchEvent posts the redraw after choosing the new item.
     */
    public final void clearSelection() {
        Iterator<DayItem> iterator = this.dayItems.iterator();

        while(iterator.hasNext()) {
            DayItem it = iterator.next();
            it.setSelected(false);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The cell size is recomputed from the current width, which may differ from the size seen
        // in onMeasure.
        this.getCanvasConfig().updateCellSize(this.getWidth());
        // Bars are drawn first so each day's circle and number are painted over them.
        this.drawRanges(canvas);

        for (DayItem it : this.dayItems) {
            this.drawDayBackground(canvas, it);
            this.drawDayText(canvas, it);
        }

    }

    public final void drawRanges(Canvas canvas) {
        float cellSize = this.getCanvasConfig().getCellSize();
        // The bar height equals the day circle's diameter, 70% of a cell, and the corner radius is
        // half of that, so each bar is a pill whose ends match the circles. With cellSize 100, the
        // radius is 35 and the margin 15, and a range {2, 4} on row 1 spans x 215 to 485 and y 115
        // to 185, plus top padding.
        float cornerRadius = cellSize * 0.7F * 0.5F;
        float roundRectMargin = cellSize / 2.0F - cornerRadius;
        int rangeRowCount = this.calendarInfo.getMaxWeekOfMonth();

        for(int i = 0; i < rangeRowCount; ++i) {
            if (this.dayRanges.indexOfKey(i) >= 0) {
                List<int[]> rangeList = this.dayRanges.get(i);

                for (int[] rangeArray : rangeList) {
                    int left = rangeArray[0];
                    int right = rangeArray[1];
                    float top = (float)i * cellSize + roundRectMargin + (float)this.getPaddingTop();
                    float rectHeight = cornerRadius * 2.0F;
                    this.strokePaint.setStyle(Paint.Style.FILL);
                    this.strokePaint.setColor(this.rangeColor);
                    this.rect.set((float)left * cellSize + roundRectMargin, top, (float)right * cellSize + roundRectMargin + rectHeight, top + rectHeight);
                    canvas.drawRoundRect(this.rect, cornerRadius, cornerRadius, this.strokePaint);
                }
            }
        }

    }

    public final void drawDayText(Canvas canvas, DayItem dayItem) {
        CalendarInfo.DayInfo day = dayItem.getDay();
        String text = String.valueOf(day.getDay());
        float cellSize = this.getCanvasConfig().getCellSize();
        float x = cellSize * (float)(day.getWeek() - 1);
        float y = cellSize * (float)(day.getWeekOfMonth() - 1) + (float)this.getPaddingTop();
        // Colour precedence is selected first, then completed, then today, then future, then
        // default.
        int textColor = dayItem.isSelected() ? this.selectedTextColor : (dayItem.isComplete() ? this.completedTextColor : (day.isToday() ? this.todayTextColor : (day.isFuture() ? this.otherTextColor : this.defaultTextColor)));
        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize(cellSize * 0.35F);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics font = this.textPaint.getFontMetrics();
        float top = font.top;
        float bottom = font.bottom;
        // fontHeight holds half a cell, so x plus it is the cell centre, which matches the CENTER
        // text alignment. Subtracting half of top plus bottom centres the glyphs vertically: with
        // a cell of 100, top -30 and bottom 8, the baseline sits 61 below the cell's top.
        float fontHeight = cellSize / 2.0F;
        canvas.drawText(text, x + fontHeight, y + fontHeight - top / 2.0F - bottom / 2.0F, this.textPaint);
    }

    public final void drawDayBackground(Canvas canvas, DayItem dayItem) {
        CalendarInfo.DayInfo day = dayItem.getDay();
        float cellSize = this.getCanvasConfig().getCellSize();
        // The radius is 35% of a cell and the margin the remaining 15%, so cx and cy fall on the
        // cell centre. For example, column 2 with a cell of 100 gives cx = 35 + 200 + 15 = 250.
        float radius = cellSize * 0.7F * 0.5F;
        float margin = cellSize / 2.0F - radius;
        float cx = radius + (float)(day.getWeek() - 1) * cellSize + margin;
        float cy = radius + (float)(day.getWeekOfMonth() - 1) * cellSize + margin + (float)this.getPaddingTop();
        // For days that are not completed, future days get no circle and past days get an outline.
        // Today gets a smaller filled dot, plus an outer ring when it is selected.
        if (!dayItem.isComplete()) {
            if (!day.isFuture()) {
                if (!day.isToday()) {
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    this.strokePaint.setColor(this.normalColor);
                    canvas.drawCircle(cx, cy, radius, this.strokePaint);
                } else {
                    this.strokePaint.setStyle(Paint.Style.FILL);
                    this.strokePaint.setColor(this.markColor);
                    canvas.drawCircle(cx, cy, radius * 0.8F, this.strokePaint);
                    if (dayItem.isSelected()) {
                        this.strokePaint.setStyle(Paint.Style.STROKE);
                        this.strokePaint.setColor(this.markColor);
                        canvas.drawCircle(cx, cy, radius, this.strokePaint);
                    }
                }
            }
        } else {
            // Completed days get no fill of their own because the range bar behind supplies it.
            // Today adds the dot, and selection adds a ring.
            if (day.isToday()) {
                this.strokePaint.setStyle(Paint.Style.FILL);
                this.strokePaint.setColor(this.markColor);
                canvas.drawCircle(cx, cy, radius * 0.8F, this.strokePaint);
            }

            if (dayItem.isSelected()) {
                this.strokePaint.setStyle(Paint.Style.STROKE);
                this.strokePaint.setColor(this.markColor);
                canvas.drawCircle(cx, cy, radius, this.strokePaint);
            }
        }

        // Drawn last for any selected day: a ring unless the day is today, then a full disc in
        // selectedFillColor over the earlier shapes. onDraw paints the number after this.
        if (dayItem.isSelected()) {
            if (!day.isToday()) {
                this.strokePaint.setStyle(Paint.Style.STROKE);
                this.strokePaint.setColor(this.accentColor);
                canvas.drawCircle(cx, cy, radius, this.strokePaint);
            }

            this.strokePaint.setStyle(Paint.Style.FILL);
            this.strokePaint.setColor(this.selectedFillColor);
            canvas.drawCircle(cx, cy, radius, this.strokePaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits every week row of the month plus vertical padding: a width of 700 and 6
        // rows give 600 plus padding.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        this.getCanvasConfig().updateCellSize(size);
        this.setMeasuredDimension(size, (int)((float)(this.getPaddingTop() + this.getPaddingBottom()) + this.getCanvasConfig().getCellSize() * (float)this.calendarInfo.getMaxWeekOfMonth()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int x_int;
        int y_int;
        // Only down (0) and up (1) are handled; other actions fall through. The method returns
        // true in every case, which keeps the gesture's later events coming to this view.
        switch(event.getAction()) {
        case 0:
            x_int = (int)Math.floor((double)(x / this.getCanvasConfig().getCellSize()));
            y_int = (int)Math.floor((double)((y - (float)this.getPaddingTop()) / this.getCanvasConfig().getCellSize()));
            // Converts a cell to an item index: the column, minus the first day's column, plus
            // seven per row. If the month starts in column 3, row 0 column 5 is index 2 and row 1
            // column 0 is index 4.
            int index = x_int - CollectionsKt.first(this.dayItems).getDay().getWeek() + 1 + y_int * 7;
            // Presses on blank cells before the first day or after the last day leave
            // selectedIndex unchanged and select nothing.
            if (index < 0 || index >= this.dayItems.size()) {
                return true;
            }

            this.selectedIndex = index;
            break;
        case 1:
            x_int = (int)Math.floor((double)(x / this.getCanvasConfig().getCellSize()));
            y_int = (int)Math.floor((double)((y - (float)this.getPaddingTop()) / this.getCanvasConfig().getCellSize()));
            int upIndex = x_int - CollectionsKt.first(this.dayItems).getDay().getWeek() + 1 + y_int * 7;
            // Only a release on the same cell as the press counts, and the bounds check done on
            // the press keeps this get within range.
            if (upIndex == this.selectedIndex && upIndex != -1) {
                DayItem dayItem = this.dayItems.get(upIndex);
                // Future days cannot be picked, and tapping the already selected day fires no
                // callback.
                if (!dayItem.getDay().isFuture()) {
                    if (!dayItem.isSelected()) {
                        this.clearSelection();
                        dayItem.setSelected(true);
                        CalendarListener listener = this.calendarListener;
                        if (listener != null) {
                            listener.onClick(dayItem);
                        }

                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
            }

            // Reset after every release, whether it matched the press or not.
            this.selectedIndex = -1;
        }

        return true;
    }

    public CalendarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CalendarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.textPaint.setAntiAlias(true);
        // CENTER alignment makes drawText's x the middle of the number, which drawDayText relies
        // on.
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.strokePaint.setAntiAlias(true);
        // In the layout editor a fixed width of 1.5 is used in place of the Tools conversion.
        this.strokePaint.setStrokeWidth(this.isInEditMode() ? 1.5F : Tools.dpToPx(1.0F));
        this.rebuildDays();
        this.rect = new RectF();
        this.selectedIndex = -1;
    }

    /**
     * View state for one day: the selection and completion flags that onDraw reads.
     */
    public final class DayItem {
        public final CalendarInfo.DayInfo day;
        public boolean selected;
        public boolean complete;

        public final boolean isSelected() {
            return this.selected;
        }

        public final void setSelected(boolean value) {
            this.selected = value;
        }

        public final boolean isComplete() {
            return this.complete;
        }

        public final void setComplete(boolean value) {
            this.complete = value;
        }

        public final void setBegin(boolean value) {
        }

        public final CalendarInfo.DayInfo getDay() {
            return this.day;
        }

        /**
         * The item for today starts selected, so a freshly built month shows today as chosen.
         */
        public DayItem(CalendarInfo.DayInfo day) {
            this.day = day;
            if (day.isToday()) {
                this.selected = true;
            }

        }
    }

    public final class CanvasConfig {
        public float cellSize;

        public final float getCellSize() {
            return this.cellSize;
        }

        /**
         * Seven columns share the width, so 1080 gives about 154.3 per cell. cellSize stays 0
         * until this runs.
         */
        public final void updateCellSize(int width) {
            this.cellSize = (float)width / 7.0F;
        }

        public CanvasConfig() {
        }
    }

    /**
     * onClick fires only when a tap selects a new day that is not in the future.
     */
    public interface CalendarListener {
        void onClick(DayItem dayItem);

        /**
         * See notifyListener for how the two flags are derived.
         */
        void onMonthChanged(int year, int month, boolean hasNextMonth, boolean hasPrevMonth);
    }
}
