package com.cyvanix.forum.sudoku.utils

/**
 * Where the app's server is. The host comes from the setting (system property) "sudoku.server.host"
 * when it is set, e.g. "127.0.0.1:8090" for the stand-in server; setBaseHost changes it until reset.
 */
object ApiConfig {

    const val HOST_PROPERTY = "sudoku.server.host"
    private const val DEFAULT_HOST = "online.server.example"

    private var baseHost: String = settingHost()

    private fun settingHost(): String = System.getProperty(HOST_PROPERTY) ?: DEFAULT_HOST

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
        baseHost = host
    }

    /** Back to the host of the setting. */
    @JvmStatic
    fun reset() {
        baseHost = settingHost()
    }
}
