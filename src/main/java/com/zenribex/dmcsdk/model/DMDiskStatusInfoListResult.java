/*
 * Pairs an int error code with a DMDiskStatusInfoList, so one return value carries both outcome
 * and data. Both are stored as given, and the list may be null.
 */
package com.zenribex.dmcsdk.model;

public class DMDiskStatusInfoListResult {

    private int errorCode;
    private DMDiskStatusInfoList diskStatusInfoList;

    public DMDiskStatusInfoListResult(int errorCode, DMDiskStatusInfoList diskStatusInfoList) {
        this.errorCode = errorCode;
        this.diskStatusInfoList = diskStatusInfoList;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DMDiskStatusInfoList getDiskStatusInfoList() {
        return diskStatusInfoList;
    }

    public void setDiskStatusInfoList(DMDiskStatusInfoList diskStatusInfoList) {
        this.diskStatusInfoList = diskStatusInfoList;
    }
}
