/*
 * Wraps one shared Gson for JSON conversion; both parse overloads return null for null input or on
 * JsonSyntaxException, which is logged, while serialization passes through.
 */
package com.cyvanix.forum.sudoku.imp

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.cyvanix.framework.utils.LogUtil
import java.lang.reflect.Type

open class GsonImp {
    companion object{
        @Expose(serialize = false,deserialize = false)
        val gson:Gson = Gson()
    }


    fun <T> fromJson(json: String?, aClass: Class<T>): T? {
        if (json == null) return null
        return try{
            gson.fromJson(json, aClass)
        }catch (e: JsonSyntaxException){
            LogUtil.exception(e)
            null
        }
    }
    /**
     * Takes a Type so generic targets such as lists keep their element type.
     */
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json == null) return null
        return try{
            gson.fromJson(json, type)
        }catch (e: JsonSyntaxException){
            LogUtil.exception(e)
            null
        }
    }

    /**
     * Gson writes a null src as the text null.
     */
    fun toJson(src:Any?):String{
        return gson.toJson(src)
    }

}
