/*
 * Re-runs a keyed task after a growing wait on the main handler, but only while a network is
 * available. retry finds or creates a RetryState for the key in retryMap, and that state picks the
 * delay from its count. The key is marked in retryKeys until the posted task runs, so a second
 * retry for the same key while one is pending is only logged. Counts stay in retryMap until remove
 * is called, so each retry for a key waits at least as long as the one before. Both collections
 * are static and shared by every caller.
 */
package app.ad.delay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.app.ad.manager.ActivityManager;

import app.core.AppCore;
import app.util.AppLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DelayedManager {
    public final static class RetryState {
        /**
         * Starts at 0 and is raised only by scheduleRetry, once per scheduled attempt. Discarding
         * the state through remove is what returns the key to the shortest wait.
         */
        public int retryCount;

        //计算重试的延迟时间
        public final long getDelayMillis() {
            // Counts 0–1 wait 5 s, 2–3 wait 30 s, 4–5 wait 1 min, 6–9 wait 2 min, 10–14 wait 5
            // min, 15–19 wait 10 min, and 20 or more wait 30 min. For example, the fifth retry of
            // a key has count 4 and waits 60000 ms.
            return (this.retryCount < 2) ? 5000L :
                    //5秒
                    ((this.retryCount < 4) ? 30000L :
                            //30秒
                            ((this.retryCount < 6) ? 60000L :
                                    //1分钟
                                    ((this.retryCount < 10) ? 120000L :
                                            //2分钟
                                            ((this.retryCount < 15) ? 300000L :
                                                    //5分钟
                                                    ((this.retryCount < 20) ? 600000L :
                                                            //10分钟
                                                            1800000L))))); //30分钟
        }

        /**
         * Clears the pending mark before running the task, so a task that calls retry again for
         * its own key is scheduled rather than refused.
         */
        public static final void removeAndInvoke(String key, Function0 function) {
            DelayedManager.getRetryKeys().remove(key);
            function.invoke();
        }

        //安排重试任务
        public final void scheduleRetry(Handler handler, String key, Function0<Unit> function) {
            long delayTime = getDelayMillis();
            AppLog.logInfo("[DelayedManager][retry]:key=" + key + ",retryNum=" + retryCount + ",waitTime=" + delayTime);
            if (delayTime == 0L) {
                retryCount++;
                function.invoke();
            } else {
                // The key is marked before posting, so a retry for this key that arrives during
                // the wait is rejected in retry.
                getRetryKeys().add(key);
                // Raised at scheduling time, not after the task runs, so the next retry of this
                // key already falls in the next delay band.
                retryCount++;
                handler.postDelayed(() -> removeAndInvoke(key, function), delayTime);
            }
        }
    }

    public final static DelayedManager INSTANCE = new DelayedManager();


    /**
     * Insertion-ordered map from key to its backoff state. Entries are added by retry and leave
     * only through remove.
     */
    public final static Map<String, RetryState> retryMap = new LinkedHashMap<>();
    /**
     * Keys whose delayed task has been posted but not yet run; this list is what enforces one
     * pending retry per key.
     */
    public final static List<String> retryKeys = new ArrayList<>();

    public final static List getRetryKeys() {
        return retryKeys;
    }

    /**
     * 网络可用时, 按递增的等待时间重试任务
     *
     * @param key      任务标识符，同一key同时只有一个重试任务
     * @param function 执行任务
     */
    public static final void retry(String key, Function0<Unit> function) {
        if (INSTANCE.isNetworkAvailable()) {
            List retryKeys = getRetryKeys();
            // A pending key is only logged: the new function is dropped and the count stays
            // unchanged.
            if (retryKeys.contains(key)) {
                AppLog.logInfo("[DelayedManager][retry]:key=" + key + ",is retrying!");
            } else {
                Map map = retryMap;
                RetryState retryState = (RetryState) map.get(key);
                if (retryState == null) {
                    retryState = new RetryState();
                }
                // Needed only for a newly created state; for an existing one it stores the same
                // object again.
                map.put(key, retryState);
                retryState.scheduleRetry(ActivityManager.getMainHandler(), key, function);
            }
        } else {
            // Without a network nothing is posted and the count is unchanged, so the task is
            // simply not run.
            AppLog.logError("[DelayedManager][retry]:网络异常!");
        }
    }

    /**
     * 删除任务的重试状态
     *
     * @param key 任务标识符
     */
    public static final void remove(String key) {
        // Resets the backoff so the next retry for this key waits 5 s again. It does not cancel a
        // task already posted or clear its mark in retryKeys.
        retryMap.remove(key);
    }

    /**
     * 检测网络是否可用
     */
    public final boolean isNetworkAvailable() {
        Object systemService = AppCore.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing or differently typed service is treated as no connectivity.
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // False when there is no active network or when the active one reports it is not
            // available.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }
    }
}
