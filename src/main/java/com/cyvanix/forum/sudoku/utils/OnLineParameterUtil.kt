/*
 * Holds server-provided key/value parameters in memory and answers typed lookups with
 * caller-supplied defaults. init fetches every parameter over HTTP and merges them into the shared
 * map, so any lookup made before the first response arrives returns the default. Reloads are gated
 * by a one-minute interval tracked through LoopUtil.
 */
package com.cyvanix.forum.sudoku.utils

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.KeyValueResponse
import com.cyvanix.framework.utils.LogUtil

object OnLineParameterUtil {

    private val parameters = mutableMapOf<String,String>()

    fun getBoolean(keyEnum: ParameterKey,default:Boolean):Boolean {
        return getBooleanByKey(keyEnum.value,default)
    }

    /**
     * Only the exact lowercase string "true" counts as true; "TRUE" or "1" gives false, and a
     * missing key gives default.
     */
    fun getBooleanByKey(key:String,default:Boolean):Boolean {
        return getString(key)?.let {
            it == "true"
        } ?: default
    }

    fun getInt(keyEnum: ParameterKey,default:Int):Int {
        return getIntByKey(keyEnum.value,default)
    }

    /**
     * An unparsable value such as "12a" falls back to default, the same as a missing key.
     */
    fun getIntByKey(key:String,default:Int):Int {
        return getString(key)?.let{
            try {
                it.toInt()
            } catch (e:Exception) {
                default
            }
        } ?: default
    }

    fun getString(key:String):String? {
        if(parameters.containsKey(key)) {
            return parameters[key]
        }
        return null
    }

    fun init() {
        // Reload only when empty or when the refresh interval has passed
        if(parameters.isNotEmpty() && !LoopUtil.checkIntervalPassed(LoopUtil.Key.OnLineParameter,60 * 1000L,false)) {
            return
        }
        val nullRequest = NullRequest("system","get_all_parameter")
        UIGoHttp.goNotRetry(nullRequest, KeyValueResponse::class.java){
            LogUtil.i(Gson().toJson(it))
            // Entries are merged: a repeated key overwrites its old value, and keys absent from
            // the response keep theirs.
            for (keyValue in it.infoList) {
                if(keyValue.key != null) {
                    parameters[keyValue.key] = keyValue.value
                }
            }
            LoopUtil.checkIntervalPassed(LoopUtil.Key.OnLineParameter,60 * 1000L,true)
        }
    }
}
