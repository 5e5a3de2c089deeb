/*
 * Describes one transfer task read from a reply. Most of its state lives in fields inherited from
 * BaseTaskInfo, and this class adds the transfer type, taken from the JSON key "type". Getters
 * expose that state, while setters let status, error, progress, speed, completion and totals
 * change after parsing. clone returns a copy typed as TransferTaskInfo.
 */
package com.elnolix.cloudlibrary.network.beans.transfer;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseTaskInfo;

public class TransferTaskInfo extends BaseTaskInfo implements Cloneable {

    /**
     * Gson fills this from the "type" key; no values are defined here, and it stays 0 when the key
     * is absent.
     */
    @SerializedName("type")
    int transferType;

    /**
     * task ID
     */
    public int getId() {
        return id;
    }

    /**
     * 任务名字
     */
    public String getTask_name() {
        return task_name;
    }

    /**
     * 源路径
     */
    public String getSrcPath() {
        return srcPath;
    }

    /**
     * 是否文件夹
     */
    public boolean isDir() {
        // Turns the inherited int flag into a boolean: exactly 1 gives true, while 0 or any other
        // value, such as 2, gives false.
        return isDir == 1;
    }

    /**
     * 总大小
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 任务状态
     */
    public int getStatus() {
        return status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 错误码
     */
    public int getErrNo() {
        return errNo;
    }

    /**
     * 完成大小
     */
    public long getCompletedSize() {
        return completedSize;
    }

    /**
     * 任务速度
     */
    public long getSpeed() {
        return speed;
    }

    /**
     * 完成时间
     */
    public long getCompletedDate() {
        return completedDate;
    }

    /**
     * 类型
     */
    public int getTransferType() {
        return transferType;
    }

    /**
     * 目标路径
     */
    public String getDesPath() {
        return desPath;
    }

    /**
     * 完成文件数量
     */
    public long getCompletedFiles() {
        return completedFiles;
    }

    /**
     * 文件总数
     */
    public long getTotalFiles() {
        return totalFiles;
    }

    /**
     * 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 错误信息
     */
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * 错误码
     */
    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    /**
     * 完成大小
     */
    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    /**
     * 速度
     */
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /**
     * 完成时间
     */
    public void setCompletedDate(long completedDate) {
        this.completedDate = completedDate;
    }

    /**
     * 完成文件数量
     */
    public void setCompletedFiles(long completedFiles) {
        this.completedFiles = completedFiles;
    }

    /**
     * 文件总数
     */
    public void setTotalFiles(Long totalFiles) {
        // Takes a boxed Long, so passing null ends in a NullPointerException when the value is
        // unboxed, either here or in getTotalFiles; setTotalSize behaves the same way.
        this.totalFiles = totalFiles;
    }

    /**
     * 总大小
     */
    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Narrows the inherited clone to TransferTaskInfo so callers need no cast; the catch turns the
     * checked CloneNotSupportedException into an unchecked AssertionError, so callers need no try
     * block.
     */
    @Override
    public TransferTaskInfo clone() {
        try {
            return (TransferTaskInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(); // not happens
        }
    }
}
