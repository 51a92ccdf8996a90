/*
 * Keeps an offset between a clock value fetched from AppAnalysis.timeUrl and the local clock, and
 * gives callers an estimate of that remote time. requestDelay goes through obtainDelay.
 * obtainDelay reuses the cached offset while the last fetch is under 60 s old; otherwise it starts
 * one fetch through TaskExecutor. fetchDelay reads the text with HttpClient.fetchText, stores the
 * time minus local now, and clears the fetching flag. Calls that arrive during a fetch get the
 * current offset 300 ms later on the main thread.
 */
package app.analysis.remote

import android.os.Handler
import android.os.Looper

import com.app.analysis.AppAnalysis

import app.util.AppLog
import app.util.TaskExecutor

object AnalysisTimer {
    /**
     * 缓存的时间
     */
    @Volatile
    private var cachedDelay = 0L
    /**
     * 获取后缓存时间，如果长时间未获取，会重新获取
     */
    @Volatile
    private var lastFetchTime = 0L

    @Volatile
    private var fetching = false

    private var mainHandler = Handler(Looper.getMainLooper())

    private fun fetchDelay(block: (Long) -> Unit) {
        var delivered = false
        try {
            val timeText = HttpClient.fetchText(AppAnalysis.timeUrl)
            AppLog.logLibInfo("AppAnalysis", "${AppAnalysis.timeUrl}\n获取时间:$timeText")
            if (!timeText.isNullOrEmpty()) {
                val time = timeText.toLong()
                if (time > 0) {
                    // The stored value is an offset, not an absolute time: a value of 1,000,500
                    // read at local time 1,000,000 stores 500.
                    cachedDelay = time - System.currentTimeMillis()
                    delivered = true
                    block(cachedDelay)
                }
            } else {
                delivered = true
                block(cachedDelay)
            }
        } catch (ignore: Exception) {
            if (!delivered) {
                block(cachedDelay)
            }
        }
        // This is set after failures too, so a failing endpoint is tried again at most once every
        // 60 s.
        lastFetchTime = System.currentTimeMillis()
        fetching = false
    }

    private fun deliverCachedDelay(block: (Long) -> Unit) {
        block(cachedDelay)
    }

    fun requestDelay(function: (Long) -> Unit) {
        obtainDelay {
            // The offset passed in is ignored; cachedDelay is read again when the callback runs.
            function(System.currentTimeMillis() + cachedDelay)
        }
    }

    @Synchronized
    private fun obtainDelay(function: (Long) -> Unit) {
        if (lastFetchTime == 0L || System.currentTimeMillis() - lastFetchTime > 60000) {
            if (!fetching) {
                fetching = true
                TaskExecutor.dispatch {
                    fetchDelay(function)
                }
            } else {
                //正在获取
                mainHandler.postDelayed({
                    deliverCachedDelay(function)
                }, 300)
            }
        } else {
            function(cachedDelay)
        }
    }

}
