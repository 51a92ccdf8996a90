/*
 * Uploads local files to an Alibaba Cloud OSS bucket under the sudoku/head/ prefix and relays the
 * SDK's progress, success and failure callbacks to an optional UploadListener. initAsync builds
 * the shared client on an IO thread, and uploadFile reads it. So initialization must have finished
 * before any upload, or the lateinit access throws. Each upload sends a Content-MD5 header
 * computed from the file and hands two small adapter callbacks to asyncPutObject.
 */
package com.cyvanix.forum.sudoku.utils

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import java.io.File

object OssUploader {
    /**
     * Assigned only inside initAsync's background task and read by uploadFile.
     */
    lateinit var client:OSSClient
    const val OSS_ENDPOINT = "oss-cn-shenzhen.aliyuncs.com"

    fun initAsync(context: Context){
        RxJavaUtil.runOnIOThread {
            // Credentials are fetched through the auth server URL from ApiConfig, not held in this
            // object.
            val credentialProvider = OSSAuthCredentialsProvider(ApiConfig.authServerUrl)
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000 // 连接时间15秒
            conf.socketTimeout = 15 * 1000 // Socket超时15秒
            conf.maxConcurrentRequest = 5 // 最大并发请求5次
            conf.maxErrorRetry = 2// 最大重试
            client = OSSClient(context, ApiConfig.ossEndpoint(OSS_ENDPOINT), credentialProvider, conf)
        }
    }

    fun uploadFile(file: File,listener: UploadListener?){
        if(file.exists()){
            // The key uses only the file name, so two files with the same name map to the same
            // object key.
            val put = PutObjectRequest("example-bucket", "sudoku/head/${file.name}",file.absolutePath)
            put.metadata= ObjectMetadata().apply {
                contentType="application/octet-stream"
                // The base64 MD5 of the file lets OSS check the received body against it.
                contentMD5= BinaryUtil.calculateBase64Md5(file.absolutePath)
            }
            put.progressCallback = UploadProgressCallback(listener)
            client.asyncPutObject(put,UploadCompletedCallback(listener))
        }else{
            // When the file is missing, the listener is told of the failure straight away.
            LogUtil.e("file not find :${file.absolutePath}")
            listener?.onFailure2(PutObjectRequest("example-bucket", "sudoku/head/${file.name}", file.absolutePath), ClientException("file not find :${file.absolutePath}"), null)
        }
    }
    /**
     * Adapts the SDK progress interface to onProgress2; with a null listener, updates are dropped.
     */
    class  UploadProgressCallback(val listener: UploadListener?) : OSSProgressCallback<PutObjectRequest> {
        override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
            listener?.onProgress2(request,currentSize,totalSize)
        }
    }
    /**
     * Forwards success and failure unchanged, keeping both exception arguments nullable as the SDK
     * passes them.
     */
    class UploadCompletedCallback(val listener: UploadListener?): OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            listener?.onSuccess2(request,result)
        }

        override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
            listener?.onFailure2(request,clientException,serviceException)
        }
    }




    /**
     * onProgress2 has an empty default, so implementers only need to supply success and failure.
     */
    interface UploadListener{
        fun onSuccess2(request: PutObjectRequest, result: PutObjectResult)
        fun onFailure2(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?)
        fun onProgress2(request: PutObjectRequest,currentSize: Long,totalSize: Long){

        }
    }


}
