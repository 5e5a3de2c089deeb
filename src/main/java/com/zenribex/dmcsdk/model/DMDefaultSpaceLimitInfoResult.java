/*
 * Pairs an integer error code with a DMDefaultSpaceLimitInfo. Both come in through the constructor
 * and can be replaced later.
 */
package com.zenribex.dmcsdk.model;

public class DMDefaultSpaceLimitInfoResult {
    int errorCode;
    DMDefaultSpaceLimitInfo defaultSpaceLimitInfo;

    /**
     * The info object is stored by reference and may be null, so callers should check it before
     * reading limitSpace.
     */
    public DMDefaultSpaceLimitInfoResult(int errorCode,DMDefaultSpaceLimitInfo defaultSpaceLimitInfo){
        this.errorCode = errorCode;
        this.defaultSpaceLimitInfo = defaultSpaceLimitInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DMDefaultSpaceLimitInfo getDefaultSpaceLimitInfo() {
        return defaultSpaceLimitInfo;
    }

    public void setDefaultSpaceLimitInfo(DMDefaultSpaceLimitInfo defaultSpaceLimitInfo) {
        this.defaultSpaceLimitInfo = defaultSpaceLimitInfo;
    }
}
