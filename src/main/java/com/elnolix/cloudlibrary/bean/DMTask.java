/*
 * Describes a transfer task, such as a download, upload, backup, copy or move, as a LitePal model
 * that can be saved locally and can also go through Java serialization. Each task owns a list of
 * DMSubTask rows and a list of string tags. It stores its type, file kind, user space, status,
 * error code and progress as plain ints whose meanings come from the constants below. The
 * constructors differ only in which fields they fill, and the getters and setters read and write
 * the fields directly with no checks.
 */
package com.elnolix.cloudlibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class DMTask extends LitePalSupport implements Serializable {

    public DMTask() {
    }

    /**
     * Leaves id, userId and taskID unset. Passing null for subFiles replaces the default empty
     * list with null, since the field initializer runs before this body.
     */
    public DMTask(int taskType, int taskFileType, int taskUserType, int taskStatus, int taskErrorCode, int taskProgress, long taskFileSize, long taskFinishDate, String taskSourcePath, String taskTargetPath, List<DMSubTask> subFiles) {
        this.taskType = taskType;
        this.taskFileType = taskFileType;
        this.taskUserType = taskUserType;
        this.taskStatus = taskStatus;
        this.taskErrorCode = taskErrorCode;
        this.taskProgress = taskProgress;
        this.taskFileSize = taskFileSize;
        this.taskFinishDate = taskFinishDate;
        this.taskSourcePath = taskSourcePath;
        this.taskTargetPath = taskTargetPath;
        this.subFiles = subFiles;
    }

    /**
     * Same as the previous constructor but also replaces the default tag list. The list parameters
     * come in the order subFiles then tag here, and tag then subFiles in a later overload, so
     * arguments must be matched by position with care.
     */
    public DMTask(int taskType, int taskFileType, int taskUserType, int taskStatus, int taskErrorCode, int taskProgress, long taskFileSize, long taskFinishDate, String taskSourcePath, String taskTargetPath, List<DMSubTask> subFiles, List<String> tag) {
        this.taskType = taskType;
        this.taskFileType = taskFileType;
        this.taskUserType = taskUserType;
        this.taskStatus = taskStatus;
        this.taskErrorCode = taskErrorCode;
        this.taskProgress = taskProgress;
        this.taskFileSize = taskFileSize;
        this.taskFinishDate = taskFinishDate;
        this.taskSourcePath = taskSourcePath;
        this.taskTargetPath = taskTargetPath;
        this.subFiles = subFiles;
        this.tag = tag;
    }

    /**
     * The only constructor that sets id and taskID; the others leave both at 0.
     */
    public DMTask(int id, String userId, int taskID, int taskType, int taskFileType, int taskUserType, int taskStatus, int taskErrorCode, int taskProgress, long taskFileSize, long taskFinishDate, String taskSourcePath, String taskTargetPath, List<DMSubTask> subFiles) {
        this.id = id;
        this.userId = userId;
        this.taskID = taskID;
        this.taskType = taskType;
        this.taskFileType = taskFileType;
        this.taskUserType = taskUserType;
        this.taskStatus = taskStatus;
        this.taskErrorCode = taskErrorCode;
        this.taskProgress = taskProgress;
        this.taskFileSize = taskFileSize;
        this.taskFinishDate = taskFinishDate;
        this.taskSourcePath = taskSourcePath;
        this.taskTargetPath = taskTargetPath;
        this.subFiles = subFiles;
    }

    /**
     * Like the first constructor plus userId; tag keeps its default empty list.
     */
    public DMTask(String userId, int taskType, int taskFileType, int taskUserType, int taskStatus, int taskErrorCode, int taskProgress, long taskFileSize, long taskFinishDate, String taskSourcePath, String taskTargetPath, List<DMSubTask> subFiles) {
        this.userId = userId;
        this.taskType = taskType;
        this.taskFileType = taskFileType;
        this.taskUserType = taskUserType;
        this.taskStatus = taskStatus;
        this.taskErrorCode = taskErrorCode;
        this.taskProgress = taskProgress;
        this.taskFileSize = taskFileSize;
        this.taskFinishDate = taskFinishDate;
        this.taskSourcePath = taskSourcePath;
        this.taskTargetPath = taskTargetPath;
        this.subFiles = subFiles;
    }

    public DMTask(String userId, int taskType, int taskFileType, int taskUserType, int taskStatus, int taskErrorCode, int taskProgress, long taskFileSize, long taskFinishDate, String taskSourcePath, String taskTargetPath, List<String> tag, List<DMSubTask> subFiles) {
        this.userId = userId;
        this.taskType = taskType;
        this.taskFileType = taskFileType;
        this.taskUserType = taskUserType;
        this.taskStatus = taskStatus;
        this.taskErrorCode = taskErrorCode;
        this.taskProgress = taskProgress;
        this.taskFileSize = taskFileSize;
        this.taskFinishDate = taskFinishDate;
        this.taskSourcePath = taskSourcePath;
        this.taskTargetPath = taskTargetPath;
        this.tag = tag;
        this.subFiles = subFiles;
    }

    /**
     * Values for taskType.
     */
    public static final int TASK_DOWNLOAD = 0;
    public static final int TASK_UPLOAD = 1;
    public static final int TASK_BACKUP = 2;
    public static final int TASK_COPY = 3;
    public static final int TASK_MOVE = 4;

    /**
     * Values for taskFileType: 0 is a single file and the rest are folder kinds.
     */
    public static final int DMTask_File = 0;
    public static final int DMTask_Folder = 1;
    public static final int DMTask_Folder_Video = 2;
    public static final int DMTask_Folder_Album = 3;

    /**
     * Values for taskUserType.
     */
    public static final int DMTask_Public = 0;
    public static final int DMTask_Private = 1;
    public static final int DMTask_HideSpace = 2;

    /**
     * Values for taskStatus. The STATUS_ constants below reuse the same numbers 0 to 4 under other
     * names: 0 is Start here and WAIT there. A stored status only reads correctly against the set
     * it was written with.
     */
    public static final int DMTask_Status_Start = 0;
    public static final int DMTask_Status_Pause = 1;
    public static final int DMTask_Status_Wait = 2;
    public static final int DMTask_Status_Success = 3;
    public static final int DMTask_Status_Error = 4;

    /**
     * Values for taskErrorCode: 0 is success and every failure code is negative, so a check for
     * below zero catches all of them.
     */
    public static final int DMTask_CODE_SUCCESS = 0;
    public static final int DMTask_CODE_FAIL = -1;
    public static final int DMTask_CODE_EXIST = -2;

    /**
     * Further negative codes tied to network and battery conditions.
     */
    public static final int DMTask_CODE_WIFI_ONLY = -3;
    public static final int DMTask_CODE_POWER_LOW = -4;
    public static final int DMTask_CODE_NET_CHANGE = -5;

    public static final int STATUS_WAIT = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_ERROR = 4;

    /**
     * Primary key that LitePal assigns when the row is saved, separate from taskID.
     */
    private int id;
    private String userId;
    private int taskID;
    private int taskType;
    private int taskFileType;
    private int taskUserType;
    private int taskStatus;
    private int taskErrorCode;
    private int taskProgress;
    private long taskFileSize;
    private long taskFinishDate;
    private String taskSourcePath;
    private String taskTargetPath;
    /**
     * Both lists start empty, so tasks built without these arguments return a non-null list. The
     * subFiles list pairs with DMSubTask.dmTask to form LitePal's one-to-many link.
     */
    private List<DMSubTask> subFiles = new ArrayList<>();
    private List<String> tag = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskFileType() {
        return taskFileType;
    }

    public void setTaskFileType(int taskFileType) {
        this.taskFileType = taskFileType;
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

    /**
     * Returns the live list, so adding to it changes this task directly.
     */
    public List<DMSubTask> getSubFiles() {
        return subFiles;
    }

    /**
     * Stores the given reference, null included, without copying.
     */
    public void setSubFiles(List<DMSubTask> subFiles) {
        this.subFiles = subFiles;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    /**
     * Named taskFileSize here but taskSize on DMSubTask.
     */
    public long getTaskFileSize() {
        return taskFileSize;
    }

    public void setTaskFileSize(long taskFileSize) {
        this.taskFileSize = taskFileSize;
    }
}
