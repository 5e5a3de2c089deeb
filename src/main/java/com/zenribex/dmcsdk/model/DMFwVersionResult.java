/*
 * Pairs an integer error code with a firmware version string, so a query can return both in one
 * object.
 */
package com.zenribex.dmcsdk.model;

public class DMFwVersionResult {
    int errorCode;
    String fwVersion;

    public DMFwVersionResult(int code, String version) {
        errorCode = code;
        fwVersion = version;
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int code) { errorCode = code; }
    public String getFwVersion() { return fwVersion; }
    public void setFwVersion(String version) { fwVersion = version; }
}
