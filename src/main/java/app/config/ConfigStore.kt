package app.config

import android.content.Context
import java.util.TimeZone

/**
 * AppCore's SDK manager: holds the app context and whether the SDKs are ready (given at init),
 * and tells the app's version code and today's date as a day number.
 */
class ConfigStore {

    private var context: Context? = null
    private var ready = false

    fun init(context: Context, ready: Boolean) {
        this.context = context.applicationContext
        this.ready = ready
    }

    fun isReady(): Boolean = ready

    /** The installed version code; 0 before init or when it cannot be read. */
    val versionCode: Int
        get() {
            val ctx = context ?: return 0
            return try {
                ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
            } catch (e: Exception) {
                0
            }
        }

    /** Days since 1970-01-01 in the device's time zone, so two dates differ by whole days. */
    fun currentDate(): Int {
        val now = System.currentTimeMillis()
        return ((now + TimeZone.getDefault().getOffset(now)) / 86_400_000L).toInt()
    }
}
