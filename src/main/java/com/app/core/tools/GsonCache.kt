/*
 * Supplies Gson instances and a reified helper for parsing JSON into generic types. getGson goes
 * through a ThreadLocal subclass whose overridden get builds a new Gson at each call.
 */
package com.app.core.tools

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonCache {

    @JvmStatic
    fun getGson():Gson{
        return gsonHolder.get()
    }

    /**
     * The anonymous TypeToken subclass keeps T's type arguments, so List<Foo> yields a full
     * parameterized Type.
     */
    inline fun <reified T> genericType():Type{
        return object: TypeToken<T>(){}.type
    }

    inline fun <reified T> Gson.fromJson(jsonStr:String):T{
        return this.fromJson(jsonStr, genericType<T>())
    }

    private class GsonThreadLocal:ThreadLocal<Gson>(){
        override fun get(): Gson {
            return Gson()
        }
    }

    private val gsonHolder = GsonThreadLocal()

}
