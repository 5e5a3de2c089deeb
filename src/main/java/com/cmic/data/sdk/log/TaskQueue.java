package com.cmic.data.sdk.log;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the agent's tasks one after another on its own thread. */
final class TaskQueue {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    static void submit(final Task task) {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute();
                } catch (Exception e) {
                    ConfigStore.exceptions.add(e);
                    Logger.error("TaskQueue", e.toString());
                }
            }
        });
    }

    abstract static class Task {
        protected final Context context;
        protected final Bundle bundle;

        Task(Context context, Bundle bundle) {
            this.context = context;
            this.bundle = bundle;
        }

        protected abstract void execute();
    }
}
