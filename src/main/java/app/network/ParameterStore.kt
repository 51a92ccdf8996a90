/*
 * Holds server-supplied key/value parameters in an in-memory, insertion-ordered map and reads them
 * back as strings, booleans or ints. loadParameters sends a get_all_parameter request without
 * retry. Its callback copies the returned entries into the map, then calls the interval check for
 * the same key. A later load is skipped while the map is non-empty and that check reports that the
 * minute has not passed.
 */
package app.network

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.KeyValueResponse
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.ParameterKey
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.utils.LogUtil
import java.util.LinkedHashMap

/**
 * 参数存储仓库：负责从服务端加载参数，并提供类型安全的读取接口
 *
 */
object ParameterStore {

    private val parameters: MutableMap<String, String> = LinkedHashMap()

    fun getParameterMap(): MutableMap<String, String> = parameters

    /**
     * 获取布尔参数，默认返回 [defaultValue]
     */
    fun getBoolean(keyEnum: ParameterKey, defaultValue: Boolean): Boolean =
        getBoolean(keyEnum.value, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val value = getString(key) ?: return defaultValue
        // Only the exact lowercase text "true" gives true; "TRUE" or "1" give false, not the
        // default.
        return value == "true"
    }

    /**
     * 获取整数参数，默认返回 [defaultValue]
     */
    fun getInt(keyEnum: ParameterKey, defaultValue: Int): Int =
        getInt(keyEnum.value, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int {
        val value = getString(key) ?: return defaultValue
        // Non-numeric text such as "abc" falls back to defaultValue instead of throwing.
        return try {
            value.toInt()
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun getString(key: String): String? = if (parameters.containsKey(key)) {
        parameters[key]
    } else {
        null
    }

    /**
     * 间隔一分钟重新拉取一次全部参数
     */
    fun loadParameters() {
        // An empty map always sends a request, so a load that stored nothing is attempted again on
        // the next call.
        if (parameters.isNotEmpty() &&
            !LoopUtil.checkIntervalPassed(LoopUtil.Key.OnLineParameter, 60 * 1000, false)
        ) {
            return
        }
        val request = NullRequest("system", "get_all_parameter")
        UIGoHttp.goNotRetry(request, KeyValueResponse::class.java, ParameterSaveCallback)
    }

    private object ParameterSaveCallback : Function1<KeyValueResponse, Unit> {
        override fun invoke(response: KeyValueResponse) {
            saveParameters(response)
        }

        /**
         * 将服务端返回的参数数据存储到本地静态变量集合
         */
        fun saveParameters(response: KeyValueResponse) {
            LogUtil.i(Gson().toJson(response))
            for (keyValueInfo in response.infoList) {
                // Entries with a null key are skipped; a repeated key overwrites the earlier
                // value.
                if (keyValueInfo.key != null) {
                    getParameterMap()[keyValueInfo.key] = keyValueInfo.value
                }
            }
            // This uses the same key and one-minute interval as the check in loadParameters, but
            // passes true where loadParameters passes false.
            LoopUtil.checkIntervalPassed(LoopUtil.Key.OnLineParameter, 1000 * 60, true)
        }
    }
}
