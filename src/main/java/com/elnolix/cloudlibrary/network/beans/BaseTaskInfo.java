/*
 * Gson model of one task record, with public fields bound to the JSON keys they read. Through
 * SelectableItem it also carries a UI selection flag and is Serializable.
 */
package com.elnolix.cloudlibrary.network.beans;

import com.google.gson.annotations.SerializedName;

public class BaseTaskInfo extends SelectableItem {

    @SerializedName("id")
    public int id;
    @SerializedName("task_name")
    public String task_name;
    @SerializedName("status")
    public int status;
    @SerializedName("err_msg")
    public String errMsg;
    @SerializedName("err_no")
    public int errNo;
    /**
     * long holds byte totals past the int limit of about 2 GB.
     */
    @SerializedName("total_size")
    public long totalSize;
    @SerializedName("completed_size")
    public long completedSize;
    @SerializedName("speed")
    public long speed;
    @SerializedName("completed_date")
    public long completedDate;
    @SerializedName("total_files")
    public long totalFiles;
    @SerializedName("completed_files")
    public long completedFiles;
    @SerializedName("src")
    public String srcPath;
    /**
     * An integer flag rather than a boolean; BackupTaskInfo.isDir() treats only 1 as a directory.
     */
    @SerializedName("is_dir")
    public int isDir;
    @SerializedName("des")
    public String desPath;

}
