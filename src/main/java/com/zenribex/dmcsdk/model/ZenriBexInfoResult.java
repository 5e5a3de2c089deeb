/*
 * Pairs an integer error code with a ZenriBexInfo. getSysInfo returns the info as stored, and
 * nothing here checks the code or whether the info is null.
 */
package com.zenribex.dmcsdk.model;

public class ZenriBexInfoResult {
    int errorCode;
    ZenriBexInfo sysInfo;

    public ZenriBexInfoResult(int errorCode, ZenriBexInfo sysInfo) {
        this.errorCode = errorCode;
        this.sysInfo = sysInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ZenriBexInfo getSysInfo() {
        return sysInfo;
    }

    public void setSysInfo(ZenriBexInfo sysInfo) {
        this.sysInfo = sysInfo;
    }
}
