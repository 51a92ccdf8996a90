/*
 * Tracks the app's activities from lifecycle callbacks forwarded to onCreate, onResume, onPause,
 * onStop and onDestroy. Created activities are pushed onto a stack, the last resumed one becomes
 * the current activity, and a resumed counter tells foreground from background. Going to the
 * background or emptying the stack drops pending messages on the shared main handler and clears
 * DelayedManager's queues. Lookups return only activities that are neither finishing nor
 * destroyed.
 */
package app.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ui.Logger
import java.util.Stack

/**
 * 管理Activity生命周期和任务队列。
 *
 * 支持前后台切换检测、Activity查找、延迟任务调度。
 */
@SuppressLint("StaticFieldLeak")
object ActivityManager {
    const val TAG = "ActivityManager"

    /** 前台Activity实例，若无则为[null] */
    private var currentActivity: Activity? = null
   

    /** Activity栈，用于管理已创建的Activity */
    private val activityStack = Stack<Activity>()

    /** 主线程Handler，用于延迟任务 */
    @JvmStatic
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Raised by onResume and lowered by onPause; switching from A to B pauses A (1→0) before
     * resuming B (0→1), so it is 0 at onStop only when nothing is visible.
     */
    private var resumedCount = 0
    @JvmStatic
   fun isForeground() =  resumedCount > 0
    /**
     * 根据hashCode标签查找Activity
     * @param activityTag Activity的hashCode字符串
     * @return 找到的Activity，未找到返回null
     */
    @JvmStatic
    fun findActivityByTag(activityTag: String?): Activity? {
        if(activityTag == null) return null
        // Scans from the bottom of the stack, so the oldest live match is returned; a tag is the
        // decimal hashCode, e.g. 12345 gives "12345".
        return activityStack.firstOrNull {
            return@firstOrNull (it.getActivityHash() == activityTag && !it.isFinishing && !it.isDestroyed)
        }
    }

    /**
     * 栈顶的Activity，已结束或销毁时移出栈并返回null。
     */
    @JvmStatic
    val homeActivity: Activity?
        get() {
            return when {
                activityStack.isEmpty() -> {
                    Logger.w(TAG, "getHomeActivity:null")
                    null
                }

                // The last element of the stack is its top, the most recently pushed activity; a
                // finished top is removed, but deeper entries are not examined.
                !activityStack.last().run { isFinishing || isDestroyed } -> activityStack.last()
                else -> {
                    activityStack.remove(activityStack.last())
                    Logger.w(TAG, "getHomeActivity:isDestroyed")
                    null
                }
            }
        }

    /** Activity栈是否为空 */
    @JvmStatic
    fun isStackEmpty() = activityStack.isEmpty()


    /** 获取当前UI上Activity实例，若无可返回null */
    @JvmStatic
    fun getCurrentActivity(): Activity? {
        return when {
            currentActivity == null -> {
                Logger.w(TAG, "getNowActivity:null")
                null
            }

            // A finishing or destroyed current activity is cleared, so later calls return null at
            // once.
            !currentActivity!!.run { isFinishing || isDestroyed } -> currentActivity
            else -> {
                currentActivity = null
                Logger.w(TAG, "getNowActivity:isDestroyed")
                null
            }
        }
    }

    fun Activity.getActivityHash(): String = this.hashCode().toString()
    private fun Activity.describeActivity(): String = "${this.javaClass.simpleName}(${this.hashCode()})"

    /** Activity创建时的生命周期回调处理。 */
    @JvmStatic
    fun onCreate(activity: Activity) {
        Logger.i(TAG, "onCreate:${activity.describeActivity()}")
        // 将启动时的Activity纳入管理
        currentActivity = activity

        activityStack.push(activity)
        if (activityStack.size > 1) {
            // Right after the push, last() is the activity just added, so this removes it again
            // only if it is already finishing or destroyed.
            val last = activityStack.last()
            if (last.run { isFinishing || isDestroyed }) {
                onDestroy(last)
            }
        }
    }

    /** Activity销毁回调，若栈清空释放Handler和队列。 */
    @JvmStatic
    fun onDestroy(activity: Activity) {
        if (activityStack.contains(activity)) {
            Logger.i(TAG, "onDestroy:${activity.describeActivity()}")
            activityStack.remove(activity)
            if (isStackEmpty()) {
                Logger.i(TAG, "exit")
                currentActivity = null
                mainHandler.removeMessages(0)
                DelayedManager.clearQueues()
            }
        }
    }
    @JvmStatic
    fun onPause(activity: Activity) {
        resumedCount--
    }
    @JvmStatic
    fun onResume(activity: Activity) {
        Logger.i(TAG, "onResume:${activity.describeActivity()}")
        currentActivity = activity
        resumedCount++ // 可见activity数量
    }
    /** Activity从前台切换到后台或退出的全局回调。 */
    @JvmStatic
    fun onStop(activity: Activity) {
        Logger.i(TAG, "onStop:${activity.describeActivity()}===isFinishing:${activity.isFinishing}")
        if (activity.isFinishing) {
            //Activity结束时
            onDestroy(activity)
        } else{
            //切换到后台时
            if (!isForeground()) {
                Logger.i(TAG, "to background!")
                mainHandler.removeMessages(0)
                DelayedManager.clearQueues()
            }
        }
    }


}
