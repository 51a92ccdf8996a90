/*
 * Runs HTTP GET and POST calls on an IO thread through RxJavaUtil and hands the reply body back on
 * the UI thread, where Gson turns it into typed results. Callers get a GoHttpRequest from build().
 * Each call sets isRunning, fires onPreExecute, runs the optional raw-body callback, then calls
 * formatData, onSuccess and onPostExecute, or onFail. POST requests that are not strings are
 * serialized by the request's Format, JSON by default. An empty or null POST reply is retried
 * once. Every request shares the single outer instance and so its one Gson.
 */
package com.cyvanix.forum.sudoku.utils

import androidx.annotation.Keep
import androidx.annotation.UiThread
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.cyvanix.forum.sudoku.msg.request.BaseRequest
import com.cyvanix.forum.sudoku.msg.response.BaseResponse
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.OKHttpUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools

class GoHttp {
    private val gson= Gson()
    companion object{
        // GoHttpRequest and Format are inner classes, so they need an outer GoHttp; this one
        // instance supplies it to every builder.
        private val instance = GoHttp()
        fun <Request, Response> build(): GoHttpRequest<Request, Response> {
            return instance.GoHttpRequest()
        }
        fun <Request, Response> build(listener: GoHttpListener<Request, Response>): GoHttpRequest<Request, Response> {
            return instance.GoHttpRequest(listener)
        }

        // Returns null for a null body, for a Gson syntax error (which is logged), or for a parsed
        // response whose resultCode is not "ok"; for example {"resultCode":"fail"} yields null.
        fun <Request: BaseRequest<*>, Response: BaseResponse<*>> format(json:String?,aClass:Class<out Response>):Response?{
            json?:return null
            try {
                return Gson().fromJson(json, aClass).takeIf { it?.resultCode == "ok" }
            }catch (e:JsonSyntaxException){
                LogUtil.exception(e)
            }
            return null
        }
    }
    inner class GoHttpRequest<Request, Response>(){
        private var listener: GoHttpListener<Request, Response>? = null
        private var format:Format = JSONFormat()
        /**
         * True from the call until the UI callback runs; a retry in post sets it back to true
         * straight away.
         */
        var isRunning = false
            private set

        constructor(listener: GoHttpListener<Request, Response>) : this() {
            this.listener = listener
        }

        /**
         * A null body goes to onFail alone, with no onPostExecute. Any other body, even an empty
         * one, goes to the two-argument formatData. onPostExecute then gets that result, null
         * included, and onSuccess fires only when the result is non-null.
         */
        @UiThread
        fun get(url:String, function:(json:String?)->Unit={}){
            isRunning = true
            listener?.onPreExecute()
            RxJavaUtil.runOnIOToUI(object: RxJavaUtil.RxTask<String>() {
                override fun onIOThreadBack(): String? {
                    return OKHttpUtil.doGet(url)
                }

                override fun onUIThread(json: String?) {
                    isRunning = false
                    function(json)
                    if(json!=null){
                        val result = listener?.formatData(json, url)
                        if(result!=null){
                            listener?.onSuccess(url,result)
                        }
                        listener?.onPostExecute(result)
                    } else {
                        listener?.onFail(url)
                    }
                }

            })
        }

        /**
         * String requests are posted unchanged; other requests go through format and the exchange
         * is logged. Unlike get, an empty reply counts as a failure here.
         */
        @UiThread
        fun post(url: String, request: Request, retryCount:Int=0, function:(json:String?)->Unit={}){
            isRunning = true
            listener?.onPreExecute()
            RxJavaUtil.runOnIOToUI(object: RxJavaUtil.RxTask<String>() {
                override fun onIOThreadBack(): String? {
                    return if (request is String)
                        OKHttpUtil.doPost(url, request)
                    else {
                        val data = format.format(request as Any)
                        val json = OKHttpUtil.doPost(url, data)
                        Tools.printLog(
                            """
 
==========================网络请求:${
                                url
                            }
[data]${
                                data
                            }
[result]${
                                json
                            }
==========================""".trimIndent()
                        )
                        json
                    }
                }

                override fun onUIThread(json: String?) {
                    isRunning = false
                    if(!json.isNullOrEmpty()){

                        function(json)
                        val result: Response? = listener?.formatData(json, url, request)
                        if (result != null) {
                            listener?.onSuccess(url, request, result)
                        }
                        listener?.onPostExecute(result)
                    } else {
                        // 请求失败时重试一次
                        if(retryCount<1){
                            // With the default retryCount of 0, the first failure reposts with 1,
                            // which calls onPreExecute again; a second failure skips this branch
                            // and reports onFail. Passing retryCount 1 turns the retry off.
                            // function is not called on the failure that triggers the retry.
                            post(url, request, retryCount+1, function)
                            return
                        }
                        function(json)
                        listener?.onFail(url, request)
                    }
                }
            })
        }

        fun setFormat(format: Format){
            this.format = format
        }

        /**
         * Null input or malformed JSON (which is logged) yields null instead of throwing.
         */
        fun <T> parse(json:String?, aClass:Class<out T>):T? = if(json==null) null else {
            try {
                gson.fromJson(json, aClass)
            } catch (e:JsonSyntaxException){
                LogUtil.exception(e)
                null
            }
        }

        fun toJson(src:Any):String = gson.toJson(src)
    }

    /**
     * Every hook is empty by default and formatData returns null, so an implementation that does
     * not override formatData never receives onSuccess. get uses the overloads without the
     * request, post the ones with it.
     */
    @Keep
    interface GoHttpListener<Request, Response>{
        fun formatData(result: String, url: String):Response? {
            return null
        }
        fun formatData(result: String, url: String, request: Request):Response? {
            return null
        }
        fun onPreExecute(){

        }
        fun onPostExecute(response: Response?){

        }
        fun onSuccess(url: String, response: Response){

        }
        fun onSuccess(url: String, request: Request, response: Response){

        }
        fun onFail(url:String){

        }
        fun onFail(url:String,request: Request){

        }
    }

    @Keep
    inner class JSONFormat : Format(){
        @Keep
        override fun format(obj: Any): String {
            return gson.toJson(obj)
        }
    }

    /**
     * Because Format is an inner class, subclasses can reach the outer gson, as JSONFormat does.
     */
    @Keep
    abstract inner class Format{
        abstract fun format(obj:Any):String
    }
}
