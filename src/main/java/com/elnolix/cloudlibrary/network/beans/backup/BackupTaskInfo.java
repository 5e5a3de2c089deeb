/*
 * Backup task record that adds the backup_type value to BaseTaskInfo and wraps the inherited
 * public fields in getters and setters. Progress fields (status, error, completed size, speed,
 * counts, completion date) have setters, so a parsed task can be updated in place. Id, name,
 * paths, total size and type have only getters.
 */
package com.elnolix.cloudlibrary.network.beans.backup;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseTaskInfo;

public class BackupTaskInfo extends BaseTaskInfo {

    /**
     * Read only through getBackupType; it is package-private and has no setter.
     */
    @SerializedName("backup_type")
    int backType;

    public int getId() {
        return id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getSrcPath() {
        return srcPath;
    }

    /**
     * Only the value 1 means directory; 0 or any other value gives false.
     */
    public boolean isDir() {
        return isDir == 1;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getStatus() {
        return status;
    }


    public String getErrMsg() {
        return errMsg;
    }

    public int getErrNo() {
        return errNo;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public long getSpeed() {
        return speed;
    }

    /**
     * Named CompleteDate but reads the completed_date field; setCompleteDate below writes the same
     * field.
     */
    public long getCompleteDate() {
        return completedDate;
    }

    public String getDesPath() {
        return desPath;
    }


    public long getCompletedFiles() {
        return completedFiles;
    }

    public long getTotalFiles() {
        return totalFiles;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setTotalFiles(long totalFiles) {
        this.totalFiles = totalFiles;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setCompleteDate(long completeDate) {
        this.completedDate = completeDate;
    }

    public void setCompletedFiles(long completedFiles) {
        this.completedFiles = completedFiles;
    }

    public int getBackupType() {
        return backType;
    }
}
