/*
 * Keeps the difference between the server clock and the local clock so callers can turn local time
 * into estimated server time. dispatchTime reuses an offset fetched within the last minute.
 * Otherwise it lets one caller start a background fetch, while concurrent callers get the cached
 * offset 300 ms later on the main thread. currentServerTime and requestTime both go through
 * dispatchTime; currentServerTime returns at once with whatever offset is cached.
 */
package app.net

import android.os.Handler
import android.os.Looper
import app.ui.Logger
import app.ui.TaskRunner
import com.app.analysis.AppAnalysis

/**
 * 简单的服务器时间缓存/获取助手。
 * 通过 `AppAnalysis.timeUrl` 获取毫秒时间戳，并在内存中缓存偏移量以供复用。
 */
object ServerTime {
    /**
     * Cache lifetime in milliseconds: a fetch at local time 1,000,000 is reused by calls up to
     * 1,060,000.
     */
    private const val CACHE_VALID_MS = 60000
    @Volatile
    private var offsetMs: Long = 0
    @Volatile
    private var lastFetchTime: Long = 0
    @Volatile
    private var fetching = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 当前缓存的与服务器时间的偏移（服务器时间 - 本地时间）。
     */
    val offset: Long
        /**
         * 获取当前缓存的服务器时间偏移。
         */
        get() = offsetMs

    private fun fetchServerTime(callback: (Long) -> Unit) {
        try {
            val text = HttpHelper.fetchText(AppAnalysis.timeUrl)
            Logger.info("AppAnalysis", AppAnalysis.timeUrl + "\n获取时间:" + text)
            if (text != null && !text.isEmpty()) {
                val serverMs = text.toLong()
                if (serverMs > 0) {
                    // Example: a server time of 1,000,500 and a local time of 1,000,000 give an
                    // offset of 500.
                    val offset = serverMs - System.currentTimeMillis()
                    offsetMs = offset
                    callback(offset)
                }
            } else {
                callback(offsetMs)
            }
        } catch (ignored: Exception) {
            // A non-numeric body throws from toLong and lands here, keeping the old offset.
            callback(offsetMs)
        }
        // Stamped on failure too, so a failed fetch also blocks new fetches for a minute.
        lastFetchTime = System.currentTimeMillis()
        fetching = false
    }

    private fun notifyOffset(callback: (Long) -> Unit) {
        callback(offsetMs)
    }

    /**
     * 同步获取当前缓存或估算的服务器时间。
     */
    val currentServerTime: Long
        get() {
            dispatchTime()
            return System.currentTimeMillis() + offsetMs
        }

    /**
     * 异步请求服务器时间，通过回调返回。
     */
    fun requestTime(callback: (Long) -> Unit) {
        dispatchTime { callback(System.currentTimeMillis() + offset) }
    }

    /**
     * 触发一次时间同步（如果当前缓存在有效期内则直接回调缓存的偏移）。
     */
    fun dispatchTime(callback: (Long) -> Unit = {}) {
        if (lastFetchTime != 0L && (System.currentTimeMillis() - lastFetchTime) <= CACHE_VALID_MS) {
            callback(offsetMs)
            return
        }
        // Claiming the fetching flag under the lock lets only one caller start a request at a
        // time.
        val start = synchronized(this) {
            if (!fetching) {
                fetching = true
                true
            } else {
                false
            }
        }
        if (start) {
            TaskRunner.execute(Runnable { fetchServerTime(callback) })
        } else {
            handler.postDelayed(Runnable { notifyOffset(callback) }, 300)
        }
    }
}
