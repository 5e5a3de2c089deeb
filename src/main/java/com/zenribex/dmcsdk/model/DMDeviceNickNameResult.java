/*
 * Pairs an int error code with a device nickname string, so a single return value reports both.
 * The constructor stores both as given, without checks, and the name may be null.
 */
package com.zenribex.dmcsdk.model;

public class DMDeviceNickNameResult {

    int errorCode;

    String deviceNickName;

    public DMDeviceNickNameResult(int errorCode, String deviceNickName) {
        this.errorCode = errorCode;
        this.deviceNickName = deviceNickName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }
}
