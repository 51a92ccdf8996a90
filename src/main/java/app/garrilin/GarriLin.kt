/*
 * Writes log text to Logcat under one fixed tag, guarded by a global enabled switch. Callers pass
 * a level number that printToLogcat maps to a Log method. Messages over 16384 characters are split
 * into consecutive pieces of at most that size, each printed with its own Logcat call.
 */
package app.garrilin

import android.util.Log

/**
 * 简易日志工具：按等级输出内容，长度超过 16K 时自动分段打印
 */
object GarriLin {

    private const val TAG = "JointGarriLin-v2.040.09"
    @JvmField
    var enabled = true

    @JvmStatic
    fun log(log: String) {
        logLongMessage(log, 0)
    }

    fun printToLogcat(message: String, priority: Int) {
        // Levels 0 to 4 map to info, error, warn, verbose and debug; any other number prints
        // nothing.
        when (priority) {
            0 -> Log.i(TAG, message)
            1 -> Log.e(TAG, message)
            2 -> Log.w(TAG, message)
            3 -> Log.v(TAG, message)
            4 -> Log.d(TAG, message)
        }
    }

    fun logLongMessage(message: String, logLevel: Int) {
        if (!enabled) {
            return
        }
        val length = message.length
        if (length > 16 * 1024) {
            var start = 0
            // For 40000 characters the pieces are 0–16384, 16384–32768 and 32768–40000; the last
            // piece is cut at length.
            while (start < length) {
                val tempStart = start
                start += 16 * 1024
                printToLogcat(
                    if (start <= length) message.substring(
                        tempStart,
                        start
                    ) else message.substring(tempStart, length), logLevel
                )
            }
            return
        }
        printToLogcat(message, logLevel)
    }
}
