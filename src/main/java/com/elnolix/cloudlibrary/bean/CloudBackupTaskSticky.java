package com.elnolix.cloudlibrary.bean;

import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;

import java.util.List;

/**
 * One section of the backup task list: its tasks and whether they are the finished ones.
 */
public class CloudBackupTaskSticky {
    private final boolean finished;
    private final List<BackupTaskInfo> items;

    public CloudBackupTaskSticky(boolean finished, List<BackupTaskInfo> items) {
        this.finished = finished;
        this.items = items;
    }

    public boolean isFinished() {
        return finished;
    }

    public List<BackupTaskInfo> getItems() {
        return items;
    }
}
