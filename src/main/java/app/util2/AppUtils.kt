/*
 * App-wide helpers: a tap debounce clock, a mailto launcher and one reused Toast.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.config2.AppCore

@SuppressLint("StaticFieldLeak")
object AppUtils {

    private var lastClickTime: Long = 0
    var clickIntervalMs: Long = 550

    val isQuickClick: Boolean
        get() = checkQuickClick(clickIntervalMs)

    fun checkQuickClick(intervalMillis: Long): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        // A gap of zero or less (same millisecond, or the clock moved back) is not quick and
        // resets the clock. A quick tap leaves lastClickTime unchanged: taps at 1000 and 1300 ms
        // with 550 give true, still measured from 1000.
        if (0 < timeD && timeD < intervalMillis) {
            return true
        }
        lastClickTime = time
        return false
    }

    /**
     * 发送邮件
     *
     * @param context 上下文
     * @param email   目标邮箱号
     * @param subject 邮件标题
     * @param content 邮件内容
     * @return true已打开邮件应用
     */
    fun sendEmail(
        context: Context,
        email: String,
        subject: String,
        content: String?,
    ): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(content)}")

        // Returns false without starting anything when no installed app handles the mailto intent.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return true
        }

        return false
    }


    /**
     * Created once when AppUtils is first used, so AppCore.getContext() must be ready by then.
     */
    var toast: Toast = Toast.makeText(AppCore.getContext(), "", Toast.LENGTH_SHORT)
    fun showToast(msg: String) {
        toast.setText(msg)
        toast.show()
    }
}
