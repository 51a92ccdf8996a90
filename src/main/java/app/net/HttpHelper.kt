/*
 * Makes blocking text requests over HttpURLConnection. fetchText sends a GET. postText encodes a
 * string as UTF-8 and hands it to postBytes, which sends it as a POST body. Both read the whole
 * response as UTF-8 and turn any IOException, including a malformed URL or an error status, into a
 * null result.
 */
package app.net

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * 轻量 HTTP 工具，封装 GET/POST 文本请求。返回值为空代表请求失败。
 */
object HttpHelper {
    /**
     * 发起 GET 请求并以 UTF-8 解码响应。
     */
    fun fetchText(url: String?): String? {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            // Both limits are 3000 ms, so an unreachable host fails within seconds instead of
            // hanging the calling thread.
            conn.setReadTimeout(3000)
            conn.setConnectTimeout(3000)
            conn.setRequestProperty("accept", "*/*")
            conn.setRequestProperty("connection", "Keep-Alive")
            val data: ByteArray = conn.getInputStream().use { ins -> ins.readBytes() }
            return String(data, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs after the result is built as well as on failure, so each call releases its
            // connection.
            conn?.disconnect()
        }
        return null
    }

    fun postText(urlStr: String, text: String): String? {
        return postBytes(urlStr, text.toByteArray(StandardCharsets.UTF_8))
    }

    fun postBytes(url: String?, data: ByteArray): String? {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.setReadTimeout(3000)
            conn.setConnectTimeout(3000)
            conn.setDoInput(true)
            conn.setDoOutput(true)
            conn.setRequestMethod("POST")
            // The body is labelled as JSON whatever bytes are passed.
            conn.setRequestProperty("Content-Type", "application/json")

            conn.setRequestProperty("Content-Length", data.size.toString())

            conn.getOutputStream().write(data)

            val bytes: ByteArray = conn.getInputStream().use { inputStream -> inputStream.readBytes() }
            return String(bytes, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            conn?.disconnect()
        }
        return null
    }
}
