/*
 * Builds a month of per-day records around one Calendar that is moved one month at a time. The
 * constructor records today's year, month and day, then fillDays rebuilds the days list and
 * weekCount for the month the instance calendar points at. prevMonth, nextMonth and setYearMonth
 * move that calendar and refill, so the list always reflects the latest move. Each CalendarDay is
 * an inner instance whose year and month getters read the outer calendar when called, not when
 * filled. The format methods turn the calendar or a day's date into text, and Companion creates
 * instances for the current month or a given one.
 */
package com.app.brain.num.match.utils;

import androidx.annotation.IntRange;

import f.k.t;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 日历信息
 */
public final class CalendarInfo {

    /**
     * Shared factory; each getInfo call returns a new, independent CalendarInfo.
     */
    public static final Companion companion = new Companion();

    /**
     * 最大周数，按日历算，5表示一个月占5周
     */
    public int weekCount = 1;

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 日历实例
     */
    public final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

    /**
     * 此月的日信息
     */
    public final List<CalendarDay> days = new ArrayList<>();

    /**
     * 今天所在的年份
     */
    public int nowYear;

    /**
     * 今天所在的月份
     */
    public int nowMonth;

    /**
     * 今天所在的天
     */
    public int nowDay;

    public CalendarInfo() {
        super();
        // Today's fields must be set before fillDays runs, because the today and future flags of
        // every filled day are compared against them.
        calendar.setTime(new Date()); //使用当前时间
        //记录今天的信息
        nowYear = yearOf(calendar);
        nowMonth = monthOf(calendar);
        nowDay = dayOfMonthOf(calendar);
        //填入本月的信息
        fillDays(calendar);
    }

    /**
     * 返回days的副本
     */
    public final List<CalendarDay> copyDays() {
        // Shallow copy: the list is new, so callers can add or remove entries without touching
        // days, but it holds the same CalendarDay objects, so changes to a day's fields are
        // shared.
        List<CalendarDay> copy = new ArrayList<>();
        copy.addAll(days);
        return copy;
    }

    public final String formatDate() {
        String format = "yyyy-MM-dd";
        return new SimpleDateFormat(format, Locale.ENGLISH).format(calendar.getTime());
    }

