/*
 * Uncaught-exception handler that logs the crash first and then passes the thread and throwable to
 * the handler it wraps, keeping that handler's behaviour.
 */
package app.callback;

import androidx.annotation.NonNull;

import app.util.AppLog;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultCallback;

    public CrashReporter(Thread.UncaughtExceptionHandler handler) {
        defaultCallback = handler;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        AppLog.logException("发生崩溃", e);
        defaultCallback.uncaughtException(t, e);
    }
}
