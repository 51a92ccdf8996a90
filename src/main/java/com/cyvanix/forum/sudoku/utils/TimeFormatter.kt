/*
 * Formats a millisecond duration as text, choosing the layout by size. Zero or negative gives a
 * dash placeholder, up to 24 whole hours gives a clock form, and longer spans give days with hours
 * or 30-day months with days.
 */
package com.cyvanix.forum.sudoku.utils

import java.util.Locale

/**
 * 时长格式化的辅助类
 */
object TimeFormatter
{
    
    @JvmStatic
    fun formatDuration(duration: Long): String
    {
        return if (duration <= 0)
        {
            "- -"
        }
        else
        {
            val second: Int = (duration / 1000 % 60).toInt()
            val minute: Int = (duration / 1000 / 60 % 60).toInt()
            val hour: Int = (duration / 1000 / 60 / 60).toInt()
            // 90,061,000 ms is 25 hours, so it prints 01天01小时. 24 hours 59 minutes stays in clock
            // form as 24:59:00.
            if (hour > 24)
            {
                val h = hour % 24
                val d = hour / 24
                if (d > 30)
                {
                    val mouth = d / 30
                    String.format(Locale.getDefault(), "%d个月%02d天", mouth, d % 30)
                }
                else
                {
                    String.format(Locale.getDefault(), "%02d天%02d小时", d, h)
                }
            }
            else
            {
                if (hour == 0)
                {
                    String.format(Locale.getDefault(), "%02d:%02d", minute, second)
                }
                else
                {
                    String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second)
                }
                
            }
        }
    }
    
    
}
