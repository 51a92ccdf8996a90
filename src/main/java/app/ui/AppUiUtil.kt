/*
 * Static UI helpers for click throttling, class lookup, dp conversion, screen metrics, an email
 * intent and toasts. Most read the context from AppCore.getContextOrNull and fall back to fixed
 * values when it is null. The click checks share lastTime, and the toast helpers share one lazily
 * built Toast and TextView, so every call reuses and overwrites them.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.config2.AppCore
import com.app.core.R

@SuppressLint("StaticFieldLeak")
object AppUiUtil {
    /**
     * Timestamp of the last click that was not judged fast; shared by isFastClick and
     * isClickWithin.
     */
    private var lastTime: Long = 0

    /** 关联 View 可点击间隔，单位毫秒 */
    private var intervalMs = 550L

    val textView by lazy {
        LayoutInflater.from(AppCore.getContextOrNull())
            .inflate(R.layout.app_sdk_toast_layout, null, false) as TextView
    }

    val toast by lazy {
        Toast(AppCore.getContextOrNull())
    }


    /**
     * 是否快速点击
     * 距上次点击 1 到 [intervalMs]（不含）毫秒之内视为快速点击
     *
     * @return 是否快速点击
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        return isClickWithin(intervalMs)
    }

    /**
     * 是否在间隔内点击
     *
     * @param intervalMs 间隔毫秒
     * @return 是否快速点击
     */
    @JvmStatic
    fun isClickWithin(intervalMs: Long): Boolean {
        val curClickTime = System.currentTimeMillis()
        val diff = curClickTime - lastTime
        // Example with 550: lastTime 1000, a click at 1300 gives 300 and is fast with lastTime
        // kept; a click at 1600 gives 600, is not fast and moves lastTime to 1600. A diff of 0
        // also resets it.
        return if (1 <= diff && diff < intervalMs) {
            true
        } else {
            lastTime = curClickTime
            false
        }
    }

    @JvmStatic
    fun findClass(name: String): Class<*>? {
        // Returns null when Class.forName throws any Exception, such as a missing class.
        return try {
            Class.forName(name)
        } catch (throwable: Exception) {
            null
        }

    }

    /**
     * 判断是否有类存在
     *
     * @param name 类全路径名
     * @return true 存在
     */
    @JvmStatic
    fun hasClass(name: String): Boolean {
        return null != findClass(name)
    }

    @JvmStatic
    fun dpToPx(dp: Float): Float {
        // Without a context a density of 1.5 is assumed and no rounding offset is added.
        val ctx = AppCore.getContextOrNull() ?: return dp * 1.5f
        return (dp * ctx.resources.displayMetrics.density + 0.5f)
    }

    @JvmStatic
    fun dpToPxInt(dp: Int): Int {
        val ctx = AppCore.getContextOrNull() ?: return (dp * 1.5f).toInt()
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.0, truncated to 28.
        return (dp * ctx.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 发送邮件
     *
     * @param address 目标邮件地址
     * @param subject 标题
     * @param body    内容
     * @return 是否成功打开邮件应用
     */
    @JvmStatic
    fun sendEmail(address: String?, subject: String?, body: String?): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO)
        // NEW_TASK lets the activity be started from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "message/rfc822"
        // Subject and body are percent-encoded; the address goes in as is. A null argument is
        // formatted as the text "null".
        val uri = String.format("mailto:%s?subject=%s&body=%s", address, Uri.encode(subject), Uri.encode(body))
        intent.data = Uri.parse(uri)
        try {
            AppCore.getContext()
                .startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // False when startActivity throws, for example when no app handles the intent.
            return false
        }
        return true
    }

    @JvmStatic
    fun getAppName(): String {
        val ctx = AppCore.getContextOrNull() ?: return ""
        var pkgName = ""
        try {
            // A label that is not a String fails the cast and is swallowed, leaving an empty
            // result.
            pkgName = ctx.packageManager.getApplicationLabel(ctx.applicationInfo) as String
        } catch (ignore: Exception) {
        }
        return pkgName
    }

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val ctx = AppCore.getContextOrNull() ?: return 180
        var statusBarHeight = -1
        // getIdentifier returns 0 when the system dimen is missing, leaving the result at -1.
        val resourceId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = ctx.resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    @JvmStatic
    fun getScreenHeight(): Int {
        val ctx = AppCore.getContextOrNull() ?: return 1920
        return ctx.resources.displayMetrics.heightPixels
    }

    @JvmStatic
    fun getScreenYDpi(): Float {
        val ctx = AppCore.getContextOrNull() ?: return 820f
        return ctx.resources.displayMetrics.ydpi
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        val ctx = AppCore.getContextOrNull() ?: return 1080
        return ctx.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun getScreenXDpi(): Float {
        val ctx = AppCore.getContextOrNull() ?: return 380f
        return ctx.resources.displayMetrics.xdpi
    }

    @JvmStatic
    fun isTablet(): Boolean {
        val ctx = AppCore.getContextOrNull() ?: return false
        // Infix and binds tighter than >=, so the size bits are masked first; large and xlarge
        // layouts give true.
        return ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun showToast(msg: String) {
        // Each call rewrites the shared TextView and shows the same Toast instance.
        textView.text = msg
        toast.setView(textView)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    @JvmStatic
    fun showToastWithDuration(msg: String, duration: Int) {
        textView.text = msg
        toast.setView(textView)
        toast.duration = duration
        toast.show()
    }


    fun release() {

    }
}
