/*
 * Formats the current time with the given SimpleDateFormat pattern; todayDate applies
 * "yyyy-MM-dd", for example 2024-03-07.
 */
package app.data

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

internal object DateFormatter {
    val todayDate: String
        get() = formatDate("yyyy-MM-dd")

    fun formatDate( example: String): String {
        val date = Date()
        val df = DateFormat.getInstance() as SimpleDateFormat
        df.applyPattern(example)
        return df.format(date)
    }
}
