/*
 * Process-wide logcat writer. Every public level method funnels through util, which does nothing
 * unless setDebug(true) was called and splits long text into chunks, each written under the
 * current TAG. The tag is rebuilt whenever VERSION_NAME is assigned, so later lines carry the new
 * tag.
 */
package com.selvinor.adeasy.base.utils

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer

object ADGarriLinUtil {
    private var IS_DEBUG = false
    private const val TYPE_I = 0
    private const val TYPE_E = 1
    private const val TYPE_W = 2
    private const val TYPE_V = 3
    private const val TYPE_D = 4

    var VERSION_NAME: String = ""
        get() = field
        set(value) {
            field = value
            TAG = "ADGarriLin-${VERSION_NAME}"
        }

    private var TAG = "ADGarriLin-${VERSION_NAME}"

    fun setDebug(isDebug: Boolean) {
        IS_DEBUG = isDebug
    }

    @JvmStatic
    fun i(log: String) {
        util(log, TYPE_I)
    }

    @JvmStatic
    fun e(log: String) {
        util(log, TYPE_E)
    }

    @JvmStatic
    fun w(log: String) {
        util(log, TYPE_W)
    }

    @JvmStatic
    fun v(log: String) {
        util(log, TYPE_V)
    }

    @JvmStatic
    fun d(log: String) {
        util(log, TYPE_D)
    }


    @JvmStatic
    fun exception(e: Exception) {
        var errorInfo: String = getStackTrace(e)
        util(errorInfo, TYPE_E)
    }


    private fun util(log: String, type: Int) {
        if (IS_DEBUG) {
            val maxLength = 16 * 1024 // 超过该长度时分段输出
            val length = log.length
            if (length > maxLength) {
                // A 40000-character message is written as three entries of 16384, 16384 and 7232
                // characters, each at the same level.
                for (start in 0 until length step maxLength) {
                    val end = if ((start + maxLength) <= length) (start + maxLength) else length
                    val subLog = log.substring(start, end)
                    log(subLog, type)
                }
            } else {
                log(log, type)
            }
        }
    }

    private fun log(subLog: String, type: Int) {
        val tag = TAG
        // A type value outside the five constants matches no branch and writes nothing.
        when (type) {
            TYPE_I -> Log.i(tag, subLog)
            TYPE_E -> Log.e(tag, subLog)
            TYPE_W -> Log.w(tag, subLog)
            TYPE_V -> Log.v(tag, subLog)
            TYPE_D -> Log.d(tag, subLog)
        }
    }

    /**
     * Captures the full printStackTrace output, including causes, as one string. exception logs it
     * at error level, so it is also debug-gated and chunked.
     */
    fun getStackTrace(aThrowable: Throwable): String {
        val result: Writer = StringWriter()
        val printWriter = PrintWriter(result)
        aThrowable.printStackTrace(printWriter)
        return result.toString()
    }
}
