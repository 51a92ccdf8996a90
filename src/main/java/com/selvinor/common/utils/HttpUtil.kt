/*
 * Sends HTTP GET and POST requests with HttpURLConnection and returns the response body decoded as
 * UTF-8 text. fetchText signals any failure only by returning null. postText and postBytes wrap
 * the body in HttpResult, whose State separates a thrown exception from a non-200 status. postText
 * only encodes its text as UTF-8 and hands the bytes to postBytes. Each call opens its own
 * connection and closes it in a finally block, so calls share no state.
 */
package com.selvinor.common.utils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Description: 网络请求工具类
 *
 */
object HttpUtil {


    /**
     * CONNECT_ERROR is set for any exception in postBytes, including ones raised while reading the
     * body, not only failed connects.
     */
    enum class State {
        CONNECT_ERROR,
        SERVER_ERROR,
        OK
    }


    /**
     * Callers can read both state and value.
     */
    class HttpResult<T>(
        val state: State, val value: T?
    )


    /**
     * Returns the body as a String, or null when any exception is thrown.
     */
    fun fetchText(urlStr: String) = let {
        var stream: InputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        var httpConn: HttpURLConnection? = null
        try {
            val url = URL(urlStr)
            httpConn = url.openConnection() as HttpURLConnection
            // The connect timeout is in milliseconds; no read timeout is set.
            httpConn?.connectTimeout = 5000
            httpConn?.doInput = true
            httpConn?.doOutput = false
            httpConn?.requestMethod = "GET"
            stream = httpConn.inputStream
            isr = InputStreamReader(stream!!, "UTF-8")
            br = BufferedReader(isr!!)
            val cache: CharArray = CharArray(1024)
            val sb = StringBuilder()
            var len = -1
            // Each read returns how many chars it filled, so only that many are appended; for
            // example, a 1500-char body reads 1024, then 476, then -1.
            while (br!!.read(cache).also { len = it } != -1) {
                sb.append(cache, 0, len)
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Close failures are swallowed so they cannot replace the value already produced.
            try {
                stream?.close()
                isr?.close()
                br?.close()
            } catch (e: IOException) { }
            httpConn?.disconnect()
        }
    }

    fun postText(urlStr: String, text: String): HttpResult<String> {
        val bytes = text.toByteArray(charset = Charsets.UTF_8)
        return postBytes(urlStr, bytes)
    }

    fun postBytes(urlStr: String, bytes: ByteArray): HttpResult<String> {
        var stream: InputStream? = null
        var br: BufferedReader? = null
        var isr: InputStreamReader? = null
        var httpConn: HttpURLConnection? = null
        var result: HttpResult<String>
        try {
            val url = URL(urlStr)
            httpConn = url.openConnection() as HttpURLConnection
            httpConn.connectTimeout = 5000
            httpConn.doInput = true
            httpConn.doOutput = true
            httpConn.requestMethod = "POST"
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

            // The length counts bytes, not characters: a single Chinese character encodes to 3
            // UTF-8 bytes.
            httpConn.setRequestProperty("Content-Length", bytes.size.toString())
            httpConn.outputStream.write(bytes)
            // Any status other than 200, including other 2xx codes, yields SERVER_ERROR with no
            // body read.
            if (httpConn.responseCode != HttpURLConnection.HTTP_OK) {
                result = HttpResult(State.SERVER_ERROR, null)
            } else {
                stream = httpConn.inputStream
                isr = InputStreamReader(stream, "UTF-8")
                br = BufferedReader(isr)
                val cache: CharArray = CharArray(1024)
                val sb = StringBuilder()
                var len = -1
                while (br.read(cache).also { len = it } != -1) {
                    sb.append(cache, 0, len)
                }
                result = HttpResult(State.OK, sb.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = HttpResult(State.CONNECT_ERROR, null)
        } finally {
            try {
                stream?.close()
                isr?.close()
                br?.close()
            } catch (e: IOException) { }
            httpConn?.disconnect()
        }
        return result
    }


}
