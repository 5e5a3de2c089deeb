/*
 * Pairs an integer error code with a DMOtaInfo, so a query returns its outcome and its data in one
 * object.
 */
package com.zenribex.dmcsdk.model;

public class DMOtaInfoResult {
    int errorCode;
    DMOtaInfo otaInfo;

    public DMOtaInfoResult(int code, DMOtaInfo info) {
        errorCode = code;
        otaInfo = info;
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int code) { errorCode = code; }
    public DMOtaInfo getOtaInfo() { return otaInfo; }
    public void setOtaInfo(DMOtaInfo info) { otaInfo = info; }
}
