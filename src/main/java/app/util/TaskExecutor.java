package app.util;

import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dispatchers for running operations on separate threads.
 */
public class TaskExecutor {

    @Nullable
    public static CachedDispatcher cachedDispatcher = new CachedDispatcher();

    /**
     * Used only when there is no cached dispatcher.
     */
    @Nullable
    public static Dispatcher fallbackDispatcher = null;

    public static final BoundedDispatcher boundedDispatcher = new BoundedDispatcher();

    public interface Dispatcher {

        void execute(Runnable command);
    }

    public static class CachedDispatcher implements Dispatcher {

        public static final AtomicBoolean isInitialized = new AtomicBoolean(false);

        public static ThreadPoolExecutor executor;

        public CachedDispatcher() {

        }

        @Override
        public void execute(Runnable command) {
            // The lock lets only the first caller build the pool, and later callers wait until the
            // executor field is set.
            synchronized (CachedDispatcher.class) {
            if (!isInitialized.get()) {
                int cpuCount = Runtime.getRuntime().availableProcessors();
                // Pool size is twice the CPU count, at least 12 and at most 24: 4 CPUs give 12, 8
                // give 16, 16 give 24.
                int size = Math.max(cpuCount * 2, 12);
                int maxSize = Math.min(size, 24);
                // Core threads equal the maximum, since with an unbounded queue a ThreadPoolExecutor
                // starts no workers beyond the core size; idle core threads still time out.
                executor = new ThreadPoolExecutor(
                        maxSize, //corePoolSize
                        maxSize, //maximumPoolSize
                        30,  //keepAliveTime
                        TimeUnit.SECONDS,
                        new LinkedBlockingDeque<>(),
                        new SdkThreadFactory());
                executor.allowCoreThreadTimeOut(true);
                isInitialized.set(true);
            }
            }
            executor.execute(command);
        }
    }

    public static class SdkThreadFactory implements ThreadFactory {

        public AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Names start with "AcmeSdk", which dispatch relies on to run nested tasks inline
            // rather than queueing them.
            thread.setName(String.format(Locale.getDefault(),
                    "AcmeSdk-%02d", threadCount.getAndIncrement()));
            return thread;
        }
    }

    public static class BoundedDispatcher implements Dispatcher {
        public static final AtomicBoolean isInitialized = new AtomicBoolean(false);
        public static ThreadPoolExecutor executor;
        private static final int QUEUE_MAX_SIZE = 100;

        public BoundedDispatcher() {
        }

        @Override
        public void execute(Runnable command) {
            synchronized (BoundedDispatcher.class) {
            if (!isInitialized.get()) {
                int corePoolSize = 1;
                int maxPoolSize = 1;
                executor = new ThreadPoolExecutor(
                        corePoolSize, maxPoolSize, 60, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<>(QUEUE_MAX_SIZE),
                        new SdkThreadFactory());
                isInitialized.set(true);
            }
            }
            // When 100 tasks are already waiting, the command runs on the calling thread, so
            // callers may block instead of getting a rejection.
            if (executor.getQueue().size() < QUEUE_MAX_SIZE) {
                executor.execute(command);
            } else {
                command.run();
            }
        }
    }

    /**
     * dispatch a runnable to CachedDispatcher
     * if the current thread is AcmeSdk-%02d
     * then directly call command.run()
     * without a CachedDispatcher, use fallbackDispatcher if set,
     * else directly call command.run()
     *
     * @param command to dispatch
     */
    public static void dispatch(Runnable command) {
        if (cachedDispatcher != null) {
            // Running inline on pool threads keeps tasks from queueing behind their own caller.
            if (Thread.currentThread().getName().startsWith("AcmeSdk")) {
                command.run();
            } else {
                cachedDispatcher.execute(command);
            }
        } else {
            if (fallbackDispatcher == null) {
                command.run();
            } else {
                fallbackDispatcher.execute(command);
            }
        }
    }

    /**
     * dispatch a runnable to BoundedDispatcher
     * if the current thread is AcmeSdk-%02d
     * then directly call command.run()
     *
     * @param command to dispatch
     */
    public static void dispatchBounded(Runnable command) {
        if (Thread.currentThread().getName().startsWith("AcmeSdk")) {
            command.run();
        } else {
            boundedDispatcher.execute(command);
        }
    }
}
