/*
 * Tracks the app's activities from lifecycle callbacks: onCreate pushes onto a stack, onResume and
 * onPause keep resumedCount, which defines isForeground, and onStop or onDestroy take activities
 * off. nowActivity is the activity most recently created or resumed, and homeActivity is the
 * bottom of the stack. When the app goes to the background, or the last tracked activity is
 * removed, pending what-0 messages on mainHandler are removed and DelayedManager's queues are
 * cleared. Each callback returns early for the class names in ignoredActivities.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ui.Logger
import java.util.Stack

@SuppressLint("StaticFieldLeak")
object ActivityManager2 {
  const val TAG = "ActivityManager"

  private val activityStack = Stack<Activity>()
  @JvmStatic
  val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Goes up on each onResume and down on each onPause. For example, B resuming before A pauses
   * gives 2, and A pausing then gives 1, so the app stays in the foreground across the switch.
   */
  var resumedCount: Int = 0
  // The getter drops a stale reference, so later reads get null at once.
  @JvmStatic
  var nowActivity: Activity? = null
    get() {
      val activity = field ?: run {
        Logger.warn(TAG, "getNowActivity:null")
        return null
      }
      if (activity.isFinishing || activity.isDestroyed) {
        Logger.warn(TAG, "getNowActivity:isDestroyed")
        field = null
        return null
      }
      return activity
    }
  @JvmStatic
  val isForeground: Boolean get() = resumedCount > 0

  /**
   * Matched against the full runtime class name, so subclasses of these activities are not
   * ignored.
   */
  private val ignoredActivities = listOf("com.app.ad.adapter.vivo.VivoSplashActivity",
                                         "com.app.ad.adapter.vivo.VivoSplashLandscapeActivity",
                                         "com.app.ad.adapter.gro.more.SplashActivity")

  @JvmStatic
  fun onCreate(activity: Activity) {
    if (ignoredActivities.contains(activity::class.java.name)) return
    Logger.info(TAG, "onCreate:${activity.describe()}")
    nowActivity = activity
    activityStack.push(activity)
    if (activityStack.size > 1) {
      // 清理已失效的 home Activity
      val old = activityStack.first()
      if (old.isFinishing || old.isDestroyed) {
        onDestroy(old)
      }
    }
  }

  @JvmStatic
  fun onResume(activity: Activity) {
    if (ignoredActivities.contains(activity::class.java.name)) return
    Logger.info(TAG, "onResume:${activity.describe()}")
    nowActivity = activity
    resumedCount++
  }

  @JvmStatic
  fun onPause(activity: Activity) {
    if (ignoredActivities.contains(activity::class.java.name)) return
    resumedCount--
  }

  @JvmStatic
  fun onStop(activity: Activity) {
    if (ignoredActivities.contains(activity::class.java.name)) return
    Logger.info(TAG, "onStop:${activity.describe()}===isFinishing:${activity.isFinishing}")
    // A finishing activity is removed as soon as it stops, and the later onDestroy callback is
    // then a no-op because of the membership check.
    if (activity.isFinishing) {
      onDestroy(activity)
    } else if (!isForeground) {
      Logger.info(TAG, "to background!")
      // Removes pending messages with what 0 on the shared main handler, the same handler
      // DelayedManager posts its retries to.
      mainHandler.removeMessages(0)
      DelayedManager.clearQueues()
    }
  }

  @JvmStatic
  fun onDestroy(activity: Activity) {
    if (ignoredActivities.contains(activity::class.java.name)) return
    // The membership check lets this be called twice for the same activity, from onStop and again
    // from the real onDestroy, without side effects.
    if (activity in activityStack) {
      Logger.info(TAG, "onDestroy:${activity.describe()}")
      activityStack.remove(activity)
      if (activityStack.isEmpty()) {
        Logger.info(TAG, "exit")
        nowActivity = null
        mainHandler.removeMessages(0)
        DelayedManager.clearQueues()
      }
    }
  }

  @JvmStatic
  fun findActivity(hashCode: String?): Activity? {
    if (hashCode == null) return null
    return activityStack.find {
      it.hashCode().toString() == hashCode && !it.isFinishing && !it.isDestroyed
    }
  }

  @JvmStatic
  val homeActivity: Activity? get() {
    return if (activityStack.isEmpty()) {
      Logger.warn(TAG, "getHomeActivity:null")
      null
    } else {
      val activity = activityStack.first()
      if (activity.isFinishing || activity.isDestroyed) {
        // Only the stale bottom entry is dropped; the getter returns null for this call even if
        // live activities remain above it.
        activityStack.remove(activity)
        Logger.warn(TAG, "getHomeActivity:isDestroyed")
        null
      } else {
        activity
      }
    }
  }

  @JvmStatic
  fun isEmpty(): Boolean = activityStack.isEmpty()

  @JvmStatic
  fun hashOf(activity: Activity): String = activity.hashCode().toString()

  /**
   * Used only to label log lines with the simple class name and hash code.
   */
  fun Activity.describe(): String = "${this::class.java.simpleName}(${hashCode()})"

}
