/*
 * Shared HTTP plumbing for the API services: it builds endpoint URLs from one base and performs
 * GET, form POST and raw-byte POST requests over HttpURLConnection with a token header. The apiGet
 * and apiPost helpers run a request inside a TaskRunner task, parse the body with Gson into the
 * caller's reified response type and call back only on success. The http methods return the body
 * as a UTF-8 string, or null on IOException. The api helpers turn null or empty bodies,
 * unsuccessful responses and parse exceptions into log lines only.
 */
package com.app.common.api

import app.config2.AppCore
import app.ui.Logger
import app.ui.TaskRunner
import com.app.common.api.response.BaseResponse
import com.app.core.tools.GsonCache
import com.google.gson.reflect.TypeToken
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * 基础服务类
 */
open class AppService {

    /**
     * A single-method fun interface, so callers can pass a lambda; it has no failure method, so
     * errors are seen only in the log.
     */
    fun interface ApiCallback2<T : BaseResponse<*>> {
        fun onSuccess(response: T)
    }

    companion object {
        // 基础URL
        const val API_SERVICE_HOME = "http://api.example:8010/AppService/api/"

        /**
         * Plain concatenation, so getUrl("update/check") gives API_SERVICE_HOME + "update/check";
         * api should have no leading slash because the base already ends in one.
         */
        fun getUrl(api: String): String {
            return API_SERVICE_HOME + api
        }
    }

    /*
    请求接口
     */
    inline fun <reified T : BaseResponse<*>> apiGet(url: String, params: Map<String, String>, callback: ApiCallback2<T>) {
        // T is reified because the function is inline, so TypeToken<T> below captures the caller's
        // concrete response type; without reified the type argument would be erased and Gson could
        // not build T.
        TaskRunner.execute {
            val result = httpGet(url, params)
            if (result.isNullOrEmpty()) {
                Logger.info("【AppService】url:$url\nresult=null")
                return@execute
            }
            try {
                val type = object : TypeToken<T>() {}.type
                val response = GsonCache.getGson().fromJson<T>(result, type)
                // A body that is JSON null parses to null, and that case, like isSuccess() being
                // false, is logged with the raw body and never reaches the callback.
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response)
                } else {
                    // 错误处理
                    Logger.info("【AppService】url:$url\nresult=${result}")
                }
            } catch (e: Exception) {
                Logger.error("【AppService】url:$url", e)
            }
        }
    }

    /**
     * data is encoded to UTF-8 bytes and sent unchanged as the request body, so the caller must
     * supply it already formatted.
     */
    inline fun <reified T : BaseResponse<*>> apiPost(url: String, data: String, callback: ApiCallback2<T>) {
        TaskRunner.execute {
            val result = httpPostBytes(url, data.toByteArray())
            if (result.isNullOrEmpty()) {
                Logger.info("【AppService】url:$url\nresult=null")
                return@execute
            }
            try {
                val type = object : TypeToken<T>() {}.type
                val response = GsonCache.getGson().fromJson<T>(result, type)
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response)
                } else {
                    // 错误处理
                    Logger.info("【AppService】url:$url\nresult=${result}")
                }
            } catch (e: Exception) {
                Logger.error("【AppService】url:$url", e)
            }
        }
    }

    /**
     * Same flow as apiGet, but params go into a form-encoded POST body through httpPost, which
     * uses 8000 ms timeouts.
     */
    inline fun <reified T : BaseResponse<*>> apiPost(url: String, params: Map<String, String>, callback: ApiCallback2<T>) {
        TaskRunner.execute {
            val result = httpPost(url, params)
            if (result.isNullOrEmpty()) {
                Logger.info("【AppService】url:$url\nresult=null")
                return@execute
            }
            try {
                val type = object : TypeToken<T>() {}.type
                val response = GsonCache.getGson().fromJson<T>(result, type)
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response)
                } else {
                    // 错误处理
                    Logger.info("【AppService】url:$url\nresult=${result}")
                }
            } catch (e: Exception) {
                Logger.error("【AppService】url:$url", e)
            }
        }
    }

    /**
     * Builds a query string with keys as-is and values URL-encoded; for example, url "u" with
     * params {a=1, b="x y"} gives "u?a=1&b=x+y", and an empty map leaves the URL unchanged.
     */
    fun httpGet(url: String, params: Map<String, String>): String? {
        var connection: HttpURLConnection? = null
        try {
            val urlWithParams = StringBuilder(url)
            if (!params.isEmpty()) {
                urlWithParams.append("?")
                for (key in params.keys) {
                    urlWithParams.append("$key=${URLEncoder.encode(params[key].toString(), "UTF-8")}&")
                }
            }
            // 有参数时去掉末尾多余的 &
            val requestUrl = URL(if (params.isEmpty()) urlWithParams.toString() else urlWithParams.substring(0, urlWithParams.length - 1))

            // 打开连接
            connection = requestUrl.openConnection() as HttpURLConnection?
            connection!!.readTimeout = 3000
            // Connecting and reading each time out after 3000 ms, and a timeout is an IOException,
            // so the method returns null.
            connection.connectTimeout = 3000
            connection.setRequestProperty("accept", "*/*")
            connection.setRequestProperty("connection", "Keep-Alive")
            // Each of the three http methods sends AppCore.getAppToken() in the token header.
            connection.setRequestProperty("token",AppCore.getAppToken())
            // inputStream throws IOException for HTTP error statuses, so only successful responses
            // yield a body; use closes the stream before the disconnect in finally.
            return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Joins params the same way as httpGet, so {a=1, b=2} becomes the body a=1&b=2, and an empty
     * map sends an empty body.
     */
    fun httpPost(url: String, params: Map<String, String>): String? {
        var connection: HttpURLConnection? = null

        try {
            // 打开连接
            connection = URL(url).openConnection() as HttpURLConnection?
            connection!!.readTimeout = 8000
            connection.connectTimeout = 8000
            connection.doInput = true
            connection.doOutput = true
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.setRequestProperty("token",AppCore.getAppToken())

            // 写数据
            val param = StringBuilder()
            for (key in params.keys) {
                param.append("$key=${URLEncoder.encode(params[key].toString(), "UTF-8")}&")
            }
            val content = if (param.isEmpty()) "" else param.substring(0, param.length - 1)
            Logger.info("url:$content")
            val writer = BufferedWriter(OutputStreamWriter(connection.outputStream))
            writer.write(content)
            writer.flush()
            // The writer is closed before inputStream is read, so the whole body has been sent
            // when the response is requested.
            writer.close()

            // 读数据
            return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            // 关闭连接，释放资源
            connection?.disconnect()
        }
    }

    /**
     * Writes data unchanged and declares its exact byte count in Content-Length; the timeouts and
     * token header match httpPost.
     */
    fun httpPostBytes(url: String, data: ByteArray): String? {
        var connection: HttpURLConnection? = null

        try {
            // 打开连接
            connection = URL(url).openConnection() as HttpURLConnection?
            connection!!.readTimeout = 8000
            connection.connectTimeout = 8000
            connection.doInput = true
            connection.doOutput = true
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.setRequestProperty("Content-Length", data.size.toString())
            connection.setRequestProperty("token",AppCore.getAppToken())

            // 写数据
            connection.outputStream.write(data)

            // 读数据
            return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            // 关闭连接，释放资源
            connection?.disconnect()
        }
    }

}
