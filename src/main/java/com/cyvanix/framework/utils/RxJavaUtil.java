package com.cyvanix.framework.utils;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work on RxJava's IO scheduler; runOnIOToUI then hands the result to onUIThread on the main
 * looper. A task that throws is logged and gets no onUIThread call.
 */
public final class RxJavaUtil {
    private RxJavaUtil() {
    }

    public static void runOnIOThread(IOTask task) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                task.onIOThreadBack();
            } catch (Throwable e) {
                LogUtil.exception(e);
            }
        });
    }

    public static <T> void runOnIOToUI(RxTask<T> task) {
        Schedulers.io().scheduleDirect(() -> {
            T result;
            try {
                result = task.onIOThreadBack();
            } catch (Throwable e) {
                LogUtil.exception(e);
                return;
            }
            AndroidSchedulers.mainThread().scheduleDirect(() -> task.onUIThread(result));
        });
    }

    /**
     * Background work; onIOThreadBack is what runs, by default onIOThread.
     */
    public interface IOTask {
        void onIOThread();

        default Object onIOThreadBack() throws IOException {
            onIOThread();
            return null;
        }
    }

    public interface UITask {
        void onUIThread();

        default void onUIThread(Object result) {
            onUIThread();
        }
    }

    public interface ThreadTask {
        void onNewThread();

        default Object onNewThreadBack() {
            onNewThread();
            return null;
        }
    }

    /**
     * Work whose result goes to the main thread: onIOThreadBack (by default onIOThread, result
     * null) runs in the background, then onUIThread(result) (by default onUIThread()) on the main
     * looper.
     */
    public abstract static class RxTask<T> implements IOTask {
        @Override
        public void onIOThread() {
        }

        @Override
        public T onIOThreadBack() {
            onIOThread();
            return null;
        }

        public void onUIThread() {
        }

        public void onUIThread(T result) {
            onUIThread();
        }
    }
}