    public final String formatMonthDay() {
        // Pattern MMMdd gives an abbreviated month name followed by a two-digit day; no locale is
        // passed here, so the month name follows the device's default locale.
        String format = "MMMdd";
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    /**
     * 返回此月共有天数数目
     */
    public final int getDayCount() {
        int count = t.z(days).getDay();
        return count;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 当前月份的信息
    ///////////////////////////////////////////////////////////////////////////

    public final String formatYearMonth() {
        // Zero-padded year and month, e.g. year 5 and month 3 give "0005-03".
        return String.format(Locale.ENGLISH, "%04d-%02d", getYear(), getMonth());
    }

    /**
     * 返回日历中的年份、月份与所在周 yyyy-MM-w
     */
    public final String formatYearMonthDay() {
        // The last part is the week of month of the calendar's current day and is not padded, e.g.
        // "0005-03-2" for a day in the second week.
        return String.format(
                Locale.ENGLISH, "%04d-%02d-%d",
                getYear(), getMonth(), weekOfMonthOf(calendar));
    }

    /**
     * 填入该月信息
     */
    public final void fillDays(Calendar calendar) {
        // Locks days while it is cleared and refilled, so another fill synchronizing on the same
        // list cannot interleave its entries with this one.
        synchronized (days) {
            //本月信息
            int year = getYear();
            // Year and month come from the instance calendar while the day count below comes from
            // the parameter; every caller shown passes the instance calendar, so both describe the
            // same month.
            int month = this.getMonth();
            int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // A separate calendar walks the month from day 1, leaving the instance calendar's own
            // day untouched; its time fields are zeroed so each stored Date is local midnight of
            // that day.
            Calendar tempCalendar = Calendar.getInstance(Locale.ENGLISH);
            tempCalendar.set(year, month - 1, 1);
            tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
            tempCalendar.set(Calendar.MINUTE, 0);
            tempCalendar.set(Calendar.SECOND, 0);
            tempCalendar.set(Calendar.MILLISECOND, 0);
            //清除已有记录
            days.clear();
            this.weekCount = 1;
            if (dayCount > 0) {
                int day = 0;
                // Adds one entry per day and advances tempCalendar by one day each pass, so the
                // list holds dayCount entries in date order, e.g. 30 entries for a 30-day month.
                do {
                    ++day;
                    CalendarDay dayInfo = new CalendarDay();
                    dayInfo.setDay(this.dayOfMonthOf(tempCalendar));
                    dayInfo.setDate(tempCalendar.getTime());
                    dayInfo.setWeek(this.dayOfWeekOf(tempCalendar));
                    // Packs a date into one comparable int: month*50 plus a day is at most
                    // 600+31=631, below 1000, so year outweighs month and month outweighs day.
                    // Example: year 5, month 3, day 15 gives 5165, while month 4, day 1 gives
                    // 5201, so with today at the first value the second day is marked future.
                    int here = year * 1000 + month * 50 + dayInfo.getDay();
                    int now = nowYear * 1000 + nowMonth * 50 + nowDay;
                    dayInfo.setFuture(here > now);
                    // True only for the entry matching the recorded today; months other than
                    // today's month get no entry marked today.
                    dayInfo.setToday(year == nowYear && month == nowMonth && dayInfo.getDay() == nowDay);
                    // WEEK_OF_MONTH depends on the calendar's first-day-of-week setting, so the
                    // week a day falls in, and the resulting weekCount, follow that setting.
                    dayInfo.setWeekOfMonth(this.weekOfMonthOf(tempCalendar));
                    // weekCount is reset before filling and grows here to the largest week of
                    // this month.
                    if (this.weekCount < dayInfo.getWeekOfMonth()) {
                        this.weekCount = dayInfo.getWeekOfMonth();
                    }
                    days.add(dayInfo);
                    tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
                } while (day < dayCount);
            }
        }
    }

    /**
     * 今天是否在当前月份
     */
    public final boolean isNowMonth() {
        // Compares against the values recorded at construction; they are not refreshed, so an
        // instance kept past midnight still treats the earlier day as today.
        return getYear() == nowYear && getMonth() == nowMonth;
    }

    /**
     * 上一个月
     */
    public final CalendarInfo prevMonth() {
        // Calendar.add keeps the day inside the target month when it is shorter (day 31 moving to
        // a 30-day month becomes day 30) and rolls the year as needed; the days list is then
        // rebuilt.
        calendar.add(Calendar.MONTH, -1);
        fillDays(calendar);
        return this;
    }

    /**
     * 下一个月
     */
    public final CalendarInfo nextMonth() {
        // Same as prevMonth but forward; month 12 rolls into month 1 of the next year.
        calendar.add(Calendar.MONTH, 1);
        fillDays(calendar);
        return this;
    }

    /**
     * 此月份 [1,12]
     */
    @IntRange(from = 1, to = 12)
    public final int getMonth() {
        return monthOf(calendar);
    }

    @IntRange(from = 1, to = 12)
    public final int getNowMonth() {
        return nowMonth;
    }

    /**
     * 设置日历，年份与月份
     *
     * @param month [1,12]
     */
    public final void setYearMonth(
            @IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month) {
        calendar.set(Calendar.YEAR, year); //设置年份
        calendar.set(Calendar.MONTH, month - 1); //设置月份
        // Day 1 keeps the result in the requested month: if day 31 were kept while the month is
        // set to a 30-day month, the lenient calendar would resolve into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1); //设置日期
        fillDays(calendar); //生成日历数据
    }

    ///////////////////////////////////////////////////////////////////////////
    // 任意日历对象的信息
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 星期 [1,7]
     */
    public final int dayOfWeekOf(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 此天 [1,31 | 30 | 29 | 28]
     */
    public final int dayOfMonthOf(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 第几周 [1,5]
     */
    public final int weekOfMonthOf(Calendar calendar) {
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * 月份 [1,12]
     */
    public final int monthOf(Calendar calendar) {
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12; setYearMonth and fillDays
        // subtract 1 when writing a month back.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 年份
     */
    public final int yearOf(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 当前日历对象的信息
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 此年
     */
    @IntRange(from = 1)
    public final int getYear() {
        return yearOf(calendar);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 重写Object的方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        String now = "nowYear=" + nowYear + ",nowMonth=" + nowMonth + ",nowDay=" + nowDay + "\n";
        builder.append(now);

        String month = "[year=" + getYear() + ",month=" + getMonth() + "]\n";
        builder.append(month);

        //遍历
        Iterator day = days.iterator();
        // Each CalendarDay's toString ends in a newline, so the output is one day per line after
        // the two header lines.
        while (day.hasNext()) {
            CalendarDay info = (CalendarDay) day.next();
            builder.append(info.toString());
        }

        return builder.toString();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 内部类，单天信息类
    ///////////////////////////////////////////////////////////////////////////

    public final class CalendarDay {
        public CalendarDay() {
            super();
        }

        /**
         * 第几天
         */
        @IntRange(from = 1, to = 32)
        public int day = 1;

        /**
         * 星期几[1,7]
         */
        @IntRange(from = 1, to = 7)
        public int week = 1;

        /**
         * 本月第几周 [1,5]
         */
        @IntRange(from = 1, to = 5)
        public int weekOfMonth = 1;

        /**
         * 是否是今天
         */
        public boolean today;

        /**
         * 是否是未来
         */
        public boolean future;

        /**
         * 时间信息
         */
        public Date date = new Date();

        public final int getDay() {
            return day;
        }

        public final String formatDate() {
            String format = "yyyy-MM-dd";
            return new SimpleDateFormat(format, Locale.ENGLISH).format(date.getTime());
        }

        public final int getWeek() {
            return week;
        }

        public final int getWeekOfMonth() {
            return weekOfMonth;
        }

        public final boolean isFuture() {
            return future;
        }

        public final boolean isToday() {
            return today;
        }

        public final int getMonth() {
            // Reads the outer calendar when called, so a day kept from an earlier month reports
            // whatever month the CalendarInfo has moved to since.
            return CalendarInfo.this.getMonth();
        }

        public final void setDate(Date data) {
            date = data;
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

        public final int getYear() {
            return CalendarInfo.this.getYear();
        }

        @Override
        public String toString() {
            return "[day=" + day + ",week=" + week + ",weekOfMonth=" + weekOfMonth + ",isToday=" + today + ",isFutture=" + future + "]\n";
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 伴生类，内部类
    ///////////////////////////////////////////////////////////////////////////

    public static final class Companion {

        public final CalendarInfo getInfo() {
            return new CalendarInfo();
        }

        public final CalendarInfo getInfo(
                @IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month) {
            // The constructor first fills the current month; setYearMonth then replaces that list
            // with the requested month, while today's fields stay those of the real current date.
            CalendarInfo info = new CalendarInfo();
            info.setYearMonth(year, month);
            return info;
        }

        private Companion() {
            super();
        }

    }


}
