/*
 * Holds static helpers that read display metrics, screen configuration and application info
 * through AppCore's context. They also provide one reusable custom-layout toast. Each getter reads
 * resources again on every access, so its values follow configuration changes such as rotation.
 * The toast and its view live in static fields, and the annotation silences lint's StaticFieldLeak
 * warning for them.
 */
package app.util

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.config2.AppCore
import com.app.core.R

@SuppressLint("StaticFieldLeak")
object DisplayUtil {

    /**
     * 将DP转换成PX
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float {
        val context = AppCore.getContext()
        val metrics = context.resources.displayMetrics
        // The added 0.5 rounds to nearest once a caller truncates to an int. For example, 3dp at
        // density 1.5 gives 5.0 instead of 4.5.
        return dp * metrics.density + 0.5f
    }

    /**
     * 获取应用名称
     */
    @JvmStatic
    val appName : String
        get() {
            // Any exception falls through to the empty-string return. This includes a label that
            // is not a plain String, which makes the cast fail.
            try{
                var info: ApplicationInfo? = AppCore.getContext().applicationInfo
                return AppCore.getContext().packageManager.getApplicationLabel(info!!) as String
            }catch (_:Exception){

            }
            return ""
        }

    /**
     * 状态栏高度
     */
    @JvmStatic
    val statusBarHeight : Int
        get() {
            val resources = AppCore.getContext().resources
            // Looks up the platform dimension by name. An identifier of 0 means it was not found,
            // and then -1 is returned.
            val statusBarHeightId = resources.getIdentifier("status_bar_height","dimen"
                ,"android")
            return if (statusBarHeightId > 0){
                resources.getDimensionPixelSize(statusBarHeightId)
            }else{
                -1
            }
        }


    /**
     * 屏幕高度
     */
    @JvmStatic
    val screenHeight: Int
        get() {
            val metrics = AppCore.getContext().resources.displayMetrics
            return metrics.heightPixels
        }

    /**
     * 屏幕宽度
     */
    @JvmStatic
    val screenWidth: Int
        get() {
            val metrics = AppCore.getContext().resources.displayMetrics
            return metrics.widthPixels
        }

    /**
     * 屏幕横向密度
     */
    @JvmStatic
    val xdpi : Float
        get() {
            val metrics = AppCore.getContext().resources.displayMetrics
            return metrics.xdpi
        }

    /**
     * 大屏幕判断
     */
    @JvmStatic
    val isLargeScreen : Boolean
        get() {
            val config = AppCore.getContext().resources.configuration
            val screenLayout = config.screenLayout
            // Keeps only the size bits of screenLayout. Large and xlarge both pass the comparison.
            return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }


    /**
     * Every showToast call reuses this one Toast instance.
     */
    private val toast = Toast(AppCore.getContext())

    /**
     * Inflation is deferred until the first showToast. The layout's root must be a TextView or the
     * cast throws.
     */
    private val toastViewLazy = lazy {
        LayoutInflater.from(AppCore.getContext()).inflate(R.layout.app_sdk_toast_layout,null,false) as TextView
    }

    private val toastView : TextView by toastViewLazy

    /**
     * 显示Toast
     */
    @JvmStatic
    fun showToast(msg: String){
        toastView.text = msg
        toast.view = toastView
        // The duration is always long, whatever the message.
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }


}
