/*
 * Holds in memory the background tasks still running, one list for move/copy tasks and one for
 * share tasks, as a process-wide singleton. Callers replace a list wholesale, append to it, clear
 * it or count it; removal by task id exists only for the move/copy list.
 */
package com.elnolix.cloudlibrary.filemanager.mvcp;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 复制移动后台任务缓存管理器
 */

public class BackGroundTaskManager {

    /**
     * Volatile so that, with the double check below, other threads never see a partly built
     * instance.
     */
    public static volatile BackGroundTaskManager sInstance;
    private final ArrayList<CloudFileTaskInfo> mvcpRunningTaskList;
    private final ArrayList<CloudFileTaskInfo> shareRunningTaskList;

    public BackGroundTaskManager() {
        mvcpRunningTaskList = new ArrayList<>();
        shareRunningTaskList = new ArrayList<>();

    }

    /**
     * The lock is taken only while the instance is still null; the inner check stops two threads
     * that both passed the outer check from each creating one.
     */
    public static BackGroundTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (BackGroundTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new BackGroundTaskManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Clears, then copies the given elements in; the list field itself is never replaced, so
     * references to it stay valid.
     */
    public void setMvcpRunningTaskList(Collection<? extends CloudFileTaskInfo> c) {
        mvcpRunningTaskList.clear();
        mvcpRunningTaskList.addAll(c);
    }

    public void addMvCpRunningTaskList(CloudFileTaskInfo cloudFileTaskInfo) {
        mvcpRunningTaskList.add(cloudFileTaskInfo);
    }

    /**
     * Removes every entry with the task's id: each poll reads the task anew and adds it again while it runs.
     */
    public void removeMvCpRunningTaskList(CloudFileTaskInfo cloudFileTaskInfo) {
        // Removes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException. Ids are compared with ==.
        for (Iterator<CloudFileTaskInfo> it = mvcpRunningTaskList.iterator(); it.hasNext(); ) {
            if (it.next().getTaskId() == cloudFileTaskInfo.getTaskId()) {
                it.remove();
            }
        }
    }


    public void setShareRunningTaskList(Collection<? extends CloudFileTaskInfo> c) {
        shareRunningTaskList.clear();
        shareRunningTaskList.addAll(c);
    }

    public void addShareRunningTaskList(CloudFileTaskInfo cloudFileTaskInfo) {
        shareRunningTaskList.add(cloudFileTaskInfo);
    }


    /**
     * Returns the stored list itself, not a copy, so changes by the caller change this manager's
     * state.
     */
    public ArrayList<CloudFileTaskInfo> getMvcpRunningTaskList() {
        return mvcpRunningTaskList;
    }

    public ArrayList<CloudFileTaskInfo> getShareRunningTaskList() {
        return shareRunningTaskList;
    }

    public void clearMvcpList() {
        mvcpRunningTaskList.clear();
    }

    public void clearShareList() {
        shareRunningTaskList.clear();
    }


    public int countMvcpTask() {
        return mvcpRunningTaskList.size();
    }

    /**
     * Gives the same count as countMvcpTask.
     */
    public int getMvcpRunningTaskSize() {
            return mvcpRunningTaskList.size();
    }

    public int countShareTask() {
        return shareRunningTaskList.size();
    }


}
