/*
 * Runs queued tasks one at a time on the main thread and cancels any that overrun a timeout. Tasks
 * keep insertion order and are deduplicated by id. refreshTaskQueue only looks at the head: it
 * starts a waiting head, or cancels and removes one that has run longer than timeout. A task
 * leaves through completeTask, which may also drop the rest of its group, or through removeTask;
 * both then refresh to start the next task. addTask, completeTask, removeTask, clearTasks and
 * refreshTaskQueue lock on taskQueue, and Java monitors are reentrant, so their nested calls do
 * not deadlock.
 */
package com.selvinor.adeasy.utils;

import android.os.Handler;
import android.os.Looper;

import com.selvinor.adeasy.base.info.config.base.AdConfig;
import com.selvinor.adeasy.base.utils.ADGarriLin;
import com.selvinor.adeasy.inner.platform.AdPlatformRegistry;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TaskConsole<T extends TaskConsole.Task> {
    static {
        new Companion(null);
    }

    public static final ADGarriLin logger = ADGarriLin.Companion.create(100);
    /**
     * Computed once at class load from the number of entries in the global ad app config map. It
     * serves as a group's limit when setGroupLimit was never called for that group.
     */
    public static final int defaultGroupLimit = AdConfig.Companion.getAdConfig().getAdAppConfigMap().size();
    /**
     * Bound to the main looper, so every task's run() executes on the main thread.
     */
    public final Handler handler;
    public final Map<String, Integer> groupLimits;
    public final List<T> taskQueue;
    public long timeout;

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Subclasses supply run and cancel. The id is the key for deduplication and lookup, and the
     * group ties the task to a limit in completeTask.
     */
    public abstract static class Task {
        public String id = "";
        public String group = "";
        // 0: waiting, 1: running, 2: finished
        public int state;
        public long startTime;

        public abstract void cancel();

        public final String getGroup() {
            return this.group;
        }

        public final String getId() {
            return this.id;
        }

        public final int getState() {
            return this.state;
        }

        public final long getStartTime() {
            return this.startTime;
        }

        public abstract void run();

        public final void setGroup(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.group = str;
        }

        public final void setId(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.id = str;
        }

        public final void setState(int i) {
            this.state = i;
        }

        public final void setStartTime(long j) {
            this.startTime = j;
        }
    }

    /**
     * When bit 1 of the mask is set, no timeout was given and 10000 ms is used. The no-argument
     * constructor passes exactly that mask.
     */
    public /* synthetic */ TaskConsole(long j10, int i10, DefaultConstructorMarker defaultConstructorMarker) {
        this((i10 & 1) != 0 ? 10000L : j10);
    }

    public final void addTask(T t) {
        Intrinsics.checkNotNullParameter(t, "task");
        StringBuilder sb;
        synchronized (this.taskQueue) {
            // A task whose id is already queued is only logged and never added twice, but the
            // queue is still refreshed.
            if (!this.containsTask(t)) {
                this.taskQueue.add(t);
                sb = new StringBuilder();
                sb.append("[addTask]:");
                sb.append(t.getGroup());
                sb.append(',');
                sb.append(t.getId());
            } else {
                sb = new StringBuilder();
                sb.append("[addTask-out]:");
                sb.append(t.getGroup());
                sb.append(',');
                sb.append(t.getId());
            }
            this.logMessage(sb.toString());
            this.refreshTaskQueue();
        }
    }

    public final void clearTasks() {
        synchronized (this.taskQueue) {
            this.taskQueue.clear();
            // Also drops any scheduled run or timeout check. A task that is already running is not
            // cancelled, only removed from the queue.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public final void completeTask(String id) {
        Intrinsics.checkNotNullParameter(id, "tag");
        this.logMessage("[complete]:" + id);
        synchronized (this.taskQueue) {
            T t = this.findTask(id);
            if (t != null) {
                // Clears the pending timeout check, and any other posted work, so the finished
                // task is not re-examined before the next one starts.
                this.handler.removeCallbacksAndMessages(null);
                t.setState(2);
                this.taskQueue.remove(t);
                // Group cutoff: if the registry already counts at least the limit for this group,
                // all remaining queued tasks of that group are dropped. For example, with no
                // explicit limit and three app configs, a count of 3 removes them and a count of 2
                // keeps them.
                Integer n = this.groupLimits.get(t.getGroup());
                int i = n != null ? n : defaultGroupLimit;
                int i2 = AdPlatformRegistry.Companion.countByGroup(t.getGroup());
                if (i2 >= i) {
                    logMessage("[complete][removeTaskByGroup]:size:" + i2 + ",group:" + t.getGroup());
                    removeTasksByGroup(t.getGroup());
                }
                this.refreshTaskQueue();
            }
        }
    }

    /**
     * Linear scan that returns the first task with an equal id. It takes no lock itself, so call
     * it while holding taskQueue, as addTask and completeTask do.
     */
    public final T findTask(String id) {
        for (T t : this.taskQueue) {
            if (Intrinsics.areEqual(t.getId(), id)) {
                return t;
            }
        }
        return null;
    }

    public final boolean containsTask(T task) {
        return this.findTask(task.getId()) != null;
    }

    public final void logMessage(String message) {
        TaskConsole.logger.logInfo("[TaskConsole]:" + message);
    }

    public final void refreshTaskQueue() {
        synchronized (this.taskQueue) {
            this.logMessage("[refreshTaskQueue]:size=" + this.taskQueue.size());
            if (!this.taskQueue.isEmpty()) {
                // Only the head is examined; later tasks wait until it leaves the queue.
                Task task = (Task) CollectionsKt.first((List) this.taskQueue);
                if (task.getState() == 0) {
                    task.setState(1);
                    task.setStartTime(System.currentTimeMillis());
                    this.handler.post(() -> {
                        task.run();
                        // check the queue again later so a task that never completes gets cancelled
                        this.handler.postDelayed(this::refreshTaskQueue, this.timeout);
                    });
                } else if (task.getState() == 1 && System.currentTimeMillis() - task.getStartTime() > this.timeout) {
                    // The head has run longer than timeout: cancel it, drop it, and recurse so the
                    // next waiting task starts at once.
                    task.cancel();
                    this.taskQueue.remove(task);
                    this.refreshTaskQueue();
                }
            } else {
                return;
            }
        }
    }

    public final void removeTask(T task) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.logMessage("[removeTask]:" + task.getGroup() + "," + task.getId());
        synchronized (this.taskQueue) {
            this.taskQueue.remove(task);
            this.refreshTaskQueue();
        }
    }

    public final void removeTasksByGroup(String group) {
        // Walks backwards so that removing by index does not shift elements still to be visited.
        // It takes no lock and relies on its caller holding one, as completeTask does.
        int i = this.taskQueue.size() - 1;
        while (i >= 0) {
            T t = this.taskQueue.get(i);
            if (Intrinsics.areEqual(t.getGroup(), group)) {
                this.taskQueue.remove(i);
            }
            i--;
        }
    }

    /**
     * Overrides defaultGroupLimit for one group; a later call for the same group replaces the
     * value.
     */
    public final void setGroupLimit(String str, int i10) {
        Intrinsics.checkNotNullParameter(str, "group");
        this.groupLimits.put(str, i10);
    }

    public final long getTimeout() {
        return this.timeout;
    }

    public TaskConsole() {
        this(0L, 1, null);
    }

    /**
     * timeout is in milliseconds: it is compared against System.currentTimeMillis differences and
     * passed to postDelayed.
     */
    public TaskConsole(long j) {
        this.timeout = j;
        this.handler = new Handler(Looper.getMainLooper());
        this.taskQueue = new ArrayList();
        this.groupLimits = new LinkedHashMap();
    }
}
