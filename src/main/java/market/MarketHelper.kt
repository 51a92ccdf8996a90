package market

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.utils.LogUtil

/** Opens this app's page in the device's app store (RateDialog, ratings above 3). */
object MarketHelper {
    fun jumpToStore() {
        val context = BaseApplication.getContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No store app on the device: nothing to open.
            LogUtil.exception(e)
        }
    }
}
