/*
 * Holds a finished flag and a CopyOnWriteArrayList of CloudFileTaskInfo tasks, kept by reference
 * as passed in.
 */
package com.elnolix.cloudlibrary.bean;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class CloudTaskSticky {
    private boolean finished;
    private CopyOnWriteArrayList<CloudFileTaskInfo> tasks;

    public CloudTaskSticky(boolean finished, CopyOnWriteArrayList<CloudFileTaskInfo> tasks) {
        this.finished = finished;
        this.tasks = tasks;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public CopyOnWriteArrayList<CloudFileTaskInfo> getTasks() {
        return tasks;
    }

    public void setTasks(CopyOnWriteArrayList<CloudFileTaskInfo> tasks) {
        this.tasks = tasks;
    }

    /**
     * Appends into the held list, so a list must already be set through the constructor or
     * setTasks, or this throws NullPointerException. Readers that iterate the list concurrently
     * see either the old or the new contents.
     */
    public void addTasks(CopyOnWriteArrayList<CloudFileTaskInfo> tasks) {
        this.tasks.addAll(tasks);
    }
}
