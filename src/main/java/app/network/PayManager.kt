/*
 * Runs an Alipay purchase for a product. It requests an encrypted sign from the server, decrypts
 * it, calls the Alipay SDK on an IO thread and handles the result on the UI thread.
 * PayGetSignCallback is the HTTP handler that passes the decrypted sign to PayTaskRunner. The
 * caller's function runs only when the result status is 9000. Every non-null result shows a toast
 * and logs a payment analytics event that pairs the productId with success or fail.
 */
package app.network

import android.app.Activity
import android.text.TextUtils
import app.analytics.Analytics
import app.util.DisplayUtil
import app.crypto.aes.AesHelper
import com.alipay.sdk.app.PayTask
import com.cyvanix.forum.sudoku.info.PayResult
import com.cyvanix.forum.sudoku.msg.request.PayGetSignRequest
import com.cyvanix.forum.sudoku.msg.response.PayGetSignResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil

/**
 * 支付管理器：负责获取支付签名并拉起支付宝 SDK
 */
object PayManager {

    fun pay(activity: Activity, productId: String, function: () -> Unit) {
        val request = PayGetSignRequest(productId)
        UIGoHttp.go(
            request,
            PayGetSignResponse::class.java,
            PayGetSignCallback(activity, function, productId)
        )
    }

    /**
     * 获取签名成功后的回调：解密签名并发起支付
     */
    class PayGetSignCallback(
        private val activity: Activity,
        private val function: () -> Unit,
        private val productId: String
    ) : Function1<PayGetSignResponse, Unit> {

        override fun invoke(response: PayGetSignResponse) {
            handleSignResponse(response)
        }

        private fun handleSignResponse(response: PayGetSignResponse) {
            // A missing first info entry, or a decrypt that yields null or empty text, ends
            // silently with no toast and no analytics event.
            val firstInfo = response.infoFirst ?: return
            val signData = AesHelper.decryptBase64(firstInfo.data, "REPLACE_WITH_SIGN_KEY")
            if (signData.isNullOrEmpty()) {
                return
            }
            RxJavaUtil.runOnIOToUI(PayTaskRunner(activity, signData, function, productId))
        }
    }

    /**
     * IO 线程调用支付宝 SDK，UI 线程处理支付结果
     */
    class PayTaskRunner(
        private val activity: Activity,
        private val sign: String,
        private val function: () -> Unit,
        private val productId: String
    ) : RxJavaUtil.RxTask<Map<String, String>>() {

        override fun onIOThreadBack(): Map<String, String> {
            val alipay = PayTask(activity)
            // payV2 runs synchronously and returns the result fields as a map, which is why it
            // runs off the UI thread.
            return alipay.payV2(sign, true)
        }

        override fun onUIThread(map: Map<String, String>?) {
            if (map == null) {
                return
            }
            val payResult = PayResult(map)
            val resultStatus = payResult.getResultStatus()
            val eventData: String
            // Any status other than "9000" takes the failure path, e.g. productId "vip" logs
            // "vip:fail" and the caller's function is not invoked.
            if (TextUtils.equals(resultStatus, "9000")) {
                function.invoke()
                DisplayUtil.showToast("支付成功")
                eventData = "$productId:success"
            } else {
                DisplayUtil.showToast("支付失败")
                LogUtil.e("支付失败:$payResult")
                eventData = "$productId:fail"
            }
            Analytics.logEventToAll("payment" , mapOf("data" to eventData))
        }
    }
}
