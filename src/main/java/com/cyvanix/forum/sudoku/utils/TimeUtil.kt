/*
 * Formats a millisecond duration. A non-positive value gives a placeholder, up to 24 hours gives a
 * clock form, longer gives days and hours, and beyond 30 days gives 30-day months and days.
 */
package com.cyvanix.forum.sudoku.utils

import java.util.Locale

object TimeUtil {

    @JvmStatic
    fun formatDuration(time:Long):String{
        if(time <= 0){
            return "- -"
        }
        val second = (time / 1000 % 60).toInt()
        val minute = (time / 1000 / 60% 60).toInt()
        val hour = (time / 1000 / 60 / 60).toInt()
        // Exactly 24 hours stays a clock: 86,400,000 ms gives 24:00:00.
        if(hour > 24){
            val day = hour / 24
            val formatHour = hour % 24
            return if(day > 30){
                 String.format(Locale.getDefault(),"%d个月%02d天",day / 30,day % 30)
            }else{
                 String.format(Locale.getDefault(),"%02d天%02d小时",day,formatHour)
            }
        }else{
            // Under an hour, the hour field is dropped.
            return if(hour == 0){
                 String.format(Locale.getDefault(),"%02d:%02d",minute,second)
            }else{
                 String.format(Locale.getDefault(),"%02d:%02d:%02d",hour,minute,second)
            }
        }
    }

}
