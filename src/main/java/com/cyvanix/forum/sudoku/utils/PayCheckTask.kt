/*
 * Runs an Alipay payment for a signed order string off the UI thread, then reports the outcome on
 * the UI thread. PayTask.payV2 blocks, which is why it sits in onIOThreadBack. onUIThread reads
 * the returned status, then runs the success callback, shows a toast and logs an A/B test event
 * tagged with productId.
 */
package com.cyvanix.forum.sudoku.utils

import android.app.Activity
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.cyvanix.forum.sudoku.info.PayResult
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import com.selvinor.ab.test.ABTest

class PayCheckTask(
    val activity: Activity,
    val sign:String,
    val function:()->Unit,
    val productId:String
): RxJavaUtil.RxTask<Map<String,String>>() {

    override fun onIOThreadBack(): Map<String, String> {
        val alipay = PayTask(activity)
        return alipay.payV2(sign, true)
    }

    override fun onUIThread(result: Map<String, String>?) {
        // A null result ends here with no toast, callback or event.
        if (result == null ) {
            return
        }
        val payResult = PayResult(result)
        val resultInfo = payResult.result
        val resultStatus = payResult.resultStatus
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            function()
            Tools.showToast("支付成功")
            ABTest.getInstance(activity).event("payment","$productId:success")
        } else {
            Tools.showToast("支付失败")
            LogUtil.e("支付失败:$payResult")
            ABTest.getInstance(activity).event("payment","$productId:fail")
        }
    }
}
