/*
 * Tracks the app's activities in static state: a stack of registered activities, the current
 * activity, and a count of resumed activities that decides foreground. register pushes the
 * activity and attaches a lifecycle observer. The observer's callbacks pass through the static
 * wrapper methods into the private handlers on instance. Resume and pause move the count. Stop
 * removes finishing activities, or clears pending message 0 when nothing is resumed. Destroy pops
 * the activity and, once the stack is empty, clears the current activity. The lookups skip or drop
 * finishing and destroyed activities.
 */
package com.app.ad.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.AppLog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Stack;

/**
 * Activity管理.
 */
@SuppressLint("StaticFieldLeak")
public final class ActivityManager {

    /**
     * Receiver for the lifecycle callbacks, which the static wrappers route to the private
     * handlers.
     */
    public static final ActivityManager instance = new ActivityManager();

    // 当前Activity
    public static Activity currentActivity;

    // 栈类
    public static final Stack<Activity> activityStack = new Stack<>();

    /**
     * Bound to the main looper; any pending messages with what 0 are removed when the app goes to
     * the background or the stack empties.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 可见Activity数量
    public static int resumedCount = 0;


    /**
     * 注册.
     */
    public static void register(final FragmentActivity activity) {
        // Throws if activity is null, before any state is changed.
        Intrinsics.checkNotNullParameter(activity, "activity");

        instance.onCreate(activity);

        // The observer keeps the activity, so removing it on destroy lets go of that reference
        // once the activity has left the stack.
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                ActivityManager.destroyActivity(ActivityManager.instance, activity);
                activity.getLifecycle().removeObserver(this);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                ActivityManager.pauseActivity(ActivityManager.instance, activity);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                ActivityManager.resumeActivity(ActivityManager.instance, activity);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                ActivityManager.stopActivity(ActivityManager.instance, activity);
            }
        });

    }

    public static boolean isInForeground() {
        // True while more resume than pause callbacks have run; for example, resume A, resume B,
        // then pause A leaves the count at 1.
        return resumedCount > 0;
    }

    /**
     * 查找Activity.
     */
    public static Activity findActivity(String activityHash) {
        // A null hash returns null without scanning the stack.
        if (activityHash == null) {
            return null;
        }

        // Iterates from the oldest pushed activity. It matches the decimal hashCode string, so an
        // activity whose hashCode is 12345 matches "12345", and it returns the first live match.
        for (Activity activity : activityStack) {
            if (Intrinsics.areEqual(String.valueOf(activity.hashCode()), activityHash)
                    && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Activity getHomeActivity() {
        String message;

        if (activityStack.isEmpty()) {
            message = "getHomeActivity:null";
        } else {
            // The last element is the most recently pushed activity. If it is finishing, only that
            // one is removed and null is returned, without looking deeper.
            Activity activity = CollectionsKt.last(activityStack);
            if (!(activity.isFinishing() || activity.isDestroyed())) {
                return activity;
            }
            activityStack.remove(activity);
            message = "getHomeActivity:isDestroyed";
        }
        AppLog.logLibError("ActivityManager", message);
        return null;
    }

    @Nullable
    public static Activity getCurrentActivity() {
        Activity activity = currentActivity;
        String message;
        if (activity != null) {
            // A dead current activity is cleared, so later calls log the null case instead.
            if (activity.isFinishing() || activity.isDestroyed()) {
                currentActivity = null;
                message = "getNowActivity:isDestroyed";
            } else {
                return activity;
            }
        } else {
            message = "getNowActivity:null";
        }
        AppLog.logLibError("ActivityManager", message);
        return null;
    }

    public static boolean isStackEmpty() {
        return activityStack.isEmpty();
    }

    /**
     * 创建活动
     */
    private void onCreate(Activity activity) {
        AppLog.logLibInfo("ActivityManager", Intrinsics.stringPlus("onCreate:", describeActivity(activity)));
        // The new activity becomes current as soon as it is created, before its resume callback.
        currentActivity = activity;
        activityStack.push(activity);
        // After the push, the top of the stack is the activity just added. If it is already
        // finishing, it is removed again at once.
        if (activityStack.size() > 1) {
            Activity homeActivity = CollectionsKt.last(activityStack);
            if (homeActivity.isFinishing() || homeActivity.isDestroyed()) {
                Intrinsics.checkNotNullExpressionValue(homeActivity, "homeActivity");
                onDestroy(homeActivity);
            }
        }
    }

    /**
     * 销毁活动
     */
    private void onDestroy(Activity activity) {
        // The contains guard makes a second destroy a no-op, as when onStop of a finishing
        // activity is followed by its onDestroy callback.
        if (activityStack.contains(activity)) {
            AppLog.logLibInfo("ActivityManager", Intrinsics.stringPlus("onDestroy:", describeActivity(activity)));
            activityStack.remove(activity);
            if (activityStack.isEmpty()) {
                AppLog.logLibInfo("ActivityManager", "exit");
                currentActivity = null;
                mainHandler.removeMessages(0);
            }
        }
    }

    /**
     * 暂停活动
     */
    private void onPause(Activity activity) {
        // Decrements with no lower bound.
        resumedCount--;
    }

    /**
     * 恢复活动
     */
    private void onResume(Activity activity) {
        AppLog.logLibInfo("ActivityManager", Intrinsics.stringPlus("onResume:", describeActivity(activity)));
        currentActivity = activity;
        resumedCount++;
    }

    /**
     * 停止活动
     */
    private void onStop(Activity activity) {
        AppLog.logLibInfo("ActivityManager", "onStop:" + describeActivity(activity) + "===isFinishing:" + activity.isFinishing());
        // A finishing activity leaves the stack at stop rather than waiting for destroy.
        if (activity.isFinishing()) {
            onDestroy(activity);
        } else if (!isInForeground()) {
            AppLog.logLibInfo("ActivityManager", "to background!");
            mainHandler.removeMessages(0);
        }
    }

    public String describeActivity(Activity activity) {
        // Produces for example MainActivity(12345), with the same hash string that findActivity
        // compares.
        return activity.getClass().getSimpleName() + "(" + activity.hashCode() + ")";
    }

    /**
     * These static wrappers let the anonymous observer reach the private handlers.
     */
    public static void destroyActivity(ActivityManager manager, Activity activity) {
        manager.onDestroy(activity);
    }

    public static void pauseActivity(ActivityManager manager, Activity activity) {
        manager.onPause(activity);
    }

    public static void resumeActivity(ActivityManager manager, Activity activity) {
        manager.onResume(activity);
    }

    public static void stopActivity(ActivityManager manager, Activity activity) {
        manager.onStop(activity);
    }

}
