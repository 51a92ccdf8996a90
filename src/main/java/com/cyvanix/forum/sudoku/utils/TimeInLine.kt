/*
 * Gets the current time from the network as epoch milliseconds, either blocking or in a background
 * block. fetchSysTime reads baseUrl and expects a bare number; if that body is null or empty, it
 * falls back to a second endpoint whose JSON sysTime1 is parsed by parseTime. Failures are logged
 * and return -1.
 */
package com.cyvanix.forum.sudoku.utils

import androidx.annotation.Keep
import com.google.gson.Gson
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.OKHttpUtil
import com.cyvanix.framework.utils.RxJavaUtil
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

object TimeInLine {
    var baseUrl = ApiConfig.TIME_URL
    val SYS_TIME_URL = "http://quan.suning.com/getSysTime.do"

    @JvmStatic
    fun getSysTimeAsync(function: (Long) -> Unit,fail:()->Unit = {}) {
        // function receives the result, including -1, on the thread that runs this block.
        RxJavaUtil.runOnIOThread {
            function(fetchSysTime())
        }
    }

    @JvmStatic
    fun getSysTime(): Long {
        return fetchSysTime()
    }

    private fun fetchSysTime(): Long {
        // baseUrl 无返回时改用备用时间接口
        val resultStr: String? = OKHttpUtil.doGet(baseUrl)
        try {
            if (resultStr.isNullOrEmpty()) {
                val json: String? = OKHttpUtil.doGet(SYS_TIME_URL)
                val info = Gson().fromJson(json, TimeInfo1::class.java)
                return parseTime(info.sysTime1, "yyyyMMddHHmmss")
            }else{
                // Line breaks and tabs are stripped so toLong sees only digits; any other text
                // throws and ends in -1.
                val time =resultStr.replace("\n", "").replace("\t","").replace("\r", "")
                return time.toLong()
            }
        } catch (e: Exception) {
            LogUtil.exception(e)
        }

        return -1L
    }

    @Throws(ParseException::class)
    fun parseTime(time: String, example: String): Long {
        // Parsing uses the device's default time zone.
        val sdf = DateFormat.getInstance() as SimpleDateFormat
        sdf.applyPattern(example)
        return sdf.parse(time).time
    }



    @Keep
    internal class TimeInfo1 {
        @Keep
        var sysTime1 = "-1"
    }

    @Keep
    internal class TimeInfo2 {
        @Keep
        var data = Data()

        @Keep
        internal class Data {
            @Keep
            var t = "-1"
        }
    }
}
