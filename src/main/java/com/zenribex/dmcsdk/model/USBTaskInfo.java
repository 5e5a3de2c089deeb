/*
 * Describes one USB backup or restore task: its source and destination paths and buckets, its
 * command type, speed, state and result, counts and sizes for finished, read, ignored and failed
 * files, and start and end times. It extends SelectableItem so that it can be selected in a list.
 * It implements Parcelable so that it can be passed between Android components. The Parcel
 * constructor and writeToParcel must handle the fields in exactly the same sequence, because a
 * Parcel carries no field names. Adding a field means adding a read and a write at matching
 * positions. Only these nineteen fields are written, so state kept in SelectableItem does not
 * travel with the parcel.
 */
package com.zenribex.dmcsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnolix.cloudlibrary.network.beans.SelectableItem;

/**
 * USB任务信息
 */
public class USBTaskInfo extends SelectableItem implements Parcelable {
    private int taskId;//备份任务ID
    private String srcPath;//源目录
    private String desPath;//目的目录
    private int srcBucketId;//源目录Bucket
    private int desBucketId;//目的目录Bucket
    private int cmdType;//命令类型
    private int speed;//速度
    private int bakupState;//备份/恢复状态
    private int bakupRet;//备份/恢复结果
    private long finishCnt;//已备份文件数
    private long finishSize;//已备份总量
    private long readSize;//已文件读写总量
    private long readCnt;//文件读写总数
    private long ignoreCnt;//本次忽略文件数
    private long ignoreSize;//本次忽略文件所占空间
    private long startTime;//开始时间
    private long endTime;//结束时间
    private long failedCnt;//传输失败文件数
    private long failedSize;//传输失败文件所占空间

    /**
     * The parameter order differs from the field declaration: startTime and endTime come right
     * after readSize, and readCnt, ignoreCnt and ignoreSize follow them. Most of the trailing
     * parameters are longs, so a call that follows the field order still compiles and silently
     * stores, for example, a count in startTime.
     */
    public USBTaskInfo(int taskId, String srcPath, String desPath, int srcBucketId, int desBucketId, int cmdType, int speed, int bakupState, int bakupRet, long finishCnt, long finishSize, long readSize, long startTime, long endTime, long readCnt, long ignoreCnt, long ignoreSize, long failedCnt, long failedSize) {
        this.taskId = taskId;
        this.srcPath = srcPath;
        this.desPath = desPath;
        this.srcBucketId = srcBucketId;
        this.desBucketId = desBucketId;
        this.cmdType = cmdType;
        this.speed = speed;
        this.bakupState = bakupState;
        this.bakupRet = bakupRet;
        this.finishCnt = finishCnt;
        this.finishSize = finishSize;
        this.readSize = readSize;
        this.startTime = startTime;
        this.endTime = endTime;
        this.readCnt = readCnt;
        this.ignoreCnt = ignoreCnt;
        this.ignoreSize = ignoreSize;
        this.failedCnt = failedCnt;
        this.failedSize = failedSize;
    }

    /**
     * Reads the values in the order writeToParcel writes them: one int, two strings, six ints,
     * then ten longs. A null path written with writeString comes back as null from readString. Any
     * change to one sequence that is not made to the other shifts every later value into the wrong
     * field, and no error is raised.
     */
    protected USBTaskInfo(Parcel in) {
        taskId = in.readInt();
        srcPath = in.readString();
        desPath = in.readString();
        srcBucketId = in.readInt();
        desBucketId = in.readInt();
        cmdType = in.readInt();
        speed = in.readInt();
        bakupState = in.readInt();
        bakupRet = in.readInt();
        finishCnt = in.readLong();
        finishSize = in.readLong();
        readSize = in.readLong();
        readCnt = in.readLong();
        ignoreCnt = in.readLong();
        ignoreSize = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        failedCnt = in.readLong();
        failedSize = in.readLong();
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getDesPath() {
        return desPath;
    }

    public void setDesPath(String desPath) {
        this.desPath = desPath;
    }

    public int getSrcBucketId() {
        return srcBucketId;
    }

    public void setSrcBucketId(int srcBucketId) {
        this.srcBucketId = srcBucketId;
    }

    public int getDesBucketId() {
        return desBucketId;
    }

    public void setDesBucketId(int desBucketId) {
        this.desBucketId = desBucketId;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getBakupState() {
        return bakupState;
    }

    public void setBakupState(int bakupState) {
        this.bakupState = bakupState;
    }

    public int getBakupRet() {
        return bakupRet;
    }

    public void setBakupRet(int bakupRet) {
        this.bakupRet = bakupRet;
    }

    public long getFinishCnt() {
        return finishCnt;
    }

    public void setFinishCnt(long finishCnt) {
        this.finishCnt = finishCnt;
    }

    public long getFinishSize() {
        return finishSize;
    }

    public void setFinishSize(long finishSize) {
        this.finishSize = finishSize;
    }

    public long getReadSize() {
        return readSize;
    }

    public void setReadSize(long readSize) {
        this.readSize = readSize;
    }

    public long getReadCnt() {
        return readCnt;
    }

    public void setReadCnt(long readCnt) {
        this.readCnt = readCnt;
    }

    public long getIgnoreCnt() {
        return ignoreCnt;
    }

    public void setIgnoreCnt(long ignoreCnt) {
        this.ignoreCnt = ignoreCnt;
    }

    public long getIgnoreSize() {
        return ignoreSize;
    }

    public void setIgnoreSize(long ignoreSize) {
        this.ignoreSize = ignoreSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFailedCnt() {
        return failedCnt;
    }

    public void setFailedCnt(long failedCnt) {
        this.failedCnt = failedCnt;
    }

    public long getFailedSize() {
        return failedSize;
    }

    public void setFailedSize(long failedSize) {
        this.failedSize = failedSize;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel. It must be public, static
     * and named CREATOR, or unparceling a USBTaskInfo fails at run time.
     */
    public static final Creator<USBTaskInfo> CREATOR = new Creator<USBTaskInfo>() {
        @Override
        public USBTaskInfo createFromParcel(Parcel in) {
            return new USBTaskInfo(in);
        }

        @Override
        public USBTaskInfo[] newArray(int size) {
            return new USBTaskInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(taskId);
        parcel.writeString(srcPath);
        parcel.writeString(desPath);
        parcel.writeInt(srcBucketId);
        parcel.writeInt(desBucketId);
        parcel.writeInt(cmdType);
        parcel.writeInt(speed);
        parcel.writeInt(bakupState);
        parcel.writeInt(bakupRet);
        parcel.writeLong(finishCnt);
        parcel.writeLong(finishSize);
        parcel.writeLong(readSize);
        parcel.writeLong(readCnt);
        parcel.writeLong(ignoreCnt);
        parcel.writeLong(ignoreSize);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeLong(failedCnt);
        parcel.writeLong(failedSize);
    }
}
