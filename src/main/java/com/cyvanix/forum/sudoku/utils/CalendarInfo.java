/*
 * Builds the list of days for one month and marks which of them are today or still to come. The
 * constructor records today's date in nowYear, nowMonth and nowDay, then builds the current month.
 * nextMonth, prevMonth and setYearMonth move the shared calendar field and call buildDays again,
 * which replaces the contents of days. buildDays fills days while holding its lock, and getDays
 * hands out a copy, so callers never iterate the live list. Month numbers passed in and returned
 * are 1 to 12, while Calendar itself counts months from 0.
 */
package com.cyvanix.forum.sudoku.utils;

import androidx.annotation.IntRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历工具类
 */
public final class CalendarInfo {

    public static final Companion companion = new Companion();

    /**
     * Today's date, taken once in the constructor and never refreshed, so future and today flags
     * stay tied to the day the object was made.
     */
    public int nowYear;
    public int nowMonth;
    public int nowDay;

    /**
     * Reset by buildDays at the start of each build and raised to the largest week of the month
     * it walks.
     */
    public @IntRange(from = 1,to = 5) int maxWeekOfMonth = 1;

    /**
     * The month being shown; only its year and month matter to buildDays.
     */
    public final Calendar calendar;

    /**
     * Filled only by buildDays and read through getDays.
     */
    public final List<DayInfo> days = new ArrayList<>();

    public CalendarInfo() {
        calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTime(new Date());
        nowYear = yearOf(calendar);
        nowMonth = monthOf(calendar);
        nowDay = dayOfMonth(calendar);
        buildDays(calendar);
    }

    /**
     * Reads year and month from the calendar field, but takes the month length from the argument;
     * every call in this class passes the calendar field itself.
     */
    public final void buildDays(Calendar calendar) {
        synchronized (this.days) {
            int year = getYear();
            int month = getMonth();
            // Field 5 is DAY_OF_MONTH, so this is the real length of the month, such as 29 for a
            // leap-year February.
            int dayCount = calendar.getActualMaximum(5);
            Calendar tempCalendar = Calendar.getInstance(Locale.ENGLISH);
            // Calendar months are 0-based, so month 3 becomes 2 here; set keeps the current time
            // of day, which is why the next lines clear it.
            tempCalendar.set(year, month - 1, 1);
            // Fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so each
            // day starts at midnight.
            tempCalendar.set(11, 0);
            tempCalendar.set(12, 0);
            tempCalendar.set(13, 0);
            tempCalendar.set(14, 0);
            // Clearing and resetting before the walk keeps a rebuild from adding to the last
            // month's days or keeping its larger week count.
            this.days.clear();
            this.maxWeekOfMonth = 1;
            // With the guard, the do-while runs exactly dayCount times, once per day from the 1st.
            if (dayCount > 0) {
                int index = 0;
                do {
                    index++;
                    DayInfo dayInfo = new DayInfo();
                    dayInfo.setDay(dayOfMonth(tempCalendar));
                    dayInfo.setDate(tempCalendar.getTime());
                    // Field 7 is DAY_OF_WEEK, running from Sunday as 1 to Saturday as 7.
                    dayInfo.setWeek(weekOf(tempCalendar));
                    // dates are compared as year * 10000 + month * 100 + day
                    dayInfo.setFuture(year * 10000 + month * 100 + dayInfo.getDay() > this.nowYear * 10000 + this.nowMonth * 100 + this.nowDay);
                    dayInfo.setToday(year == this.nowYear && month == this.nowMonth && dayInfo.getDay() == this.nowDay);
                    // Field 4 is WEEK_OF_MONTH, which counts from the calendar's first day of the
                    // week.
                    dayInfo.setWeekOfMonth(weekOfMonth(tempCalendar));
                    if (this.maxWeekOfMonth < dayInfo.getWeekOfMonth()) {
                        this.maxWeekOfMonth = dayInfo.getWeekOfMonth();
                    }
                    this.days.add(dayInfo);
                    // Adding one day may cross into the next month on the last pass, but the loop
                    // stops before that day is read.
                    tempCalendar.add(5, 1);
                } while (index < dayCount);
            }
        }
    }

    public final int dayOfMonth(Calendar calendar) {
        return calendar.get(5);
    }

