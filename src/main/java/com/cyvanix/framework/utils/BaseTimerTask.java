package com.cyvanix.framework.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A restartable timer job: startTimer runs run() on a timer thread after delay and then every
 * period milliseconds until stopTimer / cancel; a new start replaces the running timer.
 */
public abstract class BaseTimerTask implements Runnable {
    private Timer timer;
    /** true while no timer runs: before the first start and after a stop. */
    protected boolean isCancel = true;

    public synchronized BaseTimerTask startTimer(long delay, long period) {
        stopTimer();
        timer = new Timer(true);
        isCancel = false;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                BaseTimerTask.this.run();
            }
        }, delay, period);
        return this;
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isCancel = true;
    }

    public void cancel() {
        stopTimer();
    }
}
