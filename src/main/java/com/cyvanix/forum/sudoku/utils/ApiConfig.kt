package com.cyvanix.forum.sudoku.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cyvanix.framework.utils.ConstantUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.ImageUtil

/**
 * Where the app's server is. The host comes from the setting (system property) "sudoku.server.host"
 * when it is set, e.g. "127.0.0.1:8090" for the stand-in server; setBaseHost changes it until reset.
 * Also where the theme background lives: the picked image (background path, after the crop path)
 * and the background shown behind the screens (the cached bitmap, kept in a file between runs).
 */
object ApiConfig {

    const val HOST_PROPERTY = "sudoku.server.host"
    private const val DEFAULT_HOST = "online.server.example"

    /** The host set by setBaseHost; null: the host of the setting. */
    private var hostSet: String? = null

    private val baseHost: String
        get() = hostSet ?: System.getProperty(HOST_PROPERTY) ?: DEFAULT_HOST

    /** The one endpoint the app posts its JSON requests to. */
    @JvmStatic
    val url: String
        get() = "http://$baseHost/api"

    /** GET: the server's time in epoch ms. */
    @JvmStatic
    val TIME_URL: String
        get() = "http://$baseHost/time"

    /** The OSS temporary-credentials endpoint. */
    @JvmStatic
    val authServerUrl: String
        get() = "http://$baseHost/sts"

    /** The OSS endpoint: this machine's server when the setting (or setBaseHost) names one, else the given endpoint. */
    @JvmStatic
    fun ossEndpoint(endpoint: String): String = (hostSet ?: System.getProperty(HOST_PROPERTY))?.let { "http://$it" } ?: endpoint

    @JvmStatic
    fun setBaseHost(host: String) {
        hostSet = host
    }

    /** Back to the host of the setting. */
    @JvmStatic
    fun reset() {
        hostSet = null
    }

    /** The bitmap shown behind the screens, once read or set. */
    private var themeBg: Bitmap? = null

    @JvmStatic
    fun getImagePath(): String = ConstantUtil.getImageFilesPath()

    @JvmStatic
    fun getCropPath(): String = ConstantUtil.getFilesPath() + "theme_bg_crop.jpg"

    @JvmStatic
    fun getBackgroundPath(): String = ConstantUtil.getFilesPath() + "theme_bg.jpg"

    private fun getShownPath(): String = ConstantUtil.getFilesPath() + "theme_bg_shown.png"

    /** The picked image, or null when there is none. */
    @JvmStatic
    fun loadBackground(): Bitmap? = BitmapFactory.decodeFile(getBackgroundPath())

    /** Keeps bitmap as the background shown (null: keeps nothing) and returns it; null reads the picked image again. */
    @JvmStatic
    fun cacheBackground(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return loadBackground()
        }
        themeBg = bitmap
        ImageUtil.saveBitmap(bitmap, getShownPath())
        return bitmap
    }

    @JvmStatic
    fun getThemeBgBitmap(): Bitmap? {
        if (themeBg == null) {
            themeBg = BitmapFactory.decodeFile(getShownPath())
        }
        return themeBg
    }

    @JvmStatic
    fun clearBackgroundConfig() {
        themeBg = null
        FileUtil.delFileIfExists(getShownPath())
        FileUtil.delFileIfExists(getBackgroundPath())
        FileUtil.delFileIfExists(getCropPath())
    }
}
