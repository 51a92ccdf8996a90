/*
 * Builds the days of one displayed month and flags today and the future days, relative to the date
 * captured at construction. calendar holds the displayed month. Each navigation call moves it,
 * rebuilds days through buildDays and returns this, so calls can be chained. DayInfo objects are
 * created fresh on every rebuild, but they read their year and month from the outer calendar.
 */
package com.cyvanix.forum.sudoku.utils

import androidx.annotation.IntRange
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarInfo {
    companion object{
        fun getInfo():CalendarInfo{
            return CalendarInfo()
        }
        /**
         * Month runs from 1 to 12, unlike Calendar's 0-based months.
         */
        fun getInfo(@IntRange(from = 1) year: Int,@IntRange(from = 1,to = 12) month: Int):CalendarInfo{
            return CalendarInfo().apply {
                setYearMonth(year,month)
            }
        }

    }
    private val calendar = Calendar.getInstance(Locale.ENGLISH)
    private val days = mutableListOf<DayInfo>()

    private var maxWeekOfMonth = 1

    @get:IntRange(from = 1, to = 12)
    var nowMonth: Int = 0
        private set

    @get:IntRange(from = 1)
    var nowYear: Int = 0
        private set

    @get:IntRange(from = 1,to = 32)
    var nowDay: Int = 0
        private set

    /**
     * nowYear, nowMonth and nowDay are read once here, so isToday and isFuture are relative to
     * when this object was created.
     */
    init {
        calendar.time = Date()
        nowYear = getYearOf(calendar)
        nowMonth = getMonthOf(calendar)
        nowDay = getDayOfMonth(calendar)
        buildDays(calendar)
    }

    inner class DayInfo {
        @IntRange(from = 1, to = 32)
        var dayOfMonth = 1

        @IntRange(from = 1, to = 7)
        var dayOfWeek = 1

        @IntRange(from = 1, to = 5)
        var weekOfMonth = 1
        var isToday = false

        var isFuture = false
        var date = Date()

        /**
         * Read from the outer calendar on each access, so a DayInfo from an earlier build reports
         * the month shown now.
         */
        val month: Int
            get() = getMonth()

        val year: Int
            get() = getYear()

        override fun toString(): String {
            return "[day=$dayOfMonth,week=$dayOfWeek,weekOfMonth=$weekOfMonth,isToday=$isToday,isFuture=$isFuture]\n"
        }
    }

    private fun getDayOfMonth(calendar: Calendar): Int {
        return calendar[Calendar.DAY_OF_MONTH]
    }

    /**
     * Returns a copy, so a later rebuild does not change a list that was already handed out.
     */
    fun getDays(): List<DayInfo> {
        val list: MutableList<DayInfo> = ArrayList()
        list.addAll(days)
        return list
    }

    private fun buildDays(calendar: Calendar) {
        synchronized(days) {
            val year = getYear()
            val month = getMonth()
            // Every caller passes the field calendar, so the length and the year and month come
            // from the same month.
            val countDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val tempCalendar = Calendar.getInstance(Locale.ENGLISH)
            // Starts on the first of the month at midnight, so each date marks the start of its
            // day.
            tempCalendar.set(year, month - 1, 1)
            tempCalendar[Calendar.HOUR_OF_DAY] = 0
            tempCalendar[Calendar.MINUTE] = 0
            tempCalendar[Calendar.SECOND] = 0
            tempCalendar[Calendar.MILLISECOND] = 0
            days.clear()
            maxWeekOfMonth = 1
            for (i in 0 until countDay) {
                val dayInfo = DayInfo()
                dayInfo.dayOfMonth = getDayOfMonth(tempCalendar)
                dayInfo.date = tempCalendar.time
                dayInfo.dayOfWeek = getDayOfWeek(tempCalendar)
                // year * 1000 keeps every month and day of a year below the next year
                dayInfo.isFuture = year * 1000 + month * 50 + dayInfo.dayOfMonth > nowYear * 1000 + nowMonth * 50 + nowDay
                dayInfo.isToday = year == nowYear && month == nowMonth && dayInfo.dayOfMonth == nowDay
                dayInfo.weekOfMonth = getWeekOfMonth(tempCalendar)
                // Reset to 1 above, so it ends as the highest week number among this month's days.
                if (maxWeekOfMonth < dayInfo.weekOfMonth) {
                    maxWeekOfMonth = dayInfo.weekOfMonth
                }
                days.add(dayInfo)
                tempCalendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    fun isCurrentMonth(): Boolean {
        return getYear() == nowYear && getMonth() == nowMonth
    }

    fun previousMonth(): CalendarInfo {
        // Calendar.add clamps the day to the new month's length, so the month never skips. For
        // example, March 31 minus one month gives the end of February.
        calendar.add(Calendar.MONTH, -1)
        buildDays(calendar)
        return this
    }

    fun previousYear(): CalendarInfo {
        calendar.add(Calendar.YEAR, -1)
        buildDays(calendar)
        return this
    }

    private fun getDayOfWeek(calendar: Calendar): Int {
        return calendar[Calendar.DAY_OF_WEEK]
    }

    @IntRange(from = 1, to = 12)
    fun getMonth(): Int {
        return getMonthOf(calendar)
    }

    private fun getMonthOf(calendar: Calendar): Int {
        return calendar[Calendar.MONTH] + 1
    }

    fun nextMonth(): CalendarInfo {
        calendar.add(Calendar.MONTH, 1)
        buildDays(calendar)
        return this
    }

    fun nextYear(): CalendarInfo {
        calendar.add(Calendar.YEAR, 1)
        buildDays(calendar)
        return this
    }

    @IntRange(from = 1, to = 5)
    fun getMaxWeekOfMonth(): Int {
        return maxWeekOfMonth
    }

    @IntRange(from = 1)
    fun getYear(): Int {
        return getYearOf(calendar)
    }

    private fun getYearOf(calendar: Calendar): Int {
        return calendar[Calendar.YEAR]
    }

    fun setYearMonth(@IntRange(from = 1) year: Int, @IntRange(from = 1, to = 12) month: Int) {
        // All three fields are set before the calendar recomputes, so day 1 wins. Otherwise a held
        // day of 31 with a 30-day month would roll into the next month.
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.DAY_OF_MONTH] = 1
        buildDays(calendar)
    }

    private fun getWeekOfMonth(calendar: Calendar): Int {
        return calendar[Calendar.WEEK_OF_MONTH]
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("nowYear=$nowYear,nowMonth=$nowMonth,nowDay=$nowDay\n")
        builder.append("[year=${getYear()},month=${getMonth()}]\n")
        for (dayInfo in days) {
            builder.append(dayInfo.toString())
        }
        return builder.toString()
    }
}
