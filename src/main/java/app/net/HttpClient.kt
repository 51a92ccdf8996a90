/*
 * Sends blocking HTTP requests and returns the response body decoded as UTF-8. On any IOException
 * it prints the trace and returns null. The POST path sends raw bytes as a form-urlencoded body
 * with an explicit Content-Length. The GET path sends only accept and keep-alive headers. Both use
 * 3-second connect and read timeouts, and both disconnect in finally.
 */
package app.net

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

internal object HttpClient {

    /**
     * Encodes the text as UTF-8 before posting, so Content-Length counts bytes, not characters.
     */
    fun httpPostText(urlStr: String, text: String): String? {
        val data = text.toByteArray(Charsets.UTF_8)
        return httpPost(urlStr, data)
    }

    fun httpPost(urlStr: String?, data: ByteArray): String? {
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(urlStr)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.connectTimeout = 3000
            urlConnection.readTimeout = 3000
            urlConnection.doInput = true
            urlConnection.doOutput = true

            urlConnection.requestMethod = "POST"
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            urlConnection.setRequestProperty("Content-Length", data.size.toString())

            val out = urlConnection.outputStream
            out.write(data)
            // Reading the input stream sends the request. An HTTP error status makes it throw
            // IOException, so the method returns null.
            val inp = urlConnection.inputStream
            val inputStreamAsBytes = inp.use { it.readBytes() }
            return String(inputStreamAsBytes, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            urlConnection?.disconnect()
        }
    }

    fun httpGet(urlStr: String?): String? {
        var httpConnection: HttpURLConnection? = null
        try {
            val url = URL(urlStr)
            httpConnection = url.openConnection() as HttpURLConnection
            httpConnection.connectTimeout = 3000
            httpConnection.readTimeout = 3000
            httpConnection.setRequestProperty("accept", "*/*")
            httpConnection.setRequestProperty("connection", "Keep-Alive")

            val inp = httpConnection.inputStream

            val inputStreamAsBytes = inp.use { it.readBytes() }
            return String(inputStreamAsBytes, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            httpConnection?.disconnect()
        }
    }
}
