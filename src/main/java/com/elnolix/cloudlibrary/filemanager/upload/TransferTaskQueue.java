/*
 * Tracks transfer tasks by id in two maps, one for tasks waiting and one for tasks running; adding
 * a task whose id is already present replaces the old entry. Writes and the running-task copy lock
 * on the queue instance, while the size getters read the concurrent maps without that lock.
 * TransferTaskManager holds one static instance and calls into it.
 */
package com.elnolix.cloudlibrary.filemanager.upload;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TransferTaskQueue {
    private final ConcurrentHashMap<Integer, TransferTaskInfo> waittingTasks = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TransferTaskInfo> runningTasks = new ConcurrentHashMap<>();


    public void addTask(TransferTaskInfo task) {
        synchronized (this) {
            waittingTasks.put(task.getId(), task);

        }
    }

    public void addRunningTask(TransferTaskInfo task) {
        synchronized (this) {
            runningTasks.put(task.getId(), task);
        }
    }


    public void addCompletedData(CloudFileTaskInfo taskInfo) {

    }

    public void addNonCompletedData(CloudFileTaskInfo taskInfo) {

    }


    public void removeWaittingTask(int id) {
        synchronized (this) {
            waittingTasks.remove(id);
        }

    }

    public void removeRunningTask(Integer id) {
        synchronized (this) {
            runningTasks.remove(id);
        }

    }


    public boolean isCompletedDataContain(CloudFileTaskInfo task) {
        return false;
    }

    public boolean isNonCompletedDataContain(CloudFileTaskInfo task) {
        return false;
    }

    public void removeCompletedData(CloudFileTaskInfo task) {

    }

    public void removeNonCompletedData(CloudFileTaskInfo task) {

    }

    public void updateNonCompletedData(CloudFileTaskInfo info) {


    }

    /**
     * Builds a new list from the running tasks, so callers can change it without affecting the
     * queue. Its order follows the map's iteration and is not guaranteed.
     */
    public List<TransferTaskInfo> queryRunningTasks() {
        synchronized (this) {

            return new ArrayList<>(runningTasks.values());
        }
    }

    public int getRunningQueueSize() {
        return runningTasks.size();
    }


    public void clearAction() {
        synchronized (this) {
            runningTasks.clear();
            waittingTasks.clear();
        }
    }

    public int getWaittingTaskSize() {
        return waittingTasks.size();
    }


    /**
     * A running status takes the task out of the waiting map, and a stop or error status takes it
     * out of both maps. Other statuses change nothing.
     */
    private void handleTaskStatus(CloudFileTaskInfo task) {
        if (task.getStatus() == CloudFileTaskInfo.STATUS_RUNNING) {
            removeWaittingTask(task.getTaskId());
            if (runningTasks.containsKey(task.getTaskId())) {

            }

        }
        //状态为2或4的任务 需要删除队列数据
        if (task.getStatus() == CloudFileTaskInfo.STATUS_STOP || task.getStatus() == CloudFileTaskInfo.STATUS_ERROR) {
            removeWaittingTask(task.getTaskId());
            removeRunningTask(task.getTaskId());

        }
    }


    public synchronized boolean isRunningQueueContain(int taskId) {
        if (runningTasks.containsKey(taskId)) {
            return true;
        }
        return false;
    }




}
