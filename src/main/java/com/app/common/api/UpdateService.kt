/*
 * Sends the installed version code to the update-check endpoint inside BackgroundTask.execute and
 * hands only a parsed, successful reply to the callback; every failure is just logged.
 */
package com.app.common.api

import app.util.BackgroundTask
import app.ui.Logger
import com.app.common.api.response.UpdateCheckResponse
import com.app.core.tools.GsonCache
import com.google.gson.reflect.TypeToken
import config.AppConfig

object UpdateService: AppService() {

    fun checkUpdate(callback: ResponseCallback<UpdateCheckResponse>){
        val url = getUrl("update/check")
        val para = mapOf(
            "verCode" to (AppConfig.appInfo().versionCode()).toString()
        )
        BackgroundTask.execute {
            val result = httpGet(url, para)
            // An empty reply returns without calling back, so the caller gets no failure signal.
            if (result.isNullOrEmpty()) {
                Logger.warn("【AppService】url:$url\nresult=null")
                return@execute
            }
            try {
                val type = object : TypeToken<UpdateCheckResponse>() {}.type
                val res = GsonCache.getGson().fromJson<UpdateCheckResponse>(result, type)
                // A null parse or unsuccessful reply also ends silently apart from the log.
                if (null == res || !res.isSuccess()) {
                    Logger.warn("【AppService】url:$url\nresult=$result")
                    return@execute
                }
                callback.onSuccess(res)
            } catch (e: Exception) {
                // Exceptions thrown by parsing or by onSuccess itself land here.
                Logger.error("【AppService】url:$url", e)
            }
        }
    }


}
