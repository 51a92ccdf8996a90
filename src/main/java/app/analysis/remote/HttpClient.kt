/*
 * Small blocking HTTP helpers built on HttpURLConnection that return the response body as text, or
 * null when an IOException is thrown. fetchText sends a GET with accept and Keep-Alive headers.
 * postText encodes its text and hands it to postBytes, which sends a POST labelled as JSON. Both
 * use 3 s connect and read timeouts and disconnect in finally. Android does not allow network
 * calls on the main thread, so callers must run these elsewhere.
 */
package app.analysis.remote

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object HttpClient {
    fun fetchText(url: String?): String? {
        var connection: HttpURLConnection? = null
        return try {
            val targetUrl = URL(url)
            connection = targetUrl.openConnection() as HttpURLConnection
            connection.readTimeout = 3000
            connection.connectTimeout = 3000
            connection.setRequestProperty("accept", "*/*")
            connection.setRequestProperty("connection", "Keep-Alive")
            // For HTTP status 400 and above, getInputStream throws, so error responses also return
            // null.
            val stream = connection.inputStream
            val output = stream.use { it.readBytes() }
            // Kotlin's String(ByteArray) decodes as UTF-8, which matches the UTF-8 encoding that
            // toByteArray applies in postText.
            String(output)
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        } finally {
            // This runs on success and on failure; the null check covers a failure before
            // openConnection returns.
            connection?.disconnect()
        }
    }

    fun postText(urlStr: String, text: String): String? {
        return postBytes(urlStr, text.toByteArray())
    }

    fun postBytes(url: String?, data: ByteArray): String? {
        var connection: HttpURLConnection? = null
        return try {
            val targetUrl = URL(url)
            connection = targetUrl.openConnection() as HttpURLConnection
            connection.readTimeout = 3000
            connection.connectTimeout = 3000
            connection.doInput = true
            connection.doOutput = true
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")
            // The length is the byte count, not the character count: "é" is 2 bytes in UTF-8.
            connection.setRequestProperty("Content-Length", data.size.toString())
            val outputStream = connection.outputStream
            // The body has to be written before inputStream is requested, because reading the
            // response ends the request phase.
            outputStream.write(data)
            val stream = connection.inputStream
            val output = stream.use { it.readBytes() }
            String(output)
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        } finally {
            connection?.disconnect()
        }
    }
}
