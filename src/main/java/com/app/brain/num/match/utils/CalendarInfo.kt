/*
 * Models one displayed month as a list of Day entries. It holds one Calendar positioned on the
 * displayed year and month, and it captures the year, month and day once at construction as "now".
 * Each navigation call (setYearMonth, nextMonth, prevMonth, nextYear, prevYear) moves that
 * Calendar and then calls fillDays, which rebuilds the Day list and recomputes maxWeekOfMonth.
 * Each Day is flagged as today or future against the captured "now" values, which are never
 * refreshed. getDays hands out a copy of the list.
 */
package com.app.brain.num.match.utils

import androidx.annotation.IntRange
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarInfo {

    companion object {

        fun getInfo(): CalendarInfo {
            return CalendarInfo()
        }

        /**
         * Starts from the current date and then jumps to day 1 of the requested month, so the
         * "now" fields still describe the real current day.
         */
        fun getInfo(@IntRange(from = 1) year: Int, @IntRange(from = 1, to = 12) month: Int): CalendarInfo {
            val info = CalendarInfo()
            info.setYearMonth(year, month)
            return info
        }
    }

    /**
     * nowYear, nowMonth and nowDay are set only in init, so isToday, isFuture and isCurrentMonth
     * compare against the moment this object was built.
     */
    @get:IntRange(from = 1)
    var nowYear: Int = 0
        private set

    @get:IntRange(from = 1, to = 12)
    var nowMonth: Int = 0
        private set

    @get:IntRange(from = 1, to = 32)
    var nowDay: Int = 0
        private set

    /**
     * Holds the highest WEEK_OF_MONTH seen among the displayed month's days and is reset by every
     * fillDays call.
     */
    @get:IntRange(from = 1, to = 5)
    var maxWeekOfMonth = 1
        private set

    private val calendar = Calendar.getInstance(Locale.ENGLISH)

    private val days = ArrayList<Day>()

    /**
     * calendar.time must be set before the now fields and fillDays run, so that both read the
     * current date.
     */
    init {
        calendar.time = Date()
        nowYear = yearOf(calendar)
        nowMonth = monthOf(calendar)
        nowDay = dayOfMonth(calendar)
        fillDays(calendar)
    }

    @get:IntRange(from = 1)
    val year: Int
        get() = yearOf(calendar)

    @get:IntRange(from = 1, to = 12)
    val month: Int
        get() = monthOf(calendar)

    fun yearOf(c: Calendar): Int{
        return c.get(Calendar.YEAR)
    }

    fun monthOf(c: Calendar): Int {
        // Calendar.MONTH is zero-based, so January (0) becomes 1.
        return c.get(Calendar.MONTH) + 1
    }

    fun dayOfMonth(c: Calendar): Int {
        return c.get(Calendar.DAY_OF_MONTH)
    }

    fun weekOfMonth(c: Calendar): Int {
        return c.get(Calendar.WEEK_OF_MONTH)
    }

    fun dayOfWeek(c: Calendar): Int {
        return c.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Returns a copy, so callers cannot add or remove entries in the internal list. The Day
     * objects themselves are shared.
     */
    fun getDays(): List<Day> {
        val list = arrayListOf<Day>()
        list.addAll(days)
        return list
    }

    val dateString: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)

    val shortDate: String
        get() = SimpleDateFormat("MMMdd").format(calendar.time)

    /**
     * Holds the day number of the final entry, for example 30 for a 30-day month. The list is
     * never empty after init, because fillDays always adds every day of a month.
     */
    val lastDay: Int
        get() = days.last().day

    val yearMonthString: String
        get() = String.format(Locale.ENGLISH, "%04d-%02d", year, month)

    /**
     * The third field is the week of the month of the calendar's current day, not the day number.
     */
    val fullDateString: String
        get() = String.format(Locale.ENGLISH, "%04d-%02d-%d", year, month, weekOfMonth(calendar))

    /**
     * The start year and month come from the instance calendar through year and month, while the
     * day count comes from the argument. Every caller in this class passes the instance calendar.
     */
    fun fillDays(calendar: Calendar) {
        synchronized(days) {
            val curYear = year
            val curMonth = month
            val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)//当前月的天数
            // A separate calendar walks through the month, so the instance calendar's position is
            // left unchanged. Time is zeroed so each Day.date is midnight.
            val tempCalendar = Calendar.getInstance(Locale.ENGLISH)
            tempCalendar.set(curYear, curMonth - 1, 1)//月份从0开始，所以要减1
            tempCalendar.set(Calendar.HOUR_OF_DAY, 0)
            tempCalendar.set(Calendar.MINUTE, 0)
            tempCalendar.set(Calendar.SECOND, 0)
            tempCalendar.set(Calendar.MILLISECOND, 0)
            this.days.clear()
            maxWeekOfMonth = 1
            // Runs once per day of the month, advancing tempCalendar by one day at the end of each
            // pass.
            for (i in 0 until days) {//循环添加到月末
                val day = Day()
                day.day = dayOfMonth(tempCalendar)
                day.date = tempCalendar.time
                day.week = dayOfWeek(tempCalendar)
                // Dates are compared as weighted sums of year, month and day
                day.isFuture = curYear * 10000 + curMonth * 100 + day.day > nowYear * 10000 + nowMonth * 100 + nowDay
                // For example, month 3 day 5 contributes 305 to the sum on the line above, while
                // day 6 contributes 306. In the same year and month, day 6 therefore counts as
                // future and day 5 as today.
                day.isToday = curYear == nowYear && curMonth == nowMonth && day.day == nowDay
                day.weekOfMonth = weekOfMonth(tempCalendar)
                if (maxWeekOfMonth < day.weekOfMonth) {
                    maxWeekOfMonth = day.weekOfMonth
                }
                this.days.add(day)
                tempCalendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    /**
     * Setting day 1 makes dateString and shortDate point at the first of the chosen month.
     */
    fun setYearMonth(@IntRange(from = 1) year: Int, @IntRange(from = 1, to = 12) month: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        fillDays(calendar)
    }


    val isCurrentMonth: Boolean
        get() = year == nowYear && month == nowMonth

    /**
     * Calendar.add keeps the day within the new month's length, for example day 31 becomes day 30.
     * Returning this allows calls to be chained.
     */
    fun nextMonth(): CalendarInfo {
        calendar.add(Calendar.MONTH, 1)
        fillDays(calendar)
        return this
    }

    fun prevMonth(): CalendarInfo {
        calendar.add(Calendar.MONTH, -1)
        fillDays(calendar)
        return this
    }

    /**
     * Moving the year can shift a Feb 29 position to Feb 28.
     */
    fun nextYear(): CalendarInfo {
        calendar.add(Calendar.YEAR, 1)
        fillDays(calendar)
        return this
    }

    fun prevYear(): CalendarInfo {
        calendar.add(Calendar.YEAR, -1)
        fillDays(calendar)
        return this
    }


    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("nowYear=" + nowYear + ",nowMonth=" + nowMonth + ",nowDay=" + nowDay +
                "\n")
        sb.append("[year=" + year + ",month=" + month + "]\n")
        for (day in days) {
            sb.append(day.toString())
        }
        return sb.toString()
    }

    /**
     * Values are filled by fillDays. outerYear and outerMonth read the enclosing calendar at call
     * time, so after navigation they report the newly displayed month, not the month this Day was
     * built for.
     */
    inner class Day {

        var date: Date = Date()
        @field:IntRange(from = 1, to = 32)
        var day: Int = 1
        @field:IntRange(from = 1, to = 7)
        var week: Int = 1
        @field:IntRange(from = 1, to = 5)
        var weekOfMonth: Int = 1
        var isToday: Boolean = false
        var isFuture: Boolean = false

        val outerMonth: Int
            get() = this@CalendarInfo.month

        val outerYear: Int
            get() = this@CalendarInfo.year

        val dateString: String
            get() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date.time)


        override fun toString(): String {
            return "[day=" + day + ",week=" + week + ",weekOfMonth=" + weekOfMonth +
                    ",isToday=" + isToday + ",isFutture=" + isFuture + "]\n"
        }
    }
}
