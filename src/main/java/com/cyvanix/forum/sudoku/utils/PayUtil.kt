/*
 * Requests a payment sign for productId from the server, decrypts it and hands it to PayCheckTask
 * for the Alipay flow.
 */
package com.cyvanix.forum.sudoku.utils

import android.app.Activity
import com.cyvanix.forum.sudoku.msg.request.PayGetSignRequest
import com.cyvanix.forum.sudoku.msg.response.PayGetSignResponse
import com.cyvanix.framework.utils.RxJavaUtil
import data.kit.app.core.utils.crypto.CipherUtil

object PayUtil {
    fun pay(activity: Activity, productId:String, callBack:()->Unit) {
        val request = PayGetSignRequest(productId)
        UIGoHttp.go(request, PayGetSignResponse::class.java){
            val infoFirst = it.infoFirst
            if(infoFirst != null) {
                val result = CipherUtil.decrypt(infoFirst.data, "YOUR_SIGN_KEY")
                // If the response has no first entry, or decryption gives null or empty text,
                // nothing happens and callBack never runs.
                if(result != null && result.isNotEmpty()) {
                    RxJavaUtil.runOnIOToUI(PayCheckTask(activity,result,callBack,productId))
                }
            }
        }
    }
}
