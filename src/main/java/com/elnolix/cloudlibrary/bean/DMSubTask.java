/*
 * Describes one sub-item of a transfer task as a LitePal model, so it can be saved in the local
 * database and linked to the DMTask that owns it, and as a Serializable value. The getters and
 * setters read and write the fields directly with no checks, and the meaning of the int codes
 * comes from the constants declared on DMTask.
 */
package com.elnolix.cloudlibrary.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DMSubTask extends LitePalSupport implements Serializable {

    public DMSubTask() {
    }

    /**
     * Sets only taskID, taskType and taskStatus; every other number stays 0, both paths stay null
     * and no parent task is linked.
     */
    public DMSubTask(int taskID, int taskType, int taskStatus) {
        this.taskID = taskID;
        this.taskType = taskType;
        this.taskStatus = taskStatus;
    }

    /**
     * Fills every data field except id and taskID, which stay 0, and leaves dmTask null until
     * setDmTask is called.
     */
    public DMSubTask(int taskType, int taskUserType, int taskStatus, int taskErrorCode, int taskProgress, long taskSize, long taskFinishDate, String taskSourcePath, String taskTargetPath) {
        this.taskType = taskType;
        this.taskUserType = taskUserType;
        this.taskStatus = taskStatus;
        this.taskErrorCode = taskErrorCode;
        this.taskProgress = taskProgress;
        this.taskSize = taskSize;
        this.taskFinishDate = taskFinishDate;
        this.taskSourcePath = taskSourcePath;
        this.taskTargetPath = taskTargetPath;
    }

    /**
     * A field typed as another LitePal model is what LitePal maps as the many-to-one side of
     * DMTask's subFiles list.
     */
    private DMTask dmTask;

    /**
     * LitePal's primary key, assigned when the row is saved; taskID is a separate value the code
     * sets itself.
     */
    private int id;
    private int taskID;
    private int taskType;
    private int taskUserType;
    private int taskStatus;
    private int taskErrorCode;
    private int taskProgress;
    /**
     * Held as a long, like taskSize, so values past the int range still fit.
     */
    private long taskFinishDate;
    private long taskSize;
    private String taskSourcePath;
    private String taskTargetPath;

    public int getTaskType() {
        return taskType;
    }

    public long getTaskSize() {
        return taskSize;
    }

    public void setTaskSize(long taskSize) {
        this.taskSize = taskSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskUserType() {
        return taskUserType;
    }

    public void setTaskUserType(int taskUserType) {
        this.taskUserType = taskUserType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskErrorCode() {
        return taskErrorCode;
    }

    public void setTaskErrorCode(int taskErrorCode) {
        this.taskErrorCode = taskErrorCode;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public long getTaskFinishDate() {
        return taskFinishDate;
    }

    public void setTaskFinishDate(long taskFinishDate) {
        this.taskFinishDate = taskFinishDate;
    }

    public String getTaskSourcePath() {
        return taskSourcePath;
    }

    public void setTaskSourcePath(String taskSourcePath) {
        this.taskSourcePath = taskSourcePath;
    }

    public String getTaskTargetPath() {
        return taskTargetPath;
    }

    public void setTaskTargetPath(String taskTargetPath) {
        this.taskTargetPath = taskTargetPath;
    }

    public DMTask getDmTask() {
        return dmTask;
    }

    public void setDmTask(DMTask dmTask) {
        this.dmTask = dmTask;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }
}
