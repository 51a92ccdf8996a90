/*
 * Checks for an app update by sending the SDK manager's version code as verCode in a GET to
 * update/check. The reply is parsed as an UpdateCheckResponse, and the callback runs only on
 * success; empty replies, unsuccessful responses and parse errors are just logged.
 */
package com.app.common.api

import app.config2.AppCore
import app.ui.Logger
import app.ui.TaskRunner
import com.app.common.api.response.UpdateCheckResponse
import com.app.core.tools.GsonCache
import com.google.gson.reflect.TypeToken

/**
 * 应用更新服务类 - 单例模式
 */
class AppUpdateService: AppService() {

    companion object {
        @JvmField
        val shared = AppUpdateService()
    }

    /**
     * 检查更新
     * @param callback 回调
     */
    fun check(callback: ApiCallback2<UpdateCheckResponse>) {
        val api = "update/check"
        val url = getUrl(api)
        val params = mapOf(
            "verCode" to AppCore.getSdkManager().versionCode.toString()
        )
        TaskRunner.execute {
            val result = httpGet(url, params)
            if (result.isNullOrEmpty()) {
                Logger.info("【AppService】url:$url\nresult=null")
                return@execute
            }
            try {
                // Casting to the nullable type lets a JSON null body reach the null check below
                // instead of throwing at the cast.
                val response = GsonCache.getGson().fromJson(result, object : TypeToken<UpdateCheckResponse>() {}.type) as UpdateCheckResponse?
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

}
