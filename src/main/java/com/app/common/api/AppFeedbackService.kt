/*
 * Submits user feedback by collecting the app code, the version name and the device brand and
 * model, then form-posting them with the given content and email to the feedback/submit endpoint
 * inside a TaskRunner task. The reply is parsed as a BaseResponse. The callback fires only when
 * isSuccess() is true; empty replies, unsuccessful responses and parse exceptions are only logged.
 */
package com.app.common.api

import android.os.Build
import app.config2.AppCore
import app.ui.Logger
import app.ui.TaskRunner
import com.app.common.api.response.BaseResponse
import com.app.core.tools.GsonCache
import com.google.gson.reflect.TypeToken

/**
 * 意见反馈服务类
 */
class AppFeedbackService : AppService() {

    /**
     * 提交意见反馈
     * @param content 反馈内容
     * @param email 联系邮箱
     * @param callback 回调
     */
    fun feedback(content: String, email: String, callback: ApiCallback2<BaseResponse<*>>) {
        // getAppId()!! throws on the calling thread if the app id is null, before any task is
        // handed to TaskRunner.
        val (appCode, version) = AppCore.getAppId()!! to AppCore.getAppInfo().versionName
        val brand = Build.BRAND // 设备品牌（如 Xiaomi、Huawei）
        val model = Build.MODEL // 设备型号（如 Mi 9、Mate 30 Pro）
        val api = "feedback/submit"
        val url = getUrl(api)
        val params = mapOf(
            "appCode" to appCode,
            "content" to content,
            "email" to email,
            "version" to version,
            "brand" to brand,
            "model" to model
        )

        TaskRunner.execute {
            // httpPost URL-encodes each value and returns null on any IOException, including HTTP
            // error statuses, which ends up in the empty-result branch below.
            val result = httpPost(url, params)
            if (result.isNullOrEmpty()) {
                Logger.info("【AppService】url:$url\nresult=null")
                return@execute
            }
            try {
                val type = object : TypeToken<BaseResponse<*>>() {}.type
                val response = GsonCache.getGson().fromJson<BaseResponse<*>>(result, type)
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
