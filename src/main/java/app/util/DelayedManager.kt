/*
 * Runs keyed callbacks again with a delay that grows with each attempt, posting them to
 * ActivityManager2's main handler. scheduleRetry does nothing when disabled, offline or when the
 * key already has a pending post, and otherwise hands off to a per-key RetryItem that counts
 * attempts and picks the wait. waitingKeys holds keys with a post still pending, and doneKeys
 * holds keys whose callback has run. clearQueues, called by ActivityManager2 on going to the
 * background or on exit, empties those two lists but keeps the per-key counts.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import app.config2.AppCore
import app.ui.Logger

object DelayedManager {
  private var enabled = true

  /**
   * Entries stay until cancel, so a key's attempt count keeps growing across separate
   * scheduleRetry calls.
   */
  private val retryItems = LinkedHashMap<String, RetryItem>()
  private val waitingKeys = ArrayList<String>()
  /**
   * A key is added once per run, so it can appear several times; cancel removes every copy.
   */
  private val doneKeys = ArrayList<String>()

  @JvmStatic
  fun isDone(key: String): Boolean {
    return doneKeys.contains(key)
  }

  @JvmStatic
  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
  }

  fun isNetworkAvailable(): Boolean {
    val connectivityManager =
      AppCore.getContextOrNull()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // Uses the deprecated activeNetworkInfo and reports false when no context or
    // ConnectivityManager is available.
    return connectivityManager != null && connectivityManager.activeNetworkInfo?.isAvailable == true
  }

  @JvmStatic
  fun cancel(key: String) {
    retryItems.remove(key)
    doneKeys.removeAll { it == key }
  }

  @JvmStatic
  fun clearQueues() {
    waitingKeys.clear()
    doneKeys.clear()
  }

  @JvmStatic
  fun scheduleRetry(key: String, run: () -> Unit) {
    if (!enabled) return

    if (!isNetworkAvailable()) {
      Logger.error("[DelayedManager][retry]:网络异常，停止广告重试!")
      return
    }

    if (key in waitingKeys) {
      Logger.debug("[DelayedManager][retry]:key=$key,正在重试队列中!")
      return
    }

    // Reuses the existing item for the key so its retryCount carries over into the next delay.
    val item = retryItems[key] ?: RetryItem(key)
    retryItems[key] = item
    item.postRetry(ActivityManager2.mainHandler, run)
  }

  private class RetryItem(val key: String) {
    var retryCount = 0

    /**
     * Counts 0 run at once, 1 waits 10 s, 2 waits 30 s, 3 to 5 wait 60 s, 6 and 7 wait 120 s, 8 to
     * 14 wait 300 s, 15 to 19 wait 600 s, and 20 or more wait 1800 s.
     */
    fun computeDelay(): Long {
      return when {
        retryCount == 0 -> 0
        retryCount < 2 -> 10 * 1000L
        retryCount < 3 -> 30 * 1000L
        retryCount < 6 -> 60 * 1000L
        retryCount < 8 -> 120 * 1000L
        retryCount < 15 -> 300 * 1000L
        retryCount < 20 -> 600 * 1000L
        else -> 1800 * 1000L
      }
    }

    fun postRetry(handler: Handler, run: () -> Unit) {
      val waitTime = computeDelay()
      Logger.debug("[DelayedManager][retry]:key=$key,retryNum=$retryCount,waitTime=$waitTime")
      if (waitTime == 0L) {
        // The count goes up before run, so a run that calls scheduleRetry again gets the 10 s
        // step.
        retryCount++
        doneKeys.add(key)
        run()
        return
      }
      waitingKeys.add(key)
      retryCount++
      handler.postDelayed({
        // The key leaves waitingKeys before run, so the callback itself can schedule the same key
        // again.
        waitingKeys.remove(key)
        doneKeys.add(key)
        run()
      }, waitTime)
    }
  }
}
