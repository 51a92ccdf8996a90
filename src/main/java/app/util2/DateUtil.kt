/*
 * Formats epoch milliseconds or the current time into date strings and parses yyyy-MM-dd, using
 * the default time zone and locale. Each call makes its own formatter, so no formatter state is
 * shared between calls.
 */
package app.util2

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {
    /**
     * 日期格式化
     *
     * @param date 日期(Long值)
     * @return 格式：yyyy-MM-dd
     */
    fun formatDate(date: Long): String {
        val time = Date(date)
        // The cast assumes DateFormat.getInstance() returns a SimpleDateFormat and throws
        // ClassCastException otherwise. applyPattern then replaces its default pattern.
        val dateFormat = DateFormat.getInstance() as SimpleDateFormat
        dateFormat.applyPattern("yyyy-MM-dd")
        return dateFormat.format(time)
    }

    /**
     * 日期时间格式化
     *
     * @param date 日期时间
     * @return 格式：yyyy-MM-dd HH:mm:ss
     */
    fun formatDateTime(date: Long): String {
        val time = Date(date)
        val dateFormat = DateFormat.getInstance() as SimpleDateFormat
        dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss")
        return dateFormat.format(time)
    }

    /**
     * 今日字符串
     *
     * @return 格式：yyyy-MM-dd
     */
    fun formatToday(): String {
        return formatNowWith("yyyy-MM-dd")
    }

    /**
     * 当前时间格式化
     *
     * @param example 格式
     * @return 格式化后的时间
     */
    fun formatNowWith(example: String): String {
        val date = java.util.Date()
        val dateFormat = DateFormat.getInstance() as SimpleDateFormat
        dateFormat.applyPattern(example)
        return dateFormat.format(date)
    }

    @Throws(ParseException::class)
    fun parseDate(date: String): Date {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Throws ParseException when the start of the text does not match the pattern.
        return dateFormat.parse(date)
    }
}
