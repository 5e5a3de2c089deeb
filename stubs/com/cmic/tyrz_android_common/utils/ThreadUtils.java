// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// worker threads for the SDK's tasks.
package com.cmic.tyrz_android_common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeSubThread(SafeRunnable runnable) {
        POOL.execute(runnable);
    }

    /** A task whose failure goes to its handler (or the log) instead of killing the thread. */
    public abstract static class SafeRunnable implements Runnable {
        private final Thread.UncaughtExceptionHandler handler;

        public SafeRunnable() {
            this(null);
        }

        public SafeRunnable(Thread.UncaughtExceptionHandler handler) {
            this.handler = handler;
        }

        public abstract void runSub();

        @Override
        public final void run() {
            try {
                runSub();
            } catch (Throwable e) {
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), e);
                } else {
                    RzLogUtils.e("ThreadUtils", e);
                }
            }
        }
    }
}
