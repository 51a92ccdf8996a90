/*
 * Runs a subclass's onTick on a background java.util.Timer, either once (after a delay or at a
 * date) or repeatedly at a fixed period. Each start method first cancels any current schedule and
 * then creates a fresh Timer and task, so only one schedule is live at a time. The idle flag is
 * false while a schedule runs. markIdle lets a subclass stop further ticks without cancelling the
 * Timer, because the task checks idle before each onTick.
 */
package app.view;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ScheduledAction {

    private volatile boolean idle = true;
    private volatile Timer timer;
    private volatile ScheduledTask task;

    protected void markIdle() {
        this.idle = true;
    }

    public boolean isIdle() {
        return idle;
    }

    public abstract void onTick();

    public synchronized ScheduledAction start() {
        return startAfter(0);
    }

    public synchronized ScheduledAction startAfter(long delay) {
        cancel();
        idle = false;
        timer = new Timer();
        task = new ScheduledTask();
        task.oneShot = true;
        timer.schedule(task, delay);
        return this;
    }

    /**
     * duration is the period between runs, passed to Timer's fixed-delay schedule. No oneShot flag
     * is set, so ticks continue until cancel.
     */
    public synchronized ScheduledAction startRepeating(long delay, long duration) {
        cancel();
        idle = false;
        timer = new Timer();
        task = new ScheduledTask();
        timer.schedule(task, delay, duration);
        return this;
    }

    public synchronized ScheduledAction startAt(Date date) {
        cancel();
        idle = false;
        timer = new Timer();
        task = new ScheduledTask();
        task.oneShot = true;
        timer.schedule(task, date);
        return this;
    }

    public synchronized ScheduledAction startRepeatingAt(Date date, long period) {
        cancel();
        idle = false;
        timer = new Timer();
        task = new ScheduledTask();
        timer.schedule(task, date, period);
        return this;
    }

    /**
     * Cancelling the Timer discards its pending tasks and ends its thread. Nulling the fields
     * makes the next start build new ones.
     */
    public synchronized void cancel() {
        idle = true;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }
    }

    private class ScheduledTask extends TimerTask {
        private boolean oneShot;

        @Override
        public void run() {
            if (!idle) {
                onTick();
            }
            // A one-shot task cancels the schedule after firing, so idle returns to true and the
            // Timer thread ends. The task == this check, done under the outer lock, stops an old
            // task from cancelling a newer schedule begun by a later start call.
            if (oneShot) {
                synchronized (ScheduledAction.this) {
                    if (task == this) {
                        ScheduledAction.this.cancel();
                    }
                }
            }
        }
    }
}
