/*
 * Pairs an integer error code with a DMRequestInfo. The constructor's second parameter, named
 * backupResult, is what getRequestInfo returns, and nothing here checks the code or whether the
 * info is null.
 */
package com.zenribex.dmcsdk.model;

public class DMRequestInfoResult {
    int errorCode;
    private DMRequestInfo requestInfo;

    public DMRequestInfoResult(int errorCode, DMRequestInfo backupResult) {
        this.errorCode = errorCode;
        this.requestInfo = backupResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DMRequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(DMRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }
}
