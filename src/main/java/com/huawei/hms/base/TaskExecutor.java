/*
 * Runs background work on single-thread pools. execute wraps each Task in SafeRunnable, which
 * skips a null task and logs any Exception, then submits it to the pool. Three static executors
 * are exposed through getters, and each has its own queue, so tasks on one run in submission order
 * while the three proceed independently. A rejected submission, such as one arriving when the
 * queue is full, is logged and the task is dropped.
 */
package com.huawei.hms.base;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {
    public ThreadPoolExecutor executor;

    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by all factories, so each new factory takes the next pool number for its
         * thread-name prefix.
         */
        public static final AtomicInteger poolSequence = new AtomicInteger(1);
        public final String namePrefix;
        public final ThreadGroup threadGroup;
        public final AtomicInteger threadSequence;

        public NamedThreadFactory() {
            this.threadSequence = new AtomicInteger(1);
            SecurityManager sManager = System.getSecurityManager();
            this.threadGroup = sManager != null ? sManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "FormalHASDK-base-" + poolSequence.getAndIncrement();
        }

        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable r) {
            // Thread name is prefix plus a per-factory counter, so the primary executor's first
            // thread is FormalHASDK-base-31; stack size 0 leaves the size to the platform.
            return new Thread(this.threadGroup, r, this.namePrefix + this.threadSequence.getAndIncrement(), 0);
        }
    }

    public static final class SafeRunnable implements Runnable {
        public Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override // java.lang.Runnable
        public final void run() {
            Runnable runnable = this.task;
            if (runnable != null) {
                try {
                    runnable.run();
                } catch (Exception e) {
                    // Only Exception is caught; an Error still reaches the worker thread.
                    Logger.e("hmsSdk", "InnerTask : Exception has happened,From internal operations!");
                }
            }
        }
    }

    public TaskExecutor() {
        // Core size 0, max 1 and a 5000-slot queue give one worker running tasks in order, which
        // exits after 60 idle seconds.
        this.executor = new ThreadPoolExecutor(0, 1, 60000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(5000), new NamedThreadFactory());
    }

    // Two unreferenced executors are created first; they still advance the thread-name pool sequence.
    static {
        new TaskExecutor();
        new TaskExecutor();
    }

    public static TaskExecutor primaryExecutor = new TaskExecutor();
    public static TaskExecutor secondaryExecutor = new TaskExecutor();
    public static TaskExecutor tertiaryExecutor = new TaskExecutor();

    public static TaskExecutor getPrimaryExecutor() {
        return primaryExecutor;
    }

    public static TaskExecutor getSecondaryExecutor() {
        return secondaryExecutor;
    }

    public static TaskExecutor getTertiaryExecutor() {
        return tertiaryExecutor;
    }

    public final void execute(Task task) {
        try {
            this.executor.execute(new SafeRunnable(task));
        } catch (RejectedExecutionException e) {
            Logger.e("hmsSdk", "addToQueue() Exception has happened!Form rejected execution");
        }
    }
}
