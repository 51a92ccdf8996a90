/*
 * Wraps a server reply as a result code, an optional message and a list of payload items, and
 * serializes the whole object to JSON through GsonCache. Companion factories build ready-made
 * failure, empty and success replies. Instance methods add, replace or read items.
 */
package com.app.common.api.response

import com.app.core.tools.GsonCache

open class BaseResponse<T> {

    /**
     * Defaults to CODE_SUCCESS, so a new response counts as successful until a factory or caller
     * sets another code.
     */
    var result: Int = 1

    var msg: String? = null

    /**
     * Never null and starts empty. setInfo turns it into a single-item list, and addInfo appends
     * to it.
     */
    var data: MutableList<T> = mutableListOf()

    fun isSuccess(): Boolean {
        return result == CODE_SUCCESS
    }

    fun addInfo(info: T){
        data.add(info)
    }

    fun setInfo(info:T){
        data.clear()
        data.add(info)
    }

    /**
     * Returns null rather than throwing when no item has been added.
     */
    fun getInfoFirst():T?{
        if(data.isEmpty()){
            return null
        }
        return data.first()
    }

    fun toJson(): String {
        //gson object is a threadlocal object. no need to care for thread safe.
        return GsonCache.getGson().toJson(this)
    }

    companion object {
        const val CODE_SUCCESS = 1

        const val CODE_FAIL = -1

        const val CODE_USER_ERROR = -2

        const val CODE_EMPTY = -3

        /**
         * Factories return BaseResponse<*>, so callers cannot add typed items to the result. Four
         * of the factories share CODE_FAIL and differ only in msg.
         */
        fun toPermissionError(): BaseResponse<*> {
            val response = BaseResponse<Any?>()
            response.result = CODE_FAIL
            response.msg = "无操作权限"
            return response
        }

        fun toUnKnowError(): BaseResponse<*> {
            val response = BaseResponse<Any?>()
            response.result = CODE_FAIL
            response.msg = "unknown error"
            return response
        }

        fun toReqDataError(): BaseResponse<*> {
            val response = BaseResponse<Any?>()
            response.result = CODE_FAIL
            response.msg = "invalid data"
            return response
        }

        fun toMessageError(message: String): BaseResponse<*> {
            val response = BaseResponse<Any?>()
            response.result = CODE_FAIL
            response.msg = message
            return response
        }

        fun toUserError(): BaseResponse<*> {
            val response = BaseResponse<Any?>()
            response.result = CODE_USER_ERROR
            response.msg = "登录失效，请重新登录"
            return response
        }

        fun toEmptyWaring(): BaseResponse<*> {
            val response = BaseResponse<Any?>()
            response.result = CODE_EMPTY
            response.msg = "空的数据"
            return response
        }

        /**
         * Leaves msg null and data empty.
         */
        fun toSuccess(): BaseResponse<*> {
            val response = BaseResponse<Any?>()
            response.result = CODE_SUCCESS
            return response
        }

    }

}