    public final boolean isCurrentMonth() {
        return getYear() == this.nowYear && getMonth() == this.nowMonth;
    }

    /**
     * A new list each call, so callers can hold or change it while a rebuild clears days.
     */
    public final List<DayInfo> getDays() {
        List<DayInfo> days2 = new ArrayList<>();
        days2.addAll(this.days);
        return days2;
    }

    public final @IntRange(from = 1,to = 5) int getMaxWeekOfMonth() {
        return this.maxWeekOfMonth;
    }

    /**
     * Field 2 is MONTH, from 0; adding 1 makes it match nowMonth and setYearMonth.
     */
    public final int monthOf(Calendar calendar) {
        return calendar.get(2) + 1;
    }

    /**
     * Adding one month rolls the year over, so month 12 becomes month 1 of the next year.
     */
    public final CalendarInfo nextMonth() {
        this.calendar.add(2, 1);
        buildDays(this.calendar);
        return this;
    }

    public final CalendarInfo prevMonth() {
        this.calendar.add(2, -1);
        buildDays(this.calendar);
        return this;
    }

    public final int weekOf(Calendar calendar) {
        return calendar.get(7);
    }

    public final int weekOfMonth(Calendar calendar) {
        return calendar.get(4);
    }

    public final int yearOf(Calendar calendar) {
        return calendar.get(1);
    }

    public final @IntRange(from = 1,to = 12) int getMonth() {
        return monthOf(this.calendar);
    }

    public final @IntRange(from = 1) int getYear() {
        return yearOf(this.calendar);
    }

    /**
     * DAY_OF_MONTH is set to 1 so that a current day of 31 cannot push a shorter month into the
     * next one when the fields are computed.
     */
    public final void setYearMonth(@IntRange(from = 1) int year, @IntRange(from = 1,to = 12) int month) {
        this.calendar.set(1, year);
        this.calendar.set(2, month - 1);
        this.calendar.set(5, 1);
        buildDays(this.calendar);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("nowYear=" + this.nowYear + ",nowMonth=" + this.nowMonth + ",nowDay=" + this.nowDay + "\n");
        builder.append("[year=" + getYear() + ",month=" + getMonth() + "]\n");
        for (DayInfo day : this.days) {
            builder.append(day.toString());
        }
        return builder.toString();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The constructor first builds the current month, then setYearMonth rebuilds for the month
         * asked for.
         */
        public final CalendarInfo getInfo(@IntRange(from = 1) int year, @IntRange(from = 1,to = 12) int month) {
            CalendarInfo calendarInfo = new CalendarInfo();
            calendarInfo.setYearMonth(year, month);
            return calendarInfo;
        }

        public final CalendarInfo getInfo() {
            return new CalendarInfo();
        }
    }

    /**
     * One day of the built month; buildDays sets every field after the constructor's defaults.
     */
    public final class DayInfo {
        public boolean future;
        public @IntRange(from = 1,to = 32) int day;
        public boolean today;
        /**
         * Sunday is 1 and Saturday is 7.
         */
        public @IntRange(from = 1,to = 7) int week;
        public @IntRange(from = 1,to = 5) int weekOfMonth;
        public Date date;

        public DayInfo() {
            this.day = 1;
            this.week = 1;
            this.weekOfMonth = 1;
            this.date = new Date();
        }

        public final Date getDate() {
            return this.date;
        }

        public final int getDay() {
            return this.day;
        }

        public final int getWeek() {
            return this.week;
        }

        public final int getWeekOfMonth() {
            return this.weekOfMonth;
        }

        public final boolean isFuture() {
            return this.future;
        }

        public final boolean isToday() {
            return this.today;
        }

        public final void setDate(Date date) {
            this.date = date;
        }

        public final void setDay(int day) {
            this.day = day;
        }

        public final void setFuture(boolean future) {
            this.future = future;
        }

        public final void setToday(boolean today) {
            this.today = today;
        }

        public final void setWeek(int week) {
            this.week = week;
        }

        public final void setWeekOfMonth(int weekOfMonth) {
            this.weekOfMonth = weekOfMonth;
        }

        @Override
        public String toString() {
            return "[day=" + this.day + ",week=" + this.week + ",weekOfMonth=" + this.weekOfMonth + ",isToday=" + this.today + ",isFutture=" + this.future + "]\n";
        }
    }
}
