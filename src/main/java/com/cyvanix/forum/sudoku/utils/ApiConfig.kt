package com.cyvanix.forum.sudoku.utils

/**
 * Where the app's server is. The host comes from the setting (system property) "sudoku.server.host"
 * when it is set, e.g. "127.0.0.1:8090" for the stand-in server; setBaseHost changes it until reset.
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

    @JvmStatic
    fun setBaseHost(host: String) {
        hostSet = host
    }

    /** Back to the host of the setting. */
    @JvmStatic
    fun reset() {
        hostSet = null
    }
}
