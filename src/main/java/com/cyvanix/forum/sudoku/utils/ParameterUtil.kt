/*
 * Keeps server-supplied parameters as strings in an in-memory map and reads them back as typed
 * values. loadParameters sends a get_all_parameter request when the map is empty or when
 * LoopUtil.isPeriodElapsedSave returns true for a 60,000 period. The callback copies each entry
 * with a non-null key into the map and then calls LoopUtil with true. It never removes keys that a
 * later response leaves out.
 */
package com.cyvanix.forum.sudoku.utils

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.KeyValueResponse
import com.cyvanix.framework.utils.LogUtil

object ParameterUtil {

    private val parameters = mutableMapOf<String,String>()

    fun getBoolean(keyEnum: ParameterKey, default:Boolean):Boolean{
        return getBoolean(keyEnum.key,default)
    }
    fun getBoolean(key:String,default:Boolean):Boolean{
        val string = getString(key)
        // Only the exact string true gives true. Any other stored value gives false, and a missing
        // key gives the default.
        return string?.equals("true")?:default
    }

    fun getDouble(keyEnum: ParameterKey, default:Double):Double{
        return getDouble(keyEnum.key,default)
    }
    fun getDouble(key:String,default:Double):Double{
        val string = getString(key)
        // A stored value that does not parse, such as abc, falls back to the default, as does a
        // missing key.
        string?.let {
            return try {
                string.toDouble()
            }catch (e:Exception){
                default
            }
        }
        return default
    }

    fun getInt(keyEnum: ParameterKey, default:Int):Int{
        return getInt(keyEnum.key,default)
    }
    fun getInt(key:String,default:Int):Int{
        val string = getString(key)
        string?.let {
            return try {
                string.toInt()
            }catch (e:Exception){
                default
            }
        }
        return default
    }

    fun getString(keyEnum: ParameterKey):String?{
        return getString(keyEnum.key)
    }
    fun getString(key:String):String?{
        return if(parameters.containsKey(key)){
            parameters[key]
        }else{
            null
        }
    }

    fun loadParameters(){
        if(parameters.isEmpty() || LoopUtil.isPeriodElapsedSave(LoopUtil.Key.OnLineParameter,1000*60,false)){
            val request = NullRequest("system","get_all_parameter")
            UIGoHttp.goNotRetry(request, callback = ParameterLoadCallback, responseObjClz = KeyValueResponse::class.java)
        }
    }

    private object ParameterLoadCallback : ((response : KeyValueResponse) -> Unit){
        override fun invoke(response: KeyValueResponse) {
            handleResponse(response)
        }

        private fun handleResponse(response: KeyValueResponse){

            // Logs the whole response as JSON before storing it.
            LogUtil.i(Gson().toJson(response))

            for (info in response.infoList){
                val key = info.key
                if(key != null){
                    val value = info.value
                    parameters[key] = value
                }
            }
            LoopUtil.isPeriodElapsedSave(LoopUtil.Key.OnLineParameter,1000*60,true)

        }

    }
}
