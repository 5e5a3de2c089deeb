/*
 * Pairs a finished flag with a copy-on-write list of transfer tasks, which can be replaced or
 * extended.
 */
package com.elnolix.cloudlibrary.bean;

import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class TransferTaskSticky {

    public TransferTaskSticky(boolean isFinished, CopyOnWriteArrayList<TransferTaskInfo> tasks) {
        this.finished = isFinished;
        this.tasks = tasks;
    }

    private boolean finished;

    private CopyOnWriteArrayList<TransferTaskInfo> tasks;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public CopyOnWriteArrayList<TransferTaskInfo> getTasks() {
        return tasks;
    }

    public void setTasks(CopyOnWriteArrayList<TransferTaskInfo> tasks) {
        this.tasks = tasks;
    }

    /**
     * Appends to the current list, so a list must already be set. Each addAll copies the backing
     * array once, and readers already iterating keep their old snapshot.
     */
    public void addTasks(CopyOnWriteArrayList<TransferTaskInfo> tasks) {
        this.tasks.addAll(tasks);
    }
}
