/*
 * Reads an ad config JSON file from the app's assets into the shared configJson, and answers later
 * queries from that object. loadConfig has to run first; until it succeeds, every lookup returns
 * null or false. Each channel is a top-level key whose object getConfig turns into an AdConfig
 * subtype with Gson, then validates with check(). Read and parse failures are logged, not thrown.
 */
package com.app.ad.manager

import android.content.Context
import app.ui.Logger
import util.StreamUtil
import com.app.ad.info.AdConfig
import com.app.core.tools.GsonCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.io.IOException

object AdConfigManager {

    var configJson: JSONObject? = null

    @JvmStatic
    fun loadConfig(context: Context) {
        val mAssets = context.assets
        val jsonStr: String?
        try {
            jsonStr = StreamUtil.readString(mAssets.open("weltalia_ad_config.json"))
            // A null read logs a warning and returns, so configJson keeps whatever it held before.
            if (jsonStr == null) {
                Logger.warn("'weltalia_ad_config.json' is not find")
                return
            }
        } catch (e: IOException) {
            Logger.error("Read 'weltalia_ad_config.json' error", e)
            return
        }
        try {
            // Only text that starts with "{" is parsed. Anything else, even with leading
            // whitespace, leaves configJson unchanged and logs nothing.
            if (jsonStr.startsWith("{")) {
                configJson = JSONObject(jsonStr)
            }
        } catch (e: Exception) {
            Logger.error("From Json Fail: 'weltalia_ad_config.json'", e)
        }
    }

    @JvmStatic
    fun isConfigLoaded(): Boolean = configJson != null

    /** The adapter class that the config names under "adapter", when it is on the class path. */
    @JvmStatic
    fun findAvailableClass(): String? =
        configJson?.optString("adapter")?.takeIf { it.isNotEmpty() && app.plugin.ClassPresence.isClassPresent(it) }

    @JvmStatic
    fun hasChannel(channel: String): Boolean {
        if (configJson != null) {
            return configJson!!.has(channel)
        }
        return false
    }

    @JvmStatic
    inline fun<reified T : AdConfig> getConfig(channel: String): T? {
        // A missing config, or a channel whose value is not a JSON object, gives null.
        val channelJson = configJson?.optJSONObject(channel) ?: return null
        try {
            val config: T? = GsonCache.getGson().fromJson(channelJson.toString())
            // Errors thrown by check() or by parsing are caught below, so callers get null
            // instead.
            config?.check()
            return config
        } catch (e: Exception) {
            Logger.error("getConfig Fail: 'weltalia_ad_config.json'", e)
        }
        return null
    }

    inline fun<reified T> Gson.fromJson(jsonStr: String) = fromJson<T>(jsonStr, getGenericType<T>())

    /**
     * The anonymous TypeToken subclass keeps the full generic type of T, so parameterized targets
     * are not erased.
     */
    inline fun<reified T> getGenericType() = object : TypeToken<T>() {}.type
}
