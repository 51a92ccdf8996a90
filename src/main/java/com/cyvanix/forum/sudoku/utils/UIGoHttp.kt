/*
 * Posts a request to ApiConfig.url through GoHttp and parses the reply into the given response
 * class. It then routes the reply by resultCode: "ok" goes to the success callback,
 * "user_time_out" may be retried once with fresh credentials, and every other code ends in onFail.
 * The short overloads only fill defaults for message display, retry and the failure callback
 * before reaching the six-argument go. Server messages are toasted unless isIgnoreMsg is set. An
 * empty or unparseable reply shows a generic error toast and calls onFail with null.
 */
package com.cyvanix.forum.sudoku.utils

import android.content.Intent
import app.ui.AppUiUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.BaseRequest
import com.cyvanix.forum.sudoku.msg.response.BaseResponse
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.utils.Tools

class UIGoHttp {
    companion object {
        /**
         * Broadcast action sent whenever the server answers "user_error".
         */
        const val ACTION_GO_USER_ERROR = "go_user_error"
        fun <Request : BaseRequest<*>, Response : BaseResponse<*>> go(request: Request, aClass: Class<out Response>,
                                                                      function: (Response) -> Unit){
            // Defaults: server messages are shown, one retry is allowed on timeout, and failures
            // are ignored.
            go(request,aClass,false,true,function,{

            })
        }
        fun <Request : BaseRequest<*>, Response : BaseResponse<*>> goNotRetry(request: Request, aClass: Class<out Response>,
                                                                              function: (Response) -> Unit){
            // Hides server messages and never retries, so a timeout goes straight to the no-op
            // failure callback.
            go(request,aClass,true,false,function,{

            })
        }
        fun <Request : BaseRequest<*>, Response : BaseResponse<*>> go(request: Request, aClass: Class<out Response>,
                                                                      function: (Response) -> Unit,onFail: (Response?) -> Unit){
            go(request,aClass,false,true,function,onFail)
        }
        fun <Request : BaseRequest<*>, Response : BaseResponse<*>> go(request: Request, aClass: Class<out Response>,
                                                                      isIgnoreMsg:Boolean,
                                                                      function: (Response) -> Unit){
            go(request,aClass,isIgnoreMsg,true,function,{

            })
        }
        fun <Request : BaseRequest<*>, Response : BaseResponse<*>> go(request: Request, aClass: Class<out Response>,
                                                                      isIgnoreMsg:Boolean,
                                                                      isRetry:Boolean,
                                                                      function: (Response) -> Unit,
                                                                      onFail: (Response?) -> Unit){
            val goAddress = ApiConfig.url
            val goHttp = GoHttp.build<Request, Response>()
            goHttp.post(goAddress, request, function = { result ->
                if (!result.isNullOrEmpty()) {
                    // parse may return null; that case falls through to the generic error toast
                    // and onFail(null).
                    val response: Response? = goHttp.parse(result, aClass)
                    if (response != null) {
                        if(!response.message.isNullOrEmpty() && !isIgnoreMsg){
                            AppUiUtil.showToast(response.message)
                        }
                        if(response.resultCode== "ok"){
                            // A random of -1 leaves the stored USER_RANDOM unchanged; any other
                            // value replaces it before the success callback runs.
                            if(response.random!=-1){
                                AppConfigUtil.USER_RANDOM.set(response.random)
                            }
                            function(response)
                        }else{
                            // After the broadcast and the optional toast, "user_error" does not
                            // match "user_time_out", so it still reaches onFail(response) below.
                            if(response.resultCode== "user_error"){
                                val intent = Intent(ACTION_GO_USER_ERROR)
                                BaseApplication.getContext().sendBroadcast(intent)
                                val token= AppConfigUtil.USER_TOKEN.get<String?>()
                                val openId= AppConfigUtil.USER_OPENID.get<String?>()
                                if(token.isNullOrEmpty() || openId.isNullOrEmpty()){
                                    AppUiUtil.showToast(Tools.getResString(R.string.dialog_lading_tip_user_error))

                                }

                            }
                            if(response.resultCode== "user_time_out"){
                                // A retry passes isRetry=false, so a second timeout stops here and
                                // a request is retried at most once. onFail runs on this
                                // path.
                                if(!isRetry){
                                    onFail(response)
                                    return@post
                                }
                                val token= AppConfigUtil.USER_TOKEN.get<String?>()
                                val openId= AppConfigUtil.USER_OPENID.get<String?>()
                                if(token.isNullOrEmpty() || openId.isNullOrEmpty()){
                                    // With a missing token or openId, the retry is abandoned
                                    // unless USER_TYPE is 1; in that case it goes ahead without
                                    // new credentials.
                                    if(AppConfigUtil.USER_TYPE.get<Int>()!=1){
                                        AppUiUtil.showToast(Tools.getResString(R.string.dialog_lading_tip_user_error))
                                        onFail(response)
                                        return@post

                                    }
                                }
                                Tools.printLog("超时-尝试重新连接-${request.requestCode}_${request.parameter}")
                                // The caller's request object is changed in place, so the new
                                // credentials and USER_CODE stay on it after the call.
                                if(!token.isNullOrEmpty() && !openId.isNullOrEmpty()){
                                    request.token=token
                                    request.openId=openId
                                }
                                request.userCode= AppConfigUtil.USER_CODE.get()
                                // isIgnoreMsg is kept, so the retried reply's message follows the
                                // same toast rule.
                                go(request,aClass,isIgnoreMsg,false,function,onFail)
                                return@post
                            }
                            onFail(response)
                        }

                        // Every parsed response returns here, so only an empty result or a null
                        // parse reaches the generic error toast and onFail(null) below.
                        return@post
                    }
                }
                AppUiUtil.showToast(Tools.getResString(R.string.dialog_lading_tip_error))
                onFail(null)

            })
        }

    }
}
