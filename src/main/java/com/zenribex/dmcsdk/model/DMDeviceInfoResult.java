/*
 * Pairs an int error code with the DMDeviceInfo it came back with, so one return value carries
 * both outcome and data. deviceInfo is stored exactly as given and may be null.
 */
package com.zenribex.dmcsdk.model;

public class DMDeviceInfoResult {

    int errorCode;

    DMDeviceInfo deviceInfo;

    public DMDeviceInfoResult(int errorCode, DMDeviceInfo deviceInfo) {
        this.errorCode = errorCode;
        this.deviceInfo = deviceInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DMDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DMDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
