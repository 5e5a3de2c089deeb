/*
 * Tracks backup tasks in two collections: a waiting list that takes new tasks at its head, and a
 * running map keyed by task id. Mutations and scans lock on the instance. queryRunningTasks
 * returns a copy, so callers can iterate it without the lock. Nothing moves a task between the two
 * collections; callers do that themselves.
 */
package com.elnolix.cloudlibrary.filemanager.backup;

import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 备份任务队列
 * <p>
 */

public class BackupTaskQueue {

    private final LinkedList<BackupTaskInfo> waittingTasks = new LinkedList<>();
    //key 为任务ID
    private final ConcurrentHashMap<Integer, BackupTaskInfo> runningTasks = new ConcurrentHashMap<>();

    public void addTask(BackupTaskInfo task) {
        synchronized (this) {
            // addFirst puts the newest task at the head.
            waittingTasks.addFirst(task);
        }
    }

    public void addRunningTask(BackupTaskInfo task) {
        synchronized (this) {
            // A later task with the same id replaces the earlier one.
            runningTasks.put(task.getId(), task);

        }
    }


    public void removeWaittingTask(int taskId) {
        synchronized (this) {
            for (BackupTaskInfo taskInfo : waittingTasks) {
                if (taskInfo.getId() == taskId) {
                    // The break is required: continuing the for-each after a removal would throw
                    // ConcurrentModificationException. Only the first match is removed.
                    waittingTasks.remove(taskInfo);
                    break;
                }
            }
        }
    }

    public void removeRunningTask(Integer taskId) {
        synchronized (this) {
            runningTasks.remove(taskId);
        }
    }


    public List<BackupTaskInfo> queryRunningTasks() {
        synchronized (this) {
            return new ArrayList<>(runningTasks.values());
        }
    }

    public int getRunningQueueSize() {
        return runningTasks.size();
    }

    public int getWaittingTaskSize() {
        return waittingTasks.size();
    }

    public boolean isWaittingQueueContain(int deviceid) {
        synchronized (this) {
            for (BackupTaskInfo taskInfo : waittingTasks) {
                if (taskInfo.getId() == deviceid) {
                    return true;
                }
            }

            return false;
        }
    }

    public boolean isRunningQueueContain(int deviceid) {
        if (runningTasks.containsKey(deviceid)) {
            return true;
        }
        return false;
    }

    public void clearAction() {
        synchronized (this) {

            runningTasks.clear();
            waittingTasks.clear();

        }
    }

}
