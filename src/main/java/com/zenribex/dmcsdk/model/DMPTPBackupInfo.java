/*
 * Holds a snapshot of backup progress for one device and moves it between Android components as a
 * Parcelable. The snapshot has a name, integer connect and backup status codes, file counts and
 * byte sizes for the scan, skip, already and total groups, remaining time, speed, start and finish
 * times, and a scan-over flag. The public constructor takes every value at once and turns the
 * integer scan flag into a boolean. The Parcel constructor and writeToParcel rebuild and flatten
 * the same fields in one fixed order, and CREATOR links the Parcel constructor to Android's
 * unparceling.
 */
package com.zenribex.dmcsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ptp get backup status
 */
public class DMPTPBackupInfo implements Parcelable {
    private String devName;
    /**
     * Stored as given; its accessors are getConnectStatus and setConnectStatus, which use a
     * different name than the field.
     */
    private int connect;
    private int backupStatus;

    //total file count and size
    private long scanCount;
    private long skipCount;
    private long alreadyCount;
    private long totalCount;
    private long scanBytes;
    private long skipBytes;
    private long alreadyBytes;
    private long totalBytes;
    /**
     * Kept as a boolean, although the public constructor receives it as an int; only the value 1
     * maps to true.
     */
    boolean scanOver;

    private long remainTime;
    private long speed;

    private long startTime;
    private long finishTime;

    /**
     * Arguments are positional and most share the type long, so swapping two count or byte
     * arguments still compiles and silently mixes values. scanOver comes last as an int: 1 gives
     * true, while 0 or 2 give false.
     */
    public DMPTPBackupInfo(String devName, int connect, int backupStatus, long scanCount, long skipCount,
                           long alreadyCount, long totalCount, long scanBytes, long skipBytes,
                           long alreadyBytes, long totalBytes, long remainTime, long speed,
                           long startTime, long finishTime, int scanOver) {
        this.devName = devName;
        this.connect = connect;
        this.backupStatus = backupStatus;
        this.skipCount = skipCount;
        this.alreadyCount = alreadyCount;
        this.totalCount = totalCount;
        this.skipBytes = skipBytes;
        this.alreadyBytes = alreadyBytes;
        this.totalBytes = totalBytes;

        this.scanOver = scanOver == 1;

        this.scanCount = scanCount;
        this.scanBytes = scanBytes;
        this.remainTime = remainTime;
        this.speed = speed;

        this.startTime = startTime;
        this.finishTime = finishTime;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getConnectStatus() {
        return connect;
    }

    public void setConnectStatus(int connect) {
        this.connect = connect;
    }

    public long getAlreadyCount() {
        return alreadyCount;
    }

    public void setAlreadyCount(long alreadyCount) {
        this.alreadyCount = alreadyCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getAlreadyBytes() {
        return alreadyBytes;
    }

    public void setAlreadyBytes(long alreadyBytes) {
        this.alreadyBytes = alreadyBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getBackupStatus() {
        return backupStatus;
    }

    public void setBackupStatus(int backupStatus) {
        this.backupStatus = backupStatus;
    }

    public long getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(long skipCount) {
        this.skipCount = skipCount;
    }

    public long getSkipBytes() {
        return skipBytes;
    }

    public void setSkipBytes(long skipBytes) {
        this.skipBytes = skipBytes;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getScanCount() {
        return scanCount;
    }

    public void setScanCount(long scanCount) {
        this.scanCount = scanCount;
    }

    public long getScanBytes() {
        return scanBytes;
    }

    public void setScanBytes(long scanBytes) {
        this.scanBytes = scanBytes;
    }

    public boolean isScanOver() {
        return scanOver;
    }

    public void setScanOver(boolean scanOver) {
        this.scanOver = scanOver;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: devName, connect,
     * backupStatus, then the twelve longs, then the scanOver byte. A change to the order in one
     * method must be mirrored in the other, or later fields are read from the wrong positions.
     */
    protected DMPTPBackupInfo(Parcel in) {
        devName = in.readString();
        connect = in.readInt();
        backupStatus = in.readInt();
        scanCount = in.readLong();
        skipCount = in.readLong();
        alreadyCount = in.readLong();
        totalCount = in.readLong();
        scanBytes = in.readLong();
        skipBytes = in.readLong();
        alreadyBytes = in.readLong();
        totalBytes = in.readLong();
        remainTime = in.readLong();
        speed = in.readLong();
        startTime = in.readLong();
        finishTime = in.readLong();
        // Any non-zero byte reads back as true, which matches the 1 or 0 byte written for the
        // flag.
        scanOver = in.readByte() != 0;
    }

    /**
     * Flattens the fields in the same sequence the Parcel constructor reads them. The boolean goes
     * out as a single byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devName);
        dest.writeInt(connect);
        dest.writeInt(backupStatus);
        dest.writeLong(scanCount);
        dest.writeLong(skipCount);
        dest.writeLong(alreadyCount);
        dest.writeLong(totalCount);
        dest.writeLong(scanBytes);
        dest.writeLong(skipBytes);
        dest.writeLong(alreadyBytes);
        dest.writeLong(totalBytes);
        dest.writeLong(remainTime);
        dest.writeLong(speed);
        dest.writeLong(startTime);
        dest.writeLong(finishTime);
        dest.writeByte((byte) (scanOver ? 1 : 0));
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field to rebuild instances. createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DMPTPBackupInfo> CREATOR = new Creator<DMPTPBackupInfo>() {
        @Override
        public DMPTPBackupInfo createFromParcel(Parcel in) {
            return new DMPTPBackupInfo(in);
        }

        @Override
        public DMPTPBackupInfo[] newArray(int size) {
            return new DMPTPBackupInfo[size];
        }
    };
}
