/*
 * Keeps typed settings in one private preferences file named "app", with an in-memory map in front
 * of it. Call init first to bind shared. Each read checks cacheMap, falls back to shared on a miss
 * and caches what it got. Each write updates cacheMap at once, then queues an edit and commit on
 * threadPool. getAny and setAny pick the same typed calls by the runtime type of the value passed,
 * and a null never sits in cacheMap.
 */
package com.cyvanix.framework.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Executors

object SharedPreferencesHelper {
    /**
     * Holds at most one value per key, of whichever type was last read or written for it.
     */
    private val cacheMap = LinkedHashMap<String,Any?>()
    /**
     * Assigned only by init; any get or set before init throws, because the property is lateinit.
     */
    lateinit var shared:SharedPreferences
    /**
     * Commits run on a single thread, so writes reach disk in the order of the calls. The cache
     * always reflects the last call made.
     */
    private val threadPool = Executors.newSingleThreadExecutor() //开启一个单线程的线程池

    @JvmStatic
    public fun init(context: Context) {
        // Calling init again rebinds shared but leaves cacheMap as it is.
        shared = context.getSharedPreferences("app", Context.MODE_PRIVATE)
    }

    private fun runThreadPool(runnable:Runnable) {
        threadPool.execute(runnable)
    }

    /**
     * get value
     */
    @JvmStatic
    fun getValue(key:String, def:String?):String? {
        // With a null default and no stored value, this returns null and caches nothing, so each
        // such call reads shared again.
        var value:Any? = getCacheValue(key)
        if(value == null) {
            value = shared.getString(key,def)
            setCacheValue(key,value)
        }
        return value as String?
    }

    /**
     * get value
     */
    @JvmStatic
    fun getValue(key:String, def:Int):Int {
        // A cached default counts as a hit: with "k" unstored, getValue("k", 5) caches 5, so a
        // later getValue("k", 7) returns 5, not 7.
        var value:Any? = getCacheValue(key)
        if(value == null) {
            value = shared.getInt(key,def)
            setCacheValue(key,value)
        }
        return value as Int
    }

    /**
     * get value
     */
    @JvmStatic
    fun getValue(key:String, def:Long):Long {
        var value:Any? = getCacheValue(key)
        if(value == null) {
            value = shared.getLong(key,def)
            setCacheValue(key,value)
        }
        return value as Long
    }


    /**
     * get value
     */
    @JvmStatic
    fun getValue(key:String, def:Boolean):Boolean {
        var value:Any? = getCacheValue(key)
        if(value == null) {
            value = shared.getBoolean(key,def)
            setCacheValue(key,value)
        }
        return value as Boolean
    }

    /**
     * get value
     */
    @JvmStatic
    fun getValue(key:String, def:Float):Float {
        var value:Any? = getCacheValue(key)
        if(value == null) {
            value = shared.getFloat(key,def)
            setCacheValue(key,value)
        }
        return value as Float
    }

    /**
     * get value
     */
    @JvmStatic
    fun getValue(key:String, def:MutableSet<String>):MutableSet<String> {
        var value:Any? = getCacheValue(key)
        if(value == null) {
            value = shared.getStringSet(key,def)
            setCacheValue(key,value)
        }
        return value as MutableSet<String>
    }

    /**
     * set value
     */
    @JvmStatic
    fun setValue(key:String, value: String?) {
        // The cache changes before the commit is queued, so reads through this object see the new
        // value before it reaches disk.
        setCacheValue(key, value)
        runThreadPool(Runnable {
            val et = shared.edit()
            et.putString(key,value)
            // commit blocks until the write is done, but it runs on threadPool, not on the
            // caller's thread.
            et.commit()
        })
    }

    /**
     * set value
     */
    @JvmStatic
    fun setValue(key:String, value: Int) {
        setCacheValue(key, value)
        runThreadPool(Runnable {
            val et = shared.edit()
            et.putInt(key,value)
            et.commit()
        })
    }

    /**
     * set value
     */
    @JvmStatic
    fun setValue(key:String, value:Long) {
        setCacheValue(key, value)
        runThreadPool(Runnable {
            val et = shared.edit()
            et.putLong(key,value)
            et.commit()
        })
    }


    /**
     * set value
     */
    @JvmStatic
    fun setValue(key:String, value:Boolean) {
        setCacheValue(key, value)
        runThreadPool(Runnable {
            val et = shared.edit()
            et.putBoolean(key,value)
            et.commit()
        })
    }

    /**
     * set value
     */
    @JvmStatic
    fun setValue(key:String, value:Float) {
        setCacheValue(key, value)
        runThreadPool(Runnable {
            val et = shared.edit()
            et.putFloat(key,value)
            et.commit()
        })
    }

    /**
     * set value
     */
    @JvmStatic
    fun setValue(key:String, value:MutableSet<String>?) {
        // A null set removes the key from cacheMap, and putStringSet with null removes the key
        // from the file.
        setCacheValue(key, value)
        runThreadPool(Runnable {
            val et = shared.edit()
            et.putStringSet(key,value)
            et.commit()
        })
    }

    @JvmStatic
    fun setAny(key:String, value:Any?) {
        setCacheValue(key, value)
        runThreadPool(Runnable {
            val et = shared.edit()
            when (value) {
                // A null value joins the String branch, and putString(key, null) removes the key
                // from the file.
                null, is String -> {
                    et.putString(key,value as String?)
                }
                is Float -> {
                    et.putFloat(key,value)
                }
                is Long -> {
                    et.putLong(key,value)
                }
                is Int -> {
                    et.putInt(key,value)
                }
                is Boolean -> {
                    et.putBoolean(key, value)
                }
            }
            et.commit()
        })
    }

    @JvmStatic
    fun getAny(key:String, value: Any?):Any? {
        var cache:Any? = getCacheValue(key)
        if(cache == null) {
            // The default's type picks the reader: getAny("n", 0L) calls getLong, while
            // getAny("n", 0) calls getInt.
            cache = when (value) {
                null, is String -> {
                    shared.getString(key,value as String?)
                }
                is Float -> {
                    shared.getFloat(key,value)
                }
                is Long -> {
                    shared.getLong(key,value)
                }
                is Int -> {
                    shared.getInt(key,value)
                }
                is Boolean -> {
                    shared.getBoolean(key, value)
                }
                else-> {
                    // A default of any other type, such as a set, returns null without reading
                    // shared, and nothing is cached.
                    null
                }
            }
            setCacheValue(key, cache)
        }
        return cache
    }
    private fun getCacheValue(key:String):Any? {
        return cacheMap[key]
    }

    private fun setCacheValue(key:String,value:Any?) {
        // Removing the key on null, rather than storing null, matches the getters, which treat a
        // null lookup as a miss.
        if(value != null) {
            cacheMap[key] = value
        }else {
            cacheMap.remove(key)
        }
    }

}
