/*
 * Runs a callback per key, at once on the first request and after a growing delay on later ones,
 * only when enabled and the network is available at request time. Each key's RetryTask keeps its
 * run count, pendingKeys blocks a second scheduling while one is waiting, and finishedKeys records
 * every run for hasFinished. ActivityManager clears both lists when the app goes to the background
 * or its last activity is destroyed, but run counts persist until removeKey.
 */
package app.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import app.config2.AppCore
import app.ui.Logger

/**
 * 按key管理延迟重试任务。
 *
 * 重试次数越多，下次执行前的等待时间越长。
 */
object DelayedManager {


    /** 延迟执行的任务集合 */
    private val retryTasks = mutableMapOf<String, RetryTask>()

    /** 等待执行的Key*/
    private val pendingKeys = mutableListOf<String>()

    /** 已经执行的key*/
    private val finishedKeys = mutableListOf<String>()

    @JvmStatic
    fun hasFinished(key:String):Boolean{
        return  finishedKeys.contains(key)
    }

    @JvmStatic
    fun clearQueues(){
        pendingKeys.clear()
        finishedKeys.clear()
    }


    private var enabled = true

    /** 按key执行或延迟重试任务，网络不可用时不执行。 */
    @JvmStatic
    fun enqueue(key: String,function : () -> Unit) {
        if (!enabled) return
        if (isNetworkAvailable()) {
            if (!pendingKeys.contains(key)) {
                // Reusing the stored task keeps its count, so repeated calls for one key wait
                // longer each time.
                val task = retryTasks[key] ?: RetryTask(key)
                retryTasks[key] = task
                task.execute(ActivityManager.mainHandler, function)
            }else{
                Logger.d("[DelayedManager][retry]:key=${key},正在重试队列中!")
            }
        }else{
            Logger.e("[DelayedManager][retry]:网络异常，停止广告重试!")
        }
    }

    /** 启用或关闭延迟重试功能。 */
    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
    /** 移除任务及其执行记录 */
    @JvmStatic
    fun removeKey(key: String){
        retryTasks.remove(key)
        // finishedKeys gains an entry on every run, so every occurrence is dropped.
        finishedKeys.removeAll { it == key }
    }
    /**
     * 单个key的重试任务，按重试次数计算等待时间。
     */
    class RetryTask(val key: String) {
         var retryCount = 0

        fun computeDelay(): Long {
            return when {
                // Uses the count before the increment: the first call (0) runs now, the second (1)
                // waits 5 s, the third (2) 30 s, the eleventh (10) 5 min, and from the
                // twenty-first on 30 min.
                retryCount == 0 -> 0L
                retryCount < 2 -> 5_000L
                retryCount < 4 -> 30_000L
                retryCount < 6 -> 60_000L
                retryCount < 10 -> 2 * 60_000L
                retryCount < 15 -> 5 * 60_000L
                retryCount < 20 -> 10 * 60_000L
                else -> 30 * 60_000L
            }
        }
        fun execute(handler: Handler,function: () -> Unit){
            val waitTime = computeDelay()
            Logger.d("[DelayedManager][retry]:key=${key},retryNum=${retryCount},waitTime=${waitTime}")
            if(waitTime == 0L){
                retryCount++
                finishedKeys.add(key)
                function.invoke()
            }else{
                // Marked pending before posting, so a repeat enqueue for this key is ignored until
                // the runnable fires.
                pendingKeys.add(key)
                retryCount++
                handler.postDelayed({
                    pendingKeys.remove(key)
                    finishedKeys.add(key)
                    function.invoke()
                }, waitTime)
            }
        }
    }

    private fun isNetworkAvailable(): Boolean {
        val cm =
            AppCore.getContextOrNull()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // False when no context, no connectivity service or no active network is found.
        return cm?.activeNetworkInfo?.isAvailable == true
    }
}
