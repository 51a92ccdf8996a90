/*
 * Keeps server-supplied parameters in a process-wide string map and reads them back as typed
 * values. Each typed getter has a ParameterKey overload that passes the key's value on to the
 * String overload, which reads through getString. A missing key or an unparsable value returns the
 * caller's default. refreshFromServer fills the map from a get_all_parameter request, so reads
 * made before the first response see only defaults.
 */
package com.cyvanix.forum.sudoku.utils

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.KeyValueResponse
import com.cyvanix.framework.utils.LogUtil

object ParameterManager
{
    
    private val parameters = mutableMapOf<String, String>()
    
    fun getBoolean(keyEnum: ParameterKey, defaultValue: Boolean): Boolean
    {
        return getBoolean(keyEnum.value, defaultValue)
    }
    
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    {
        // Only the exact text "true" gives true. A stored "TRUE" or "1" gives false, not the
        // default.
        val value = getString(key)
        return if (value != null)
        {
            value == "true"
        }
        else
        {
            defaultValue
        }
    }
    
    fun getDouble(keyEnum: ParameterKey, defaultValue: Double): Double
    {
        return getDouble(keyEnum.value, defaultValue)
    }
    
    fun getDouble(key: String, defaultValue: Double): Double
    {
        val value = getString(key)
        return if (value != null)
        {
            try
            {
                value.toDouble()
            }
            catch (e: Exception)
            {
                defaultValue
            }
        }
        else
        {
            defaultValue
        }
    }
    
    fun getInt(keyEnum: ParameterKey, defaultValue: Int): Int
    {
        return getInt(keyEnum.value, defaultValue)
    }
    
    fun getInt(key: String, defaultValue: Int): Int
    {
        val value = getString(key)
        return if (value != null)
        {
            try
            {
                value.toInt()
            }
            catch (e: Exception)
            {
                defaultValue
            }
        }
        else
        {
            defaultValue
        }
    }
    
    fun getString(keyEnum: ParameterKey): String?
    {
        return getString(keyEnum.value)
    }
    
    fun getString(key: String): String?
    {
        return if (parameters.containsKey(key))
        {
            parameters[key]
        }
        else
        {
            null
        }
    }
    
    fun refreshFromServer()
    {
        // Sends the request when nothing is cached yet or when the 60-second interval check
        // passes. The same check is called again with true once a response has been stored.
        if (parameters.isEmpty() || LoopUtil.checkIntervalPassed(LoopUtil.Key.OnLineParameter, 60 * 1000L, false))
        {
            val request = NullRequest("system", "get_all_parameter")
            UIGoHttp.goNotRetry(request, KeyValueResponse::class.java) { response ->
                LogUtil.i(Gson().toJson(response))
                for (info in response.infoList)
                {
                    // Entries with a null key are skipped. Incoming values overwrite stored ones,
                    // and keys absent from the response stay cached.
                    info.key?.let {
                        val key = info.key
                        val value = info.value
                        parameters[key] = value
                    }
                }
                LoopUtil.checkIntervalPassed(LoopUtil.Key.OnLineParameter, 60 * 1000L, true)
            }
        }
    }
}
