/*
 * Singleton helpers for the ad layer: a shared click debounce, typed reads of manifest meta-data,
 * cached class-presence checks, permission checks and requests, package details, network state and
 * display-metric conversions. The debounce time and the class cache live in the object, so every
 * caller shares one last-click time and one cache. Failed meta-data, class and app-name lookups
 * give null, false or an empty string instead of throwing.
 */
package com.selvinor.adeasy.base.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object ADEasyTools {

    /**
     * Debounce window in milliseconds used by the no-argument cantOnClick; changing it affects all
     * later checks.
     */
    var CAN_ONCLICK_TIME: Long = 550
    private var lastClickTime: Long = 0
    private val containsClassCacheMap = arrayListOf<String>()

    fun cantOnClick(): Boolean {
        return cantOnClick(CAN_ONCLICK_TIME)
    }

    fun cantOnClick(time: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - lastClickTime
        // A click is blocked only when 1 to time-1 ms have passed. With time 550, a tap 300 ms
        // after the last accepted one returns true. A gap of 0 ms (same millisecond), a negative
        // gap or a gap of 550 ms or more is accepted.
        if (elapsed in 1..(time - 1)) {
            return true
        }
        // Only accepted clicks move the window start, so a stream of rapid taps stays blocked
        // until the gap since the last accepted tap reaches time.
        lastClickTime = currentTime
        return false
    }

    /**
     * The Bundle getter is chosen by the runtime type of def. The result is null when the key is
     * absent, the package is not found, or def is not a String, Int, Float, Long or Boolean.
     */
    fun <T : Any> getAppMetaData(context: Context, key: String, def: T): T? {
        try {
            val appInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (appInfo?.metaData?.containsKey(key) == true) {
                lateinit var result: T
                // The Bundle getters fall back to def when the stored value has another type; for
                // example, an integer meta-data read with a String def yields def.
                when (def) {
                    is String -> {
                        result = appInfo.metaData.getString(key, def) as T
                    }
                    is Int -> {
                        result = appInfo.metaData.getInt(key, def) as T
                    }
                    is Float -> {
                        result = appInfo.metaData.getFloat(key, def) as T
                    }
                    is Long -> {
                        result = appInfo.metaData.getLong(key, def) as T
                    }
                    is Boolean -> {
                        result = appInfo.metaData.getBoolean(key, def) as T
                    }
                    else -> {
                        return null
                    }
                }
                return result
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Found names are cached, so later calls skip Class.forName. Misses are not cached, so each
     * repeated miss is retried and logged again.
     */
    fun containsClass(className: String): Boolean {
        if (className.isEmpty()) {
            return false
        }
        if (containsClassCacheMap.contains(className)) {
            return true
        }
        var contains = true
        try {
            Class.forName(className)
            containsClassCacheMap.add(className)
        } catch (e: ClassNotFoundException) {
            ADGarriLinUtil.i("ClassNotFound:$className")
            contains = false
        }
        return contains
    }

    /**
     * Returns false at the first permission that is not granted, and true when all are granted,
     * including when no permissions are passed.
     */
    fun hasPermission(context: Context, vararg permissions: String): Boolean {
        var result = true
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    context,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return result
    }

    fun requestPermission(
        activity: Activity,
        permissions: Array<String>
    ) {
        // Results come back to the activity's permission callback with the fixed request code
        // 1002.
        ActivityCompat.requestPermissions(activity, permissions, 1002)
    }


    /**
     * Reads the integer versionCode of this app's own package; a lookup failure propagates to the
     * caller.
     */
    fun getAppVersion(context: Context): Int {
        // 获取packagemanager的实例
        val packageManager: PackageManager = context.packageManager
        // 获取当前应用的包信息
        val packInfo = packageManager.getPackageInfo(context.packageName, 0)
        return packInfo.versionCode
    }

    fun getAppName(context: Context): String {
        var applicationName = ""
        try {
            val packageManager = context.packageManager
            val applicationInfo = context.applicationInfo
            // The cast to String throws when the label is another CharSequence type, and that
            // failure, like any other, leaves applicationName as initialized.
            applicationName =
                packageManager.getApplicationLabel(applicationInfo) as String
        } catch (e: Exception) {
        }
        return applicationName
    }

    fun isNetworkConnected(context: Context): Boolean {
        val mConnectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which yields false.
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected
        }
        return false
    }

    /**
     * 转换像素为dp
     *
     * @param context 上下文对象
     */
    fun px2dp(context: Context, px: Float): Float {
        // The 0.5 is added to the float quotient with no truncation, so 100 px at density 2.0
        // gives 50.5.
        return px / context.resources.displayMetrics.density + 0.5f
    }

    /**
     * 转换dp为像素
     *
     * @param context 上下文对象
     */
    fun dp2px(context: Context, dp: Float): Float {
        // 10 dp at density 2.625 gives 26.75, which becomes the rounded 26 when a caller truncates
        // it to Int.
        return dp * context.resources.displayMetrics.density + 0.5f
    }

    fun getScreenWidth(context: Context): Int {
        val dm = context.resources.displayMetrics
        return dm.widthPixels
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(context: Context): Int {
        val dm = context.resources.displayMetrics
        return dm.heightPixels
    }

    /**
     * 获取屏幕x轴像素点密度
     */
    fun getScreenXDp(context: Context): Float {
        val dm = context.resources.displayMetrics
        return dm.xdpi
    }

    /**
     * 获取屏幕y轴像素点密度
     */
    fun getScreenYDp(context: Context): Float {
        val dm = context.resources.displayMetrics
        return dm.ydpi
    }

    /**
     * 暂停当前线程
     *
     * @param time 暂停毫秒数
     */
    fun sleep(time: Long) {
        // Blocks the calling thread for the whole time; Thread.sleep throws InterruptedException
        // if the thread is interrupted.
        Thread.sleep(time)
    }


}
