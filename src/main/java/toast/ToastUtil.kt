package toast

import com.cyvanix.framework.utils.Tools

/**
 * Short toasts for the game screens; both names show the message at once.
 */
object ToastUtil {
    fun show(msg: String) = Tools.showToast(msg)

    fun showToast(msg: String) = Tools.showToast(msg)
}

fun showToast(msg: String) = Tools.showToast(msg)
