/*
 * Holds process-wide static task state for the upload code: a transfer queue and a backup queue of
 * waiting and running tasks, id-keyed maps of transfer tasks, and two ordered lists of
 * non-completed and completed transfer entries. Adding and removing tasks routes by type, with
 * TransferTaskInfo going to the transfer queue and BackupTaskInfo to the backup queue. The lists
 * are ordered by a position the caller supplies. The list getters hand out the live lists, so
 * every caller sees and changes the same data until clear() empties everything.
 */
package com.elnolix.cloudlibrary.filemanager.upload;

import com.elnolix.cloudlibrary.filemanager.backup.BackupTaskQueue;
import com.elnolix.cloudlibrary.network.beans.BaseTaskInfo;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TransferTaskManager {


    private static final TransferTaskQueue taskQueue = new TransferTaskQueue();
    private static final BackupTaskQueue backupTaskQueue = new BackupTaskQueue();
    private static final ConcurrentHashMap<Integer, TransferTaskInfo> nonCompletedData = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Integer, TransferTaskInfo> completedData = new ConcurrentHashMap<>();

    private static final CopyOnWriteArrayList<TransferTaskInfo> nonCompletedDataList = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<TransferTaskInfo> completedDataList = new CopyOnWriteArrayList<>();


    /**
     * A transfer task goes into the waiting queue and the non-completed map, replacing any entry
     * with the same id. A backup task is queued only if its id is not already waiting, and any
     * other BaseTaskInfo type is ignored.
     */
    public static <T extends BaseTaskInfo> void addWaittingTask(T taskInfo) {
        if (taskInfo instanceof TransferTaskInfo) {
            TransferTaskInfo info = (TransferTaskInfo) taskInfo;
            taskQueue.addTask(info);
            nonCompletedData.put(info.getId(), info);
        } else if (taskInfo instanceof BackupTaskInfo) {
            BackupTaskInfo info = (BackupTaskInfo) taskInfo;
            if (!backupTaskQueue.isWaittingQueueContain(info.getId())) {
                backupTaskQueue.addTask(info);
            }
        }

    }

    public static <T extends BaseTaskInfo> void addRunningTask(T taskInfo) {
        if (taskInfo instanceof TransferTaskInfo) {
            TransferTaskInfo info = (TransferTaskInfo) taskInfo;
            if (!taskQueue.isRunningQueueContain(info.getId())) {
                taskQueue.addRunningTask(info);
            }
            nonCompletedData.put(info.getId(), info);
        } else if (taskInfo instanceof BackupTaskInfo) {
            BackupTaskInfo info = (BackupTaskInfo) taskInfo;
            if (!backupTaskQueue.isRunningQueueContain(info.getId())) {
                backupTaskQueue.addRunningTask(info);
            }
        }

    }

    /**
     * Here id is a list position, not a task id. If the entry with info's id already sits at that
     * position, info replaces it. If it sits elsewhere, it is swapped into position id and info
     * itself is not stored: with [A(5), B(7)] and a call (0, B'), the match is at 1, so the list
     * becomes [B, A]. In the swap case, a position outside the list throws
     * IndexOutOfBoundsException. A task not yet listed is appended at the end, whatever the
     * position.
     */
    public static void addNonCompletedData(int id, TransferTaskInfo info) {
        boolean isUpdate = false;
        for (int i = 0; i < nonCompletedDataList.size(); i++) {
            if (nonCompletedDataList.get(i).getId() == info.getId()) {
                if (i == id) {
                    nonCompletedDataList.set(i, info);
                } else {
                    Collections.swap(nonCompletedDataList, i, id);
                }
                isUpdate = true;
                break;
            }
        }
        if (!isUpdate) {
            nonCompletedDataList.add(info);
        }


    }

    /**
     * Takes the entry with info's id out of the non-completed list, then places info in the
     * completed list by the same position rules as addNonCompletedData. The difference is that a
     * new entry is inserted at position id, which must lie between 0 and the list size.
     */
    public static void addCompletedData(int id, TransferTaskInfo info) {

        TransferTaskInfo removeInfo = null;
        if (nonCompletedDataList.size() > 0) {
            for (int i = 0; i < nonCompletedDataList.size(); i++) {
                if (nonCompletedDataList.get(i).getId() == info.getId()) {
                    removeInfo = nonCompletedDataList.get(i);
                    break;
                }
            }
        }

        if (removeInfo != null)
            nonCompletedDataList.remove(removeInfo);

        boolean isUpdate = false;
        if (completedDataList.size() > 0) {
            for (int i = 0; i < completedDataList.size(); i++) {
                if (completedDataList.get(i).getId() == info.getId()) {
                    if (i == id) {
                        completedDataList.set(i, info);
                    } else {
                        Collections.swap(completedDataList, i, id);
                    }
                    isUpdate = true;
                    break;
                }
            }
        }

        if (!isUpdate) {
            completedDataList.add(id, info);
        }


    }

    /**
     * Unlike the add methods, id here is a task id. The first matching entry in each list is
     * dropped, and the queues are left alone.
     */
    public static void removeTaskData(int id) {
        nonCompletedData.remove(id);
        completedData.remove(id);

        for (int i = 0; i < nonCompletedDataList.size(); i++) {
            if (nonCompletedDataList.get(i).getId() == id) {
                nonCompletedDataList.remove(i);
                break;
            }
        }
        for (int i = 0; i < completedDataList.size(); i++) {
            if (completedDataList.get(i).getId() == id) {
                completedDataList.remove(i);
                break;
            }
        }


    }

    /**
     * Only the transfer queue is touched, so backup tasks with the same id stay queued.
     */
    public static void removeActionTask(int taskId) {

        taskQueue.removeRunningTask(taskId);
        taskQueue.removeWaittingTask(taskId);
    }

    public static void removeWaittingTask(int taskId) {
        taskQueue.removeWaittingTask(taskId);
    }

    public static void removeWaittingTaskList(List<Integer> taskIds) {
        for (Integer taskId : taskIds) {
            removeWaittingTask(taskId);
        }
    }


    /**
     * Type 1 selects the transfer queue and type 2 the backup queue; any other value gives 0.
     */
    public static int getWaitingTaskSize(int transerType) {

        if (transerType == 1) {
            return taskQueue.getWaittingTaskSize();
        } else if (transerType == 2) {
            return backupTaskQueue.getWaittingTaskSize();
        } else {
            return 0;
        }

    }

    public static List<TransferTaskInfo> getRunningTaskList() {
        return taskQueue.queryRunningTasks();
    }

    public static int getRunningTaskSize(int transferType) {

        if (transferType == 1) {
            return taskQueue.getRunningQueueSize();
        } else if (transferType == 2) {
            return backupTaskQueue.getRunningQueueSize();
        } else {
            return 0;
        }
    }


    /**
     * Returns the shared list itself. Iterating it sees a snapshot, but writes through it change
     * the manager's state.
     */
    public static List<TransferTaskInfo> queryNonCompletedData() {
        return nonCompletedDataList;

    }

    public static List<TransferTaskInfo> queryCompletedData() {
        return completedDataList;
    }

    public static int runningSize() {
        return taskQueue.getRunningQueueSize();
    }

    public static boolean isContainCompletedData(int id) {

        if (completedDataList.size() > 0) {
            for (int i = 0; i < completedDataList.size(); i++) {
                if (completedDataList.get(i).getId() == id) {

                    return true;
                }
            }
        }
        return false;
    }

    public static void clearActionTask() {
        taskQueue.clearAction();
        backupTaskQueue.clearAction();
    }

    public static void clear() {
        clearActionTask();
        completedData.clear();
        completedDataList.clear();
        nonCompletedData.clear();
        nonCompletedDataList.clear();
    }
}
